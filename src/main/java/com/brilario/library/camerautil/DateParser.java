/*
 * Converts dates to and from text in one pattern, with milliseconds and a numeric zone offset, and
 * always formats in UTC; a null or unparsable input gives null in both directions.
 */
package com.brilario.library.camerautil;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public class DateParser {
    public static final String dateFormat = "yyyy-MM-dd HH:mm:ss.SSSZ";
    public static final TimeZone utc = TimeZone.getTimeZone("UTC");

    public static String dateToString(Date inDate) {
        String dateString = null;

        DateFormat sdf;
        if (inDate == null)
        {
            return dateString;
        }
        else
        {
            // A new formatter is built on each call, so no SimpleDateFormat, which is not
            // thread-safe, is shared between callers; forcing UTC makes the output end in +0000
            // whatever the device zone.
            sdf = new SimpleDateFormat(dateFormat);
            sdf.setTimeZone(utc);
            dateString = sdf.format(inDate);
        }
        return dateString;
    }


    public static Date stringToDate(String dateAsString) {
        Date parsedDate = null;

        try
        {
            DateFormat sdf = new SimpleDateFormat(dateFormat);
            sdf.setTimeZone(utc);
            // Parsing starts at the beginning of the string and ignores trailing text; a string
            // without the offset part throws ParseException, which the catch turns into null.
            parsedDate = sdf.parse(dateAsString);
        }
        catch (ParseException | NullPointerException e)
        {
            // unparsable or missing input yields null
        }
        return parsedDate;
    }
}
