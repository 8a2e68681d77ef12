package radio.f5;

import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.garrorel.recordradio.R;

import radio.da.h;
import ru.rustore.sdk.billingclient.RuStoreBillingClient;

/** The pro (remove ads) purchase. */
public final class g {
    public static final String PRO_PRODUCT = "pro";

    private g() {
    }

    /** Buys pro; the activity's view model takes the outcome, an unpaid end is told in a toast. */
    public static void t(ComponentActivity activity) {
        boolean paid = RuStoreBillingClient.purchase(PRO_PRODUCT);
        if (!paid) {
            Toast.makeText(activity, R.string.purchase_not_completed, Toast.LENGTH_LONG).show();
        }
        new ViewModelProvider(activity).get(h.class).pro.setValue(paid);
    }
}
