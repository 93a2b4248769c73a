/*
 * Relays a video's source through the HTTP server of CastHttpService: each request to the cast
 * device opens the source anew, sets the video's headers on it, and passes the source's content
 * type, length and bytes on.
 */
package com.telratro.mediadroid.cast.services;

import com.telratro.vihosts.models.Video;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

/**
 * Relays the video's stream to the cast device, fetching it with the video's headers, which the
 * device itself couldn't send.
 */
public class CastTranscodeService extends CastHttpService {

    @Override
    protected void serve(Video video, OutputStream out) throws IOException {
        // An HTTP video is fetched at its own address; anything else is read as a local file
        // through a file: URL, so one connection path serves both.
        URL url = video.isHttp() ? new URL(video.url) : new File(video.getUri().getPath()).toURI().toURL();
        URLConnection connection = url.openConnection();

        for (Map.Entry<String, String> header : video.headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }

        InputStream in = connection.getInputStream();
        String contentType = connection.getContentType();

        // A source that reports no length gives -1, which writeHead turns into a body ended by the
        // close; a missing type falls back to generic video.
        writeHead(out, contentType == null ? "video/*" : contentType, connection.getContentLengthLong());
        copy(in, out);
    }
}
