/*
 * Defines a user action with a name resource, an icon and an availability check; start runs the
 * subclass's onStart and then records an analytics event named after the concrete class.
 */
package com.telratro.mediadroid.actions.interfaces;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.telratro.mediadroid.models.MdObject;
import com.telratro.mediadroid.util.AnalyticsTracker;
import com.telratro.vihosts.models.Video;

public abstract class Action {

    public abstract int getName();

    public abstract int getIcon();

    public boolean isAvailable(Context context, Video video) {
        return true;
    }

    /**
     * Final, so every action is logged the same way; the event is sent only after onStart returns,
     * so an exception there skips it.
     */
    public final void start(FragmentActivity fragmentActivity, Video video, MdObject mdObject) {
        String simpleName = getClass().getSimpleName();
        onStart(fragmentActivity, video, mdObject);
        AnalyticsTracker.sendEvent("Action", simpleName);
    }

    protected abstract void onStart(FragmentActivity fragmentActivity, Video video, MdObject mdObject);
}
