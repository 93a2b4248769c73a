package com.telratro.mediadroid.network;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

/**
 * The app's one Volley queue, started on first use. It keeps no cache, so it needs no context.
 */
public class NetworkQueue {

    private static RequestQueue queue;

    public static synchronized RequestQueue getInstance() {
        if (queue == null) {
            queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            queue.start();
        }

        return queue;
    }
}
