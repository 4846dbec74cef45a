/*
 * Converts between Date values, epoch milliseconds and date strings in fixed patterns, and does
 * month arithmetic with GregorianCalendar. Most string helpers parse through stringToDate2
 * (yyyy-MM-dd HH:mm:ss), stringToDate3 (yyyy-MM) or StringToDate (yyyy-MM-dd), then reformat with
 * a SimpleDateFormat created per call. Those three parsers log a ParseException through CommonLog
 * and return null instead of throwing.
 */
package com.lorvirel.pot.common.util;

import android.annotation.SuppressLint;

import com.lorvirel.pot.common.log.CommonLog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

@SuppressLint("SimpleDateFormat")
public class DateUtil {
 	
 	/**
 	 * Moves to midnight on day 1 before stepping back a month, which gives the first of the
 	 * previous month; a January input rolls back to December of the prior year. Milliseconds keep
 	 * the input's value.
 	 */
 	public static Date getFirstDayOfPreMonth(Date d) { 
 		 Calendar c = new GregorianCalendar();   
 	     c.setTime(d);//输入参数的时间值给c  
 	     c.set(Calendar.DAY_OF_MONTH, 1) ;//设置当前时间的月份的第一日为本月第一日 
 	     c.set(Calendar. HOUR_OF_DAY,  0) ;   
 	     c.set(Calendar. MINUTE,  0) ;   
 	     c.set(Calendar. SECOND,  0) ;   
 	     c.add(GregorianCalendar. MONTH , -1);//输出当前月份的第一日的前一月的时间  
 	     Date predate = c.getTime();//返回结果  
 	     return predate; 
 	     
 	}
    /**
     * Sets day 1 and then subtracts two months, so a February input gives the first of December of
     * the year before; the time of day is kept, but the yyyy-MM-dd output drops it.
     */
    @SuppressLint("SimpleDateFormat")
	public static String getFirstDayOfTwoMonthAgo(Date d) { 
    	 DateFormat format = new SimpleDateFormat("yyyy-MM-dd"); 
    	 Calendar date = new GregorianCalendar(); 
    	 date.setTime(d); 
	      // 设置为当月第一天    
    	 date.set(Calendar.DATE, 1);  
	     // 两个月前的第一天    
	     date.add(Calendar.MONTH, -2);   
	     String firstDate = format.format(date.getTime());
	     return firstDate;
	}
    
    /**
     * Formats the input's own day as yyyy-MM-dd; nothing here moves it to the first of the month.
     */
    public static String getFirstDayOfNowMonth(Date d) { 
	   	 DateFormat format = new SimpleDateFormat("yyyy-MM-dd"); 
	   	 Calendar date = new GregorianCalendar(); 
	   	 date.setTime(d);   
	     String firstDate = format.format(date.getTime());
	     return firstDate;
	}
    /**
     * DateFormat.parse(String) stops once the pattern is matched, so trailing text such as a time
     * part is ignored.
     */
    public static Date StringToDate(String str){  
    	  
        Date date=null;  
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        try {  
            
            date = sf.parse(str);  
        } catch (ParseException e) {
            CommonLog.logError(e.getMessage());
        }  
        
        return date;
    }
    /**
     * Null or empty input returns "" without parsing. Any other string must match the full
     * yyyy-MM-dd HH:mm:ss pattern of stringToDate2, time included. getStringDate3 and
     * getStringDate4 follow the same path with other output patterns.
     */
    public static String getStringDate2(String time) {
	    String s = "";
	    if (time != null && !time.isEmpty()) {
	      SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
	      Date d = stringToDate2(time);
	      s = sdf.format(d);
	    }
	    return s;
    }
  	public static String getStringDate3(String time) {
	    String s = "";
	    if (time != null && !time.isEmpty()) {
	      SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
	      Date d = stringToDate2(time);
	      s = sdf.format(d);
	    }
	    return s;
  	}
	public static String getStringDate4(String time) {
	    String s = "";
	    if (time != null && !time.isEmpty()) {
	      SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
	      Date d = stringToDate2(time);
	      s = sdf.format(d);
	    }
	    return s;
	}
	/**
	 * Date.getYear counts years from 1900, so adding 1900 gives the calendar year before 年 is
	 * appended. A full timestamp also parses, because StringToDate reads only its leading date.
	 */
	public static String getYear(String time) {
		String s = "";
	    if (time != null && !time.isEmpty()) {
	      
	      int num = StringToDate(time).getYear()+1900;  
	      s = String.valueOf(num)+"年";
	    }
	    return s;
	}
	
