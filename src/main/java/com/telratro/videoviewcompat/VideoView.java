package com.telratro.videoviewcompat;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The platform VideoView, whose setVideoURI(Uri, Map) sends the headers with the request.
 */
public class VideoView extends android.widget.VideoView {

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
