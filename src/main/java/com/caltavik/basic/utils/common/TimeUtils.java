package com.caltavik.basic.utils.common;

import java.text.SimpleDateFormat;
import java.util.Date;

/*
 *  文件描述：时间工具类
 */
public class TimeUtils {

    /**
     * 格式化时间
     *
     * @param date    时间，为null时返回""
     * @param pattern 格式，例如 "yyyy-MM-dd"
     */
    public static String dateFormat(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern).format(date);
    }
}
