/*
 * Stores and reuses blurred copies of bitmaps under the key imageUrl + "_blurred" through
 * c_2.g().h(). It also shows a bitmap through the app theme and tags the view with the theme and
 * full-screen flag it was shown with.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.garrorel.animeradio.MyApp;
import com.nostra13.universalimageloader.core.c_2;

import res.ViewTagKeys;

public class ImageBlurHelper {

    public static Bitmap getBlurredBitmap(Context context, Bitmap bmp, String imageUrl) {
        // A stored entry is returned directly; otherwise StackBlur.blur runs with 10, and only a
        // non-null result is stored, so a blur that returns null is attempted again on the next
        // call.
        Bitmap blurredBitmap = c_2.g().h().get(imageUrl + "_blurred");
        if (blurredBitmap == null) {
            blurredBitmap = StackBlur.blur(context, bmp, 10);
            if (blurredBitmap != null)
                c_2.g().h().b(imageUrl + "_blurred", blurredBitmap);
        }
        return blurredBitmap;

    }

    public static void setImageWithTags(ImageView imageView, Bitmap bitmap, int theme, boolean fullScreen) {
        MyApp.getInstance().theme.showImage(bitmap, imageView, fullScreen, false);
        // The tags keep the theme and full-screen values on the view itself, so later code can
        // read back how it was drawn.
        imageView.setTag(ViewTagKeys.themeTag, theme);
        imageView.setTag(ViewTagKeys.fullScreenTag, fullScreen);
    }
}
