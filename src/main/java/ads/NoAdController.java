package ads;

import android.app.Activity;
import android.view.ViewGroup;

import runtime.KotlinIntrinsics;

public final class NoAdController implements AdController {
    @Override
    public boolean showInterstitial(Activity activity, AdUnit.InterstitialListener onInterstitialListener) {
        KotlinIntrinsics.checkNotNullParameter(activity, "activity");
        KotlinIntrinsics.checkNotNullParameter(onInterstitialListener, "onInterstitialListener");
        // Reports dismissal at once so callers waiting for the ad to close carry on. Returning
        // true keeps AdsManager-style callers from trying another source.
        onInterstitialListener.onDismiss();
        return true;
    }

    @Override
    public void showBanner( ViewGroup bannerContainer) {
        // The banner methods only check their parameter; nothing is ever added or removed.
        KotlinIntrinsics.checkNotNullParameter(bannerContainer, "bannerContainer");
    }

    @Override
    public void hideBanner( ViewGroup bannerContainer) {
        KotlinIntrinsics.checkNotNullParameter(bannerContainer, "bannerContainer");
    }
}
