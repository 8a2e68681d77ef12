package ads;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;

import runtime.KotlinIntrinsics;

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

    /**
     * A click is also reported as dismissal, so a click followed by a close can call onDismiss
     * twice.
     */
    public void onAdClicked() {
        this.listener.onDismiss();
    }

    public void onAdImpression(ImpressionData impressionData) {
    }

    /**
     * A failure to show sends no callback to the listener.
     */
    public void onAdFailedToShow(AdError adError) {
        KotlinIntrinsics.checkNotNullParameter(adError, "adError");
    }
}
