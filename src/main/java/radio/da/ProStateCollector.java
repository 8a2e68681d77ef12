/*
 * Called with each pro value a flow emits. It redraws the title for the current destination with
 * that value and invalidates the options menu so the menu is built again.
 */
package radio.da;

import androidx.navigation.NavDestination;

import com.garrorel.radioapp.ui.main_view.MainActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/** MainActivity follows the pro state: the title's pro badge and the menu (remove ads). */
public final class ProStateCollector implements Function2<Boolean, Continuation<? super Unit>, Object> {
    private final MainActivity activity;

    public ProStateCollector(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke(Boolean pro, Continuation<? super Unit> continuation) {
        NavDestination destination = activity.getNavController().getCurrentDestination();
        // Before the graph has a destination, only the menu is refreshed.
        if (destination != null) {
            activity.setToolbarTitle(String.valueOf(destination.getLabel()), pro);
        }
        activity.invalidateOptionsMenu();
        // Returns Unit at once and never suspends.
        return Unit.INSTANCE;
    }
}
