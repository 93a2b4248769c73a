// Stands in for the Appnext SDK's com.appnext.appnextsdk.AdInfo: the fields of an ad that AdLoader
// reads from the server's answer.
package com.appnext.appnextsdk;

class AdInfo {
    String id;
    String title;
    String blurb;
    String caption;
    String play;
    String campaign;
    String thumbnailUrl;
    String packageName;
    String activityName;
    String adPubappName;
    String pubapp;
    String affLink;
    String affLink1;
    String apkLink;
    String zoneId;
    String rndCb;
    boolean shouldTerminate;
    boolean webview;
}
