/*
 * Converts between "yyyy-MM-dd HH:mm:ss" style strings, Date objects and millisecond timestamps
 * held as decimal strings, all in the JVM's default time zone, and formats durations and relative
 * times for display. Parse failures are printed and turned into an empty string or the current
 * time rather than thrown. Callers that feed a result into new Long, as StampDiscount and
 * TimeDiscount do, must therefore pass parsable text.
 */
package com.lorrolor.nttools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeTool {

	private static final int MINUTE_SECOND = 60;
	private static final int HOUR_SECOND = 3600;


	/*
	 * 将时间转换为时间戳
	 */
	public static String DateStringToStamp(String DateStr)
	{
		// Stays empty when DateStr does not match the pattern, so "" signals a parse failure.
		String ret="";
		long lcc_time = 0x0;//默认时间戳为0

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date d = sdf.parse(DateStr);
			lcc_time = d.getTime();
			ret=lcc_time+"";
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return ret;
	}

	/*
	 * 将时间转换为时间戳，无时间
	 */
	public static String DateStringToStamp2(String DateStr)
	{
		String ret = "";
		long lcc_time = 0x0;//默认时间戳为0

		// With this date-only pattern, a string parses to local midnight of that day.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date d = sdf.parse(DateStr);
			lcc_time = d.getTime();
			ret = "" + lcc_time;
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return ret;
	}

	/*
	 * 将时间转换为时间date
	 */
	public static Date DateStringToDate(String DateStr)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			return sdf.parse(DateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// An unparsable string yields the current time instead of null.
		return new Date();
	}

	/*
	 * 将date转换为时间戳。
	 */
	public static String DateToStamp(Date date)
	{
		String ret="";
		long lcc_time = 0x0;//默认时间戳为0

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			// Formatting and then reparsing drops the milliseconds, so a Date at 12:00:00.789
			// becomes a stamp ending in 000.
			Date d = sdf.parse(sdf.format(date));
			lcc_time = d.getTime();
			ret = "" + lcc_time;
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return ret;
	}

	/*
	 * 将时间戳转化为指定格式Date
	 */
	public static String StampToDateString(String str)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// A non-numeric str throws NumberFormatException, and the output is cut to minutes.
		long lcc_time = new Long(str);
		return sdf.format(lcc_time);
	}

	/*
	 * 将秒数转化为时:分:秒格式
	 */
	public static String getTimeStrBySecond(int second){
		// Zero and negative inputs both give "00:00:00".
		if(second <= 0){
			return "00:00:00";
		}
		StringBuilder durationSB = new StringBuilder();
		// Worked case: 3725 seconds gives 1 hour with 125 left, then 2 minutes and 5 seconds, so
		// "01:02:05"; hours past 99 print in full, as in "100:00:00".
		int iHOURS = second/HOUR_SECOND;
		durationSB.append("");
		if (iHOURS > 0) {
			second -= iHOURS * HOUR_SECOND;
		}
		int iMINUTES = second/MINUTE_SECOND;
		if (iMINUTES > 0) {
			second -= iMINUTES * MINUTE_SECOND;
		}
		int iSECONDS = second;
		if(iHOURS >= 10) {
			durationSB.append(iHOURS).append(":");
		}else{
			durationSB.append("0").append(iHOURS).append(":");
		}
		if(iMINUTES >= 10) {
			durationSB.append(iMINUTES).append("").append(":");
		}else {
			durationSB.append("0").append(iMINUTES).append(":");
		}
		if(iSECONDS >= 10) {
			durationSB.append(iSECONDS).append("");
		}else {
			durationSB.append("0").append(iSECONDS);
		}
		return durationSB.toString();
	}

	public static String formatDateTime_YT(long dateTime){
		Date dt = new Date(dateTime);
		SimpleDateFormat sdfAll = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		//今天凌晨0点0分0秒
		Calendar todayCal = Calendar.getInstance();
		todayCal.set(Calendar.YEAR,todayCal.get(Calendar.YEAR));
		todayCal.set(Calendar.MONTH, todayCal.get(Calendar.MONTH));
		todayCal.set(Calendar.DAY_OF_MONTH, todayCal.get(Calendar.DAY_OF_MONTH));
		todayCal.set(Calendar.HOUR_OF_DAY, 0);
		todayCal.set(Calendar.MINUTE, 0);
		todayCal.set(Calendar.SECOND, 0);
		todayCal.set(Calendar.MILLISECOND, 0);
		//昨天凌晨0点0分0秒
		Calendar yesterdayCal = Calendar.getInstance();
		yesterdayCal.set(Calendar.YEAR,yesterdayCal.get(Calendar.YEAR));
		yesterdayCal.set(Calendar.MONTH, yesterdayCal.get(Calendar.MONTH));
		// On the first of a month, the lenient Calendar rolls day 0 back to the previous month's
		// last day.
		yesterdayCal.set(Calendar.DAY_OF_MONTH, yesterdayCal.get(Calendar.DAY_OF_MONTH) - 1);
		yesterdayCal.set(Calendar.HOUR_OF_DAY, 0);
		yesterdayCal.set(Calendar.MINUTE, 0);
		yesterdayCal.set(Calendar.SECOND, 0);
		yesterdayCal.set(Calendar.MILLISECOND, 0);
		Calendar valueCal = Calendar.getInstance();
		valueCal.setTime(dt);
		// Times at or after today's midnight, future ones included, show only "HH:mm"; those since
		// yesterday's midnight get the 昨天 prefix; older ones keep the full date.
		if(!valueCal.before(todayCal)){//不早于今天凌晨，即为今天
			return sdfAll.format(dt).split(" ")[1];
		}else if(valueCal.before(todayCal) && !valueCal.before(yesterdayCal)){//早于今天凌晨，不早于昨天凌晨，即为昨天
			return "昨天 " + sdfAll.format(dt).split(" ")[1];
		}else{//其他
			return sdfAll.format(dt);
		}
	}

	/*
	 * 时间时间戳相减得到时间戳
	 */
	public static String StampDiscount(String Start,String stampStr,String dateStr)
	{
		//第一步先把三个时间转化为long型毫秒数
		String ret="";
		long Start_time = new Long(DateStringToStamp(Start));
		long Stamp_time = new Long(stampStr);
		long Date_time = new Long(dateStr);

		// Shifts Start back by stampStr minus dateStr and then formats to minutes; for example,
		// stamps 5000 and 2000 move it 3000 ms earlier.
		Start_time = Start_time - (Stamp_time - Date_time);
		ret = StampToDateString("" + Start_time);
		return ret;
	}

	public static String TimeDiscount(String Start,String stampStr,String dataStr)
	{
		//第一步先把三个时间转化为long型毫秒数
		String ret="";
		long Start_time = 0x0;
		long Date_time = new Long( DateStringToStamp( Start ) ).longValue() ;
		// Applies the same shift as StampDiscount (Start plus dataStr minus stampStr) but returns
		// raw milliseconds instead of formatted text.
		Start_time =  ( new Long( dataStr ) - new Long( stampStr ) ) + Date_time;
		ret = "" + Start_time;
		return ret;
	}


	public static String GetCurrentTime(){
		String time="";
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");        //指定日期格式
		Date curDate=new Date(System.currentTimeMillis());//获取当前时间
		time=sdf.format(curDate);
		return time;
	}

	public static String GetCurrentDay() {

		String time = "";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");// 指定日期格式
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		time = sdf.format(curDate);
		return time;

	}

}
