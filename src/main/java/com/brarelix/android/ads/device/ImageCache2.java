/*
 * Keeps downloaded ad images as files in two directories, one under the app's cache dir and one on
 * external storage, each named from the image URL. init must run with a context before the
 * internal directory is used; until then only the external directory takes part. saveToCache
 * writes to both directories, loadFromCache reads the external copy first, and trimCaches deletes
 * the oldest files once a directory holds more than 50 images. Reading a file bumps its
 * modification time, so trimming drops the least recently read images.
 */
package com.brarelix.android.ads.device;

import android.content.Context;
import android.os.Environment;

import com.brarelix.android.ads.AdLog;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

import org.apache.http.util.ByteArrayBuffer;

public class ImageCache2 {
	
	private static final String tag = ImageCache2.class.getSimpleName();
	
	/**
	 * Null until init runs with a context; writeFile and readFile skip a null dir.
	 */
	private static String cacheDir = null;
	
	/**
	 * Computed when the class loads, independent of init, so the external directory is used even
	 * before init is called.
	 */
	private static final String sdCacheDir = Environment.getExternalStorageDirectory() + File.separator + ".ftad" +
	File.separator;
	
	/**
	 * Builds the name as prefix + hex hash of the whole URL + last path segment, lowercased, and
	 * returns null unless the result contains a dot and ends with one of five image extensions. A
	 * URL ending in /Ad.PNG gives a name ending in ad.png, while one ending in /img?id=3 gives
	 * null, so that image is never cached.
	 */
	private static final String getImageName(String url) {
		AdLog.verbose(tag, "getImageName");
	    
	    if(url == null)
	    	return null;
	    
	    String[] arr = url.split("/");
	    if(arr == null || arr.length == 0)
	    	return null;
	    
	    String name = "Fractal" + urlHash(url) + arr[arr.length - 1];//prefix marks the file as a cached image
	    
	    name = name.toLowerCase();
	    
	    if(name.indexOf('.') == -1)
	    	return null;
	    
	    boolean ok = name.endsWith("png") || name.endsWith("jpg") || name.endsWith("jpeg") || name.endsWith("gif") || name.endsWith("bmp");
	    if(!ok)
	    	return null;
	    
	    return name;
	}
	
