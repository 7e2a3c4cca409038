/*
 * Stats helpers: the two event methods have empty bodies, and the two report methods forward their
 * arguments to AreaInfo, adding VideoHub's server timestamp and a fixed "1".
 */
package unnamed;

import android.content.Context;

public class StatHelper {
	// intentionally empty
	public static void recordEvent(Context context, String eventId) {
	}

	// intentionally empty
	public static void recordEventValue(Context context, String eventId, String value) {
	}

	/**
	 * The arguments are passed to insertCommonLog in a different order (upId before playSource,
	 * columnId near the end), so callers follow this method's signature, not the log call's. A
	 * null areaInfo throws.
	 */
	public static void reportClickStat(AreaInfo areaInfo, String entryCode,
			String playSource, String opCode, String columnId, String upId,
			String ptag, String pid) {
		areaInfo
				.insertCommonLog(entryCode, VideoHub.getServerTimestamp(), upId, playSource, opCode,
						"1", ptag, columnId, pid);
	}

	public static void reportPlayStat(AreaInfo areaInfo, String entryCode,
			String playSource, String opCode, String columnId, String upId,
			String ptag, String pid, String md) {
		areaInfo.insertVideoLog(entryCode, VideoHub.getServerTimestamp(), playSource, "1", opCode,
				columnId, upId, ptag, pid, md);
	}
}
