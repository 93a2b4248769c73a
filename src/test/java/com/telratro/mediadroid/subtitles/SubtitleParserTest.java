/*
 * Checks that SubtitleParser turns raw bytes and an optional charset name into a SubtitleFile
 * whose captions are keyed by start time in milliseconds. It also checks that SubtitleLookup finds
 * a same-named .srt only beside a local video.
 */
package com.telratro.mediadroid.subtitles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.telratro.mediadroid.subtitles.model.SubtitleEntry;
import com.telratro.mediadroid.subtitles.model.SubtitleFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class SubtitleParserTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readsSrtCuesInTheCharsetGiven() {
        // CRLF line endings are used, and the second cue starts at 1 h 2 min 3.004 s, which is
        // 3600000 + 120000 + 3000 + 4 = 3723004 ms, the key read below.
        String srt = "1\r\n00:00:01,000 --> 00:00:02,500\r\nCafé\r\nau lait\r\n\r\n2\r\n01:02:03,004 --> 01:02:04,000\r\nBye\r\n";
        // In Latin-1 the é is one byte, so it reads back correctly only if the named charset is
        // used.
        SubtitleFile file = SubtitleParser.parse(srt.getBytes(StandardCharsets.ISO_8859_1), "ISO-8859-1");

        assertEquals(2, file.captions.size());
        SubtitleEntry first = file.captions.get(1000L);
        assertEquals(2500, first.end.toMillis());
        // The lines of a cue are joined with an HTML line break.
        assertEquals("Café<br />au lait", first.text);
        assertEquals("Bye", file.captions.get(3723004L).text);
    }

    @Test
    public void readsUtf8WithoutACharsetAndNothingFromOtherText() {
        byte[] vtt = "WEBVTT\n\n00:00:00.000 --> 00:00:02.000\nSample subtitle".getBytes(StandardCharsets.UTF_8);

        assertEquals("Sample subtitle", SubtitleParser.parse(vtt, null).captions.get(0L).text);
        // Text with no cues and an unknown charset name both yield null rather than an empty file
        // or an exception.
        assertNull(SubtitleParser.parse("no captions".getBytes(StandardCharsets.UTF_8), null));
        assertNull(SubtitleParser.parse(vtt, "NO-SUCH-CHARSET"));
    }

    @Test
    public void findsASubtitleBesideALocalVideoOnly() throws Exception {
        File video = folder.newFile("ep1.mp4");
        folder.newFile("ep1.srt");
        folder.newFile("ep2.mp4");

        assertEquals(new File(folder.getRoot(), "ep1.srt").getPath(), SubtitleLookup.find(video.getPath()));
        // A file URL is reduced to its path before the sibling is looked for.
        assertEquals(new File(folder.getRoot(), "ep1.srt").getPath(), SubtitleLookup.find("file://" + video.getPath()));
        assertNull(SubtitleLookup.find(new File(folder.getRoot(), "ep2.mp4").getPath()));
        // An HTTP address is never looked up on disk.
        assertNull(SubtitleLookup.find("http://site.example/media/sample.mp4"));
    }
}
