// Stand-in for the leak watcher behind Application.getRefWatcher(): a(Object) notes an object
// that should soon be collected; no heap analysis is done.
package com.squareup.leakcanary;

import android.util.Log;

public class RefWatcher {

    public void a(Object watchedReference) {
        Log.d("RefWatcher", "Watching " + watchedReference.getClass().getName());
    }
}
