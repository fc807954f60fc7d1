/*
 * Writes the event's four fields to the info log, joined by slashes.
 */
package com.bp.util;

public class Analytics {
    public static void logEvent(String category, String action, String label, long value) {
        LogUtil.info("event " + category + " / " + action + " / " + label + " / " + value);
    }
}
