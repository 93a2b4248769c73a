package com.telratro.mediadroid.cast.services;

import com.telratro.mediadroid.cast.CastMimeTypes;
import com.telratro.vihosts.models.Video;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Serves a local file (a path or a file: address) to the cast device.
 */
public class CastLocalService extends CastHttpService {

    @Override
    protected void serve(Video video, OutputStream out) throws IOException {
        File file = new File(video.getUri().getPath());
        FileInputStream in = new FileInputStream(file);

        writeHead(out, CastMimeTypes.getMimeType(video.url), file.length());
        copy(in, out);
    }
}
