// Stands in for the ad SDK's com.selvelia.ads.BitmapLoader: loads an image off the main thread
// with the platform's URL connection and decoder, and hands it (or null) to the callback.
package com.selvelia.ads;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

final class BitmapLoader extends AsyncTask<Void, Void, Bitmap> {
    private final String url;
    private final AdCallback callback;

    BitmapLoader(String url, AdCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        callback.onResult(bitmap);
    }
}
