package unnamed;

public interface DownloadListener2 {
	/**
	 * Callback that receives the current position as an int percentage.
	 */
	public void onPositionChanged(int currentPositionPercent);
}
