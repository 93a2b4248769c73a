/*
 * Lists video files found on storage and shows each as one row. The static findVideos gathers the
 * files, the caller hands them to setItems of the base class, and onBindViewHolder reads each File
 * back by position.
 */
package com.telratro.mediadroid.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telratro.mediadroid.adapters.base.BaseRecyclerAdapter;
import com.telratro.mediadroid.util.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The video files of the app's storage folders, one row each with the file's name.
 */
public class LocalAdapter extends BaseRecyclerAdapter {
    /**
     * Matched case-insensitively at the end of the name; a file is listed if it ends with any one
     * of these.
     */
    private static final String[] VIDEO_EXTENSIONS = {".mp4", ".mkv", ".avi", ".flv", ".webm", ".3gp", ".mov", ".wmv", ".m4v"};

    public LocalAdapter(Context context) {
        super(context);
    }

    /**
     * The video files directly in the app folder, then those in Downloads, each folder's by name.
     */
    public static List<File> findVideos() {
        List<File> videos = new ArrayList<>();

        // The app folder is scanned before Downloads, so its files come first in the result.
        for (File folder : new File[] { new File(StoragePaths.appDirectoryName), StoragePaths.getDownloadsDir() }) {
            File[] files = folder.listFiles();

            // listFiles gives null when the folder is missing, not a directory or unreadable; such
            // a folder is skipped instead of failing.
            if (files == null) {
                continue;
            }

            // File ordering compares paths, and within one folder that amounts to the name.
            Arrays.sort(files);
            for (File file : files) {
                // Only direct entries are checked; subfolders are not searched.
                if (file.isFile() && isVideo(file.getName())) {
                    videos.add(file);
                }
            }
        }

        return videos;
    }

    private static boolean isVideo(String name) {
        // Lowercasing lets "Clip.MP4" become "clip.mp4" and match ".mp4".
        String lowerName = name.toLowerCase();

        for (String extension : VIDEO_EXTENSIONS) {
            if (lowerName.endsWith(extension)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the platform's one-line list row, whose text view is android.R.id.text1.
        return new ViewHolder(inflater.inflate(android.R.layout.simple_list_item_1, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder fileHolder = (ViewHolder) holder;
        // The items must be File objects, since the cast fails for any other type.
        fileHolder.file = (File) getItem(position);
        fileHolder.textTitle.setText(fileHolder.file.getName());
    }

    public class ViewHolder extends Holder {
        public File file;
        TextView textTitle;

        public ViewHolder(View view) {
            super(view);
            textTitle = view.findViewById(android.R.id.text1);
        }
    }
}
