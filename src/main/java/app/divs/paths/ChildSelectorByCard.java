/*
 * A singleton function that returns the a_6 field of a cn.f_2 item. DivPathResolver applies it to
 * a u_2.p_2 item list and skips any null result.
 */
package app.divs.paths;

import pe.cn;

import sf.t_2;
import sf.u_2;

final class ChildSelectorByCard extends u_2<pe.u_2> implements rf.l_2<cn.f_2, pe.u_2> {

    public static final ChildSelectorByCard INSTANCE = new ChildSelectorByCard();

    ChildSelectorByCard() {
        super(1);
    }

    @Override
    public final pe.u_2 invoke(cn.f_2 it) {
        t_2.i(it, "it");
        return it.a_6;
    }
}
