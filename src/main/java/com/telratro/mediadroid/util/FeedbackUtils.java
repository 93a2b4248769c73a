/*
 * Opens a chooser to send a feedback email to the given address. The subject is a localized
 * contact string followed by the app's label and, when it can be read, its version name.
 */
package com.telratro.mediadroid.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.telratro.mediadroid.AppResources;

public class FeedbackUtils {

    public static void sendFeedbackEmail(Context context, String address) {
        String label = getAppLabel(context);
        String version = getAppVersion(context);
        String contact = context.getString(AppResources.StringIds.contact);
        // For example, contact "Contact", label "App" and version "1.2" give "Contact App 1.2".
        // The version is left off when it is null.
        String subject = contact + " " + label;
        Intent emailIntent = new Intent(Intent.ACTION_SEND);

        if (version != null) {
            subject = subject + " " + version;
        }

        // The message/rfc822 type limits the chooser to apps that accept email messages.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { address });
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

        context.startActivity(Intent.createChooser(emailIntent, null));
    }

    private static String getAppLabel(Context context){
        ApplicationInfo info = context.getApplicationInfo();
        return context.getString(info.labelRes);
    }

    private static String getAppVersion(Context context){
        String version = null;
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();

        // Any failure here, such as the package lookup failing, leaves version as null.
        try {
            PackageInfo info = packageManager.getPackageInfo(packageName, 0);
            version = info.versionName;

        } catch (Exception e){
            // Empty
        }

        return version;
    }

}
