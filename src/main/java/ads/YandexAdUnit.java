/*
 * Ad unit backed by the Yandex Mobile Ads SDK, which the constructor initializes. For banners,
 * createBannerView must run before loadBanner: it builds a fresh BannerAdView sized to the
 * container, and loadBanner attaches the event listener and then requests an ad through
 * reloadBanner. For interstitials, loadInterstitial starts a loader request and marks it as in
 * progress. showInterstitial shows an ad stored through setInterstitialAd and then drops it. The
 * bannerLoading and interstitialLoading flags hold the loading state that these methods check and
 * reset.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.garrorel.animeradio.MyApp;
import com.yandex.mobile.ads.appopenad.AppOpenAdLoader;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.common.MobileAds;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

import app.image.DimensionUtils;
import text.StringUtils;
import kotlin.jvm.internal.Intrinsics;

public final class YandexAdUnit extends AdUnit {
    public static final Companion Companion = new Companion();
    /**
     * Replaced on each createBannerView call; reloadBanner and loadBanner dereference it, so it
     * has to exist before they run.
     */
    private BannerAdView bannerView;
    /**
     * Set only through setInterstitialAd, and cleared after one show.
     */
    private InterstitialAd interstitialAd;
    private AtomicBoolean bannerLoading = new AtomicBoolean(false);
    private AtomicBoolean interstitialLoading = new AtomicBoolean(false);

    private final String appOpenId;

    /**
     * Starts SDK initialization; the completion callback only logs, and the constructor does not
     * wait for it.
     */
    protected   void initAds(){
        Log.i("YandexAdsProvider", "init");
        MobileAds.initialize(context, () -> {
            onSdkInitialized(YandexAdUnit.this);
        });

        // Инициализация AppOpenAdLoader, если указан appOpenId
        if (!StringUtils.isBlank(appOpenId)) {
            AppOpenAdLoader appOpenAdLoader = new AppOpenAdLoader(MyApp.getContext());
            AdRequestConfiguration adRequestConfiguration = new AdRequestConfiguration.Builder(appOpenId).build();
        }
    }
    public YandexAdUnit(Context context, String bannerId, String interstitialId) {
        super(context, bannerId, interstitialId);
        // appOpenId is final and initAds reads it, so it has to be assigned before that call.
        this.appOpenId = "";
        initAds();
    }

    private static void onSdkInitialized(YandexAdUnit unit) {
        Log.i("YandexAdsProvider", "onInitializationCompleted " + unit.getDisplayName());
    }

    @Override
    public View createBannerView(ViewGroup container) {
        Intrinsics.checkNotNullParameter(container, "container");
        // The previous view is destroyed before a new one replaces it; a failing destroy is
        // printed and ignored, so the new banner is still created.
        if (bannerView != null) {
            try {
                bannerView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        bannerView = new BannerAdView(context);
        int adWidth = container.getWidth();
        // A width under 10 px, such as 0 before layout, falls back to the screen width; any width
        // is then capped at 1000 px, so a 1080 px screen gives 1000.
        if (adWidth < 10) {
            adWidth = Companion.getScreenWidth();
        }
        if (adWidth > 1000) {
            adWidth = 1000;
        }
        // The pixel width is converted to dp for the SDK, and 110 is passed as the height
        // argument.
        bannerView.setAdSize(BannerAdSize.Companion.inlineSize(context, DimensionUtils.INSTANCE.pxToDp(adWidth), 110));
        bannerView.setAdUnitId(this.bannerId);
        return bannerView;
    }


    @Override
    public String getDisplayName() {
        // Every instance of this class returns the same text, so log lines that name a unit cannot
        // tell primary from fallback.
        return "Yandex " + MobileAds.getLibraryVersion();
    }

    @Override
    public void loadInterstitial(LoadListener loadListener) {
        Intrinsics.checkNotNullParameter(loadListener, "loadListener");
        // While a load is marked as in progress, the listener gets onLoaded at once and no second
        // request starts.
        if (interstitialLoading.get()) {
            loadListener.onLoaded();
            return;
        }
        // A blank id starts no load and calls neither listener method.
        if (!StringUtils.isBlank(this.interstitialId)) {
            InterstitialAdLoader interstitialAdLoader = new InterstitialAdLoader(context);
            interstitialAdLoader.setAdLoadListener(new InterstitialAdLoadListener() {
                public void onAdLoaded(InterstitialAd ad) {
                }

                public void onAdFailedToLoad(AdRequestError adRequestError) {
                    Intrinsics.checkNotNullParameter(adRequestError, "adRequestError");
                    Log.i("YandexAdsProvider", "Interstitial onAdFailedToLoad " + adRequestError.getDescription());
                    // Clearing the flag lets the next call start a fresh request; onError makes
                    // AdsManager try its other unit.
                    interstitialLoading.set(false);
                    loadListener.onError();
                }
            });
            interstitialAdLoader.loadAd(new AdRequestConfiguration.Builder(this.interstitialId).build());
            // The flag is set after loadAd is called, and it stays set until a failure or a
            // successful show clears it.
            interstitialLoading.set(true);
        }
    }

    @Override
    public void reloadBanner() {
        // No request is made while bannerLoading is set; otherwise the existing view loads a new
        // ad with a default request.
        if (bannerLoading.get()) {
            return;
        }
        AdRequest yandexAdRequest = new AdRequest.Builder().build();
        bannerView.loadAd(yandexAdRequest);
    }

    @Override
    public void loadBanner(final LoadListener loadListener) {
        Intrinsics.checkNotNullParameter(loadListener, "loadListener");
        // The listener is attached before the first request, so that a failure reaches
        // loadListener.
        this.bannerView.setBannerAdEventListener(new BannerAdEventListener() {
            public void onAdLoaded() {
            }

            public void onAdFailedToLoad(AdRequestError adRequestError) {
                Intrinsics.checkNotNullParameter(adRequestError, "adRequestError");
                Log.e("YandexAdsProvider", "Banner onAdFailedToLoad " + adRequestError);
                bannerLoading.set(false);
                loadListener.onError();
            }

            public void onAdClicked() {
            }

            public void onLeftApplication() {
            }

            public void onReturnedToApplication() {
            }

            public void onImpression(ImpressionData impressionData) {
                // Clears the flag so that a later reloadBanner can request again.
                bannerLoading.set(false);
            }
        });
        this.reloadBanner();
    }

    @Override
    public boolean showInterstitial(Activity activity, InterstitialListener interstitialListener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(interstitialListener, "interstitialListener");
        if (this.interstitialAd != null) {
            // The forwarder turns shown, dismissed and failed-to-show events into listener calls.
            this.interstitialAd.setAdEventListener(new AdEventForwarder(interstitialListener));
            this.interstitialAd.show(activity);
            // Dropping the reference keeps one ad from being shown twice, and clearing the flag
            // lets the next loadInterstitial request a new ad.
            this.interstitialAd = null;
            interstitialLoading.set(false);
            return true;
        }
        return false;
    }

    public final AtomicBoolean getBannerLoading() {
        return this.bannerLoading;
    }



    public final AtomicBoolean getInterstitialLoading() {
        return this.interstitialLoading;
    }

    public final void setInterstitialAd(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    public static final class Companion {
        private Companion() {
        }


        public final int getScreenWidth() {
            // Reads the system resources, so no context is needed; the result is in pixels.
            return Resources.getSystem().getDisplayMetrics().widthPixels;
        }
    }


}
