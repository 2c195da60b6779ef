/*
 * Builds today's date in the default time zone as day-month-year, padding the day and month to two
 * digits, so day 5 of month 3 begins "05-03-".
 */
package com.renlazo.tabla.util;

import java.util.Calendar;

public class DateFormatter {
	
	public static String getTodayDate() {
		String todayDate=null;
		Calendar calendar=Calendar.getInstance();
		int date=calendar.get(Calendar.DAY_OF_MONTH);
		// Calendar months start at 0, hence the +1.
		int month=calendar.get(Calendar.MONTH)+1;
		int year=calendar.get(Calendar.YEAR);
		
		if ((date <= 9) && (month <=9)) 
			todayDate="0"+date+"-"+"0"+month+"-"+year;
		else if (date <= 9) 
			todayDate="0"+date+"-"+month+"-"+year;
		
		else if (month <= 9) 
			todayDate=date+"-"+"0"+month+"-"+year;
		
		else
			todayDate=date+"-"+month+"-"+year;
		
		return todayDate;
	}
}
