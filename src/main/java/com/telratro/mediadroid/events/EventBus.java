package com.telratro.mediadroid.events;

/**
 * The app's one event bus: subscribers receive posted events in their onEvent methods.
 */
public class EventBus {

    public static void register(Object subscriber) {
        de.greenrobot.event.EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        de.greenrobot.event.EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}
