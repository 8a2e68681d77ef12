package com.garrorel.ads;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import bp.t_2;

/**
 * AdsManager that shows no ads. Banner calls do nothing beyond the shown calls.
 */
public final class DummyAdsManager implements AdsManager {

    @Override
    public void hideBanner(@NonNull ViewGroup parent) {
        t_2.h(parent, "bannerContainer");
    }

    @Override
    public void setAlternativeId(@NonNull String bannerId, @NonNull String intersId) {
        t_2.h(bannerId, "bannerId");
        t_2.h(intersId, "interstitialId");
    }

    @Override
    public void showBanner(@NonNull ViewGroup parent) {
        t_2.h(parent, "bannerContainer");

    }

    @Override
    public boolean showInterstitial(@NonNull Activity activity, @NonNull AdsProvider.OnInterstitialListener listener) {
        t_2.h(activity, "activity");
        t_2.h(listener, "onInterstitialListener");

        // Reports an immediate dismiss and returns true, so callers continue as if an interstitial
        // had been shown and closed.
        listener.onDismiss();
        return true;
    }
}
