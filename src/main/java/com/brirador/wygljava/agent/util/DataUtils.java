/*
 * Parses date strings of several shapes into Date, formats dates with SimpleDateFormat in the
 * default locale, and measures durations. It also computes period starts (day, Monday-based week,
 * month, year) from the current time in the default time zone. String formatters first run the
 * text through parse, so any accepted input shape converts to the target format and unparseable
 * text gives an empty string. getDate(String) returns a far-future marker instead of null, while
 * parse and getDate(String, String) return null.
 */
package com.brirador.wygljava.agent.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 日期时间工具
 */
public class DataUtils {

    public static final String FORMAT_LONG = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_NORMAL = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_SHORT = "yyyy-MM-dd";

    /** 服务端及本地可能出现的日期格式，按顺序尝试 */
    private static final String[] PARSE_FORMATS = {
            "yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", FORMAT_LONG,
            FORMAT_NORMAL, FORMAT_SHORT, "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd"};

    /**
     * Matches the /Date(ms...)/ form and takes only the signed millisecond digits, so a trailing
     * offset is ignored; "/Date(1000)/" gives the instant 1000 ms after the epoch.
     */
    private static final Pattern JSON_DATE = Pattern.compile("/Date\\((-?\\d+)");

    /**
     * Indexed by DAY_OF_WEEK minus one, since Calendar counts Sunday as 1.
     */
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    // ------------------------------ 解析

    /** 无效日期 9999-12-31（getYear()为8099）：调用方据此判断"未设置" */
    private static final long INVALID_DATE = new GregorianCalendar(9999, Calendar.DECEMBER, 31).getTimeInMillis();

    /** 解析日期字符串（自动识别格式），为空或无法解析时返回无效日期 9999-12-31 */
    public static Date getDate(String str) {
        // Empty and unparseable input both give the marker, so callers cannot tell them apart.
        Date date = parse(str);
        return date == null ? new Date(INVALID_DATE) : date;
    }

    /** 解析日期字符串（自动识别格式），无法解析时返回null */
    private static Date parse(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        Matcher m = JSON_DATE.matcher(str);
        if (m.find()) {
            return new Date(Long.parseLong(m.group(1)));
        }
        // Order matters: DateFormat.parse(String) stops once its pattern is satisfied and ignores
        // trailing text, so a date-only pattern tried first would accept a full date-time and drop
        // the time; the most detailed patterns come first. Only this loop trims the input.
        for (String format : PARSE_FORMATS) {
            Date date = getDate(str.trim(), format);
            if (date != null) {
                return date;
            }
        }
        return null;
    }

    /** 按指定格式解析日期字符串，无法解析时返回null */
    public static Date getDate(String str, String format) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            // A new formatter per call because SimpleDateFormat is not thread-safe; non-lenient,
            // so month 13 or minute 61 fail instead of rolling over.
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
            sdf.setLenient(false);
            return sdf.parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    // ------------------------------ 格式化

