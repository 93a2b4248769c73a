/*
 * One caption as SubtitleParser builds it; times are wrapped in Time objects, and the parser keys
 * each entry in SubtitleFile by start.toMillis().
 */
package com.telratro.mediadroid.subtitles.model;

/**
 * One caption: its start and end, and its text as HTML.
 */
public class SubtitleEntry {

    public final Time start;
    public final Time end;
    public final String text;

    public SubtitleEntry(long startMillis, long endMillis, String text) {
        start = new Time(startMillis);
        end = new Time(endMillis);
        this.text = text;
    }

    /**
     * Immutable count of milliseconds; toMillis returns exactly what the constructor got.
     */
    public static class Time {
        private final long millis;

        public Time(long millis) {
            this.millis = millis;
        }

        public long toMillis() {
            return millis;
        }
    }
}
