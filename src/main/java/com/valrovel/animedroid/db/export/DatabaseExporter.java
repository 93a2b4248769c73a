/*
 * export copies on the calling thread and always ends with a long toast: the target path on
 * success, or the failure text when the copy throws IOException.
 */
package com.valrovel.animedroid.db.export;

import android.content.Context;
import android.widget.Toast;

import com.valrovel.animedroid.R;
import com.valrovel.animedroid.database.DatabaseHelper;
import com.telratro.mediadroid.util.FileUtils;
import com.telratro.mediadroid.util.StoragePaths;

import java.io.File;
import java.io.IOException;

/**
 * Copies the app's database file to the app folder of external storage and tells where.
 */
public class DatabaseExporter {

    public static void export(Context context) {
        // The file name comes from the helper, so the export follows the helper's name;
        // getDatabasePath turns that name into the app's private database location.
        String name = DatabaseHelper.getInstance(context).getDatabaseName();
        File target = new File(StoragePaths.getAppFilePath(name));
        String message;

        try {
            // FileUtils.copy creates the target's folders and overwrites any earlier export.
            FileUtils.copy(context.getDatabasePath(name), target);
            message = context.getString(R.string.export_done, target.getPath());
        } catch (IOException e) {
            message = context.getString(R.string.export_failed);
        }

        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
