/*
 * Finds state divs by id in a div tree, and finds their matching DivStateLayout in a view tree.
 * findInDiv searches one div depth first. It recurses through findInList for items that carry
 * their own resolver, and through findFirstMatch with a selector that pulls a child out of each
 * item. resolveStatePath chains that search along a StatePath, and findStateOwner pairs its result
 * with the view found by findStateLayout. All methods are stateless and are reached through
 * INSTANCE.
 */
package app.divs.paths;

import android.view.View;
import android.view.ViewGroup;

import com.yandex.div.core.view2.divs.widgets.DivStateLayout;

import df.f0_2;
import df.n_2;
import df.o_2;

import ef.p_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pe.am;
import pe.l5_2;
import pe.u_2;

import s0.w0_2;

import sf.t_2;

public final class DivPathResolver {
    public static final DivPathResolver INSTANCE = new DivPathResolver();

    private DivPathResolver() {
    }

    /**
     * Only a u_2.o_2 can match, and it does when resolveDivId of its d() equals id. Otherwise its
     * children are searched, and the first match in child order is returned. The types in the long
     * check give null without a search, and any other subtype throws n_2.
     */
    private final u_2 findInDiv(u_2 div, String id, ce.e_2 resolver) {
        if (div instanceof u_2.o_2) {
            u_2.o_2 stateDiv = (u_2.o_2) div;
            u_2 match = t_2.e(INSTANCE.resolveDivId(stateDiv.d(), null), id) ? div : null;
            return match == null ? findFirstMatch(stateDiv.d().v, id, resolver, ChildSelectorByState.INSTANCE) : match;
        }
        if (div instanceof u_2.p_2) {
            return findFirstMatch(((u_2.p_2) div).d().o, id, resolver, ChildSelectorByCard.INSTANCE);
        }
        if (div instanceof u_2.c_2) {
            u_2.c_2 containerDiv = (u_2.c_2) div;
            // Container, gallery and pager children arrive as ld.b_2 items, each with its own
            // resolver, so they go through findInList rather than findFirstMatch.
            return findInList(ld.a_2.d(containerDiv.d(), resolver), id);
        }
        if (div instanceof u_2.g_2) {
            u_2.g_2 gridDiv = (u_2.g_2) div;
            return findFirstMatch(ld.a_2.n(gridDiv.d()), id, resolver, IdentitySelector.INSTANCE);
        }
        if (div instanceof u_2.e_2) {
            u_2.e_2 galleryDiv = (u_2.e_2) div;
            return findInList(ld.a_2.e(galleryDiv.d(), resolver), id);
        }
        if (div instanceof u_2.k_2) {
            u_2.k_2 pagerDiv = (u_2.k_2) div;
            return findInList(ld.a_2.f(pagerDiv.d(), resolver), id);
        }
        if (div instanceof u_2.d_2) {
            List<u_2> list = ((u_2.d_2) div).d().o;
            if (list != null) {
                return findFirstMatch(list, id, resolver, IdentitySelector.INSTANCE);
            }
            return null;
        }
        if ((div instanceof u_2.q_2) || (div instanceof u_2.h_2) || (div instanceof u_2.n_2) || (div instanceof u_2.j_2) || (div instanceof u_2.f_2) || (div instanceof u_2.i_2) || (div instanceof u_2.m_2) || (div instanceof u_2.l_2) || (div instanceof u_2.r_2)) {
            return null;
        }
        throw new n_2();
    }

    /**
     * Each item's a() is searched with that item's b() resolver, not the caller's. The first
     * non-null result ends the loop, and running out of items gives null.
     */
    private final u_2 findInList(Iterable<? extends ld.b_2> iterable, String id) {
        Iterator<? extends ld.b_2> it = iterable.iterator();
        while (true) {
            u_2 found = null;
            if (!it.hasNext()) {
                return null;
            }
            ld.b_2 next = it.next();
            u_2 div = next.a();
            ce.e_2 itemResolver = next.b();
            u_2 result = INSTANCE.findInDiv(div, id, itemResolver);
            if (result != null) {
                found = result;
            }
            if (found != null) {
                return found;
            }
        }
    }

    /**
     * transform maps each item to a child div, and items mapped to null are skipped. Every child
     * is searched with the same resolver. For items [A, B] where only B holds the id, A gives
     * null, the loop continues, and B's result is returned.
     */
    private final <T> u_2 findFirstMatch(Iterable<? extends T> iterable, String id, ce.e_2 resolver, rf.l_2<? super T, ? extends u_2> transform) {
        Iterator<? extends T> it = iterable.iterator();
        while (true) {
            u_2 found = null;
            if (!it.hasNext()) {
                return null;
            }
            T next = it.next();
            u_2 child = transform.invoke(next);
            if (child != null) {
                found = INSTANCE.findInDiv(child, id, resolver);
            }
            if (found != null) {
                return found;
            }
        }
    }

