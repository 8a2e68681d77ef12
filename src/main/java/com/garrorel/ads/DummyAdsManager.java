/*
 * No-op ads manager. Each method only rejects null arguments, and showInterstitial reports an
 * immediate dismissal.
 */
package com.garrorel.ads;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

public final class DummyAdsManager implements AdsManager {

    @Override
    public void hideBanner(@NonNull ViewGroup parent) {
        // checkNotNullParameter throws when the value is null, and the message uses the given name
        // rather than the Java parameter name.
        Intrinsics.checkNotNullParameter(parent, "bannerContainer");
    }

    @Override
    public void setAlternativeId(@NonNull String bannerId, @NonNull String intersId) {
        Intrinsics.checkNotNullParameter(bannerId, "bannerId");
        Intrinsics.checkNotNullParameter(intersId, "interstitialId");
    }

    @Override
    public void showBanner(@NonNull ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "bannerContainer");

    }

    @Override
    public boolean showInterstitial(@NonNull Activity activity, @NonNull AdsProvider.OnInterstitialListener listener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(listener, "onInterstitialListener");

        // onDismiss runs at once, without onShow, and true is returned, so callers carry on as if
        // an ad had been shown and closed.
        listener.onDismiss();
        return true;
    }
}
