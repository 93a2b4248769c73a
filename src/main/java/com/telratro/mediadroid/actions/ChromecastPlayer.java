/*
 * Casts a video straight to the connected receiver. It is offered only when a session is
 * connected, the video needs no request headers and CastUtils judges the URL castable. onStart
 * builds metadata from the entry, wraps it in a MediaInfo with the content type, the stream type
 * and an optional subtitle track, then hands that to CastController.loadMedia. The protected
 * builders let subclasses replace any of these steps.
 */
package com.telratro.mediadroid.actions;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.common.images.WebImage;
import com.telratro.mediadroid.AppResources;
import com.telratro.mediadroid.actions.interfaces.Action;
import com.telratro.mediadroid.cast.CastController;
import com.telratro.mediadroid.cast.CastHeaders;
import com.telratro.mediadroid.cast.CastMimeTypes;
import com.telratro.mediadroid.cast.CastUtils;
import com.telratro.mediadroid.models.Episode;
import com.telratro.mediadroid.models.MdObject;
import com.telratro.vihosts.models.Video;

import java.util.ArrayList;
import java.util.List;

public class ChromecastPlayer extends Action {

    @Override
    public int getIcon() {
        return AppResources.IconIds.ic_cast_off_light;
    }

    @Override
    public int getName() {
        return AppResources.StringIds.chromecast_player;
    }

    @Override
    public boolean isAvailable(Context context, Video video) {
        String url = video.url;
        return CastController.isConnected()
                && video.headers.size() <= 0
                && CastUtils.isCastable(url);
    }

    @Override
    protected void onStart(FragmentActivity activity, Video video, MdObject entry) {
        // The metadata is built first because onCreateMediaInfo takes it as an argument.
        MediaInfo mediaInfo = onCreateMediaInfo(activity, video, onCreateMetadata(activity, entry));

        CastController.loadMedia(activity, mediaInfo);
    }

    private int guessMediaType(MdObject entry) {
        // An entry whose parent is an Episode counts as a TV show; any other entry, including one
        // with no parent, counts as a movie.
        return hasEpisodeParent(entry) ? MediaMetadata.MEDIA_TYPE_TV_SHOW : MediaMetadata.MEDIA_TYPE_MOVIE;
    }

    private boolean hasEpisodeParent(MdObject entry) {
        MdObject parent = entry.getParent();
        return parent instanceof Episode;
    }

    /**
     * Only these four endings produce a subtitle track. The test is case-sensitive, so ".VTT" and
     * ".srt" are rejected, and null gives no track.
     */
    private boolean isValidSubtitle(String subtitle) {
        return subtitle != null &&
                (subtitle.endsWith(".ttml")
                        || subtitle.endsWith(".dfxp")
                        || subtitle.endsWith(".xml")
                        || subtitle.endsWith(".vtt"));
    }

    protected MediaInfo onCreateMediaInfo(Context context, Video video, MediaMetadata metadata) {
        String url = video.url;
        MediaInfo.Builder builder = new MediaInfo.Builder(url);

        List<MediaTrack> tracks = onCreateMediaTracks(context, video);

        // The MIME type and stream type are both derived from the URL alone, by CastMimeTypes and
        // CastHeaders.
        builder.setContentType(CastMimeTypes.getMimeType(url));
        builder.setStreamType(CastHeaders.getStreamType(url));
        builder.setMetadata(metadata);
        builder.setMediaTracks(tracks);

        return builder.build();
    }

    /**
     * Returns an empty list when there is no valid subtitle, so setMediaTracks always gets a list
     * and never null.
     */
    protected List<MediaTrack> onCreateMediaTracks(Context context, Video video) {
        List<MediaTrack> tracks = new ArrayList<MediaTrack>();

        if (isValidSubtitle(video.subtitle)) {
            MediaTrack.Builder builder = new MediaTrack.Builder(1L, MediaTrack.TYPE_TEXT);
            // The localized "subtitle" string serves as both the track's name and its language.
            String subtitle = context.getString(AppResources.StringIds.subtitle);

            builder.setName(subtitle);
            builder.setSubtype(1);
            builder.setContentId(video.subtitle);
            builder.setLanguage(subtitle);

            tracks.add(builder.build());
        }

        return tracks;
    }

    protected MediaMetadata onCreateMetadata(Context context, MdObject entry) {
        MediaMetadata metadata = new MediaMetadata(guessMediaType(entry));

        // When entry.image is null, the metadata carries no image.
        if (entry.image != null) {
            Uri uri = Uri.parse(entry.image);

            metadata.addImage(new WebImage(uri));
            metadata.addImage(new WebImage(uri));
        }

        if (hasEpisodeParent(entry)) {
            // This cast cannot fail, because hasEpisodeParent has just checked the parent with
            // instanceof.
            Episode episode = (Episode) entry.getParent();

            metadata.putInt(MediaMetadata.KEY_SEASON_NUMBER, episode.season);
            metadata.putInt(MediaMetadata.KEY_EPISODE_NUMBER, episode.number);
        }

        // The app name is the title and the entry's title becomes the subtitle.
        metadata.putString(MediaMetadata.KEY_TITLE, context.getString(AppResources.StringIds.app_name));
        metadata.putString(MediaMetadata.KEY_SUBTITLE, entry.title);
        metadata.putString(MediaMetadata.KEY_STUDIO, "n/a");

        return metadata;
    }
}
