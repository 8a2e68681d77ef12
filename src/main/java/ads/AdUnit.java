/*
 * Base for one ad source, holding a banner id, an interstitial id and a context for subclasses to
 * use. Subclasses create and load banner views and load and show interstitials, and they report
 * results through the LoadListener and InterstitialListener callbacks.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class AdUnit {

    public interface LoadListener {
        void onLoaded();
        void onError();
    }

    public interface InterstitialListener{
        void onShown();
        void onDismiss();
    }

    protected String bannerId;
    protected String interstitialId;

    protected Context context;

    public AdUnit(Context context, String bannerId, String interstitialId) {
        this.bannerId = bannerId;
        this.interstitialId = interstitialId;
        this.context = context;
    }

    public abstract View createBannerView(ViewGroup container);

    public abstract void reloadBanner();

    public abstract void loadBanner(LoadListener listener);
    public abstract void loadInterstitial(LoadListener listener);
    /**
     * Returns whether an interstitial was shown; false lets a caller try another unit.
     */
    public abstract boolean showInterstitial(Activity activity, InterstitialListener onInterstitialListener) ;
    public abstract String getDisplayName();
}
