/*
 * Image-loader displayer that rounds corners through its parent, then fades the wrapped view in
 * over the configured duration.
 */
package com.garrorel.utils;

import android.graphics.Bitmap;

import nd.LoadedFrom;

import qd.FadeAnimator;
import qd.RoundedBitmapDisplayer;

import sd.ImageAware;

public class RoundedBitmapFadeInDisplayer extends RoundedBitmapDisplayer {

    private final int durationMillis;

    /**
     * @param roundPixels  rounded corner radius in pixels
     * @param durationMillis animation duration in milliseconds
     */
    public RoundedBitmapFadeInDisplayer(int roundPixels, int durationMillis) {
        super(roundPixels);
        this.durationMillis = durationMillis;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // The rounded bitmap is set first, so the fade runs on the finished image.
        super.display(bitmap, imageAware, loadedFrom);
        FadeAnimator.animate(imageAware.getWrappedView(), durationMillis);
    }
}
