// Stands in for Google Cast's com.google.android.gms.cast.MediaTrack, holding what is set.
package com.google.android.gms.cast;

/**
 * Keeps the id, type and builder fields as given; build returns the builder's own instance, and a
 * subtype never set reads as 0.
 */
public class MediaTrack {
    public static final int TYPE_TEXT = 1;

    private final long id;
    private final int type;
    private int subtype;
    private String contentId;
    private String name;
    private String language;

    private MediaTrack(long id, int type) {
        this.id = id;
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getSubtype() {
        return subtype;
    }

    public String getContentId() {
        return contentId;
    }

    public String getName() {
        return name;
    }

    public String getLanguage() {
        return language;
    }

    public static class Builder {
        private final MediaTrack track;

        public Builder(long trackId, int trackType) {
            track = new MediaTrack(trackId, trackType);
        }

        /**
         * Sets the content id, the address of the track.
         */
        public Builder setContentId(String contentId) {
            track.contentId = contentId;
            return this;
        }

        /**
         * Sets the name shown for the track.
         */
        public Builder setName(String name) {
            track.name = name;
            return this;
        }

        /**
         * Sets the language of the track.
         */
        public Builder setLanguage(String language) {
            track.language = language;
            return this;
        }

        public Builder setSubtype(int subtype) {
            track.subtype = subtype;
            return this;
        }

        public MediaTrack build() {
            return track;
        }
    }
}
