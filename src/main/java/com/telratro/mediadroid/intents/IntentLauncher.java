package com.telratro.mediadroid.intents;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.telratro.mediadroid.AppResources;

public class IntentLauncher {

    /**
     * Starts the activity, or tells the user in a toast that no app can open the intent.
     */
    public static void startActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, AppResources.StringIds.no_activity_found, Toast.LENGTH_LONG).show();
        }
    }
}
