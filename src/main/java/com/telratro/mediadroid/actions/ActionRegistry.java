/*
 * Keeps one static list of Action instances, built from a string array resource of class names,
 * and returns the ones that apply to a given video. loadActions must run before availableFor can
 * return anything. Each reload empties the list first, so repeated calls never stack duplicates.
 */
package com.telratro.mediadroid.actions;

import android.content.Context;
import android.content.res.Resources;

import com.telratro.mediadroid.AppResources;
import com.telratro.mediadroid.actions.interfaces.Action;
import com.telratro.vihosts.models.Video;

import java.util.ArrayList;
import java.util.List;

public class ActionRegistry {
    /**
     * Shared across all callers and filled only by loadActions; its order follows the resource
     * array, and availableFor keeps that order.
     */
    private static final List<Action> actions = new ArrayList<Action>();

    public static List<Action> availableFor(Context context, Video video) {
        List<Action> filtered = new ArrayList<Action>();

        for (Action action : actions) {
            if (action.isAvailable(context, video)) {
                filtered.add(action);
            }
        }

        return filtered;
    }

    public static void loadActions(Context context) {
        Resources res = context.getResources();

        // Clearing first makes a second call replace the list instead of appending to it.
        actions.clear();

        String[] actionArray = res.getStringArray(AppResources.ArrayIds.md_actions);

        // Action classes are instantiated by name; ones that fail to load are skipped
        for (String actionName : actionArray) {
            Action action;

            try {
                // The class needs a public no-argument constructor. A name that can't be found or
                // instantiated, or whose class isn't an Action (ClassCastException), is caught and
                // skipped.
                action = (Action) Class.forName(actionName).newInstance();
            } catch (Exception e) {
                continue;
            }

            actions.add(action);
        }
    }
}
