package ads;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adapts SDK interstitial events to InterstitialListener.
 */
public final class AdEventForwarder implements InterstitialAdEventListener {
    final AdUnit.InterstitialListener listener;

    AdEventForwarder(AdUnit.InterstitialListener interstitialListener) {
        this.listener = interstitialListener;
    }

    public void onAdShown() {
        this.listener.onShown();
    }

    public void onAdDismissed() {
        this.listener.onDismiss();
    }

    public void onAdClicked() {
    }

    public void onAdImpression(ImpressionData impressionData) {
    }

    /**
     * A failure to show is reported as dismissal, so a caller waiting for the ad to close goes on.
     */
    public void onAdFailedToShow(AdError adError) {
        Intrinsics.checkNotNullParameter(adError, "adError");
        this.listener.onDismiss();
    }
}