    public static String getDateStrFormat(Date date, String format) {
        // A null date gives an empty string.
        return date == null ? "" : new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    public static String getDateStrFormat(String date, String format) {
        return getDateStrFormat(parse(date), format);
    }

    /** 按fromFormat解析后按toFormat格式化 */
    public static String getDateStrFormat(String date, String fromFormat, String toFormat) {
        // The input must match fromFormat; otherwise the result is an empty string.
        return getDateStrFormat(getDate(date, fromFormat), toFormat);
    }

    public static String getDateTimeFormatCustom(String date, String format) {
        return getDateStrFormat(date, format);
    }

    public static String getDateTimeFormatCustom(Date date, String format) {
        return getDateStrFormat(date, format);
    }

    /** yyyy-MM-dd HH:mm:ss */
    public static String getDateTimeFormatLong(String date) {
        return getDateStrFormat(date, FORMAT_LONG);
    }

    public static String getDateTimeFormatLong(Date date) {
        return getDateStrFormat(date, FORMAT_LONG);
    }

    /** yyyy-MM-dd HH:mm */
    public static String getDateTimeFormatNormal(String date) {
        return getDateStrFormat(date, FORMAT_NORMAL);
    }

    public static String getDateTimeFormatNormal(Date date) {
        return getDateStrFormat(date, FORMAT_NORMAL);
    }

    /** yyyy-MM-dd */
    public static String getDateTimeFormatShort(String date) {
        return getDateStrFormat(date, FORMAT_SHORT);
    }

    public static String getDateTimeFormatShort(Date date) {
        return getDateStrFormat(date, FORMAT_SHORT);
    }

    /** yyyy/MM/dd 形式的日期转为 yyyy-MM-dd */
    public static String getDateNormalFormatShort(String date) {
        // Works for slashed input because parse tries the yyyy/MM/dd patterns; the result equals
        // getDateTimeFormatShort.
        return getDateStrFormat(date, FORMAT_SHORT);
    }

    /** 提交用的完整时间（yyyy-MM-dd HH:mm:ss） */
    public static String getDateTimeStr(String date) {
        return getDateTimeFormatLong(date);
    }

    /** 毫秒时间戳字符串，无法解析时为"0" */
    public static String getTimestamp(String date) {
        Date d = parse(date);
        // Empty or unparseable input gives "0".
        return String.valueOf(d == null ? 0 : d.getTime());
    }

    public static String getNowToFormatLong() {
        return getDateTimeFormatLong(new Date());
    }

    public static String getNowToFormatNormal() {
        return getDateTimeFormatNormal(new Date());
    }

    public static String getNowToFormatShort() {
        return getDateTimeFormatShort(new Date());
    }

    public static String getNowToFormatChinese() {
        return getDateStrFormat(new Date(), "yyyy年MM月dd日");
    }

    /** 星期几（"日"、"一"…"六"） */
    public static String getWeekDay(Date date) {
        if (date == null) {
            return "";
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return WEEK_DAYS[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static boolean isSameDate(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            return false;
        }
        // Compares calendar days in the default time zone by their yyyy-MM-dd text, ignoring time.
        return getDateTimeFormatShort(date1).equals(getDateTimeFormatShort(date2));
    }

    /** date之前days天 */
    public static Date getDateBefore(Date date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE, -days);
        return c.getTime();
    }

    /** 今天0点加days天、hours小时，格式yyyy-MM-dd HH:mm:ss */
    public static String getDateTimeInMillisBeforeOrAfterToday(int days, int hours) {
        // days 1 and hours 8 give tomorrow 08:00:00; negative values move backwards.
        Calendar c = startOfDay(Calendar.getInstance());
        c.add(Calendar.DATE, days);
        c.add(Calendar.HOUR_OF_DAY, hours);
        return getDateTimeFormatLong(c.getTime());
    }

    /** 两个时间之间的时长，如"1小时5分钟" */
    public static String getTimeDifference(String start, String end) {
        Date s = parse(start);
        Date e = parse(end);
        if (s == null || e == null) {
            return "";
        }
        // Whole minutes, truncated: 65 gives "1小时5分钟", 45 gives "45分钟", 120 gives "2小时0分钟".
        return formatMinutes((e.getTime() - s.getTime()) / 60000);
    }

    /**
     * 考勤时间差：isLate为true时为打卡时间晚于上班时间的时长，否则为早于下班时间的时长（均为HH:mm）；
     * inMinutes为true时只用分钟表示
     */
    public static String getTimeDiff(String workTime, String checkTime, boolean isLate, boolean inMinutes) {
        // Both times parse as HH:mm on the same base day, so only the time of day counts; with
        // work 09:00 and check 09:17, isLate gives 17 minutes, and a negative difference is
        // clamped to 0.
        Date work = getDate(workTime, "HH:mm");
        Date check = getDate(checkTime, "HH:mm");
        if (work == null || check == null) {
            return "";
        }
        long minutes = (isLate ? check.getTime() - work.getTime() : work.getTime() - check.getTime()) / 60000;
        minutes = Math.max(minutes, 0);
        // 75 minutes gives "75分钟" with inMinutes, otherwise "1小时15分钟".
        return inMinutes ? minutes + "分钟" : formatMinutes(minutes);
    }

    private static String formatMinutes(long minutes) {
        long hours = minutes / 60;
        // The hour part is left out below 60 minutes; the minute part is always present.
        return (hours > 0 ? hours + "小时" : "") + (minutes % 60) + "分钟";
    }

    // ------------------------------ 时间段边界

    private static Calendar startOfDay(Calendar c) {
        // Changes and returns the given Calendar, so callers can chain further adds.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** 今天0点 */
    public static Date getTimesmorning() {
        return startOfDay(Calendar.getInstance()).getTime();
    }

    /** 明天0点 */
    public static Date getTimesnight() {
        Calendar c = startOfDay(Calendar.getInstance());
        c.add(Calendar.DATE, 1);
        return c.getTime();
    }

    /** 昨天0点 */
    public static Date getYesterdaymorning() {
        Calendar c = startOfDay(Calendar.getInstance());
        c.add(Calendar.DATE, -1);
        return c.getTime();
    }

    /** 本周一0点 */
    public static Date getTimesWeekmorning() {
        Calendar c = startOfDay(Calendar.getInstance());
        int day = c.get(Calendar.DAY_OF_WEEK);
        // The week starts on Monday: Sunday (1) steps back 6 days, Monday (2) stays, Saturday (7)
        // steps back 5.
        c.add(Calendar.DATE, day == Calendar.SUNDAY ? -6 : Calendar.MONDAY - day);
        return c.getTime();
    }

    /** 下周一0点 */
    public static Date getTimesWeeknight() {
        Calendar c = Calendar.getInstance();
        // Built from this week's Monday, so the result is a Monday at 0:00.
        c.setTime(getTimesWeekmorning());
        c.add(Calendar.DATE, 7);
        return c.getTime();
    }

    /** 上周一0点 */
    public static Date getTimesLastWeekmorning() {
        Calendar c = Calendar.getInstance();
        c.setTime(getTimesWeekmorning());
        c.add(Calendar.DATE, -7);
        return c.getTime();
    }

    private static Calendar monthStart(int addMonths) {
        Calendar c = startOfDay(Calendar.getInstance());
        // The day is set to 1 before the month changes, so starting from the 31st cannot clamp
        // into a shorter month; addMonths -1 in month M gives the 1st of M-1.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, addMonths);
        return c;
    }

    /** 本月1日0点 */
    public static Date getTimesMonthmorning() {
        return monthStart(0).getTime();
    }

    /** 下月1日0点 */
    public static Date getTimesMonthnight() {
        return monthStart(1).getTime();
    }

    /** 上月1日0点 */
    public static Date getLastMonthStartMorning() {
        return monthStart(-1).getTime();
    }

    /** 三个月前（含本月）的1日0点 */
    public static Date getThreeMonthStartMorning() {
        // Counts the current month: -2 in month M gives the 1st of M-2, covering M-2, M-1 and M.
        return monthStart(-2).getTime();
    }

    /** 六个月前（含本月）的1日0点 */
    public static Date getSixMonthStartMorning() {
        return monthStart(-5).getTime();
    }

    private static Date yearStart(int addYears) {
        Calendar c = startOfDay(Calendar.getInstance());
        // Set to the first day before adding years, so the result is 1 January.
        c.set(Calendar.DAY_OF_YEAR, 1);
        c.add(Calendar.YEAR, addYears);
        return c.getTime();
    }

    /** 今年1月1日0点 */
    public static Date getCurrentYearStartTime() {
        return yearStart(0);
    }

    /** 明年1月1日0点（今年的结束） */
    public static Date getCurrentYearEndTime() {
        // Same instant as getNextYearStartTime.
        return yearStart(1);
    }

    /** 去年1月1日0点 */
    public static Date getLastYearStartTime() {
        return yearStart(-1);
    }

    /** 明年1月1日0点 */
    public static Date getNextYearStartTime() {
        return yearStart(1);
    }

    /** 后年1月1日0点（明年的结束） */
    public static Date getNextYearEndTime() {
        return yearStart(2);
    }
}
