/*
 * One worker of a multi-part download. Thread n owns bytes block*(n-1) through block*n-1 of the
 * file, resumes after the downLength bytes already saved, and writes what arrives straight into
 * the shared file at the matching offset. After each chunk it calls the downloader's
 * updateProgress with its running total and addDownloaded with the chunk size. The downloader
 * reads isFinished and getDownloadedLength to tell whether this thread is done or must be run
 * again.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches one block of the file with a ranged GET and writes it at the block's offset, reporting
 * each chunk back to the FileDownloader so the progress and the resume log stay current.
 */
public class DownloadThread2 extends Thread {
	private File saveFile;

	private URL downUrl;

	private int block;

	private int threadId = -1;

	private int downLength;

	private boolean finished = false;

	private FileDownloader downloader;

	public DownloadThread2(FileDownloader downloader, URL downUrl, File saveFile, int block, Integer downLength, int threadId) {
		this.downUrl = downUrl;
		this.saveFile = saveFile;
		this.block = block;
		this.downloader = downloader;
		this.threadId = threadId;
		this.downLength = downLength.intValue();
	}

	@Override
	public void run() {
		// A block already fully saved (downLength not below block) sends no request, and finished
		// stays false.
		if (this.downLength < this.block) {
			try {
				HttpURLConnection http = (HttpURLConnection) this.downUrl.openConnection();
				http.setConnectTimeout(5 * 1000);
				http.setRequestMethod("GET");
				http.setRequestProperty("Accept", "*/*");
				http.setRequestProperty("Accept-Language", "zh-CN");
				http.setRequestProperty("Referer", this.downUrl.toString());
				http.setRequestProperty("Charset", "UTF-8");

				// threadId counts from 1. With block 1000, thread 2 that already has 300 bytes
				// asks for bytes 1300 through 1999, both ends inclusive.
				int startPos = this.block * (this.threadId - 1) + this.downLength;
				int endPos = this.block * this.threadId - 1;
				http.setRequestProperty("Range", "bytes=" + startPos + "-" + endPos);
				http.setRequestProperty("Connection", "Keep-Alive");

				InputStream inStream = http.getInputStream();
				byte[] buffer = new byte[1024];
				int offset = 0;
				log("Thread " + this.threadId + " start download from position " + startPos);

				// In "rwd" mode each write of file content goes through to storage synchronously,
				// so the progress reported after a chunk matches what is on disk.
				RandomAccessFile threadfile = new RandomAccessFile(this.saveFile, "rwd");
				threadfile.seek(startPos);
				while ((offset = inStream.read(buffer, 0, 1024)) != -1) {
					threadfile.write(buffer, 0, offset);
					// downLength counts this block's bytes across sessions, while addDownloaded
					// receives only the new chunk.
					this.downLength += offset;
					this.downloader.updateProgress(this.threadId, this.downLength);
					this.downloader.addDownloaded(offset);
				}
				threadfile.close();
				inStream.close();
				log("Thread " + this.threadId + " download finish");
				this.finished = true;
			} catch (Exception e) {
				// -1 tells the FileDownloader to start this block again.
				this.downLength = -1;
				log("Thread " + this.threadId + ":" + e);
			}
		}
	}

	private static void log(String msg) {
		Log.i("FileDownloader", msg);
	}

	public boolean isFinished() {
		return this.finished;
	}

	public long getDownloadedLength() {
		return this.downLength;
	}
}
