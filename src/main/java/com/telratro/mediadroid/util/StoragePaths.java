/*
 * Builds paths on shared external storage: a fixed app folder computed once when the class loads,
 * the paths of files inside it, and the public Downloads directory.
 */
package com.telratro.mediadroid.util;

import android.os.Environment;

import java.io.File;

public class StoragePaths {

    public static final String appDirectoryName = getExternalPath("Mediadroid");

    public static String getExternalPath(String name){
        return Environment.getExternalStorageDirectory() + "/" + name;
    }

    public static File getDownloadsDir(){
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    public static String getDownloadsPath(){
        return getDownloadsDir().getPath();
    }

    public static String getAppFilePath(String name){
        // For example, name "a.mp4" gives appDirectoryName + "/a.mp4". The folder is not created
        // here.
        return appDirectoryName + "/" + name;
    }

}
