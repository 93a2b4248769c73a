// Stand-in for the leak watcher behind Application.getRefWatcher(): watch(Object) notes an object
// that should soon be collected; no heap analysis is done.
package com.squareup.leakcanary;

import android.util.Log;

public class RefWatcher {

    public void watch(Object watchedReference) {
        Log.d("RefWatcher", "Watching " + watchedReference.getClass().getName());
    }
}
