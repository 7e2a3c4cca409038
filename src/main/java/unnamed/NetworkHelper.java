/*
 * Lazily created singleton that reports the current network type: "WIFI" when the Wi-Fi network is
 * connected, and otherwise the extra info string of the active network.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkHelper {
	
	 /** Network type & util **/
    public static String CMWAP = "cmwap";
    public static String CMNET = "cmnet";
    /**
     * Equals the literal that detectNetworkType returns on Wi-Fi, so callers can compare the
     * result against it.
     */
    public static String WIFI = "WIFI";
    public static String APN_3GNET = "3gnet";
    public static String CTNET = "ctnet";
    public static String CTWAP = "ctwap";
    
    
    public static String DEFAULT_COLOR = "#777";
    
    Activity activity = null;
	ConnectivityManager connectivityManager = null;
    private String networkType = null; 
    
	private static NetworkHelper instance;
    /**
     * 
     * 功能说明 : 单例
     * 输入参数 : @return NetworkHelper对象
     * 返回类型 : NetworkHelper
     * 异常说明 : 
     */
    public synchronized static NetworkHelper getInstance() {
        // getInstance is synchronized, so concurrent first calls create only one instance.
        if (instance == null) {
            instance = new NetworkHelper();
        }
        return instance;
    }
    
    /**
     * 检查网络类型
     */
    public String detectNetworkType(Activity activity) {
        // Each call replaces the stored activity and ConnectivityManager with those of the given
        // activity.
        this.activity = activity;
        connectivityManager = (ConnectivityManager) this.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        
        if(connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED){
            networkType = "WIFI";
        }else{
            NetworkInfo networkinfo = connectivityManager.getActiveNetworkInfo();
            // With no active network, the previous result is kept and returned, which is null on a
            // first call.
            if (networkinfo != null){
                networkType = networkinfo.getExtraInfo();
            }
        }
        
        return networkType;
    }
    

}
