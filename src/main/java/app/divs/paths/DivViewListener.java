/*
 * Declares one callback, onDivAttached. NO_OP implements it by only checking its argument. holder
 * points at ListenerHolder's singleton, which has no members.
 */
package app.divs.paths;

import sf.t_2;

public interface DivViewListener {

    public static final ListenerHolder holder = ListenerHolder.INSTANCE;
    public static final DivViewListener NO_OP = new DivViewListener() {
        @Override
        public void onDivAttached(hc.j_2 divView) {
            t_2.i(divView, "divView");
        }
    };

    public void onDivAttached(hc.j_2 divView);

    final class ListenerHolder {
        static final ListenerHolder INSTANCE = new ListenerHolder();

        private ListenerHolder() {
        }
    }

}
