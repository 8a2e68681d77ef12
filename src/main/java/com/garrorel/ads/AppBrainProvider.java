/*
 * Implements the AdsProvider contract on top of the AppBrain library, wrapping a banner view and a
 * one-shot interstitial builder. Banner calls depend on getBannerView having run first, since it
 * creates the r_2 view that showBanner and reloadBanner use. Interstitials follow a
 * preload-then-show order: preLoadInterstitial stores a builder and reports load results, and
 * showInterstitial consumes it once and forwards presentation and dismissal events.
 */
package com.garrorel.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.appbrain.BannerListener;
import com.appbrain.InterstitialBuilder;
import com.appbrain.InterstitialListener;

import e2.e_2;
import e2.r_2;

public class AppBrainProvider extends AdsProvider {
    /**
     * Set only by getBannerView and null until then, so calling showBanner or reloadBanner earlier
     * throws a NullPointerException.
     */
    r_2 appBrainBanner;
    /**
     * Holds the builder between preload and show; null means nothing is ready, and
     * showInterstitial then returns false.
     */
    InterstitialBuilder interstitialBuilder = null;

    public AppBrainProvider(Context context) {
        // Passes null for both extra base-class arguments and calls init inside the constructor,
        // so every instance has run init before its first ad call.
        super(context, null, null);
        init();
    }

    @Override
    public String getName() {
        return "AppBrain";
    }

    @Override
    public void init() {
        e_2.b(context);
    }

    @Override
    public View getBannerView(ViewGroup parent) {
        // Each call creates a new view and overwrites the field, so later showBanner and
        // reloadBanner calls act only on the most recent view.
        appBrainBanner = new r_2(context);
        appBrainBanner.setAdId(e2.a_2.g);
        return appBrainBanner;
    }

    @Override
    public void showBanner(final OnLoadListener loadListener) {
        // The listener is attached before K is called and maps hasAd to onLoaded when true or
        // onError when false; clicks are ignored.
        appBrainBanner.setBannerListener(new BannerListener() {
            @Override
            public void onAdRequestDone(boolean hasAd) {
                if (hasAd) {
                    loadListener.onLoaded();
                } else {
                    loadListener.onError();
                }
            }

            @Override
            public void onClick() {
            }
        });
        appBrainBanner.K();
    }

    @Override
    public void reloadBanner() {
        appBrainBanner.K();
    }

    @Override
    public void preLoadInterstitial(final OnLoadListener loadListener) {
        // Each call replaces any earlier builder, and only load success or failure reaches
        // loadListener.
        interstitialBuilder = InterstitialBuilder
                .f()
                .j(e2.a_2.g)
                .i(context)
                .m(new InterstitialListener() {
                    @Override
                    public void onAdFailedToLoad(a_2 error) {
                        loadListener.onError();
                    }

                    @Override
                    public void onAdLoaded() {
                        loadListener.onLoaded();
                    }

                    @Override
                    public void onDismissed(boolean hasAd) {
                    }

                    @Override
                    public void onPresented() {
                    }

                    @Override
                    public void onClick() {
                    }
                });
    }

    @Override
    public boolean showInterstitial(Activity activity, final OnInterstitialListener interstitialListener) {
        if (interstitialBuilder != null) {
            // Replaces the listener set during preload, so from here on load callbacks are dropped
            // and only presentation and dismissal reach interstitialListener.
            interstitialBuilder.m(new InterstitialListener() {
                @Override
                public void onAdFailedToLoad(a_2 error) {
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onDismissed(boolean shown) {
                    interstitialListener.onDismiss();
                }

                @Override
                public void onPresented() {
                    interstitialListener.onShow();
                }

                @Override
                public void onClick() {
                }
            });
            interstitialBuilder.o(activity);
            // Clearing the builder makes each preload good for one show; a second call without a
            // new preload returns false.
            interstitialBuilder = null;
        } else {
            return false;
        }
        return true;
    }
}
