/*
 * Glide transcoder that turns a decoded bitmap into a bitmap plus its generated palette. The
 * result is wrapped so that, when released, its bitmap goes back to Glide's shared pool.
 */
package com.BraveMex.NewsAnime.AnimeNews.utils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.palette.graphics.Palette;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public class flo_PaletteBitmapTranscoder implements ResourceTranscoder<Bitmap, flo_PaletteBitmap> {

    private final BitmapPool bitmapPool;

    public flo_PaletteBitmapTranscoder(Context context) {
        bitmapPool = Glide.get(context).getBitmapPool();
    }

    /**
     * Palette generation runs synchronously on the calling thread. The new resource holds the same
     * bitmap object as the source resource.
     */
    @Override
    public Resource<flo_PaletteBitmap> transcode(Resource<Bitmap> toTranscode) {
        Bitmap bitmap = toTranscode.get();
        Palette palette = new Palette.Builder(bitmap).generate();
        flo_PaletteBitmap cobPaletteBitmap = new flo_PaletteBitmap(bitmap, palette);
        return new flo_PaletteBitmapResource(cobPaletteBitmap, bitmapPool);
    }

    /**
     * The class name serves as a fixed identifier for this transcoder.
     */
    @Override
    public String getId() {
        return flo_PaletteBitmapTranscoder.class.getName();
    }
}