	/**
	 * The hash keeps URLs that share a last segment apart. b & 0xff turns each signed byte into
	 * 0..255 so %02x prints exactly two digits, for example byte -1 becomes ff. If the digest
	 * fails, the hex of String.hashCode is used instead.
	 */
	private static String urlHash(String url) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for(byte b : d) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		}
		catch(Exception e) {
			return Integer.toHexString(url.hashCode());
		}
	}
	
	/**
	 * Does its work only once per process: after cacheDir is set, later calls return at once. The
	 * internal path becomes the app cache dir followed by ftad and a trailing separator.
	 */
	public static void init(Context context) {
		if(context != null && cacheDir == null) {
			File file;
			
			cacheDir = context.getCacheDir().getPath();
			
			if(cacheDir != null) {
				if(cacheDir.endsWith(File.separator) == false) {
					cacheDir = cacheDir + File.separator;
				}
				
				cacheDir = cacheDir + "ftad" + File.separator;
				
				file = new File(cacheDir);
				try {
					//set up cache dir
					if(file.exists() == false) {
						file.mkdirs();
					}
				}
				catch(Exception e) {
					//ignore
				}
			}
			
			if(sdCacheDir != null) {
				file = new File(sdCacheDir);
				try {
					//set up sd cache dir
					if(file.exists() == false) {
						file.mkdirs();
					}
				}
				catch(Exception e) {
					//ignore
				}
			}
			
			AdLog.debug(tag, "init cache path:" + cacheDir);
			AdLog.debug(tag, "init sd cache path:" + sdCacheDir);
		}
	}
    
    private static final void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            	AdLog.verbose(tag, e);
            }
        }
    }
    
    /**
     * Sorts dates ascending, moving files along with them.
     * start and end are closed
     */
    private static void sortByModified(long[] dates, File[] files, int start, int end) {
    	if(dates == null || files == null ||
    			dates.length != files.length ||  
    			start < 0 || start >= dates.length ||
    			end < 0 || end >= dates.length) 
    		return;
    	
    	// Picks a pivot near the middle of the range without adding start and end together; for
    	// start 3 and end 8 it gives 1 + 1 + 4 = 6.
    	int p = (start % 2) + (start / 2) + (end / 2);
    	int i = start;
    	int j = end;
    	
    	if(p< 0 || p >= dates.length) 
    		return;
    	
    	long d = dates[p];
    	
    	while(true) {
    		// Both scans stop at the range ends as well as at the pivot value, so i and j stay
    		// within start..end.
    		while(dates[i] < d && i < end) {
    			++i;
    		}
    		
    		while(dates[j] > d && j > start) {
    			--j;
    		}
    		
    		// Values equal to the pivot are swapped too, which keeps the partition moving when
    		// many files share a timestamp.
    		if(i <= j) {
    			long k = dates[i];
    			dates[i] = dates[j];
    			dates[j] = k;
    			
    			File f = files[i];
    			files[i] = files[j];
    			files[j] = f;
    			
    			++i;
    			--j;
    		}
    		
    		if(i > j)
    			break;
    	}
    	
    	// Recurses on the two parts left once i and j have crossed; both arrays are permuted
    	// together, so files[k] always matches dates[k].
    	if(start < j)
    		sortByModified(dates, files, start, j);
    	if(end > i) 
    		sortByModified(dates, files, i, end);
    }
    
    /**
     * Each directory is trimmed on its own, so up to 50 images can remain in each one.
     */
    public static final boolean trimCaches() {
    	trimDirectory(cacheDir);
    	trimDirectory(sdCacheDir);
    	return false;
    }
    
    private static final boolean trimDirectory(String path) {
    	if(path == null)
    		return false;
    	
    	File dir = null;
    	
    	//prevent for exception
    	try {
    		dir = new File(path);
    		
    		File[] files = null;
    		
    		try {
    			// Only names accepted by ImageFileFilter are counted, so other files in the
    			// directory are never deleted.
    			files = dir.listFiles(new ImageFileFilter());
    		} 
    		catch(Exception e) {
    			AdLog.verbose(tag, e);
    		}
    		
    		// Nothing is deleted at 50 images or fewer; with 53, the three with the oldest
    		// modification times are removed after sorting.
    		if(files == null || files.length <= 50)
    			return false;
    		
    		long[] modifieds = new long[files.length];
    		for(int i = 0; i < files.length; ++ i) {
    			modifieds[i] = files[i].lastModified();
    		}
    		
    		sortByModified(modifieds, files, 0, modifieds.length - 1);
    		
    		int n = files.length - 50;
    		
    		if(files.length < n || n <= 0)
    			return false;
    		
    		for(int i = 0; i < n; ++ i) {
    			files[i].delete();
    		}
    		
    		return false;
    	} 
    	finally {
    		closeQuietly(null);
    	}
    }
    
    /**
     * Writes the whole array and replaces any existing file of that name. It returns false only
     * for null input or an IOException, such as when the directory does not exist.
     */
    private static final boolean writeFile(String dir, byte[] content, String name) {
    	if(dir == null || name == null || content == null)
    		return false;
    	
        FileOutputStream out = null;

        try {
            File file = new File(dir + File.separator + name);
            
            //prevent from exception
            try {
                if(file.exists() == false) {
                	file.createNewFile();
                }
            }
            catch(Exception e) {
            	//ignore
            }
            
            out = new FileOutputStream(file);
            out.write(content);
        } catch (IOException e) {
            return false;
        } finally {
        	closeQuietly(out);
        }

		return true;
	}
	
	public static final boolean saveToCache(byte[] content, String url){
		if(url == null || content == null) {
			AdLog.debug(tag, "save cache failed for url:" + url);
    		return false;
    	}
		
    	String name = getImageName(url);
    	
    	if(name == null) {
    		AdLog.debug(tag, "save cache failed for url:" + url);
    		return false;
    	}
    	
    	// The external copy is written first, and the save counts as successful if either write
    	// worked.
    	boolean ok1 = writeFile(sdCacheDir, content, name);
    	if(ok1) {
    		AdLog.debug(tag, "save sd cache success for url:" + url + " length=" + content.length);
    	}
    	
    	boolean ok2 = writeFile(cacheDir, content, name);
    	if(ok2) {
    		AdLog.debug(tag, "save cache success for url:" + url + " length=" + content.length);
    	}
    	
    	return ok1 || ok2;
    }
	
	/**
	 * Reads 256 bytes at a time until the stream ends and returns every byte; a null stream gives
	 * null. The stream is not closed here, so closing it stays with the caller.
	 */
	public static final byte[] readAll(InputStream in) throws IOException {
		AdLog.verbose(tag, "getContentsFromInputStream");
	    
	   byte[] result = null;
	   
	   ByteArrayBuffer baos = null;
	   if(in != null) {
		   baos = new ByteArrayBuffer(0);
	   }
	   else {
		   AdLog.error(tag, "getContentsFromInputStream input is null");
		   closeQuietly(in);
		   return null;
	   }
	   
	   byte[] buffer = new byte[256];
	   int read = 0;
	   do {
			read = in.read(buffer, 0, buffer.length);
			if(read > 0) {
				baos.append(buffer, 0, read);
			}
	   } while(read > 0);
	   
	   result = baos.toByteArray();
	   
	   return result;
	}
	
	public static final byte[] loadFromCache(String url) {
		if(url == null) {
			AdLog.debug(tag, "get cache failed for url:" + url);
			return null;
		}
		
    	String name = getImageName(url);
    	if(name == null) {
    		AdLog.debug(tag, "get cache failed for url:" + url);
    		return null;
    	}
    	
    	// A miss in both directories returns null, which AdImageLoader takes as the signal to
    	// download.
    	byte[] content = readFile(sdCacheDir, name);//read sd first
    	if(content == null)
    		content = readFile(cacheDir, name);
    	
    	if(content != null) {
    		AdLog.debug(tag, "get cache success for url:" + url + " length=" + content.length);
    	}
    	else {
    		AdLog.debug(tag, "get cache failed for url:" + url);
    	}
    	
    	return content;
    }

	/**
	 * Touching the modification time before reading is what lets trimDirectory keep recently read
	 * images. Any failure, including a missing file, returns null.
	 */
	private static final byte[] readFile(String dir, String name) {
		if(dir == null || name == null)
    		return null;
    	
    	byte[] content = null;
    	FileInputStream in = null;
        try {
            File file = new File(dir + File.separator + name);
            
            //prevent from exception
            try {
                file.setLastModified(System.currentTimeMillis());
            }
            catch(Exception e) {
            	//ignore
            }
            
            in = new FileInputStream(file);
            ByteArrayBuffer baos = new ByteArrayBuffer(0);
            byte[] buffer = new byte[256];
            int read = 0;
            do {
            	read = in.read(buffer, 0, buffer.length);
            	if(read > 0) {
            		baos.append(buffer, 0, read);
            	}
            } while(read > 0);
            content = baos.toByteArray();
        } 
    	catch (Exception e) {
            return null;
        } 
        finally {
        	closeQuietly(in);
        }
        
        return content;
	}

}
