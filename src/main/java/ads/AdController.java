/*
 * Contract for showing interstitial ads and for showing or hiding banners inside a given container
 * view.
 */
package ads;

import android.app.Activity;
import android.view.ViewGroup;

public interface AdController {
    boolean showInterstitial(Activity activity, AdUnit.InterstitialListener listener);
    void showBanner(ViewGroup bannerContainer);
    void hideBanner(ViewGroup bannerContainer);
}
