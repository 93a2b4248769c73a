package com.telratro.mediadroid;

import com.valrovel.animedroid.R;

/**
 * The resources of the app that the library's screens use.
 */
public class AppResources {

    public static class Id {
        public static final int frameFragment = R.id.frameFragment;
        public static final int adView = R.id.adView;
        public static final int media_route_menu_item = R.id.media_route_menu_item;
    }

    public static class Layout {
        public static final int activity_main_stack = R.layout.activity_main_stack;
    }

    public static class Menu2 {
        public static final int md_activity_main = R.menu.md_activity_main;
    }

    public static class ArrayIds {
        public static final int md_actions = R.array.md_actions;
    }

    public static class IconIds {
        public static final int ic_cast_off_light = R.drawable.ic_cast_off_light;
    }

    public static class StringIds {
        public static final int app_name = R.string.app_name;
        public static final int chromecast_player = R.string.chromecast_player;
        public static final int subtitle = R.string.subtitle;
    }
}
