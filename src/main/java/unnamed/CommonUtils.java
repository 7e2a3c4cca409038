/*
 * Static helpers for pixel/density conversion, date parts, three-day labels, a test toast and
 * sample album rows. getThreeDayLabels builds on getWeekdayName, getMonth and getDayOfMonth, each
 * of which reads the date through a fresh default Calendar.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.zalsalin.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonUtils {
	/**
	 * Divides by display density and adds 0.5 before truncating, which rounds to nearest for
	 * non-negative values. For example, 30px at density 1.5 gives 20 + 0.5 = 20.5, which truncates
	 * to 20.
	 */
	public static int pxToDp(Context context,float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
	
	/**
	 * Same rounding in the other direction. For example, 10dp at density 1.5 gives 15.5, which
	 * truncates to 15.
	 */
	public static int dpToPx(Context context, int dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	
	public static Integer getMonth(Date date){   
        Calendar cal = Calendar.getInstance();   
        cal.setTime(date);   
        // Calendar.MONTH is zero-based, so 1 is added to give 1 to 12.
        return cal.get(Calendar.MONTH)+1;   
    }
	
	/**
	 * Returns eight HashMap rows with name, time and score keys. The row index is appended to each
	 * name and time, and the score is always 3.
	 */
	public static List createAlbumData(Context context) {

       List data = new ArrayList();   
       Map item;   
             
       String strName[] = new String[8];   
       Arrays.fill(strName, "诱惑天后至高无上魅力");   
             
       String strTime[] = new String[8];   
       Arrays.fill(strTime, "01:24:2");  
       for(int i =0; i<strName.length; i++)   
      {      
           item = new HashMap();   
          
           // Rows 0, 3 and 6 get the icon; readers of the other rows find no "album_icon1" key.
           int r = i%3;
           // only every third entry gets an icon
           if(r == 0) 
               item.put("album_icon1", context.getResources().getDrawable(R.drawable.fm_album_icon1)); 
                 
           item.put("album_name", strName[i] + i);   
           item.put("album_time", strTime[i] + i); 
           item.put("album_score", 3); 
                  
           data.add(item);   
      }   
		return data;
    }
	
	public static Integer getDayOfMonth(Date date){   
        Calendar cal = Calendar.getInstance();   
        cal.setTime(date);   
        return cal.get(Calendar.DAY_OF_MONTH);   
    }
	
	/**
	 * AlbumDetailClickListener4 calls this for its download, collection, share, tip and step
	 * buttons.
	 */
	public static void showTestToast(Context context){
		Toast.makeText(context, "测试......", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Returns exactly three labels: for the given date, the next day and the day after. Each label
	 * is a fixed prefix, the weekday name, then the month and day of month.
	 */
	public static String[] getThreeDayLabels(Date date) {
		List<String> labels = new ArrayList<String>();
		String weekdayNameToday = CommonUtils.getWeekdayName(date);
		
		// The "星期" prefix is added only when the weekday name contains neither "周" nor "星期", so a
		// name that already carries one is not doubled.
		boolean isA = !weekdayNameToday.contains("周") && !weekdayNameToday.contains("星期");
		String label1 = "今天，"+ (isA ? "星期" : "") + CommonUtils.getWeekdayName(date) + "，"
				+ CommonUtils.getMonth(date) + "月"
				+ CommonUtils.getDayOfMonth(date) + "日";
		
		Calendar cal1 = Calendar.getInstance();   
		cal1.setTime(date);   
		// Calendar.add rolls over month and year ends. For example, January 31 plus one day yields
		// February 1.
		cal1.add(Calendar.DATE, 1);
		Date aDate2 = cal1.getTime();
		
		
		isA = !CommonUtils.getWeekdayName(aDate2).contains("周") && !CommonUtils.getWeekdayName(aDate2).contains("星期");
		String label2 = "明天，"+ (isA ? "星期" : "") + CommonUtils.getWeekdayName(aDate2) + "，" 
				+ CommonUtils.getMonth(aDate2) + "月"
				+ CommonUtils.getDayOfMonth(aDate2) + "日";
		
		Calendar cal2 = Calendar.getInstance();   
		cal2.setTime(date);   
		cal2.add(Calendar.DATE, 2);
		Date aDate3 = cal2.getTime();
		
		isA = !CommonUtils.getWeekdayName(aDate3).contains("周") && !CommonUtils.getWeekdayName(aDate3).contains("星期");
		String label3 = "后天，"+ (isA ? "星期" : "") + CommonUtils.getWeekdayName(aDate3) + "，"
				+ CommonUtils.getMonth(aDate3) + "月"
				+ CommonUtils.getDayOfMonth(aDate3) + "日";
		
		labels.add(label1);
		labels.add(label2);
		labels.add(label3);
		return labels.toArray(new String[0]);
	}
	
	public static String getWeekdayName(Date date) {
		Calendar cal = Calendar.getInstance();   
		cal.setTime(date); 
		// Uses the default locale's full weekday name, so the text depends on the device language.
		SimpleDateFormat sdf = new SimpleDateFormat("EEEE"); //星期
		return sdf.format(cal.getTime());
	}
}