	@SuppressLint("SimpleDateFormat")
	public static Date stringToDate2(String str) {
        Date date = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        

        try {
            date = format.parse(str);
        } catch (ParseException e) {
            CommonLog.logError(e.getMessage());
        }
        
        return date;
    }
  //把long转换成日期  
    public static String longToString(long currentTime) {  
        String strTime = "";  
        Date date = new Date(currentTime);//参数应为Long类型的
        try {  
            SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
            strTime = formatter2.format(date);  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
        return strTime;  
    }  
	  //字符串转换日期
	  public static String getFormatTime(String str) {
	    if (str == null) {
	      str = "";
	    }

	    if (!str.equals("")) {
	      Date date = stringToDate2(str);
	      SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm");
	      str = sdf.format(date);
	    }
	    return str;
	  }
	  //字符转日期字符
	  public static String StringToStringDate(String str) {
	    if (str == null) {
	      str = "";
	    }

	    if (!str.equals("")) {
	      Date date = stringToDate2(str);
	      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	      str = sdf.format(date);
	    }
	    return str;
	  }
	  public static String StringToStringDate2(String str) {
	    if (str == null) {
	      str = "";
	    }

	    if (!str.equals("")) {
	      Date date = stringToDate2(str);
	      SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
	      str = sdf.format(date);
	    }
	    return str;
	  }
	  public static String StringToStringDate3(String str) {
	    if (str == null) {
	      str = "";
	    }

	    if (!str.equals("")) {
	      Date date = stringToDate2(str);
	      SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
	      str = sdf.format(date);
	    }
	    return str;
	  }
	  /*
	   * 字符串转日期
	   */
	  public static String StringToStringDate4(String str) {
	    if (str == null) {
	      str = "";
	    }

	    if (!str.equals("")) {
	      Date date = stringToDate2(str);
	      SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	      str = sdf.format(date);
	    }
	    return str;
	  }
	  /**
	   * Parses with stringToDate3 (yyyy-MM), so a longer date string still works through its
	   * leading year and month.
	   */
	  public static String getStringDate5(String time) {
	    String s = "";
	    if (time != null && !time.isEmpty()) {
	      SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
	      Date d = stringToDate3(time);
	      s = sdf.format(d);
	    }
	    return s;
	  }

	  @SuppressLint("SimpleDateFormat")
	  public static Date stringToDate3(String str) {
	    Date date = null;
	    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");

	    try {
	      date = format.parse(str);
	    } catch (ParseException e) {
	      CommonLog.logError(e.getMessage());
	    }

	    return date;
	  }   
		
	/**
	 * Returns true only when dateOne falls on a later day than dateTwo; equal days give false. A
	 * ParseException is only printed, and any calendar not yet set keeps the instant from
	 * getInstance while the comparison still runs.
	 */
	public static boolean compareStrDate(String dateOne,String dateTwo){  
        
        // 指定一个日期格式  
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");  
        
        // 将日期字符串设置为 Calendar 类型  
        Calendar c1 = Calendar.getInstance();  
        Calendar c2 = Calendar.getInstance();  
        try {  
            c1.setTime(df.parse(dateOne));  
            c2.setTime(df.parse(dateTwo));  
        } catch (ParseException e) {  
            System.err.println("格式不正确");  
        }  
          
        // 比较，dateOne晚于dateTwo时返回true  
        int result = c1.compareTo(c2);  
        if(result==0){
        	return false;
        }else{
        	if(result>0){  
        	return true;
        	}
            else{  
            	return false;
            }  
        
        }
	}
}