    // Sorts the paths, replaces each one by the ancestor kept before it, if any, and drops duplicates.
    public final List<StatePath> collapsePaths(List<StatePath> paths) {
        t_2.i(paths, "paths");
        if (paths.isEmpty()) {
            return paths;
        }
        // The ancestor check below compares only against the path kept last, so it depends on this
        // comparator placing each ancestor before its descendants.
        List sorted = p_2.s0(paths, StatePath.Companion.comparator());
        Iterable sortedIterable = sorted;
        Object first = p_2.V(sorted);
        int size = p_2.s(sortedIterable, 9);
        List collapsed;
        if (size == 0) {
            collapsed = p_2.d(first);
        } else {
            ArrayList arrayList = new ArrayList(size + 1);
            arrayList.add(first);
            Iterator it = sortedIterable.iterator();
            Object current = first;
            while (it.hasNext()) {
                StatePath statePath = (StatePath) it.next();
                // The loop walks all of sorted, including first again. On sorted [a, a/b, c],
                // where a is the ancestor of a/b only, the list handed to p_2.N is [a, a, a, c].
                if (!((StatePath) current).isAncestorOf(statePath)) {
                    current = statePath;
                }
                arrayList.add(current);
            }
            collapsed = arrayList;
        }
        return p_2.N(collapsed);
    }

    /**
     * Each pair's a() is used as an id and searched within the div found for the previous pair. So
     * states [(x, ...), (y, ...)] find x from div and then y inside x. An empty state list, or any
     * id that is not found, gives null.
     */
    public final u_2 resolveStatePath(u_2 div, StatePath path, ce.e_2 resolver) {
        u_2 found;
        t_2.i(div, "<this>");
        t_2.i(path, "path");
        t_2.i(resolver, "resolver");
        List<o_2<String, String>> list = path.states();
        if (list.isEmpty()) {
            return null;
        }
        for (o_2<String, String> pair : list) {
            String key = pair.a();
            if (div != null) {
                found = INSTANCE.findInDiv(div, key, resolver);
            } else {
                found = null;
            }
            if (found == null) {
                return null;
            }
            div = found;
        }
        return div;
    }

    /**
     * Searches depth first, checking a DivStateLayout before its own children. It matches when its
     * path's fullPath equals path.fullPath(). Only views that are ViewGroups are checked or
     * descended into.
     */
    public final DivStateLayout findStateLayout(View view, StatePath path) {
        t_2.i(view, "<this>");
        t_2.i(path, "path");
        if (view instanceof ViewGroup) {
            if (view instanceof DivStateLayout) {
                DivStateLayout divStateLayout = (DivStateLayout) view;
                StatePath layoutPath = divStateLayout.getPath();
                if (t_2.e(layoutPath != null ? layoutPath.fullPath() : null, path.fullPath())) {
                    return divStateLayout;
                }
            }
            Iterator<View> it = w0_2.b((ViewGroup) view).iterator();
            while (it.hasNext()) {
                DivStateLayout found = findStateLayout(it.next(), path);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Prefers the j_3 field, then getId(). With neither, it runs onUnspecified when one is given
     * and returns an empty string.
     */
    public final String resolveDivId(am divState, rf.a_2<f0_2> onUnspecified) {
        t_2.i(divState, "<this>");
        String str = divState.j_3;
        if (str != null) {
            return str;
        }
        String str2 = divState.getId();
        if (str2 != null) {
            return str2;
        }
        if (onUnspecified != null) {
            onUnspecified.invoke();
        }
        return "";
    }

    public final o_2<DivStateLayout, u_2.o_2> findStateOwner(View view, l5_2.d_2 state, StatePath path, ce.e_2 resolver) {
        t_2.i(view, "<this>");
        t_2.i(state, "state");
        t_2.i(path, "path");
        t_2.i(resolver, "resolver");
        DivStateLayout stateLayout = findStateLayout(view, path);
        if (stateLayout == null) {
            StatePath parentPath = path.parentPath();
            // The && binds tighter than the ||. With no layout for path, the method gives up in
            // two cases: the parent path is root and state.b equals path.topLevelStateId(), or the
            // parent path has no layout either. Otherwise it goes on with stateLayout still null,
            // so the returned pair can hold a null layout.
            if (parentPath.isRootPath() && state.b == path.topLevelStateId() || findStateLayout(view, parentPath) == null) {
                return null;
            }
        }
        // The pair is returned only if state.a_6 resolves along path to a u_2.o_2; any other
        // result gives null.
        u_2 resolved = resolveStatePath(state.a_6, path, resolver);
        u_2.o_2 stateDiv = resolved instanceof u_2.o_2 ? (u_2.o_2) resolved : null;
        if (stateDiv == null) {
            return null;
        }
        return new o_2<>(stateLayout, stateDiv);
    }
}
