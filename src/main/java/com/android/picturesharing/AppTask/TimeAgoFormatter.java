/*
 * Turns a "dd/MM/yyyy hh:mm:ss a" timestamp into a relative age, either short ("5m") or long ("5
 * minutes ago"), using the same steps in both methods. The input is reparsed as UTC, the current
 * time is taken in the device zone to whole seconds, and the difference in seconds picks a unit.
 * Months count as 30 days and years as 360. Unparseable input returns "".
 */
package com.android.picturesharing.AppTask;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeAgoFormatter {

    public static String formatTimeAgoShort(String dateText){
        String result = "";
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
        SimpleDateFormat firstFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        SimpleDateFormat secondFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        secondFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {

            // The 12-hour text is rewritten as 24-hour and parsed as UTC, so 03:04:05 PM becomes
            // 15:04:05 UTC.
            String intDate = firstFormat.format(inputFormat.parse(dateText));
            Date upToThen = secondFormat.parse(intDate);

            long thenTime = upToThen.getTime();
            SimpleDateFormat newFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            String result2 = newFormat.format(new Date());
            // Formatting and reparsing now drops the milliseconds, so both times are whole
            // seconds.
            Date now = newFormat.parse(result2);
            long nowSeconds = now.getTime() /  1000;

            // The thresholds are 60, 3600, 86400, 2592000 (30 days) and 31104000 (360 days)
            // seconds, and each count is floored: 7200 s gives "2h" and 40 days gives "1M". A
            // future time gives a negative difference, which is under 60 and reads "now".
            int difference = (int) (nowSeconds - (thenTime / 1000));

            //minutes
            if (difference < 60) {
                result = "now";
            } else if (difference < 3600) {
                int minutesAgo = difference / 60;
                result = minutesAgo + "m";

            } else if (difference < 86400) {
                int hoursAgo = difference / 3600;
                result = hoursAgo + "h";
            } else if (difference < 2592000) {
                int daysAgo = difference / 86400;
                result = daysAgo + "d";
            }
            else if (difference < 31104000) {
                int monthsAgo = difference / 2592000;
                result = monthsAgo + "M";
            } else {
                int yearsAgo = difference / 31104000;
                result = yearsAgo + "Y";
            }

        } catch (Exception e) { e.printStackTrace(); }
        return result;
    }

	/**
	 * Does the same computation with words instead of letters: 7200 s reads "2 hours ago" and 90 s
	 * reads "1 minutes ago".
	 */
	public static String formatTimeAgo(String dateText){
		String result = "";
		SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
		SimpleDateFormat firstFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		SimpleDateFormat secondFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss"); 
		secondFormat.setTimeZone(TimeZone.getTimeZone("UTC"));   
		
		try {
             
			String intDate = firstFormat.format(inputFormat.parse(dateText)); 
	        Date upToThen = secondFormat.parse(intDate);  

			long thenTime = upToThen.getTime(); 
			SimpleDateFormat newFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
			String result2 = newFormat.format(new Date());
            Date now = newFormat.parse(result2);
            long nowSeconds = now.getTime() /  1000;

            int difference = (int) (nowSeconds - (thenTime / 1000));

            //minutes
            if (difference < 60) {
                result = "now";
            } else if (difference < 3600) {
                int minutesAgo = difference / 60;
                result = minutesAgo + " minutes ago";

            } else if (difference < 86400) {
                int hoursAgo = difference / 3600;
                result = hoursAgo + " hours ago";
            } else if (difference < 2592000) {
                int daysAgo = difference / 86400;
                result = daysAgo + " days ago";
            }
            else if (difference < 31104000) {
                int monthsAgo = difference / 2592000;
                result = monthsAgo + " months ago";
            } else {
                int yearsAgo = difference / 31104000;
                result = yearsAgo + " years ago";
            }
			
		} catch (Exception e) { e.printStackTrace(); }
		
		return result;
	}

}
