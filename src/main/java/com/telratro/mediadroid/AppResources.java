/*
 * Copies the app's generated resource ids into constants grouped by kind, so library code can
 * refer to AppResources instead of the app's own R class. Each field holds the same int as its R
 * counterpart and can be passed wherever an id of that kind is expected. Renaming or removing a
 * resource in the app stops this class from compiling until the matching line is changed, which
 * keeps the two in step.
 */
package com.telratro.mediadroid;

import com.valrovel.animedroid.R;

/**
 * The resources of the app that the library's screens use.
 */
public class AppResources {

    /**
     * View ids that the library looks up with findViewById, such as the fragment and ad frames,
     * player views and menu items.
     */
    public static class Id {
        public static final int frameFragment = R.id.frameFragment;
        public static final int adView = R.id.adView;
        public static final int media_route_menu_item = R.id.media_route_menu_item;
        public static final int frameAd = R.id.frameAd;
        public static final int itemDecoder = R.id.itemDecoder;
        public static final int itemDownload = R.id.itemDownload;
        public static final int itemHw = R.id.itemHw;
        public static final int itemSubtitle = R.id.itemSubtitle;
        public static final int itemSw = R.id.itemSw;
        public static final int mediacontroller_toggle_layout = R.id.mediacontroller_toggle_layout;
        public static final int mediacontroller_volume = R.id.mediacontroller_volume;
        public static final int progressBar = R.id.progressBar;
        public static final int textSubtitle = R.id.textSubtitle;
        public static final int videoPlayer = R.id.videoPlayer;
        public static final int framePreferences = R.id.framePreferences;
        public static final int progressContainer = R.id.progressContainer;
        public static final int contentContainer = R.id.contentContainer;
    }

    /**
     * Layout ids passed to inflation or setContentView; the ijk entries are a second set of player
     * and controller layouts kept apart from the plain ones.
     */
    public static class Layout {
        public static final int activity_main_stack = R.layout.activity_main_stack;
        public static final int activity_player = R.layout.activity_player;
        public static final int ijk_activity_player = R.layout.ijk_activity_player;
        public static final int media_controller = R.layout.media_controller;
        public static final int ijk_media_controller = R.layout.ijk_media_controller;
        public static final int md_fragment_progress = R.layout.md_fragment_progress;
    }

    /**
     * Menu resource ids for the main screen and the player screens, including a player menu
     * variant with subtitle entries.
     */
    public static class MenuIds {
        public static final int md_activity_main = R.menu.md_activity_main;
        public static final int activity_player = R.menu.activity_player;
        public static final int activity_ijk_player = R.menu.activity_ijk_player;
        public static final int activity_player_subs = R.menu.activity_player_subs;
    }

    /**
     * String array resource for the main screen's actions.
     */
    public static class ArrayIds {
        public static final int md_actions = R.array.md_actions;
    }

    /**
     * The launcher icon, kept apart from the action and player icons below.
     */
    public static class DrawableIds {
        public static final int ic_launcher = R.drawable.ic_launcher;
    }

    /**
     * Also drawable ids, grouped here because they serve as icons for menu actions and external
     * players.
     */
    public static class IconIds {
        public static final int ic_cast_off_light = R.drawable.ic_cast_off_light;
        public static final int ic_action_download = R.drawable.ic_action_download;
        public static final int ic_action_external = R.drawable.ic_action_external;
        public static final int ic_bsplayer = R.drawable.ic_bsplayer;
        public static final int ic_md_pause = R.drawable.ic_md_pause;
        public static final int ic_md_play = R.drawable.ic_md_play;
        public static final int ic_mxplayer = R.drawable.ic_mxplayer;
        public static final int ic_vlc = R.drawable.ic_vlc;
    }

    /**
     * String resource ids, including labels, player names, warnings and messages shown by the
     * library's screens.
     */
    public static class StringIds {
        public static final int app_name = R.string.app_name;
        public static final int contact = R.string.contact;
        public static final int chromecast_player = R.string.chromecast_player;
        public static final int subtitle = R.string.subtitle;
        public static final int android_player = R.string.android_player;
        public static final int bs_player = R.string.bs_player;
        public static final int download = R.string.download;
        public static final int external_player = R.string.external_player;
        public static final int mobile_warning = R.string.mobile_warning;
        public static final int mx_player = R.string.mx_player;
        public static final int native_player = R.string.native_player;
        public static final int no_activity_found = R.string.no_activity_found;
        public static final int play_video = R.string.play_video;
        /**
         * A string resource id, not the preference value; it is used as a key to look the value
         * up.
         */
        public static final int prefDisableHw = R.string.prefDisableHw;
        public static final int resume = R.string.resume;
        public static final int resume_message = R.string.resume_message;
        public static final int start_over = R.string.start_over;
        public static final int video_cannot_play = R.string.video_cannot_play;
        public static final int vlc_player = R.string.vlc_player;
    }

    /**
     * The preference screen definition loaded by the settings screen.
     */
    public static class XmlIds {
        public static final int md_preferences = R.xml.md_preferences;
    }
}
