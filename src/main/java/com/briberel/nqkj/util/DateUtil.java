package com.briberel.nqkj.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date text for the job countdown.
 */
public class DateUtil {

    /** The current time in the given pattern, e.g. "yyyy-MM-dd HH:mm:ss". */
    public static String getCurDate(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /**
     * A Unix time in seconds, as the server sends it, as "yyyy-MM-dd HH:mm:ss". Text that is not a
     * number comes back unchanged.
     */
    public static String timedate(String time) {
        try {
            long seconds = Long.parseLong(time.trim());
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000L));
        } catch (Exception e) {
            return time;
        }
    }
}
