/*
 * Plain fields filled from the 3507 answer. logItems starts as an empty list, and each LogItem's
 * title, time and signed num feed the points log rows.
 */
package com.tormelin.reader.net.response;

import java.util.ArrayList;

/**
 * The 3507 answer: a page of the user's points log, its paging, and the points gained and used in
 * all.
 */
public class Response_3507 {

    public ArrayList<LogItem> logItems = new ArrayList<>();
    public PageInfo pageinfo;
    public int sumAdd;
    public int sumConsume;

    public static class LogItem {
        public String title;
        public String time;
        /** Points gained (positive) or used (negative). */
        public int num;
    }

    public static class PageInfo {
        public int pageIndex;
        public int pageNum;
    }
}
