/*
 * Formats and parses timestamps for display. formatRelativeTime compares a time with the current
 * clock and either returns a seconds-ago or minutes-ago string or passes calendar fields to
 * formatDateTime, which builds zero-padded month-day and hour:minute text. The parse methods use
 * Joda-Time formatters and return 1 instead of throwing when the text is rejected, so callers get
 * a value 1 ms after the epoch on failure. daysBetween uses clearTimeOfDay to compare whole
 * calendar days in the default time zone. Every method is static and none keeps shared state.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.joda.time.base.BaseDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public final class DateUtils {



    /**
     * Only index 0 of showYears is read. Passing true adds the year to full-date results, and
     * omitting the argument counts as false.
     */
    public static String formatRelativeTime(long time, boolean...showYears){



        // The clock is read once, so the today test and delta refer to the same instant. The
        // calendar uses the default time zone.
        final long cur = System.currentTimeMillis();

        final GregorianCalendar gc = new GregorianCalendar();
        gc.setTimeInMillis(cur);
        int curYear = gc.get(Calendar.YEAR);
        int curMonth = gc.get(Calendar.MONTH) + 1;
        int curDay = gc.get(Calendar.DAY_OF_MONTH);

        // The same calendar object is reused, so the current date fields must be read before this
        // call overwrites them.
        gc.setTimeInMillis(time);
        int year = gc.get(Calendar.YEAR);
        int month = gc.get(Calendar.MONTH) + 1;
        int day = gc.get(Calendar.DAY_OF_MONTH);
        int hour = gc.get(Calendar.HOUR_OF_DAY);
        int minute = gc.get(Calendar.MINUTE);
        long delta = cur - time;
        // A future time (negative delta) skips the relative forms and gets the full date, with the
        // year when showYears[0] is true.
        if (delta < 0)
        {
            return formatDateTime(year, month, day, hour, minute, showYears);
        }

        if (curYear == year && curMonth == month && curDay == day)
        {

            if (delta <  60 * 60 * 1000L) //1小时内，显示 1分钟前
            {
                // Example: a delta of 45 000 ms is 0 whole minutes, so the result is "45秒前"; a
                // delta of 150 000 ms gives "2分钟前".
                return delta / (60 * 1000L) > 0 ? delta / (60 * 1000L) + "分钟前" : (delta / 1000L)  + "秒前" ;
            }
            else
            {
                // Passing -1 for every date field makes formatDateTime write "今天" before the time,
                // e.g. "今天 09:05".
                return formatDateTime(-1, -1, -1, hour, minute, showYears);
            }
        }else {
            if (curYear == year)
            {
                // An earlier day in the same year passes year -1, which drops the year even when
                // showYears is true. For example, month 3, day 7 at 9:05 gives "03-07 09:05".
                return formatDateTime(-1, month, day, hour, minute, showYears);
            }
            else
            {
                return formatDateTime(year, month, day, hour, minute, showYears);
            }
        }
    }

    /**
     * A field of 0 or -1 turns its part off. The year needs to be > 0 and needs showYears[0].
     * Month and day must both be positive, or "今天" is written instead. The time is appended only
     * when hour and minutes are both non-negative.
     */
    private static String formatDateTime ( int year, int month, int day,
                                         int hour, int minutes, boolean...showYears){

        StringBuilder sb = new StringBuilder();

        if (showYears.length != 0 &&showYears[0] && year > 0)
        {
            sb.append(year).append("-");
        }
        if ( month > 0 && day > 0)
        {
            // 月
            if (month < 10)
            {
                sb.append("0").append(month);
            }
            else
            {
                sb.append(month);
            }
            sb.append("-");
            // 日
            if (day < 10)
            {
                sb.append("0").append(day);
            }
            else
            {
                sb.append(day);
            }
        }else{
            sb.append("今天");
        }


        if (hour >=0 && minutes >= 0)
        {
            sb.append(" ");
            if (hour < 10)
            {
                sb.append("0").append(hour);
            }
            else
            {
                sb.append(hour);
            }
            sb.append(":");
            if (minutes < 10)
            {
                sb.append("0").append(minutes);
            }
            else{
                sb.append(minutes);
            }
        }
        return sb.toString();
    }

    public static long parseEnglishDate(String str){
        long result;
        BaseDateTime dateTime = null;
        // The pattern expects an English weekday and month name, the day, the time, a numeric zone
        // offset and the year. The locale is switched to English so the EEE and MMM names parse
        // whatever the device locale is.
        DateTimeFormatter formatter = DateTimeFormat.forPattern("EEE MMM dd HH:mm:ss Z YYYY");
        Locale locale = Locale.ENGLISH;

        if ( !( locale == formatter.getLocale() ||
                (locale != null && locale.equals(formatter.getLocale()))) )
        {
            formatter = formatter.withLocale(locale);
        }

        try
        {
            dateTime = formatter.parseDateTime(str);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // On any parse failure the stack trace is printed and 1 is returned rather than an
        // exception being thrown.
        result = (dateTime != null ? dateTime.getMillis() : 1);
        return result;
    }

    public static int daysBetween(long start, long end){
        Date startDate = new Date(start);
        Date endDate = new Date(end);
        Calendar cal1 = Calendar.getInstance(); //获得当前日期对象
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(startDate);    //设置日历中的时间为startDate
        cal2.setTime(endDate);      //设置日历中的时间为endDate
        clearTimeOfDay(cal1);
        clearTimeOfDay(cal2);

        // The result is start minus end in days, so it is positive when start is the later day.
        // Rounding absorbs 23- or 25-hour days across a daylight-saving change. Example: day 5 at
        // 15:00 and day 3 at 09:00 both clear to midnight, giving 2.
        return (int)Math.round((cal1.getTimeInMillis() - cal2.getTimeInMillis()) / (1000.0 * 3600 * 24));  //两个日期相减，再除以一天的毫秒数转换成天数
    }

    /**
     * Moves the calendar in place to midnight of its own day in its own zone.
     */
    private static void clearTimeOfDay(Calendar cal){
        cal.set(Calendar.HOUR_OF_DAY, 0);      //将小时至0
        cal.set(Calendar.MINUTE, 0);           //将分钟至0
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }

    public static String formatDate(long date){
        // Printed in the default time zone, using the same pattern that parseDate reads.
        return DateTimeFormat.forPattern("yyyy-MM-dd").print(date);
    }

    /** A "yyyy-MM-dd" date as "MM-dd", the short label of a chart's date axis. */
    public static String formatShortDate(String date) {
        // Text that does not parse reaches here as parseDate's fallback of 1 ms, not as an
        // exception.
        return DateTimeFormat.forPattern("MM-dd").print(parseDate(date));
    }

    public static long parseDate(String date ){
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
        BaseDateTime dateTime = null;
        try {
            dateTime = formatter.parseDateTime(date);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Gives midnight of that day in the default zone. When the text is rejected it returns 1;
        // only IllegalArgumentException is caught.
        return (dateTime != null ? dateTime.getMillis() : 1);
    }

    public static String toDateOnly(String dateTimeString){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateOnly = dateTimeString;
        try {
            // The parse acts as a check only and its value is discarded. If the parse or the
            // substring throws, the input comes back unchanged and an error is logged; otherwise
            // the first 10 characters, the date part, are returned.
            sdf.parse(dateTimeString).getTime();
            dateOnly = dateTimeString.substring(0,"yyyy-MM-dd".length());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("时间转换错误");
        }
        return dateOnly;
    }

}
