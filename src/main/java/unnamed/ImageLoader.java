/*
 * Loads drawables from URLs using a memory cache of soft references. loadDrawable answers from the
 * cache while the referenced drawable is still alive; otherwise it starts a DrawableLoadThread
 * wired to a DrawableCallbackHandler and returns null. fetchDrawable is the blocking
 * download-and-decode step.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public class ImageLoader {
    String baseUrl;
    /**
     * The constructors that take a map store the caller's instance, so several loaders can share
     * one cache.
     */
    HashMap cache; // Hashmap[String url, SoftReference[Drawable image]]
    
    public ImageLoader(){
        cache = new HashMap();
    }
    
    public ImageLoader(String baseUrl){
        cache = new HashMap();
        this.baseUrl = baseUrl;
    }
    
    public ImageLoader(HashMap _cache){
        cache = _cache;
    }
    
    public ImageLoader(HashMap _cache, String baseUrl){
        cache = _cache;
        this.baseUrl = baseUrl;
    }
    
    // 请求URL并得到一张图片
    public static Drawable fetchDrawable(String url, String wh) {
        URL aUrl = null;
        InputStream is = null;
        Drawable d = null;
        try {
        	// The size suffix is appended with no separator: url "a" with wh "b" requests "ab",
        	// while a null or empty wh requests url unchanged.
        	if(wh != null && !"".equals(wh)){
            	aUrl = new URL(url + wh);
            }else{
            	aUrl = new URL(url);
            }
            is = (InputStream) aUrl.getContent();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        // is stays null when the URL is malformed or the request fails, so the method returns null
        // in those cases.
        if(is != null){
        	try {
                d = Drawable.createFromStream(is, "src");
            }catch (OutOfMemoryError e) {
            	e.printStackTrace();
            	d = null;
            }finally{
            	try {
            		if(is != null)
            			is.close();
            		} catch (IOException e) {
            			e.printStackTrace();
            		}
            }
        }
        return d;
    }
    
    // 根据url判断是否Cache中已缓存已存在此文件，如果存在则直接返回，若不存在，则启动线程进行请求
    public Drawable loadDrawable(final String url, final ImageLoadCallback4 imageCallback) {
        // cache中有缓存，直接返回
        if (cache.containsKey(url)) {
            // A key can be present while its referent has been collected; in that case the method
            // falls through and loads the image again.
            SoftReference softReference = (SoftReference) cache.get(url);
            Drawable drawable = (Drawable) softReference.get();
            if (drawable != null) {
                return drawable;
            }
        }
        // 加载完成后的回调
        final DrawableCallbackHandler handler = new DrawableCallbackHandler(
                this, imageCallback, url);
        // 启动一个线程
        new DrawableLoadThread(this, url, handler).start();
        // 此刻尚未得到结果，返回一个空对象
        return null;
    }
}
