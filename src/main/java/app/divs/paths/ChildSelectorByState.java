/*
 * A singleton function that returns the c field of an am.g_2 item. This lets DivPathResolver
 * search each entry of a state div's v list.
 */
package app.divs.paths;

import pe.am;

import sf.t_2;
import sf.u_2;

final class ChildSelectorByState extends u_2<pe.u_2> implements rf.l_2<am.g_2, pe.u_2> {

    public static final ChildSelectorByState INSTANCE = new ChildSelectorByState();

    ChildSelectorByState() {
        super(1);
    }

    @Override
    public final pe.u_2 invoke(am.g_2 it) {
        t_2.i(it, "it");
        return it.c;
    }
}
