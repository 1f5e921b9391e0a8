/*
 * Formats the current date and time with a SimpleDateFormat pattern, such as YYMMDD or HHMM, in
 * the default locale and time zone.
 */
package com.example.android.apis;

import java.text.SimpleDateFormat;
import java.util.Date;

public class JMMTime {
	public static final String YYMMDD = "yyyy/MM/dd";
	public static final String HHMM = "HH:mm";
	public static final String A = "yyyy/MM/dd yyyy/MM/dd"; 
	
	public static String TIME(String inFormat) {
		SimpleDateFormat sdf = new SimpleDateFormat(inFormat);
		final Date dt = new Date();
		return sdf.format(dt);
	}
}
