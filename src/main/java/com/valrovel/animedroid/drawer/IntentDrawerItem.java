/*
 * Drawer entry that launches an activity. One Intent is created per item, the fluent setters fill
 * in its action and data URI, and start hands that intent to IntentLauncher.
 */
package com.valrovel.animedroid.drawer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mikepenz.materialdrawer.model.BaseDrawerItem;
import com.telratro.mediadroid.intents.IntentLauncher;

public class IntentDrawerItem extends BaseDrawerItem {
    private Intent intent;


    public IntentDrawerItem() {
        this.intent = new Intent();
    }


    public void start(Context context) {
        IntentLauncher.startActivity(context, intent);
    }


    public IntentDrawerItem setAction(String action) {
        intent.setAction(action);
        return this;
    }


    /**
     * Parses the string and reuses setUri, so both setters write the same intent data.
     */
    public IntentDrawerItem setUriString(String uri) {
        return setUri(Uri.parse(uri));
    }


    public IntentDrawerItem setUri(Uri uri) {
        intent.setData(uri);
        return this;

    }
}
