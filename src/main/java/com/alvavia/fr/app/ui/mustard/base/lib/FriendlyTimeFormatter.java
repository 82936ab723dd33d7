/*
 * Describes a timestamp relative to now. Times under five minutes old read as just now, under an
 * hour in minutes, and under a day in hours. Older times show as yesterday, a weekday, a month
 * date, a year date or a full date, depending on which calendar boundary they fall after. Future
 * times go straight to the plain date pattern. Most branches append a time template chosen by the
 * system 12/24-hour setting and the divided flag. The public formatFriendly then handles any @ in
 * undivided results, while formatDayFirst and formatFully use single fixed patterns.
 */
package com.alvavia.fr.app.ui.mustard.base.lib;

import android.content.Context;
import android.text.format.DateFormat;

import com.fendevan.app.R;
import com.alvavia.fr.app.cmpts.util.LocaleUtils;

import java.util.Calendar;

public class FriendlyTimeFormatter {


    public static String formatFriendly(Context context, long pastTime, boolean divided) {
        final String result = formatRelative(context, pastTime, divided);
        if (divided) {
            return result;
        } else {
            // In an English locale each @ becomes the word at; in any other locale it is removed,
            // while divided results keep it.
            return result.replace("@", LocaleUtils.isEnglishLocale(context) ? "at" : "");
        }
    }

    private static String formatRelative(Context context, long pastTime, boolean divided) {
        long delta = System.currentTimeMillis() - pastTime;
        boolean is24h = DateFormat.is24HourFormat(context);
        if (delta < 0) {
            // Time in the future
            return formatDate(context, is24h, pastTime, divided);
        } else if (delta < 5 * 60 * 1000) {
            // Less than 5 minutes ago
            return context.getString(R.string.friendly_time_just_now);
        } else if (delta < 60 * 60 * 1000) {
            // X minutes ago
            int dur = (int) (delta / 60 / 1000);
            // The truncated count both picks the plural form and fills it in: a delta of 7.5
            // minutes gives 7.
            return context.getResources().getQuantityString(R.plurals.friend_time_minute_ago, dur, dur);
        } else if (delta < 24 * 60 * 60 * 1000) {
            // X hours ago
            int dur = (int) (delta / 60 / 60 / 1000);
            return context.getResources().getQuantityString(R.plurals.friendly_time_hour_ago, dur, dur);
        } else {
            // Past the 24-hour branches, the calendar is reset to local midnight today, which the
            // later boundary checks use.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long todayPastTime = calendar.getTimeInMillis();

            // How far pastTime lies before today's midnight; a gap under one day means the time
            // falls on yesterday.
            long deltaDays = todayPastTime - pastTime;

            if (deltaDays < 0) {
                // Today
                return formatToday(context, is24h, pastTime, divided);
            } else if (deltaDays < 24 * 60 * 60 * 1000) {
                // Yesterday
                return formatYesterday(context, is24h, pastTime, divided);
            }

            // Moves the calendar back to the first day of the current week, still at midnight, so
            // anything after that is shown by weekday name.
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
            if (pastTime > calendar.getTimeInMillis()) {
                // week
                return formatWeekday(context, is24h, pastTime, divided);
            }
            // The week step changed the date, so today's midnight is restored before moving to the
            // 1st of the month.
            calendar.setTimeInMillis(todayPastTime);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            if (pastTime > calendar.getTimeInMillis()) {
                // month
                return formatMonth(context, is24h, pastTime, divided);
            }
            // The calendar still holds the 1st of this month, so day of year 1 gives January 1 of
            // the same year.
            calendar.set(Calendar.DAY_OF_YEAR, 1);
            if (pastTime > calendar.getTimeInMillis()) {
                // year
                return formatYear(context, is24h, pastTime, divided);
            }
            // Times from before this year get the plain date pattern, and formatDate ignores is24h
            // and divided.
            return formatDate(context, is24h, pastTime, divided);
        }
    }

    private static String formatYear(Context context, boolean is24h, long pastTime, boolean divided) {
        // The year resource is joined into the pattern itself, so its letters are read as date
        // fields by DateFormat.
        return DateFormat.format(context.getString(R.string.friendly_time_year)
                + context.getString(getTemplateResId(is24h, divided)), pastTime).toString();
    }

    private static String formatMonth(Context context, boolean is24h, long pastTime, boolean divided) {
        return DateFormat.format(context.getString(R.string.friendly_time_month)
                + context.getString(getTemplateResId(is24h, divided)), pastTime).toString();
    }

    private static String formatWeekday(Context context, boolean is24h, long pastTime, boolean divided) {
        // EEEE is the full weekday name in a DateFormat pattern.
        return DateFormat.format("EEEE"
                        + context.getString(getTemplateResId(is24h, divided))
                , pastTime).toString();
    }

    private static String formatYesterday(Context context, boolean is24h, long pastTime, boolean divided) {
        // The yesterday label is appended as literal text outside the pattern, unlike the month
        // and year resources.
        return context.getString(R.string.friendly_time_yesterday)
                + DateFormat.format(context.getString(getTemplateResId(is24h, divided)), pastTime).toString();
    }

    private static String formatToday(Context context, boolean is24h, long pastTime, boolean divided) {
        return context.getString(R.string.friendly_time_today)
                + DateFormat.format(context.getString(getTemplateResId(is24h, divided)), pastTime).toString();
    }

    private static String formatDate(Context context, boolean is24h, long pastTime, boolean divided) {
        return DateFormat.format(context.getString(R.string.friendly_time_normal), pastTime).toString();
    }

    // Date with the day first
    public static String formatDayFirst(Context context, long pastTime) {
        return DateFormat.format(context.getString(R.string.friendly_time_normal_day_first), pastTime).toString();
    }

    // Full format, 24-hour or 12-hour according to the system setting
    public static String formatFully(Context context, long pastTime) {
        return DateFormat.format(context.getString(DateFormat.is24HourFormat(context) ? R.string.friendly_time_fully_24 : R.string.friendly_time_fully_12), pastTime).toString();
    }

    /**
     * Picks one of four templates: 24-hour or 12-hour, each in a plain or divided form.
     */
    private static int getTemplateResId(boolean is24h, boolean divided) {
        if (is24h) {
            return divided ? R.string.friendly_time_template_24_divided : R.string.friendly_time_template_24;
        } else {
            return divided ? R.string.friendly_time_template_12_divided : R.string.friendly_time_template_12;
        }
    }
}
