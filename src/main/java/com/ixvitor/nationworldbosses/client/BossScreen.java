/*
 * Formats a millisecond span as HH:MM:SS, rounding up to whole seconds and showing negative spans
 * as zero.
 */
package com.ixvitor.nationworldbosses.client;

import java.util.Locale;

public final class BossScreen {
    private BossScreen() {}

    public static String time(long millis) {
        long s = Math.max(0, (millis + 999) / 1000);
        return String.format(Locale.ROOT, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }
}
