package radio.base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.garrorel.recordradio.R;

import radio.f5.g;
import ru.rustore.sdk.billingclient.RuStoreBillingClient;

/** The program's activities: a content layout, the nav host's controller and the pro state. */
public abstract class BaseActivity extends AppCompatActivity {

    public BaseActivity(int layout) {
        super(layout);
    }

    /** The NavController of the nav host R.id.nav_host_fragment. */
    public final NavController getNavController() {
        return ((NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getNavController();
    }

    /** Whether the user owns pro (ads removed), as the billing answers. */
    public final boolean v() {
        return RuStoreBillingClient.isPurchased(g.PRO_PRODUCT);
    }
}
