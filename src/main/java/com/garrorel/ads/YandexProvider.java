/*
 * Connects the AdsProvider contract to the Yandex Mobile Ads SDK. getBannerView destroys any
 * earlier banner and creates a sticky banner sized to the parent's width, and reloadBanner and
 * showBanner then act on that view. Two atomic flags coordinate the callbacks. interstitialLoaded
 * is set once a request is issued and cleared on failure or after a show, blocking duplicate
 * preloads. bannerLoading gates reloadBanner and is cleared by the banner listener.
 */
package com.garrorel.ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.common.MobileAds;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

public class YandexProvider extends AdsProvider {

    private static final String TAG = "YandexAdsProvider";

    /**
     * Null until getBannerView runs; reloadBanner and showBanner throw NullPointerException before
     * then.
     */
    BannerAdView bannerAdView;
    InterstitialAd interstitialAd;

    private static final String testBannerId = "R-M-DEMO-320x50";
    private static final String testInterstitialId = "R-M-DEMO-interstitial";
    private static final int REFRESH_RATE = 35 * 1000;

    /**
     * reloadBanner returns early while this is true; banner failure and impression callbacks reset
     * it to false.
     */
    AtomicBoolean bannerLoading = new AtomicBoolean(false);
    /**
     * True from the moment a request is issued, not only once an ad arrives, so it means a request
     * is pending or an ad is ready.
     */
    AtomicBoolean interstitialLoaded = new AtomicBoolean(false);

    public YandexProvider(Context context, String bannerId, String interstitialId) {
        super(context, bannerId, interstitialId);
        init();
    }

    public static int getScreenWidth() {
        // Uses system resources, so the result is the full display width in pixels, independent of
        // this provider's context.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    @Override
    public View getBannerView(ViewGroup parent) {
        // The previous view is destroyed before it is replaced; any exception is printed and
        // ignored.
        if (bannerAdView != null)
            try {
                bannerAdView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        bannerAdView = new BannerAdView(context);
        int width = parent.getWidth();
        // A parent that has not been laid out yet reports width 0, so the screen width is used
        // instead.
        if (width == 0)
            width = getScreenWidth();
        // Widths above 1330 px drop to 1300, while 1301 to 1330 pass unchanged. For example, 1440
        // px becomes 1300, which at density 3.0 gives round(433.3) = 433 dp.
        if (width > 1330)
            width = 1300;
        // The SDK takes the width in dp, so the pixel width is divided by the screen density.
        bannerAdView.setAdSize(BannerAdSize.stickySize(context, Math.round(width / context.getResources().getDisplayMetrics().density)));
        bannerAdView.setAdUnitId(bannerId);
        return bannerAdView;
    }

    @Override
    public String getName() {
        return "Yandex " + MobileAds.getLibraryVersion();
    }

    @Override
    protected void init() {
        Log.i(TAG, "init");
        MobileAds.initialize(context, () -> {
            Log.i(TAG, "onInitializationCompleted " + getName());
        });
        // Consent is passed as true on every init, regardless of any stored choice.
        MobileAds.setUserConsent(true);

    }

    @Override
    public void preLoadInterstitial(OnLoadListener loadListener) {

        // Returns without calling the listener, so a caller gets neither onLoaded nor onError
        // while a request is pending or an ad is ready.
        if (interstitialLoaded.get())
            return;

        // An empty or whitespace-only id skips loading silently; a null id throws
        // NullPointerException here.
        if (this.interstitialId.isBlank())
            return;

        InterstitialAdLoader interstitialAdLoader = new InterstitialAdLoader(context);
        InterstitialAdLoadListener interstitialAdLoadListener = new InterstitialAdLoadListener() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                interstitialAd = ad;
                loadListener.onLoaded();
            }

            @Override
            public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
                Log.i(TAG, "Interstitial onAdFailedToLoad " + adRequestError.getDescription());
                // Clearing the flag on failure lets a later preLoadInterstitial retry.
                interstitialLoaded.set(false);
                loadListener.onError();
            }
        };
        // Creating an ad request.
        final AdRequestConfiguration adRequestConfiguration =
                (new AdRequestConfiguration.Builder(this.interstitialId)).build();
        interstitialAdLoader.setAdLoadListener(interstitialAdLoadListener);
        interstitialAdLoader.loadAd(adRequestConfiguration);
        // Marks the request pending right after it is issued; only a failure or showInterstitial
        // clears it.
        interstitialLoaded.set(true);
    }

    @Override
    public void reloadBanner() {
        // Skips the request while bannerLoading is set.
        if (bannerLoading.get())
            return;
        final AdRequest request = new AdRequest.Builder().build();
        bannerAdView.loadAd(request);
    }

    @Override
    public void showBanner(OnLoadListener loadListener) {

        // Only failures reach loadListener, and onLoaded is never called for banners.
        bannerAdView.setBannerAdEventListener(new BannerAdEventListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
                Log.e(TAG, "Banner onAdFailedToLoad " + adRequestError.toString());
                bannerLoading.set(false);
                loadListener.onError();
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onLeftApplication() {

            }

            @Override
            public void onReturnedToApplication() {

            }

            @Override
            public void onImpression(@Nullable ImpressionData impressionData) {
                // An impression ends the loading state, so reloadBanner may request again.
                bannerLoading.set(false);
            }
        });

    }

    @Override
    public boolean showInterstitial(Activity activity, OnInterstitialListener interstitialListener) {
        // Returns false without touching the listener when no ad has arrived.
        if (interstitialAd != null) {
            interstitialAd.setAdEventListener(new InterstitialAdEventListener() {
                @Override
                public void onAdShown() {
                    interstitialListener.onShow();
                }

                @Override
                public void onAdDismissed() {
                    interstitialListener.onDismiss();
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdImpression(@Nullable ImpressionData impressionData) {
                }

                @Override
                public void onAdFailedToShow(@NonNull AdError adError) {
                    // A show failure is reported as a dismissal so the caller always resumes
                    // through onDismiss.
                    interstitialListener.onDismiss();
                }
            });
            interstitialAd.show(activity);
            // Clearing both the ad and the flag lets the next preLoadInterstitial issue a fresh
            // request.
            interstitialAd = null;
            interstitialLoaded.set(false);
            return true;
        }
        return false;

    }
}
