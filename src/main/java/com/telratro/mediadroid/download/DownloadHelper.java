package com.telratro.mediadroid.download;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Environment;
import android.webkit.URLUtil;

import com.telratro.mediadroid.util.NameUtils;
import com.telratro.vihosts.models.Video;

import java.util.Map;

public class DownloadHelper {

    /**
     * Enqueues the video with the platform's DownloadManager, with the headers its host needs, into
     * the public downloads directory under the last segment of its address, or under a name guessed
     * from the address where it has none.
     */
    public static void download(Context context, Video video) {
        String name = NameUtils.fromUrl(video.url);
        if (name == null) {
            name = URLUtil.guessFileName(video.url, null, "video/mp4");
        }
        DownloadManager.Request request = new DownloadManager.Request(video.getUri());

        for (Map.Entry<String, String> header : video.headers.entrySet()) {
            request.addRequestHeader(header.getKey(), header.getValue());
        }

        request.setTitle(name);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);

        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }
}
