/*
 * Converts between dates and text. show lets the user pick a day and hands it on as yyyy-MM-dd
 * text. The other two methods parse and format with any SimpleDateFormat pattern in the device's
 * time zone, building a new formatter on each call so no formatter is shared between threads.
 */
package com.cytalin.qianjie.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import picker.OnTimeSelectListener;

/**
 * Date picking and conversions between date text and epoch milliseconds.
 */
public class DateUtil {

    /**
     * Shows a date picker set to today; the picked date goes to the listener as yyyy-MM-dd.
     */
    public static void show(Context context, final OnTimeSelectListener listener) {
        Calendar today = Calendar.getInstance();
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months count from 0, so a month value of 4 is written as 05;
                // Locale.US keeps the digits ASCII whatever the device language.
                listener.onTimeSelect(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth), view);
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Epoch milliseconds of a date text in the given format (local time zone).
     */
    public static long formatTime2TimesTamp(String date, String format) {
        try {
            // The device's time zone still applies, so the same text gives different milliseconds
            // on devices set to different zones.
            return new SimpleDateFormat(format, Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            // Unparseable text becomes an unchecked IllegalArgumentException carrying the pattern
            // and the text, so callers need no try block but must check input or catch it.
            throw new IllegalArgumentException("Not a date in " + format + ": " + date, e);
        }
    }

    /**
     * Date text in the given format of epoch milliseconds (local time zone).
     */
    public static String timesTamp2FormatTime(long time, String format) {
        return new SimpleDateFormat(format, Locale.US).format(new Date(time));
    }
}
