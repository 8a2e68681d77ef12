/*
 * Bridges StateListener callbacks to a ViewStateController. enable and disable each pass the owner
 * to the static ViewStateController.setEnabled, with true or false.
 */
package app.cast;

import com.google.android.gms.common.util.VisibleForTesting;

@VisibleForTesting
public final class EnableDisableAdapter implements StateListener {

    final ViewStateController owner;

    public EnableDisableAdapter(ViewStateController owner) {
        this.owner = owner;
    }

    @Override
    public final void enable() {
        ViewStateController.setEnabled(owner, true);
    }

    @Override
    public final void disable() {
        ViewStateController.setEnabled(owner, false);
    }
}
