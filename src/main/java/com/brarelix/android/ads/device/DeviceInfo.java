package com.brarelix.android.ads.device;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.brarelix.android.ads.AdLog;

/**
 * 设备的描述对象，包含设备的型号、操作系统、屏幕参数、外设身份等。
 */
public class DeviceInfo {

    /** Logcat的tag. */
    private static final String TAG = DeviceInfo.class.getSimpleName();

    /**
     * 设备型号，从android.os.Build中取得.
     */
    public static String model;
    /**
     * 设备操作系统的描述，从android.os.Build中取得.
     */
    public static String osVersion;
    /**
     * 设备默认的User Agent，从android.webkit.WebSettings中取得。
     */
    public static String userAgent;
    /**
     * 设备序列号
     */
    public static String imei;
    /**
     * 设备服务卡标识符
     */
    public static String imsi;
    /**
     * 设备无线通讯卡标识符
     */
    public static String iccid;
    /**
     * 设备网络Access Point Name
     */
    private static String apn;
    /**
     * 设备网络类型名称缓存.
     */
    public static String networkTypeName;
    /**
     * 网络类型的最短描述缓存.
     */
    private static String networkTypeCode;
    /**
     * 网络运营商缓存.
     */
    public static String operatorName;
    /**
     * 移动网络基站编码缓存.
     */
    public static int cellId;
    /**
     * 移动网络位置区域编码缓存
     */
    public static int lac;

    /**
     * 当前活动网络的类型名称.
     */
    public static String networkType;
    /**
     * 移动网络国家码.
     */
    public static int mcc;
    /**
     * 移动网络码（CDMA下为系统编码）.
     */
    public static int mnc;
    /**
     * WIFI的MAC地址。
     */
    public static String macAddress;
    /**
     * 设备屏幕宽度。
     */
    public static int screenWidth;
    /**
     * 设备屏幕高度。
     */
    public static int screenHeight;
    /**
     * 设备屏像素密度。
     */
    public static float density;

    /**
     * 是否WAP接入.
     */
    public static boolean isWapProxy;

    /**
     * wap代理IP地址。
     */
    public static String proxyHost;

    /**
     * 从Context中收集设备信息.
     * 
     * @param context
     *            Android content Context.
     */
    public static final void collect(Context context) {
        // Without a Context nothing is collected, and every static field keeps its previous value,
        // or its default (null, 0, false) on the first call.
        if (context == null) {
            return;
        }

        // 取得系统设备参数
        model = Build.MODEL;
        osVersion = "Android " + Build.VERSION.RELEASE;
        AdLog.debug(TAG, "model:" + model + ";os:" + osVersion);

        // 取得屏幕参数
        screenWidth = 240;
        screenHeight = 320;
        if (context != null) {
            Resources res = context.getResources();
            if (res != null) {
                DisplayMetrics dm = res.getDisplayMetrics();
                if (dm != null) {
                    screenWidth = dm.widthPixels;
                    screenHeight = dm.heightPixels;
                    density = dm.density;
                    AdLog.debug(TAG, "densityDpi:" + dm.densityDpi + ";scaledDensity:" + dm.scaledDensity + ";xdpi:" + dm.xdpi + ";ydpi:" + dm.ydpi);
                }
            }
        }
        // 屏幕短边宽度
        AdConfig.adType = Math.min(screenWidth, screenHeight);
        // adMode is 15% of the short side. Multiplying before the integer division keeps
        // precision: 250 gives 250*3/20 = 37, where 250/20*3 would give 36.
        AdConfig.adMode = AdConfig.adType * 3 / 20;
        AdLog.debug(TAG, "" + screenWidth + " " + screenHeight + " " + density + " " + AdConfig.adType + " " + AdConfig.adMode);

        // 取得设备默认的User Agent
        if (context != null) {
            // This WebView is built only to read the default User Agent, so the call has to run on
            // a thread where a WebView may be constructed.
            WebView webview = new WebView(context);
            webview.layout(0, 0, 0, 0);
            WebSettings webSettings = webview.getSettings();
            if (webSettings != null) {
                userAgent = webSettings.getUserAgentString();
            }
        }

        AdLog.debug(TAG, "deviceUA:" + userAgent);

        // 取得手机当前的基站位置
        if (context != null) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                // The cell location is read only if either location permission is granted;
                // otherwise cellId, lac, mcc and mnc keep their earlier values.
                if (ViewUtils.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION") || ViewUtils.hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION")) {
                    CellLocation cellLocation = telephonyManager.getCellLocation();
                    if (cellLocation != null) {
                        if (cellLocation instanceof GsmCellLocation) {
                            GsmCellLocation location = (GsmCellLocation) cellLocation;
                            if (location != null) {
                                cellId = location.getCid();
                                lac = location.getLac();
                                AdLog.debug("getLocationInfo", "cellid:" + cellId + ";lac:" + lac);
                                try {
                                    // The operator string starts with the 3-digit MCC and is
                                    // followed by the MNC, of which two digits are taken: "46000"
                                    // gives mcc 460 and mnc 0. A short or non-numeric string
                                    // throws and leaves both unchanged.
                                    mcc = Integer.valueOf(telephonyManager.getNetworkOperator().substring(0, 3));
                                    mnc = Integer.valueOf(telephonyManager.getNetworkOperator().substring(3, 5));
                                } catch (Exception e) {
                                }
                            }
                        } else if (cellLocation instanceof CdmaCellLocation) {
                            CdmaCellLocation location = (CdmaCellLocation) cellLocation;
                            if (location != null) {
                                // On CDMA the base station id fills cellId, the network id fills
                                // lac and the system id fills mnc.
                                cellId = location.getBaseStationId();
                                lac = location.getNetworkId();
                                AdLog.debug("getLocationInfo", "cellid:" + cellId + ";lac:" + lac);
                                try {
                                    mcc = Integer.valueOf(telephonyManager.getNetworkOperator().substring(0, 3));
                                    mnc = location.getSystemId();
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                }
            }
        }

        AdLog.debug(TAG, "cellid:" + cellId + ";lac:" + lac + ";imcc:" + mcc + ";imnc:" + mnc);

        // 取得手机序列号
        if (context != null) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                // The identifiers are read only with READ_PHONE_STATE. phoneNumber is filled only
                // when it is not already set, so a value set elsewhere wins.
                if (ViewUtils.hasPermission(context, "android.permission.READ_PHONE_STATE")) {
                    imei = telephonyManager.getDeviceId();
                    if (AdConfig.phoneNumber == null || AdConfig.phoneNumber.length() == 0) {
                        AdConfig.phoneNumber = telephonyManager.getLine1Number();
                    }
                    imsi = telephonyManager.getSubscriberId();
                    iccid = telephonyManager.getSimSerialNumber();
                }
                // Types not listed below map to "UNKNOWN"; networkTypeCode keeps the raw numeric
                // constant as a string.
                int type = telephonyManager.getNetworkType();
                switch (type) {
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    networkTypeName = "CDMA";
                    break;
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    networkTypeName = "EDGE";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    networkTypeName = "CDMA-EvDorev.0";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    networkTypeName = "CDMA-EvDorev.A";
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    networkTypeName = "UMTS";
                    break;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    networkTypeName = "GPRS";
                    break;
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    networkTypeName = "CDMA-1xRTT";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    networkTypeName = "HSDPA";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    networkTypeName = "HSUPA";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    networkTypeName = "HSPA";
                    break;
                default:
                    networkTypeName = "UNKNOWN";
                    break;
                }
                operatorName = telephonyManager.getNetworkOperatorName();
                networkTypeCode = telephonyManager.getNetworkType() + "";
            }
        }
        AdLog.debug(TAG, "imei:" + imei + ";imsi:" + imsi + ";iccid:" + iccid);
        AdLog.debug(TAG, "phoneNumber:" + AdConfig.phoneNumber + ";mnc:" + operatorName + ";nt:" + networkTypeCode);

