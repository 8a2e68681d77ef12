/*
 * Ad controller that shows nothing: an interstitial request reports dismissal at once and returns
 * true, so callers go on as if an ad had closed, and the banner calls only reject a null
 * container.
 */
package ads;

import android.app.Activity;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

public final class NoAdController implements AdController {
    @Override
    public boolean showInterstitial(Activity activity, AdUnit.InterstitialListener onInterstitialListener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(onInterstitialListener, "onInterstitialListener");
        onInterstitialListener.onDismiss();
        return true;
    }

    @Override
    public void showBanner( ViewGroup bannerContainer) {
        Intrinsics.checkNotNullParameter(bannerContainer, "bannerContainer");
    }

    @Override
    public void hideBanner( ViewGroup bannerContainer) {
        Intrinsics.checkNotNullParameter(bannerContainer, "bannerContainer");
    }
}
