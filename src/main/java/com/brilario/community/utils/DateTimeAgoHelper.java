package com.brilario.community.utils;

import com.brilario.utils.tsLog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * this is a helper class used to convert the time to string
 * 
 */
public class DateTimeAgoHelper {
	/**
	 * convert the time to String
	 * 
	 * @param dateDiff
	 *            time to be converted, in milliseconds
	 * @return String containing the correct representation of the time
	 */
	public static String convertTimeToString(long dateDiff) {

		long second = 1000;
		long minute = 60 * second;
		long hour = 60 * minute;
		long day = 24 * hour;
		// Months are a fixed 30 days and years 365 days, so 360 to 364 days show "12M".
		long month = 30 * day;
		long year = 365 * day;

		// Integer division truncates: under a minute gives "0m", and 5,400,000 ms (90 minutes)
		// gives "1h".
		if (dateDiff < hour)
			return dateDiff / minute + "m";
		else if (dateDiff < day)
			return dateDiff / hour + "h";
		else if (dateDiff < month)
			return dateDiff / day + "d";
		else if (dateDiff < year)
			return dateDiff / month + "M";
		else
			return dateDiff / year + "y";

	} // end convertTimeToString

	public static String getDiffTimeFromLocalTime(String date)
			throws ParseException {

		String FORMAT = "yyyy-MM-dd HH:mm:ss";

		// Both times go through the same UTC format. Re-parsing the formatted current time drops
		// milliseconds, so the difference is in whole seconds. Throws ParseException if date does
		// not match the format.
		DateFormat formatter = new SimpleDateFormat(FORMAT);
		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

		Date date2 = formatter.parse(date);
		final String currentDateTimeString = formatter.format(date2);

		long timeStamp = System.currentTimeMillis();

		Date localTime = new Date(timeStamp);

		String time = formatter.format(localTime);

		final Date currentDate = formatter.parse(time);
		final Date postDate = formatter.parse(currentDateTimeString);

		long dateDiff = currentDate.getTime() - postDate.getTime();

		tsLog.e("TIME IS IMPORTANT", "diff == " + dateDiff + "  result = "
				+ convertTimeToString(dateDiff));

		return convertTimeToString(dateDiff);

	} // end getDiffTimeFromLocalTime
}
