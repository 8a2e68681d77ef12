/*
 * A singleton that returns each item cast to pe.u_2, unchanged, for lists that already hold divs.
 * Any other item throws ClassCastException.
 */
package app.divs.paths;

import sf.u_2;

final class IdentitySelector extends u_2 implements rf.l_2 {

    public static final IdentitySelector INSTANCE = new IdentitySelector();

    IdentitySelector() {
        super(1);
    }

    @Override
    public final pe.u_2 invoke(Object it) {
        return (pe.u_2) it;
    }
}
