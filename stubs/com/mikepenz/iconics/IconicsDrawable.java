// Stands in for Android-Iconics' IconicsDrawable: instead of the font glyph it draws a plain circle
// in the icon colour, over an optional background colour, at the size and padding given in dp.
package com.mikepenz.iconics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.mikepenz.iconics.typeface.IIcon;

public class IconicsDrawable extends Drawable {
    private final Context context;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint backgroundPaint;
    private int size = -1;
    private int padding;
    private int offsetY;

    public IconicsDrawable(Context context, IIcon icon) {
        this.context = context;
    }

    /** Icon colour. */
    public IconicsDrawable color(int color) {
        paint.setColor(color);
        invalidateSelf();
        return this;
    }

    /** Background colour from a colour resource. */
    public IconicsDrawable backgroundColorRes(int colorRes) {
        backgroundPaint = new Paint();
        backgroundPaint.setColor(context.getResources().getColor(colorRes));
        invalidateSelf();
        return this;
    }

    /** Vertical offset of the icon, in dp. */
    public IconicsDrawable iconOffsetYDp(int dp) {
        offsetY = px(dp);
        invalidateSelf();
        return this;
    }

    /** Padding around the icon, in dp. */
    public IconicsDrawable paddingDp(int dp) {
        padding = px(dp);
        invalidateSelf();
        return this;
    }

    /** Size, in dp. */
    public IconicsDrawable sizeDp(int dp) {
        size = px(dp);
        setBounds(0, 0, size, size);
        return this;
    }

    /** The action bar icon size. */
    public IconicsDrawable actionBar() {
        return sizeDp(24);
    }

    private int px(int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (backgroundPaint != null) {
            canvas.drawRect(bounds, backgroundPaint);
        }
        canvas.drawOval(bounds.left + padding, bounds.top + padding + offsetY,
                bounds.right - padding, bounds.bottom - padding + offsetY, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
