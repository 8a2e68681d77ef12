/*
 * Connects the AdsProvider contract to the Google Mobile Ads classes. The constructor runs init
 * once the base fields are set. getBannerView builds the banner view that reloadBanner and
 * showBanner then use, so it must be called before either of them. preLoadInterstitial keeps the
 * ad passed to its success callback in interstitialAd, and showInterstitial hands that ad the
 * activity and clears the field, so each stored ad is used at most once.
 */
package com.garrorel.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.garrorel.base.utils.LogHelper;

import k6.d_2;
import k6.g_2;
import k6.h_2;
import k6.i_2;
import k6.l_2;
import k6.m_2;

import x6.a_2;

public class AdmobProvider extends AdsProvider {

    private static final String TAG = "AdmobProvider";
    /**
     * Set only by getBannerView; reloadBanner and showBanner dereference it and throw
     * NullPointerException if called first.
     */
    private i_2 adView;

    /**
     * Holds the ad from the latest successful load callback; null means no ad is ready.
     */
    private InterstitialAd interstitialAd;

    private static final String testBannerId = "ca-app-pub-0000000000000000/0000000000";
    private static final String testInterstitialId = "ca-app-pub-0000000000000000/0000000000";


    public AdmobProvider(Context context, String bannerId, String interstitialId) {
        super(context, bannerId, interstitialId);
        init();
    }

    @Override
    public View getBannerView(ViewGroup parent) {
        // Each call builds a fresh view and replaces the reference, so later reload and listener
        // calls affect only the newest view.
        adView = new i_2(context);
        adView.setAdSize(h_2.o);
        adView.setAdUnitId(bannerId);
        return adView;
    }

    @Override
    public String getName() {
        return "AdMob " + MobileAds.a();
    }

    @Override
    public void init() {
        // WebView.setDataDirectorySuffix exists from API 28 and throws IllegalStateException once
        // WebView is already in use in this process; the empty catch lets init continue in that
        // case.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                WebView.setDataDirectorySuffix(Application.getProcessName());
            } catch (IllegalStateException ex) {
            }
        }

        // Failures here are printed and swallowed, so constructing the provider does not throw.
        try {
            MobileAds.b(context, initializationStatus ->
            {
                LogHelper.i(TAG, "onInitializationComplete", getName());
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void preLoadInterstitial(final OnLoadListener loadListener) {
        g_2 adRequest = new g_2.a_2().g();

        InterstitialAd.b(
                context,
                interstitialId,
                adRequest,
                new a_2() {
                    public void onAdLoaded(InterstitialAd ad) {
                        // The ad is stored before the listener runs, so a listener that calls
                        // showInterstitial from onLoaded finds it ready.
                        interstitialAd = ad;
                        loadListener.onLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(m_2 loadAdError) {
                        // A failed load also discards any ad kept from an earlier load.
                        loadListener.onError();
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(Object o) {
                        // The untyped overload casts and forwards, so both entry points store the
                        // ad the same way; any other type throws ClassCastException.
                        onAdLoaded((InterstitialAd) o);
                    }
                });
    }


    @Override
    public void reloadBanner() {
        g_2 adRequest = new g_2.a_2().g();
        adView.b(adRequest);
    }

    @Override
    public void showBanner(final OnLoadListener loadListener) {
        // Only failures reach loadListener; a successful banner load never calls onLoaded.
        adView.setAdListener(new d_2() {

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(m_2 loadAdError) {
                LogHelper.e(TAG, "onAdFailedToLoad", loadAdError.toString());
                loadListener.onError();
            }
        });
    }

    @Override
    public boolean showInterstitial(Activity activity, final OnInterstitialListener interstitialListener) {

        // Returns false without touching the listener when no ad is stored.
        if (interstitialAd != null) {

            interstitialAd.setFullScreenContentCallback(new l_2() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    interstitialListener.onDismiss();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    interstitialListener.onShow();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(k6.b_2 adError) {
                    // A failure to show is reported as a dismissal, so the caller resumes through
                    // onDismiss in both cases.
                    interstitialListener.onDismiss();
                }

                @Override
                public void onAdImpression() {
                    // Called when an impression is recorded for an ad.
                }
            });
            interstitialAd.d(activity);
            // Cleared right after the hand-off, so another preLoadInterstitial is needed before
            // the next show.
            interstitialAd = null;
            return true;
        }

        return false;
    }
}
