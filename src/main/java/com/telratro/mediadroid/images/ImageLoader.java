package com.telratro.mediadroid.images;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.telratro.mediadroid.tasks.BaseAsyncTask;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads images from their addresses into ImageViews in the background.
 */
public class ImageLoader {
    private final Resources resources;
    private int width;
    private int height;

    public ImageLoader(Context context) {
        resources = context.getResources();
    }

    /**
     * Sizes in pixels for the loaded images. A size of 0 follows the other one and keeps the
     * image's proportions; both 0 keep the image's own size.
     */
    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * The view stays empty until the image arrives, and for a null address or a failed load. The
     * view's last load wins, so a reused view never shows an earlier image.
     */
    public void load(final ImageView view, final String url) {
        view.setImageDrawable(null);
        view.setTag(url);

        if (url == null) {
            return;
        }

        new BaseAsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                try (InputStream in = new URL(url).openStream()) {
                    return scale(BitmapFactory.decodeStream(in));
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null && url.equals(view.getTag())) {
                    view.setImageDrawable(new BitmapDrawable(resources, bitmap));
                }
            }
        }.start();
    }

    private Bitmap scale(Bitmap bitmap) {
        if (bitmap == null || (width == 0 && height == 0)) {
            return bitmap;
        }

        int w = width > 0 ? width : bitmap.getWidth() * height / bitmap.getHeight();
        int h = height > 0 ? height : bitmap.getHeight() * width / bitmap.getWidth();
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }
}
