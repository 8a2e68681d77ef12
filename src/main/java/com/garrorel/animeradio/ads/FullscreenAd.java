/*
 * Holds at most one ready fullscreen ad from two sources: load requests a Google interstitial, and
 * if that request fails it builds an AppBrain interstitial instead. The two fields are the shared
 * state; the load callbacks set or clear them, and show uses whichever is set, preferring the
 * Google ad, then clears it. Call load before show.
 */
package com.garrorel.animeradio.ads;

import android.app.Activity;

import com.appbrain.InterstitialBuilder;
import com.appbrain.InterstitialListener;
import com.appbrain.n_2;
import com.google.android.gms.ads.f_2;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.garrorel.animeradio.MyApp;
import com.garrorel.animeradio.base.R;
import com.garrorel.base.utils.LogHelper;

public class FullscreenAd {

    InterstitialAd interstitialAd = null;
    InterstitialBuilder interstitialBuilder = null;

    /**
     * This is only called from the Google failure callback, so the builder field is set only after
     * a Google load fails.
     */
    private void loadAppBrain() {
        interstitialBuilder = InterstitialBuilder.f()
                .j(n_2.w)
                .i(MyApp.getContext())
                .m(new InterstitialListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(a reason) {
                        // Clearing the builder keeps show from using a builder whose load failed.
                        interstitialBuilder = null;
                    }

                    @Override
                    public void onPresented() {
                    }

                    @Override
                    public void onClick() {
                    }

                    @Override
                    public void onDismissed(boolean b) {
                    }
                });
    }

    public void load(){
        f_2 adRequest = new f_2.a().d();

        InterstitialAd.a(MyApp.getContext(), MyApp.getContext().getString(R.string.ad_interstitial_id), adRequest,
                new com.google.android.gms.ads.interstitial.a() {
                    @Override
                    public void onAdLoaded(InterstitialAd mInterstitialAd) {
                        // The field stays null until this callback runs, so an earlier show falls
                        // through to the builder or does nothing.
                        interstitialAd = mInterstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(com.google.android.gms.ads.n_2 loadAdError) {
                        LogHelper.i("FullscreenAd", loadAdError.c());
                        interstitialAd = null;
                        // Fall back to an AppBrain interstitial
                        loadAppBrain();
                    }
                });
    }

    public  void show(Activity activity){
        if(interstitialAd != null){
            interstitialAd.b(activity);
            // Cleared so a second show without a new load does nothing.
            interstitialAd = null;
        }else if(interstitialBuilder != null){
            interstitialBuilder.o(activity);
            interstitialBuilder = null;
        }
    }
}
