/*
 * Passes the bitmap straight to target.e with no animation, ignoring the options.
 */
package app.imageloader;

import android.graphics.Bitmap;

import xa.f_2;

public final class ImmediateBitmapTransition implements BitmapTransition {
    @Override
    public void applyTransition(Bitmap bitmap, cb.a_2 target, f_2 options) {
        target.e(bitmap);
    }
}
