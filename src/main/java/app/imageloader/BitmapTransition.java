/*
 * A contract for delivering a Bitmap to a cb.a_2 target, given xa.f_2 options.
 */
package app.imageloader;

import android.graphics.Bitmap;

import xa.f_2;

public interface BitmapTransition {
    void applyTransition(Bitmap bitmap, cb.a_2 target, f_2 options);
}
