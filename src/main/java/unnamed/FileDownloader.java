/*
 * Downloads one URL into a local file using several worker threads, and can resume from per-thread
 * positions kept in a LocalDatabase. The constructor sends a GET request, reads the content
 * length, picks a file name and loads any saved positions, keyed by thread ids 1..threadNum.
 * download() then sizes the file, starts a DownloadThread2 for each unfinished block and polls
 * until all of them finish. Workers report back through addDownloaded and updateProgress, which
 * share downloadedSize and threadPositions under this object's lock. The constructor sets
 * targetFile, fileSize and blockSize, so it must succeed before download() is called.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileDownloader {
	private Context context;

	private LocalDatabase database;

	/**
	 * Running byte total: seeded from saved positions on resume, then raised by addDownloaded as
	 * workers write.
	 */
	private int downloadedSize = 0;

	private int fileSize = 0;

	private DownloadThread2[] threads;

	private File targetFile;

	private String url;

	/**
	 * Thread id (1-based) to the bytes that thread has written inside its own block; this whole
	 * map is what gets saved to and restored from the database.
	 */
	private Map threadPositions = new ConcurrentHashMap();

	/**
	 * Bytes per thread, rounded up so that threadNum blocks together span the whole file.
	 */
	private int blockSize;

	// For FileDownloader2, which makes its own connection.
	protected FileDownloader() {
	}

	/**
	 * Any failure, whether a bad URL, an I/O error, a status other than 200 or an unknown length,
	 * is logged and rethrown as one generic RuntimeException.
	 */
	public FileDownloader(Context context, String url, File fileDir, int threadNum, LocalDatabase database) {
		try {
			this.context = context;
			this.url = url;
			this.database = database;

			URL downloadUrl = new URL(this.url);

			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}

			this.threads = new DownloadThread2[threadNum];

			HttpURLConnection conn = (HttpURLConnection) downloadUrl.openConnection();

			conn.setConnectTimeout(5 * 1000);

			conn.setRequestMethod("GET");

			conn.setRequestProperty("Accept",
					"image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");

			conn.setRequestProperty("Accept-Language", "zh-CN");

			conn.setRequestProperty("Referer", url);

			conn.setRequestProperty("Charset", "UTF-8");

			conn.setRequestProperty(
					"User-Agent",
					"Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");

			conn.setRequestProperty("Connection", "Keep-Alive");

			conn.connect();
			printResponseHeader(conn);

			// Only status 200 passes; any other code, 206 included, takes the else branch and ends
			// in the exception.
			if (conn.getResponseCode() == 200) {

				this.fileSize = conn.getContentLength();

				// A missing length (-1) and a length of 0 both stop here, because blocks cannot be
				// split without a size.
				if (this.fileSize <= 0) {
					throw new RuntimeException("Unkown file size ");
				}

				String filename = getFileName(conn);

				this.targetFile = new File(fileDir, filename);

				Map logdata = this.database.getDownloadLog(url);

				if (logdata.size() > 0) {
					for (Iterator it = logdata.entrySet().iterator(); it.hasNext();) {
						Map.Entry entry = (Map.Entry) it.next();
						this.threadPositions.put((Integer) entry.getKey(), (Integer) entry.getValue());
					}
				}

				// Saved positions count only when there is one per thread; otherwise download()
				// resets every thread to 0.
				if (this.threadPositions.size() == this.threads.length) {
					for (int i = 0; i < this.threads.length; i++) {
						this.downloadedSize += (((Integer) this.threadPositions.get(Integer.valueOf(i + 1))).intValue());
					}

					log("已经下载的长度" + this.downloadedSize);
				}

				// Division rounded up: a 10-byte file with 3 threads gives 10 % 3 = 1, so 10 / 3 +
				// 1 = 4, and blocks of 4, 4 and 4 cover all 10 bytes; 12 bytes with 3 threads
				// gives exactly 4.
				this.blockSize = ((this.fileSize % this.threads.length) == 0 ? this.fileSize / this.threads.length
						: this.fileSize / this.threads.length + 1);
			} else {
				throw new RuntimeException("server no response ");
			}
		} catch (Exception e) {
			log(e.toString());
			throw new RuntimeException("don't connection this url");
		}
	}

	/**
	 * Reads header fields by index until getHeaderField returns null. The status line usually sits
	 * at index 0 with a null key, so the map can hold a null key. LinkedHashMap keeps the server's
	 * order, and a repeated key keeps only its last value.
	 */
	public static Map getHttpResponseHeader(HttpURLConnection http) {
		Map header = new LinkedHashMap();

		int i = 0;
		while (true) {
			String fieldValue = http.getHeaderField(i);

			if (fieldValue == null) {
				break;
			}

			header.put(http.getHeaderFieldKey(i), fieldValue);

			i++;
		}

		return header;
	}

	private static void log(String msg) {
		Log.i("FileDownloader", msg);
	}

	public static void printResponseHeader(HttpURLConnection http) {
		Map header = getHttpResponseHeader(http);
		for (Iterator it = header.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();

			// A null key, such as the status line's, is printed as the value alone.
			String key = entry.getKey() != null ? (String) entry.getKey() + ":" : "";

			log(key + (String) entry.getValue());
		}
	}

	/**
	 * Uses the text after the URL's last '/'. If that is blank, it scans headers for
	 * Content-Disposition and takes everything after "filename=", lowercased and cut to its base
	 * name, skipping blank, "." and "..". For example, attachment; filename=Song.MP3 gives
	 * "song.mp3". If the headers run out, the loop breaks and the fixed name on the method's last
	 * line is returned.
	 */
	private String getFileName(HttpURLConnection conn) {
		String filename = this.url.substring(this.url.lastIndexOf('/') + 1);

		if ((filename == null) || ("".equals(filename.trim()))) {
			for (int i = 0;; i++) {
				String mine = conn.getHeaderField(i);

				if (mine == null) {
					filename = UUID.randomUUID() + ".tmp";
					break;
				}

				// the status line has no key
				String key = conn.getHeaderFieldKey(i);
				if (key != null && "content-disposition".equals(key.toLowerCase())) {
					Matcher m = Pattern.compile(".*filename=(.*)").matcher(mine.toLowerCase());

					if (m.find()) {
						String name = baseName(m.group(1));
						if (name.trim().length() > 0 && !".".equals(name.trim()) && !"..".equals(name.trim())) {
							return name;
						}
					}

				}

			}
			return "XFFM.apk";
		}
		return filename;
	}

	/**
	 * Cuts at the last '/' or '\\': "a/b\\c.apk" gives "c.apk". If neither is present, the cut is
	 * -1 and the whole name is kept.
	 */
	private static String baseName(String name) {
		int cut = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
		return name.substring(cut + 1);
	}

	public int getFileSize() {
		return this.fileSize;
	}

	/**
	 * Blocks until every started worker reports finished, then returns the counted byte total; any
	 * failure is rethrown as a generic Exception.
	 */
	public int download(DownloadListener2 listener) throws Exception {
		try {
			// Mode "rw" creates the file if it is absent, and setLength pre-sizes it so that each
			// thread can write at its own offset.
			RandomAccessFile randOut = new RandomAccessFile(this.targetFile, "rw");
			if (this.fileSize > 0) {
				randOut.setLength(this.fileSize);
			}

			randOut.close();
			URL url = new URL(this.url);

			// With no complete set of saved positions, every thread starts from 0.
			if (this.threadPositions.size() != this.threads.length) {
				this.threadPositions.clear();
				for (int i = 0; i < this.threads.length; i++) {
					this.threadPositions.put(Integer.valueOf(i + 1), Integer.valueOf(0));
				}
			}

			for (int i = 0; i < this.threads.length; i++) {
				int downloadedLength = ((Integer) this.threadPositions.get(Integer.valueOf(i + 1))).intValue();
				// A thread starts only while its block is short of blockSize and the overall total
				// is short of fileSize; otherwise its slot is null and the polling loop skips it.
				if ((downloadedLength < this.blockSize) && (this.downloadedSize < this.fileSize)) {
					this.threads[i] = new DownloadThread2(this, url, this.targetFile, this.blockSize,
							(Integer) this.threadPositions.get(Integer.valueOf(i + 1)), i + 1);

					this.threads[i].setPriority(7);
					this.threads[i].start();
				} else {
					this.threads[i] = null;
				}

			}

			// The starting positions are saved before polling so that an interrupted run can
			// resume from them.
			this.database.saveDownloadLog(this.url, this.threadPositions);
			boolean notFinished = true;
			// Checks every 900 ms; the loop ends only once every non-null slot reports isFinished.
			while (notFinished) {
				Thread.sleep(900L);
				notFinished = false;
				for (int i = 0; i < this.threads.length; i++) {
					if (this.threads[i] == null)
						continue;
					if (this.threads[i].isFinished()) {
						continue;
					}
					notFinished = true;

					// restart a thread that failed
					if (this.threads[i].getDownloadedLength() == -1L) {
						// A downloaded length of -1 marks a failed worker; a replacement starts
						// from that id's last recorded position.
						this.threads[i] = new DownloadThread2(this, url, this.targetFile, this.blockSize,
								(Integer) this.threadPositions.get(Integer.valueOf(i + 1)), i + 1);

						this.threads[i].setPriority(7);
						this.threads[i].start();
					}
				}
				// The listener receives the running total once per poll.
				if (listener != null) {
					listener.onDownloadSize(this.downloadedSize);
				}

			}
			// The log is deleted only after all workers finish, so an exception thrown earlier
			// leaves it in place for a later resume.
			this.database.deleteDownloadLog(this.url);
		} catch (Exception e) {
			log(e.toString());
			throw new Exception("file download fail");
		}
		return this.downloadedSize;
	}

	/**
	 * Synchronized because several workers add to the shared total at the same time.
	 */
	protected synchronized void addDownloaded(int downloadedLength) {
		this.downloadedSize += downloadedLength;
	}

	/**
	 * Records one worker's position and writes the whole map back to the database, under the same
	 * lock as addDownloaded.
	 */
	protected synchronized void updateProgress(int threadid, int position) {
		this.threadPositions.put(Integer.valueOf(threadid), Integer.valueOf(position));
		this.database.updateDownloadLog(this.url, this.threadPositions);
	}
}
