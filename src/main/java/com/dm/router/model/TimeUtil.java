/*
 * Holds a key and value pair, and offers two static helpers that turn epoch milliseconds into the
 * device's local wall time and into its GMT offset text, logging each result.
 */
package com.dm.router.model;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

	public String key=null;
	public String value=null;

	public TimeUtil(){
	}

	public TimeUtil(String key,String value){
		this.key = key;
		this.value = value;
	}

	public static String formatTime(long amount){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String result = sdf.format(new Date(amount));
		Log.i("Time", "result = "+result);
		return result;
	}

	public static String formatGmtOffset(long amount){
		String GMTtext = "GMT";
		// getTimezoneOffset gives UTC minus local minutes at that instant, so for UTC+8 the value
		// -480 becomes 480 and prints as GMT+8:00, while 210 for UTC-3:30 prints as GMT-3:30.
		int timeZoneInMinutes =new Date(amount).getTimezoneOffset()*(-1);
		if(timeZoneInMinutes>=0){
			GMTtext = "GMT+";
		}else{
			GMTtext = "GMT-";
			timeZoneInMinutes = timeZoneInMinutes*(-1);
		}

		int hour = timeZoneInMinutes / 60;
		int min = timeZoneInMinutes % 60;

		if(min==0){
			GMTtext = GMTtext+hour+":00";
		}else{
			GMTtext = GMTtext+hour+":"+min;
		}	

		Log.i("Time", "GMT = "+GMTtext);
		return GMTtext;
	}

}
