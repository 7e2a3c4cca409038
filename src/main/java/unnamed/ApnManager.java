/*
 * Makes sure a mobile data connection through the wanted APN (the apn field) exists. setupApn
 * first checks the current connections; if none matches, it looks for a carrier row matching that
 * APN and the SIM's operator codes, inserts one when none is found, makes it the preferred APN and
 * starts the mobile network feature. All lookups and writes go through the telephony carriers
 * content provider via resolver, and connection state is read from connectivityManager. That means
 * resolver, telephonyManager, connectivityManager and apn must be set before setupApn runs.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;

public class ApnManager extends Thread{

	public boolean apnReady;
	
	public static final Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");
	public static final Uri CARRIERS_URI = Uri.parse("content://telephony/carriers");
	
	public boolean connectedFlag;
	public boolean connected;

	private static String cachedApn = null;
	ContentResolver resolver;
	Activity activity;
	TelephonyManager telephonyManager;
	
    public static boolean apnFlag = false;
    public static String apnName = null;
    String apn;
    
	ConnectivityManager connectivityManager;
	public String proxyAddress;

	private NetworkStateReceiver receiver;

	/**
	 * checkNetworkConnected only ever sets connectedFlag to true, so once a connection has been
	 * seen, later calls skip the APN setup entirely.
	 */
	final void setupApn() {
		apnReady = checkNetworkConnected();

		Log.i("netinfo", "isConnected:" + connectedFlag);

		if (!connectedFlag) {
			
			String curApn = getCurrentApn();
			int apnId;
			int curApnId = findApnId(apn);
			// An APN is reused only when findApnId finds a matching row; otherwise one is
			// inserted.
			if (curApnId != -1) {
				apnId = curApnId;
			} else if (apn.equalsIgnoreCase("cmwap")) {
				apnId = insertApn("CMWAP", apn);
			} else {
				apnId = insertApn("CMNET", apn);
			}

			setDefaultApn(apnId);

			// 开启apn
			startFeature("*");

		}
	}

	/**
	 * Scans every carrier row, replacing null columns with the text "null" so the string
	 * comparisons below cannot throw. It returns the _id of the first row whose apn equals teApn
	 * ignoring case and whose mcc and mnc match the SIM's; for cmwap the row must also carry the
	 * expected proxy, port "80" and a type containing "default". Returns -1 if no row qualifies.
	 */
	public int findApnId(String teApn) {
		int id;
		Cursor c = resolver.query(CARRIERS_URI, new String[] {
				"_id", "apn", "type", "name", "proxy", "port", "mcc", "mnc" },
				null, null, null);
		c.moveToFirst();
		while (!c.isAfterLast()) {
			id = c.getInt(0);
			String apn = c.getString(1);
			if (apn == null)
				apn = "null";
			String type = c.getString(2);
			if (type == null)
				type = "null";
			String name = c.getString(3);
			if (name == null)
				name = "null";

			String proxy = c.getString(4);
			if (proxy == null)
				proxy = "null";
			String port = c.getString(5);
			if (port == null)
				port = "null";
			String mcc1 = c.getString(6);
			if (mcc1 == null)
				mcc1 = "null";
			String mnc1 = c.getString(7);
			if (mnc1 == null)
				mnc1 = "null";
			// Network Operator
			String operator = telephonyManager.getSimOperator();
			String mcc2 = "460";
			String mnc2 = "00";

			if (operator != null && operator.length() >= 3) {
				mcc2 = operator.substring(0, 3);
				mnc2 = operator.substring(3);
			}
			
			Log.i("searchApn---->", "id:" + id + ",name:" + name + ",apn:" + apn + ",type:" + type + ",mcc:" + mcc1 + ",mnc:" + mnc1);

			// The cursor is advanced before the match test, so a row that fails the test falls
			// through with the cursor already on the next row; the loop ends once it passes the
			// last row.
			c.moveToNext();
			// 找到与目标apn相同且mcc、mnc与当前SIM一致的apn时直接返回
			if (apn.equalsIgnoreCase(teApn) && mcc1.equals(mcc2)
					&& mnc1.equals(mnc2)) {
				// WAP方式 需要验证支持http的apn的存在
				if (!apn.equalsIgnoreCase("cmwap")
						|| (proxy.equals("10.0.0.172") && port.equals("80")
								&& type.indexOf("default") != -1)) {
					Log.i("searchApn as targetApn:", "id:" + id + ",name:" + name + ",apn:" + apn + ",type:" + type);
					return id;
				}
				Log.i("netinfo", "type:" + type + ", indexOf:"
						+ "default".indexOf(type));
			}
		}
		return -1;
	}

	/**
	 * Inserts a carrier row named apnName for APN str, marked current, with the SIM's mcc, mnc and
	 * their concatenation as numeric. For "cmwap" (matched case-sensitively here) it also sets
	 * proxy, port and a "default,wap" type, otherwise "default,internet". It returns the new row's
	 * _id, read back by querying the returned URI, or -1 if the insert returned null or threw
	 * SQLException.
	 */
	public int insertApn(String apnName, String str) {
		Log.i("netinfo", "insertAPN");
		int id = -1;

		ContentValues values = new ContentValues();
		values.put("name", apnName);
		values.put("apn", str);
		values.put("current", 1);
		
		if (str.equals("cmwap")) {
			values.put("proxy", "10.0.0.172");
			values.put("port", "80");
			values.put("type", "default,wap");
		} else
			values.put("type", "default,internet");
		String operator = telephonyManager.getSimOperator();
		String mcc = "460";
		String mnc = "00";
		if (operator != null && operator.length() >= 3) {
			mcc = operator.substring(0, 3);
			mnc = operator.substring(3);
		}
		values.put("numeric", mcc + mnc);
		values.put("mcc", mcc);
		values.put("mnc", mnc);

		Uri newRow = null;
		Cursor c = null;
		try {
			newRow = resolver.insert(CARRIERS_URI, values);
			if (newRow != null) {
				c = resolver.query(newRow, null, null, null, null);
				int idIndex = c.getColumnIndex("_id");
				c.moveToFirst();
				id = c.getShort(idIndex);
			}
		}
		catch (SQLException e) {
			Log.d("NetworkHandler", e.getMessage());
		}
		if (c != null) {
			c.close();
		}
		return id;
	}

	/**
	 * Returns the apn column of the first preferred-APN row, or null when the provider reports no
	 * preferred APN.
	 */
	public String getCurrentApn() {

		Cursor c = null;
		c = resolver.query(PREFERRED_APN_URI, new String[] { "_id", "apn",
				"type" }, null, null, null);

		c.moveToFirst();
		if (c.isAfterLast()) {
			return null;
		}

		String defaultApn;

		long apnId = c.getLong(0);
		defaultApn = c.getString(1);

		Log.i("netinfo", "CurrentApn: _id=" + apnId + " apn=" + defaultApn
				+ " type=" + c.getString(2));

		return defaultApn;
	}

	/**
	 * Points the preferred APN at row id, then queries it back only to log its name, apn and type.
	 * Returns true once that read-back succeeds, and false if any step throws.
	 */
	public boolean setDefaultApn(int id) {

		boolean res = false;

		Log.i("netinfo", "SetDefaultAPN:" + id);
		ContentValues values = new ContentValues();
		values.put("apn_id", id);

		try {
			resolver.update(PREFERRED_APN_URI, values, null, null);
			Cursor c = resolver.query(PREFERRED_APN_URI, new String[] { "name",
					"apn", "type" }, "_id=" + id, null, null);
			c.moveToFirst();
			res = true;
			Log.i("netinfo", "Name:" + c.getString(0) + " Apn:" + c.getString(1)
					+ " Type:" + c.getString(2));
			c.close();
			res = true;
		}
		catch (Exception e) {
			Log.d("NetworkHandler", e.getMessage());
		}

		return res;
	}

	/**
	 * Asks ConnectivityManager to start the mobile feature named feature ("*" from setupApn) and
	 * returns its result code unchanged.
	 */
	public int startFeature(String feature) {
		int res = connectivityManager.startUsingNetworkFeature(
				ConnectivityManager.TYPE_MOBILE, feature);

		Log.i("net", "-------------------> connect state = " + res);
		return res;
	}

	/**
	 * Clears proxyAddress and walks every NetworkInfo. For any apn other than cmwap, a connected
	 * WIFI network counts at once; otherwise a network counts only when its extra info equals apn
	 * ignoring case and it is connected. Either match sets connectedFlag to true, and the return
	 * value says whether a match was found.
	 */
	public boolean checkNetworkConnected() {
		boolean result = false;
		NetworkInfo[] infos = connectivityManager.getAllNetworkInfo();
		proxyAddress = null;
		for (NetworkInfo i : infos) {
			String extra = i.getExtraInfo();
			Log.i("net",
					"*****************************************************************");
			Log.i("net", "--0--> connect getTypeName  = " + i.getTypeName());

			Log.i("net", "--0--> connect getType  = " + i.getType());

			Log.i("net", "--0--> connect getSubtypeName  = "
					+ i.getSubtypeName());

			Log.i("net", "--0--> connect getSubtype  = " + i.getSubtype());

			Log.i("net", "--0--> connect getExtraInfo  = " + extra);

			Log.i("net", "--0--> connect isAvailable  = " + i.isAvailable());

			Log.i("net", "--0--> connect isConnected  = " + i.isConnected());

			Log.i("net", "--0--> connect isConnectedOrConnecting  = "
					+ i.isConnectedOrConnecting());

			Log.i("netinfo", "apnType:" + apn);

			if (!apn.equalsIgnoreCase("cmwap")) {
				if (i.getTypeName().equalsIgnoreCase("WIFI") && i.isConnected()) {
					connectedFlag = true;
					return connectedFlag;
				}
			}

			if (extra != null && extra.equalsIgnoreCase(apn)
					&& i.isConnected()) {
				connectedFlag = true;
				result = connectedFlag;
				break;
			}
		}
		return result;
	}

	/**
	 * Can be called more than once: receiver is nulled after the first attempt, and an unregister
	 * failure is logged rather than thrown.
	 */
	public void unregisterNetworkReceiver() {
		if (receiver != null) {
			try {
				activity.unregisterReceiver(receiver);
			} catch (Exception e) {
				Log.e("netinfo","unregisterReceiver error:" + e.toString());
			}
			
			receiver = null;
		}
	}
}
