/*
 * Helpers that fill image views through Universal Image Loader. Each view is tagged with the shown
 * item's ID and selection state, so a later call can skip or soften a reload. Blurred bitmaps are
 * cached in the loader's memory cache under the image URI plus "_blurred", kept apart from the
 * plain image.
 */
package com.garrorel.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.garrorel.animeradio.MyApp;
import com.garrorel.animeradio.base.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageViewUtils {

    private static final String TAG = "ImageViewUtils";

    public ImageViewUtils() {
    }

    public static Bitmap getBlurredImage(Context context, Bitmap src, String imageURI) {
        // On a cache hit src is ignored, so the same URI always returns the blur made first.
        Bitmap newBitmap = ImageLoader.getInstance().getMemoryCache().get(imageURI + "_blurred");
        if (newBitmap == null) {
            newBitmap = BlurImageProcessor.fastblur(context, src, 10);
            // A failed blur is returned as null but never cached, so the next call retries.
            if (newBitmap != null) {
                ImageLoader.getInstance().getMemoryCache().put(imageURI + "_blurred", newBitmap);
            }
        }
        return newBitmap;
    }

    public static void updateImageView(ImageView imageView, Bitmap bmp
            , int ID, boolean selected) {

        MyApp.getContext().circleImageDisplayer.display(bmp, imageView, selected, false);

        // Both tags are written together so the String overload can compare against this state.
        imageView.setTag(R.id.tagID, ID);
        imageView.setTag(R.id.tagSelected, selected);

    }

    public static void updateImageView(ImageView imageView, String imageFile
            , int ID, boolean selected) {
        if (imageView.getTag(R.id.tagID) != null) {
            int _ID = (int) imageView.getTag(R.id.tagID);
            boolean _selected = (boolean) imageView.getTag(R.id.tagSelected);
            // If the ID differs, the view reloads with animation. If the ID and selection both
            // match, nothing is reloaded. If only the selection changed, the else branch swaps the
            // style without animation.
            if ((ID != _ID || selected == _selected)) {
                if (ID != _ID)
                    ImageLoader.getInstance().displayImage(imageFile, imageView, selected ? MyApp.getContext().circleSelectedDisplayOptions : MyApp.getContext().circleDisplayOptions);
            } else
                ImageLoader.getInstance().displayImage(imageFile, imageView, selected ? MyApp.getContext().circleSelectedDisplayOptionsNoAnim : MyApp.getContext().circleDisplayOptionsNoAnim);
        } else {
            // Untagged views have shown nothing from here yet, so they take the animated load.
            ImageLoader.getInstance().displayImage(imageFile, imageView, selected ? MyApp.getContext().circleSelectedDisplayOptions : MyApp.getContext().circleDisplayOptions);
        }

        imageView.setTag(R.id.tagID, ID);
        imageView.setTag(R.id.tagSelected, selected);
    }
}
