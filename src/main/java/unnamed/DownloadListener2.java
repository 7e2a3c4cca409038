package unnamed;

public interface DownloadListener2 {
	/**
	 * Callback that receives the number of bytes downloaded so far.
	 */
	public void onDownloadSize(int downloadedSize);
}
