/*
 * Downloads one URL with several threads, each filling its own equal-sized block of a file
 * pre-sized to the server's Content-Length. The constructor connects once to learn the length and
 * file name and loads saved per-block progress from the AreaInfo store; download() then starts a
 * DownloadThread2 for each unfinished block, polls them and restarts any that report -1. The
 * threads call the synchronized addDownloaded and updateProgress to grow the total and persist
 * block progress, letting an interrupted download resume.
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

public class FileDownloader2 extends FileDownloader
{
  private Context context;
  private int blockSize;
  private DownloadThread2[] threads;
  private File targetFile;
  private AreaInfo blockStore;
  private int downloadedLength = 0;
  private int contentLength = 0;
  private String url = null;
  /**
   * Maps the 1-based block number to bytes already written in that block; the download threads
   * update it through updateProgress, hence a concurrent map.
   */
  private Map completedBlocks = new ConcurrentHashMap();

  public FileDownloader2(Context context, String url, File saveDir, int maxThreadNum, AreaInfo blockStore)
  {
    try
    {
      this.context = context;
      this.url = url;
      this.blockStore = blockStore;

      URL serverAddr = new URL(this.url);

      if (!(saveDir.exists())){
    	  saveDir.mkdirs();
      }
      this.threads = new DownloadThread2[maxThreadNum];
      HttpURLConnection conn = (HttpURLConnection)serverAddr.openConnection();

      conn.setConnectTimeout(5000);
      conn.setRequestMethod("GET");
      conn.setRequestProperty("Accept", "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");

      conn.setRequestProperty("Accept-Language", "zh-CN");

      conn.setRequestProperty("Referer", url);

      conn.setRequestProperty("Charset", "UTF-8");

      conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");

      conn.setRequestProperty("Connection", "Keep-Alive");

      conn.connect();

      logHeaders(conn);

      if (conn.getResponseCode() != 200) throw new RuntimeException("server no response ");

      this.contentLength = conn.getContentLength();
      if (this.contentLength <= 0) throw new RuntimeException("Unkown file size ");

      String filename = resolveFileName(conn);

      this.targetFile = new File(saveDir, filename); // 保存文件
      // Saved progress is keyed by URL; below it only counts toward the total when it has exactly
      // one entry per thread.
      Map localCache = this.blockStore.loadDownloadThreads(url);
      if (localCache.size() > 0) {
        Iterator i = localCache.entrySet().iterator();
        while (i.hasNext()) {
          Map.Entry e = (Map.Entry)i.next();
          this.completedBlocks.put((Integer)e.getKey(), (Integer)e.getValue());
        }
      }
      if (this.completedBlocks.size() == this.threads.length) {
        for (int i = 0; i < this.threads.length; ++i) {
          // Keys are 1-based, so block i+1 belongs to thread slot i; a resumed download starts its
          // total from the sum of the saved block progress.
          this.downloadedLength += ((Integer)this.completedBlocks.get(i + 1)).intValue();
        }
        log("已经下载的长度" + this.downloadedLength);
      }
      // Ceiling division so the blocks cover every byte: 1000 bytes over 3 threads gives blocks of
      // 334, the last block being shorter.
      this.blockSize = ((this.contentLength % this.threads.length == 0) ? this.contentLength / this.threads.length : this.contentLength / this.threads.length + 1);
    }
    catch (Exception e) {
      log(e.toString());
      throw new RuntimeException("don't connection this url");
    }
  }

  public static Map getHeaders(HttpURLConnection conn)
  {
    Map headers = new LinkedHashMap();
    int i = 0;
    // On HttpURLConnection index 0 is the status line, whose key is null; the loop stops at the
    // first index with no value.
    while (true) {
      String fieldValue = conn.getHeaderField(i);
      if (fieldValue == null) break;
      headers.put(conn.getHeaderFieldKey(i), fieldValue);
      ++i;
    }
    return headers;
  }

  private static void log(String msg) {
    Log.i("FileDownloader", msg);
  }

  public static void logHeaders(HttpURLConnection conn) {
    Map headers = getHeaders(conn);
    Iterator i = headers.entrySet().iterator();
    while (i.hasNext()) {
      Map.Entry e = (Map.Entry)i.next();

      String key = (e.getKey() != null) ? (String)e.getKey() + ":" : "";
      log(key + (String)e.getValue());
    }
  }

  private String resolveFileName(HttpURLConnection conn)
  {
    String filename = this.url.substring(Math.max(this.url.lastIndexOf('.'), this.url.lastIndexOf('/')) + 1);
    filename = new StringBuilder("FMovie.").append(filename).toString();
    if ((filename == null) || ("".equals(filename.trim())))
    {
      int i = 0; while (true)
      {
        String mine = conn.getHeaderField(i);
        if (mine == null) break;
        if ("content-disposition".equals(conn.getHeaderFieldKey(i).toLowerCase())) {
          Matcher m = Pattern.compile(".*filename=(.*)").matcher(mine.toLowerCase());
          if (m.find()) return m.group(1);
        }
        ++i;
      }
      filename = UUID.randomUUID() + ".tmp";
    }
    return filename;
  }

  public int getContentLength()
  {
    return this.contentLength;
  }

  public int download(DownloadListener2 listener)
    throws Exception
  {
    try
    {
      RandomAccessFile randOut = new RandomAccessFile(this.targetFile, "rw");
      if (this.contentLength > 0) randOut.setLength(this.contentLength);
      randOut.close();
      URL url = new URL(this.url);

      // Progress that does not cover every thread slot is discarded and every block restarts at
      // zero.
      if (this.completedBlocks.size() != this.threads.length) {
        this.completedBlocks.clear();
        for (int i = 0; i < this.threads.length; ++i) {
          this.completedBlocks.put(i + 1, Integer.valueOf(0));
        }

      }

      for (int i = 0; i < this.threads.length; ++i) {
        int downLength = ((Integer)this.completedBlocks.get(i + 1)).intValue();
        // A block whose saved length already reaches blockSize gets no thread and its slot stays
        // null, so the poll loop skips it.
        if ((downLength < this.blockSize) && (this.downloadedLength < this.contentLength)) {
          this.threads[i] = new DownloadThread2(this, url, this.targetFile, this.blockSize, ((Integer)this.completedBlocks.get(i + 1)).intValue(), i + 1);
          //下载优先级
          this.threads[i].setPriority(7);
          this.threads[i].start();
        } else {
          this.threads[i] = null;
        }
      }
      // Stores the starting progress of every block before waiting, so the store holds an entry
      // for this URL even before any thread reports.
      this.blockStore.saveDownloadThreads(this.url, this.completedBlocks);

      boolean notFinished = true;
      while (notFinished) { // 循环判断所有线程是否完成下载
        // Polls every 900 ms; the listener gets the running total once per pass, including the
        // last one.
        Thread.sleep(900L);
        notFinished = false;// 假定全部线程下载完成
        for (int i = 0; i < this.threads.length; ++i) {
          if ((this.threads[i] != null) && (!(this.threads[i].isFinished()))) {
            notFinished = true;// 如果发现线程未完成下载
          
            //下载失败则重新启动该线程
            if (this.threads[i].getDownloadedLength() == -1L) {
              // The replacement thread resumes from the last progress recorded for its block
              // rather than from the block start.
              this.threads[i] = new DownloadThread2(this, url, this.targetFile, this.blockSize, ((Integer)this.completedBlocks.get(i + 1)).intValue(), i + 1);
              this.threads[i].setPriority(7);
              this.threads[i].start();
            }
          }
        }
        if (listener != null) listener.onDownloadSize(this.downloadedLength);
        
        
      }

      // Saved progress for this URL is removed only after every started thread has finished.
      this.blockStore.deleteDownloadThreads(this.url);
    } catch (Exception e) {
      log(e.toString());
      throw new Exception("file download fail");
    }

    return this.downloadedLength;
  }

  protected synchronized void addDownloaded(int downloaded) {
    this.downloadedLength += downloaded;
  }

  protected synchronized void updateProgress(int blockId, int downloadedLength)
  {
    // Records one block's progress and writes the whole map through to the store, so a restart can
    // resume from this point.
    this.completedBlocks.put(blockId, downloadedLength);

    this.blockStore.updateDownloadThreads(this.url, this.completedBlocks);
  }
}
