/*
 * Pins down how getFileExtension cuts an extension from a URL. It drops the query and fragment,
 * whether written plainly or percent-encoded. It then keeps what follows the first dot of the last
 * path segment.
 */
package com.telratro.mediadroid.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlUtilsTest {

    @Test
    public void givesTheExtensionOfTheLastPathSegment() {
        // Both "?token=1" and "#t=5" are dropped, leaving "clip.mp4" as the last segment and "mp4"
        // after its dot.
        assertEquals("mp4", UrlUtils.getFileExtension("http://host.example/videos/clip.mp4?token=1#t=5"));
    }

    @Test
    public void cutsAnEncodedFragmentAndQueryOff() {
        // Encoded "#" (%23) and "?" (%3F) are cut in either order: "clip.srt%3Fa%23b" loses
        // everything from %3F and gives "srt".
        assertEquals("mkv", UrlUtils.getFileExtension("http://host.example/clip.mkv%23part%3Fx"));
        assertEquals("srt", UrlUtils.getFileExtension("http://host.example/clip.srt%3Fa%23b"));
    }

    @Test
    public void keepsWhatFollowsTheFirstDotOrTheWholeName() {
        // The cut is at the first dot, so "clip.part.mp4" gives "part.mp4". A segment with no dot
        // comes back whole, and a URL with no path gives an empty result.
        assertEquals("part.mp4", UrlUtils.getFileExtension("http://host.example/clip.part.mp4"));
        assertEquals("stream", UrlUtils.getFileExtension("http://host.example/live/stream"));
        assertEquals("", UrlUtils.getFileExtension("http://host.example"));
    }
}
