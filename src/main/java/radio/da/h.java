/*
 * Holds the pro flag as a state flow. The billing client is asked only once, when the view model
 * is constructed.
 */
package radio.da;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import radio.f5.g;
import ru.rustore.sdk.billingclient.RuStoreBillingClient;

/** MainActivity's state: whether the user owns pro. */
public final class h extends ViewModel {
    public final MutableStateFlow<Boolean> pro = StateFlowKt.MutableStateFlow(RuStoreBillingClient.isPurchased(g.PRO_PRODUCT));
}
