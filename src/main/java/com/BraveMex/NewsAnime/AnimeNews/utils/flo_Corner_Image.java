/*
 * Image view whose drawing is clipped to a rounded rectangle covering the whole view, with an
 * 18-pixel corner radius.
 */
package com.BraveMex.NewsAnime.AnimeNews.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class flo_Corner_Image extends AppCompatImageView {

    private float radius = 18.0f;
    private Path path;
    private RectF rect;

    public flo_Corner_Image(Context context) {
        super(context);
        init();
    }

    public flo_Corner_Image(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public flo_Corner_Image(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        path = new Path();
    }

    /**
     * The clip path is rebuilt from the current width and height on every draw, so it follows
     * resizes. Clipping must happen before super.onDraw so the image is drawn inside the rounded
     * shape.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        rect = new RectF(0, 0, this.getWidth(), this.getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

}
