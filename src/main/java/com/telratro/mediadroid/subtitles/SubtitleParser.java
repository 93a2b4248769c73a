package com.telratro.mediadroid.subtitles;

import com.telratro.mediadroid.subtitles.model.SubtitleEntry;
import com.telratro.mediadroid.subtitles.model.SubtitleFile;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads SubRip (SRT) subtitles; WebVTT cues, whose times have a dot before the milliseconds, read
 * the same way.
 */
public class SubtitleParser {

    // A timing line, then the caption's lines up to a blank line or the end
    private static final Pattern CUE = Pattern.compile("(\\d+):(\\d{2}):(\\d{2})[,.](\\d{3}) *--> *"
            + "(\\d+):(\\d{2}):(\\d{2})[,.](\\d{3})[^\\n]*\\n(.*?)(?=\\n\\s*\\n|\\s*$)", Pattern.DOTALL);

    /**
     * Decodes the bytes in the charset given (UTF-8 when null); a caption's lines are joined by
     * HTML line breaks. Null when the charset is unknown or no caption is found.
     */
    public static SubtitleFile parse(byte[] data, String charset) {
        SubtitleFile file = new SubtitleFile();
        Matcher matcher;

        try {
            matcher = CUE.matcher(new String(data, charset == null ? "UTF-8" : charset).replace("\r", ""));
        } catch (Exception e) {
            return null;
        }

        while (matcher.find()) {
            String text = matcher.group(9).trim().replace("\n", "<br />");
            SubtitleEntry entry = new SubtitleEntry(toMillis(matcher, 1), toMillis(matcher, 5), text);
            file.captions.put(entry.start.toMillis(), entry);
        }

        return file.captions.isEmpty() ? null : file;
    }

    private static long toMillis(Matcher matcher, int group) {
        long seconds = (Long.parseLong(matcher.group(group)) * 60 + Long.parseLong(matcher.group(group + 1))) * 60
                + Long.parseLong(matcher.group(group + 2));
        return seconds * 1000 + Long.parseLong(matcher.group(group + 3));
    }
}