        // 取得手机WIFI下的MAC地址
        if (ViewUtils.hasPermission(context, "android.permission.ACCESS_WIFI_STATE")) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            macAddress = wifiInfo.getMacAddress();
        }

        // 取得网络状态信息
        State wifiState = State.UNKNOWN;
        State mobileState = State.UNKNOWN;
        ConnectivityManager mConnectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivity != null) {
            NetworkInfo info = null;
            if (ViewUtils.hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
                info = mConnectivity.getActiveNetworkInfo();
                wifiState = mConnectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null ? mConnectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() : State.UNKNOWN;
                mobileState = mConnectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null ? mConnectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() : State.UNKNOWN;
            }
            if (info != null) {
                networkType = info.getTypeName();
                apn = info.getExtraInfo();
            }

            // Wi-Fi takes precedence over mobile. In the mobile branch an APN that matches no
            // known name leaves isWapProxy false and proxyHost null.
            if (wifiState == State.CONNECTED || wifiState == State.CONNECTING) {
                isWapProxy = false;
            } else if (mobileState == State.CONNECTED || mobileState == State.CONNECTING) {
                isWapProxy = false;
                proxyHost = null;
                String extraInfo = mConnectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getExtraInfo();
                if (extraInfo != null) {
                    // APN names are compared in lower case, so "CMWAP" and "cmwap" match alike.
                    String currentInfo = extraInfo.toLowerCase();
                    if (currentInfo.equals("cmwap") || currentInfo.equals("uniwap") || currentInfo.equals("3gwap")) {
                        isWapProxy = true;
                        proxyHost = "10.0.0.172";
                    } else if (currentInfo.equals("ctwap")) {
                        isWapProxy = true;
                        proxyHost = "10.0.0.200";
                    }
                } else//提取wap代理的ip
                {
                    // When the mobile network reports no extra info, the "user" field of the
                    // preferred APN row is checked for the "ctwap" prefix instead.
                    ContentResolver resolver = context.getContentResolver();
                    Cursor c = resolver.query(Uri.parse("content://telephony/carriers/preferapn"), null, null, null, null);
                    if (c != null) {
                        if (c.moveToFirst()) {
                            String user = c.getString(c.getColumnIndex("user"));

                            if (ViewUtils.isNotEmpty(user)) {

                                AdLog.info("", "=====================>代理：" + c.getString(c.getColumnIndex("proxy")));

                                if (user.startsWith("ctwap")) {
                                    AdLog.info("", "=====================>电信wap网络");
                                    isWapProxy = true;
                                    proxyHost = "10.0.0.200";
                                }
                            }
                        }
                        // The cursor is closed whether or not a row was found.
                        c.close();
                        c = null;
                    }
                }
            }
        }
        AdLog.debug(TAG, "nettype:" + networkType + ";apn:" + apn + ";mac:" + macAddress + ";isCmwap:" + isWapProxy);
    }
}
