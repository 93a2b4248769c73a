/*
 * Process-wide static settings with no defaults: strings stay null and the ad switch stays false
 * until the app calls the setters. They are plain static fields with no locking, so values set at
 * start are the ones the library sees.
 */
package com.telratro.mediadroid;

/**
 * Settings that the app sets at start and the library reads.
 */
public class AppConfig {

    /**
     * Null until setUpdateUrl is called.
     */
    private static String updateUrl;

    public static String getUpdateUrl() {
        return updateUrl;
    }

    public static void setUpdateUrl(String url) {
        updateUrl = url;
    }

    public static class AdConfig {

        /**
         * False by default, so ads are off unless the app turns them on.
         */
        private static boolean enabled;
        private static String bannerId;
        private static String adUnitId;
        private static String splashInterstitialId;
        private static String playerInterstitialId;

        public static boolean isEnabled() {
            return enabled;
        }

        public static void setEnabled(boolean adsEnabled) {
            enabled = adsEnabled;
        }

        public static String getBannerId() {
            return bannerId;
        }

        public static String getAdUnitId() {
            return adUnitId;
        }

        public static String getSplashInterstitialId() {
            return splashInterstitialId;
        }

        public static String getPlayerInterstitialId() {
            return playerInterstitialId;
        }

        /**
         * The ad units: main banner, player banner, splash and player-exit interstitials.
         */
        public static void setAdUnits(String banner, String player, String splash, String playerExit) {
            bannerId = banner;
            // The player banner is the one stored as adUnitId.
            adUnitId = player;
            splashInterstitialId = splash;
            // The player-exit interstitial is the one stored as playerInterstitialId.
            playerInterstitialId = playerExit;
        }
    }
}
