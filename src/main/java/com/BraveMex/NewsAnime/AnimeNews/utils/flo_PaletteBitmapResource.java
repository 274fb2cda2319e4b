/*
 * Glide resource that hands out a bitmap-and-palette pair and reports its size as the bitmap's
 * byte count only.
 */
package com.BraveMex.NewsAnime.AnimeNews.utils;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.util.Util;

public class flo_PaletteBitmapResource implements Resource<flo_PaletteBitmap> {

    private final flo_PaletteBitmap cobPaletteBitmap;
    private final BitmapPool bitmapPool;

    public flo_PaletteBitmapResource(flo_PaletteBitmap cobPaletteBitmap, BitmapPool bitmapPool) {
        this.cobPaletteBitmap = cobPaletteBitmap;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public flo_PaletteBitmap get() {
        return cobPaletteBitmap;
    }

    @Override
    public int getSize() {
        return Util.getBitmapByteSize(cobPaletteBitmap.bitmap);
    }

    /**
     * Offers the bitmap back to Glide's pool for reuse, or recycles it if the pool refuses. Either
     * way, the bitmap must not be used after this.
     */
    @Override
    public void recycle() {
        if (!bitmapPool.put(cobPaletteBitmap.bitmap)) {
            cobPaletteBitmap.bitmap.recycle();
        }
    }
}
