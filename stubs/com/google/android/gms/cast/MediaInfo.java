// Stands in for Google Cast's com.google.android.gms.cast.MediaInfo and its Builder, holding
// what is set.
package com.google.android.gms.cast;

import java.util.List;

/**
 * Keeps whatever the builder sets, with no check at build; build hands out the builder's own
 * instance, so a later setter call changes an already built MediaInfo.
 */
public class MediaInfo {
    public static final int STREAM_TYPE_BUFFERED = 1;
    public static final int STREAM_TYPE_LIVE = 2;

    private final String contentId;
    private String contentType;
    private int streamType = -1;
    private MediaMetadata metadata;
    private List<MediaTrack> mediaTracks;

    private MediaInfo(String contentId) {
        this.contentId = contentId;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentType() {
        return contentType;
    }

    public int getStreamType() {
        return streamType;
    }

    public MediaMetadata getMetadata() {
        return metadata;
    }

    public List<MediaTrack> getMediaTracks() {
        return mediaTracks;
    }

    public static class Builder {
        private final MediaInfo info;

        public Builder(String contentId) {
            info = new MediaInfo(contentId);
        }

        public Builder setContentType(String contentType) {
            info.contentType = contentType;
            return this;
        }

        public Builder setStreamType(int streamType) {
            info.streamType = streamType;
            return this;
        }

        public Builder setMetadata(MediaMetadata metadata) {
            info.metadata = metadata;
            return this;
        }

        public Builder setMediaTracks(List<MediaTrack> mediaTracks) {
            info.mediaTracks = mediaTracks;
            return this;
        }

        public MediaInfo build() {
            return info;
        }
    }
}
