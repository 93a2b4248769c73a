/*
 * Deletes the "libs" directory under the app's data directory, but only when it exists as a
 * directory and contains a ".lock" file. The data directory comes from ApplicationInfo. When
 * dataDir is null, a path is built from the package name instead.
 */
package com.telratro.mediadroid.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;

public class LibsCleaner {

    private static String getDataDir(Context context){
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String dataDir;

        if (applicationInfo.dataDir != null) {
            dataDir = applicationInfo.dataDir;
        } else {
            dataDir = "/data/data/" + applicationInfo.packageName + "/";
        }

        return dataDir;
    }

    public static void cleanLibsDirectory(Context context){
        File dataDir = new File(getDataDir(context));
        File libsDir = new File(dataDir, "libs");
        File lockFile = new File(libsDir, ".lock");

        if (libsDir.exists() && libsDir.isDirectory() && lockFile.exists()){
            FileUtils.delete(libsDir);
        }
    }

}
