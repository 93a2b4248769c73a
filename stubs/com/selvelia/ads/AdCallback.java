// Stands in for the ad SDK's com.selvelia.ads.AdCallback: a piece of work that start() begins and
// that reports back through onResult (a download, through onVideoDownloaded).
package com.selvelia.ads;

interface AdCallback<T> {

    default void start() {
        downloadVideo();
    }

    default void onResult(T result) {
        onVideoDownloaded(result);
    }

    default void downloadVideo() {
    }

    default void onVideoDownloaded(T path) {
    }
}
