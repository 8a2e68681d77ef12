/*
 * Shows banners and interstitials from a primary and a fallback ad unit, switching to the other
 * unit whenever a load fails. displayBanner either builds and loads a banner view from a unit, or
 * only reloads the current one when the container is visible and a banner has already loaded; each
 * failure retries through displayBanner with the other unit. Interstitials are tried on the
 * primary, then on the fallback, at most once per 30 seconds. A new interstitial is preloaded
 * after each successful show and after each showBanner call. failCount is shared by banner and
 * interstitial failures, and it halts both retry chains once it passes 10.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.atomic.AtomicBoolean;

import app.image.LogHelper;
import prefs.PreferencesProvider;
import res.StringRes;

public class AdsManager implements AdController {
    /**
     * Time of the last successful interstitial show, in milliseconds; the starting value of 0 lets
     * the first call through.
     */
    long lastShownTime = 0L;
    AtomicBoolean bannerLoaded = new AtomicBoolean(false);
    AtomicBoolean bannerHidden = new AtomicBoolean(false);
    AdUnit primaryUnit;
    AdUnit fallbackUnit;

    AdUnit bannerUnit;

    /**
     * Counts banner and interstitial load failures together; once it exceeds 10, both
     * displayBanner and preloadInterstitial stop, and only a successful banner load resets it to
     * 0.
     */
    int failCount = 0;


    public AdsManager(Context c) {
        LogHelper.debug("AdsManager", "RealAdsManager create");
        sp = PreferencesProvider.getPreferences();
        fallbackUnit = new YandexAdUnit(c, c.getString(StringRes.fallback_banner_id),c.getString(StringRes.fallback_interstitial_id));
        primaryUnit = new YandexAdUnit(c, c.getString(StringRes.primary_banner_id),c.getString(StringRes.primary_interstitial_id));
        // Banners start on the primary unit; bannerUnit then follows whichever unit last loaded a
        // banner successfully.
        bannerUnit = primaryUnit;
    }

    SharedPreferences sp;

    private void addBannerView(ViewGroup bannerContainer, View bannerView) {
        bannerContainer.addView(bannerView);
    }

    private boolean isBannerLoaded() {
        return bannerLoaded.get();
    }


    @Override
    public boolean showInterstitial(Activity activity, AdUnit.InterstitialListener l) {
        long now = System.currentTimeMillis();
        // Example: an ad shown at 0 ms blocks calls until 30,000 ms, and a blocked call asks no
        // unit at all.
        if (now - lastShownTime < 30_000L) {
            return false;
        }
        boolean ok = false;
        // The primary goes first; the fallback is asked only when the primary has no ad ready to
        // show.
        if (primaryUnit.showInterstitial(activity, l)) {
            ok = true;
        } else if (fallbackUnit.showInterstitial(activity, l)) {
            ok = true;
        }
        if (!ok) {
            return false;
        }else{
            // The cooldown starts only after a successful show, so a failed attempt can be retried
            // at once.
            lastShownTime = System.currentTimeMillis();
            preloadInterstitial(bannerUnit);
        }
        return true;
    }

    @Override
    public void showBanner(ViewGroup bannerContainer) {
        bannerHidden.set(false);
        displayBanner(bannerContainer, bannerUnit);
        preloadInterstitial(bannerUnit);

    }

    @Override
    public void hideBanner(ViewGroup bannerContainer) {
        LogHelper.debug("AdsManager", "hideBanner");
        // Setting the flag first makes any pending onError retry in displayBanner clear the
        // container and stop, instead of adding a new banner.
        bannerHidden.set(true);
        bannerContainer.removeAllViews();
    }


    public void displayBanner(ViewGroup bannerContainer, AdUnit unit) {
        LogHelper.debug("AdsManager", "showBanner");
        if (bannerHidden.get()) {
            LogHelper.debug("AdsManager", "banners is hidden");
            bannerContainer.removeAllViews();
            return;
        }

        // Example: after 11 failed loads with no success in between, failCount is 11 and the
        // retries end here.
        if (failCount > 10) {
            return;
        }


        // A visible container with a loaded banner only refreshes bannerUnit, the unit that last
        // loaded successfully, and ignores the unit argument.
        if (bannerContainer.getVisibility() == View.VISIBLE && isBannerLoaded()) {
            LogHelper.debug("AdsManager", "reloadBanner");
            bannerUnit.reloadBanner();
        } else {
            bannerContainer.removeAllViews();
            LogHelper.debug("AdsManager", "load new banner");
            View banner = unit.createBannerView(bannerContainer);
            // A null view counts as a failure and switches units, the same way a load error does.
            if (banner != null) {
                bannerContainer.setVisibility(View.VISIBLE);
                addBannerView(bannerContainer, banner);
                unit.loadBanner(new AdUnit.LoadListener() {
                    @Override
                    public void onLoaded() {
                        LogHelper.debug("AdsManager", "onLoaded");
                        failCount = 0;
                        bannerLoaded.set(true);
                        // Later reloads and interstitial preloads go to the unit that succeeded.
                        bannerUnit = unit;
                    }

                    @Override
                    public void onError() {
                        LogHelper.error("AdsManager", "onError");
                        failCount++;
                        bannerLoaded.set(false);
                        // switch to the other unit on failure
                        if (unit == primaryUnit) {
                            displayBanner(bannerContainer, fallbackUnit);
                        } else {
                            displayBanner(bannerContainer, primaryUnit);
                        }
                    }
                });
            } else {
                failCount++;
                bannerLoaded.set(false);
                if (unit == primaryUnit) {
                    displayBanner(bannerContainer, fallbackUnit);
                } else {
                    displayBanner(bannerContainer, primaryUnit);
                }
            }
        }
    }

    private void preloadInterstitial(AdUnit unit) {
        if (failCount > 10) {
            return;
        }
        // Each failure moves to the other unit and adds to the shared failCount, so the chain ends
        // once the count passes 10.
        unit.loadInterstitial(new AdUnit.LoadListener() {
            @Override
            public void onLoaded() {
                LogHelper.debug("AdsManager", "onLoaded Interstitial", unit.getDisplayName());
            }

            @Override
            public void onError() {
                LogHelper.error("AdsManager", "onPreLoad Interstitial Error", unit.getDisplayName());
                failCount++;
                if (unit == primaryUnit) {
                    preloadInterstitial(fallbackUnit);
                } else {
                    preloadInterstitial(primaryUnit);

                }
            }
        });
    }
}
