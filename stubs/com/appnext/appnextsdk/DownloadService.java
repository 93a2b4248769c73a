// Stands in for the Appnext SDK's com.appnext.appnextsdk.DownloadService, which installs an ad's
// APK: the app does not declare it, so AdLoader never uses it.
package com.appnext.appnextsdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DownloadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
