/*
 * Stands in as an ads provider that shows nothing: every banner and interstitial request reports
 * an error or dismissal at once through its listener, so callers follow their failure paths
 * without loading anything.
 */
package com.garrorel.ads

import android.app.Activity
import android.view.View
import android.view.ViewGroup

class DummyAdsProvider : AdsProvider(null, "", "")
{
    override fun getName(): String = "Dummy Ads provides"

    override fun init()
    {

    }

    override fun getBannerView(container: ViewGroup): View? = null
    override fun reloadBanner()
    {

    }

    override fun showBanner(loadListener: OnLoadListener)
    {
        loadListener.onError()
    }

    override fun preLoadInterstitial(loadListener: OnLoadListener)
    {
        loadListener.onError()
    }

    override fun showInterstitial(activity: Activity, interstitialListener: OnInterstitialListener): Boolean
    {
        // Dismissal is signalled before returning, so a caller waiting on the listener resumes
        // immediately.
        interstitialListener.onDismiss()
        return false
    }
}
