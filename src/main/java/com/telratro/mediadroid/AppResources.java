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
        public static final int framePreferences = R.id.framePreferences;
        public static final int progressContainer = R.id.progressContainer;
        public static final int contentContainer = R.id.contentContainer;
    }

    public static class Layout {
        public static final int activity_main_stack = R.layout.activity_main_stack;
        public static final int md_fragment_progress = R.layout.md_fragment_progress;
    }

    public static class Menu2 {
        public static final int md_activity_main = R.menu.md_activity_main;
    }

    public static class ArrayIds {
        public static final int md_actions = R.array.md_actions;
    }

    public static class StringIds {
        public static final int contact = R.string.contact;
    }

    public static class XmlIds {
        public static final int md_preferences = R.xml.md_preferences;
    }
}
