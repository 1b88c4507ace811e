/*
 * Parsed splash ad fields; the splash shows the ad for at least one second.
 */
package com.tormelin.reader.net.json;

/**
 * 1035: the splash ad: its text, the ndaction a tap runs, and how long it shows.
 */
public class Response_1035 {

    public String title;
    public String actionUrl;
    public int showSeconds;
}
