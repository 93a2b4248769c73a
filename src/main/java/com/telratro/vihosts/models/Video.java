package com.telratro.vihosts.models;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * A playable address with an optional subtitle address and the HTTP headers the host needs.
 */
public class Video implements Parcelable {

    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel source) {
            Video video = new Video(source.readString(), source.readString());
            source.readMap(video.headers, Video.class.getClassLoader());
            return video;
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    public String url;
    public String subtitle;
    public Map<String, String> headers = new HashMap<>();

    public Video(String url, String subtitle) {
        this.url = url;
        this.subtitle = subtitle;
    }

    public Uri getUri() {
        return Uri.parse(url);
    }

    public boolean isHttp() {
        return url.startsWith("http://") || url.startsWith("https://");
    }

    /**
     * A file path or a file: address.
     */
    public boolean isLocal() {
        return url.startsWith("/") || url.startsWith("file:");
    }

    /**
     * Whether the address's scheme is the name or its host contains it, e.g. "acestream" for
     * "acestream://..." and "ustream" for "http://www.ustream.tv/...".
     */
    public boolean isHost(String name) {
        Uri uri = getUri();
        return name.equals(uri.getScheme()) || (uri.getHost() != null && uri.getHost().contains(name));
    }

    public boolean isDownloadable() {
        return isHttp();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(subtitle);
        dest.writeMap(headers);
    }
}
