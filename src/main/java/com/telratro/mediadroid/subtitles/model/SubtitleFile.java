package com.telratro.mediadroid.subtitles.model;

import java.util.TreeMap;

/**
 * The captions of a subtitle, by start time in milliseconds.
 */
public class SubtitleFile {

    public final TreeMap<Long, SubtitleEntry> captions = new TreeMap<Long, SubtitleEntry>();
}
