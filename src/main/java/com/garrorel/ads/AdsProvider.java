/*
 * Base contract for the ad network providers, holding the context and ad unit ids that subclasses
 * read. It also defines the callbacks through which load results and interstitial show/dismiss
 * events reach callers.
 */
package com.garrorel.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class AdsProvider {

    protected String bannerId;
    protected String interstitialId;
    protected Context context;

    /**
     * In both providers here, onLoaded is called only for interstitial loads; banners report
     * failures only.
     */
    public interface OnLoadListener {
        void onError();
        void onLoaded();
    }

    public interface OnInterstitialListener {
        void onShow();
        void onDismiss();
    }

    public AdsProvider(Context context, String bannerId, String interstitialId) {
        this.bannerId = bannerId;
        this.interstitialId = interstitialId;
        this.context = context;
    }

    /**
     * Both subclasses call this from their constructor, after the base constructor has set context
     * and the ids.
     */
    protected abstract void init();

    public abstract View getBannerView(ViewGroup parent);

    public abstract String getName();

    public abstract void preLoadInterstitial(final OnLoadListener listener);

    public abstract boolean showInterstitial(Activity activity, final OnInterstitialListener interstitialListener);

    public abstract void showBanner(final OnLoadListener listener);

    public abstract void reloadBanner();

}
