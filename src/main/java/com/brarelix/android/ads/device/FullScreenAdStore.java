package com.brarelix.android.ads.device;

import android.content.Context;
import android.content.SharedPreferences;

import com.brarelix.android.ads.AdLog;
import com.brarelix.android.ads.model.AdItem;
import com.brarelix.android.ads.model.AdRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fullscreen广告信息存储
 */
public class FullScreenAdStore {

    /** Logger TAG. */
    private static final String TAG = FullScreenAdStore.class.getSimpleName();

    /**
     * 返回当前广告数量
     */
    public static final int getCount() {
        // Returns 0 both when nothing is stored and when the stored JSON cannot be parsed.
        int count = 0;
        JSONArray adStartJSON = loadConfig();
        if(adStartJSON != null) {
            count = adStartJSON.length();
        }

        return count;
    }

    private static final SharedPreferences getPrefs() {
        SharedPreferences prefs = null;
        Context context = AdConfig.getContext();
        if (context != null) {
            prefs = context.getSharedPreferences("FractalSdkAdList", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * Picks the least recently shown ad; lastTime 0 means never shown and wins. Among several
     * zeros the last one in the list wins. getValidAds also rewrites the store without expired
     * ads.
     */
    public static final AdRecord getFullScreenAdInfo() {
        // 选取最近最少使用的广告
        AdLog.debug(TAG, "getFullScreenAdInfo");

        ArrayList adInfoList = getValidAds();
        AdRecord adinfo = null;
        if (adInfoList != null && adInfoList.size() > 0) {
            if (adInfoList.size() == 1) {
                adinfo = (AdRecord)adInfoList.get(0);
            } else {
                for(int i = 0; i < adInfoList.size(); i++) {
                    AdRecord tmpinfo = (AdRecord)adInfoList.get(i);
                    if(tmpinfo.lastTime == 0) {
                        adinfo = tmpinfo;
                    } else if(adinfo == null){
                        adinfo = tmpinfo;
                    } else {
                        if (adinfo.lastTime > tmpinfo.lastTime) {
                            adinfo = tmpinfo;
                        }
                    }
                }
            }

        }
        return adinfo;
    }

    /**
     * Returns null for a missing or empty list. optString and optLong turn missing keys into ""
     * and 0, so each object with its keys absent still becomes a record.
     */
    private static final ArrayList loadAds() {
        ArrayList adInfoList = null;
        JSONArray adStartJSON = loadConfig();
        if (adStartJSON == null || adStartJSON.length() == 0) {
            return null;
        }

        adInfoList = new ArrayList();
        for (int i = 0; i < adStartJSON.length(); i++) {
            JSONObject obj = adStartJSON.optJSONObject(i);
            if (obj != null) {
                AdRecord ad = null;
                if (obj != null) {
                    String name = obj.optString("name");
                    String url = obj.optString("url");
                    String reportUrl = obj.optString("reporturl");
                    String showTime = obj.optString("showtime");
                    String endTime = obj.optString("endtime");
                    long lastTime = obj.optLong("lasttime");

                    if (name == null || url == null || reportUrl == null || endTime == null) {
                        ad = null;
                    } else {
                        ad = new AdRecord();
                        ad.name = name;
                        ad.url = url;
                        ad.reportUrl = reportUrl;
                        ad.showTime = showTime;
                        ad.endTime = endTime;
                        ad.lastTime = lastTime;
                    }
                }

                if (ad != null) {
                    adInfoList.add(ad);
                }
            }
        }
        return adInfoList;
    }

    private static final JSONArray loadConfig() {
        JSONArray adLeftJSONArray = null;
        String adLeftJSON = null;
        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            adLeftJSON = prefs.getString("fullscreenconfig", null);
            AdLog.debug(TAG, "getAdStart:" + adLeftJSON);
        }

        if (adLeftJSON == null) {
            adLeftJSONArray = null;
        } else {
            try {
                adLeftJSONArray = new JSONArray(adLeftJSON);
            } catch (JSONException je) {
                je.printStackTrace();
                adLeftJSONArray = null;
            }
        }
        return adLeftJSONArray;
    }

    /**
     * Stamps the current time on every stored entry whose name equals ad.name; a null name on
     * either side matches nothing. The list is then saved back even if nothing matched.
     */
    public static final void updateAdShowTime(AdRecord ad) {
        AdLog.debug(TAG, "updateFullScreenAdInfo");
        ArrayList adInfoList = loadAds();
        if (adInfoList != null && adInfoList.size() > 0) {
            for (int i = 0; i < adInfoList.size(); i++) {
                AdRecord tmpinfo = (AdRecord)(adInfoList.get(i));
                // 更新记录
                String tname = ad.name;
                String name = tmpinfo.name;
                if ((name == null || tname == null || !name.equals(tname)) == false) {
                    tmpinfo.lastTime = System.currentTimeMillis();
                }
            }
            // 将修改过后 的adInfoList保存到SharedPreference
            saveAds(adInfoList);
        }
    }

    /**
     * Ads are deduplicated by title. If the title is already stored, true is returned and nothing
     * is written.
     */
    public static final boolean addAd(AdItem ad) {
        if (ad == null) {
            return false;
        }
        AdLog.debug(TAG, "addFullScreenAdInfo");
        ArrayList adInfoList = loadAds();
        if (adInfoList != null && adInfoList.size() > 0) {
            boolean isExist = false;
            for (int i = 0; i < adInfoList.size(); i++) {
                AdRecord tmpinfo = (AdRecord)(adInfoList.get(i));
                // 判断记录是否为新添加
                String tname = tmpinfo.name;
                String name = ad.getTitle();
                if ((name == null || tname == null || !name.equals(tname)) == false) {
                    isExist = true;
                }
            }

            if (isExist==false) {
                // list中没有
                AdRecord unadinfo = new AdRecord();
                unadinfo.name = ad.getTitle();
                unadinfo.url = ad.getViewUrl1();
                unadinfo.reportUrl = ad.getClickUrl1();
                unadinfo.showTime = ad.getViewParam2();
                unadinfo.endTime = ad.getViewParam1();
                // 将新的广告信息加入到广告列表中
                adInfoList.add(unadinfo);
                // 将修改过后 的adInfoList保存到SharedPreference
                return saveAds(adInfoList);
            } else {
                // 广告名称相同，放弃更新
                return true;
            }
        } else {
            AdRecord unadinfo = new AdRecord();
            unadinfo.name = ad.getTitle();
            unadinfo.url = ad.getViewUrl1();
            unadinfo.reportUrl = ad.getClickUrl1();
            unadinfo.showTime = ad.getViewParam2();
            unadinfo.endTime = ad.getViewParam1();
            // 新建一个广告信息的列表
            if (adInfoList == null) {
                adInfoList = new ArrayList();
            }
            adInfoList.add(unadinfo);
            // 将修改过后 的adInfoList保存到SharedPreference
            return saveAds(adInfoList);
        }
    }

    /**
     * 将ads列表覆盖所有的广告信息
     */
    private static final boolean saveAds(ArrayList ads) {
        // The given list replaces all stored ads; null entries are skipped.
        if (ads == null) {
            return false;
        }
        JSONArray adNewJSON = new JSONArray();
        for (int i = 0; i < ads.size(); i++) {
            AdRecord ad = (AdRecord)ads.get(i);
            if (ad != null) {
                adNewJSON.put(ad.toJson());
            }
        }
        if (adNewJSON == null) {
            return false;
        } else {
            SharedPreferences prefs = getPrefs();
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                AdLog.debug(TAG, "saveAdStarts:" + adNewJSON.toString());
                editor.putString("fullscreenconfig", adNewJSON.toString());
                return editor.commit();
            } else {
                return false;
            }
        }
    }

    /**
     * Keeps only ads that have not expired and writes that filtered list back, so reading also
     * prunes the store.
     */
    private static final ArrayList getValidAds() {
        ArrayList adInfoList = loadAds();
        if (adInfoList == null || adInfoList.size() == 0) {
            return null;
        } else {
            ArrayList validList = new ArrayList();
            for (int i = 0; i < adInfoList.size(); i++) {
                AdRecord ad = (AdRecord)adInfoList.get(i);
                String endTime = ad.endTime;
                // endtime is parsed as local midnight, so an ad ending "2020-05-10" counts as
                // expired from 00:00 that day. An unparsable date leaves the ad out of the valid
                // list, and the save below then drops it from the store.
                SimpleDateFormat simfmt = new SimpleDateFormat("yyyy-MM-dd");
                try{
                    Date endDate = simfmt.parse(endTime);
                    Date currentTime = new Date();
                    AdLog.debug(TAG, "now:" + currentTime.toGMTString() + "   end:" + endDate.toGMTString());
                    if (currentTime.after(endDate)) {
                        // 如果当前广告已到期则删除
                        AdLog.debug(TAG, "delete");
                    } else {
                        AdLog.debug(TAG, "not delete");
                        validList.add(ad);
                    }
                }catch(ParseException Ex){
                    Ex.printStackTrace();
                }
            }

            saveAds(validList);
            return validList;
        }
    }

}
