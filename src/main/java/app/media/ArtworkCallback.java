/*
 * Receives a loaded artwork bitmap together with the query it was found for.
 */
package app.media;

import android.graphics.Bitmap;

public interface ArtworkCallback {
    void onArtworkLoaded(String query, Bitmap image);
}
