package com.garrorel.radioapp.ui.stations;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.garrorel.recordradio.R;

import java.util.Collection;
import java.util.Set;
import java.util.WeakHashMap;

import radio.a2.w;
import radio.aa.h;
import radio.aa.p;
import radio.aa.r;
import radio.ba.i;
import radio.base.BaseFragment;
import radio.binding.ViewBindingDelegate;
import radio.databinding.FragmentStationsBinding;
import radio.editor.EditStationDialog;
import radio.ga.p0;
import radio.ga.t0;
import radio.jc.o;
import radio.jc.v;
import radio.menu.MenuItemHelper;
import radio.navigation.NavigationHelper;
import radio.p.m;
import radio.q1.q0;
import radio.qc.g;
import radio.r0.j0;
import radio.r0.q;
import radio.r0.u0;
import radio.service.SleepTimer;
import radio.sleep.SleepTimerDialog;
import radio.stations.PageChangeCallback;
import radio.stations.StationTagsBottomSheetDialog;
import radio.stations.StationsPagerAdapter;
import radio.stations.StationsUiState;
import radio.stations.StationsViewModel;
import radio.stations.TagHintLayoutListener;
import radio.ub.a;
import radio.ub.f;
import radio.vc.b0;

/**
 * Station list screen with a two-page pager, search, tag filter, sleep timer and add-station menu
 * entries.
 */
public final class StationsFragment extends BaseFragment implements q {

    public static final g[] bindingDelegates = {new o(StationsFragment.class, "binding", "getBinding()Lcom/garrorel/animeradio/base/databinding/FragmentStationsBinding;", 0)};

    public h focusChangeListener;
    public View contentView;
    public boolean tagHintShown;
    public final ViewBindingDelegate bindingDelegate;
    public final w viewModelLazy;

    public StationsFragment() {
        super(R.layout.fragment_stations);
        this.bindingDelegate = new ViewBindingDelegate(new p(7));
        radio.aa.q ownerProducer = new radio.aa.q(13, this);
        radio.aa.q ownerInitializer = new radio.aa.q(14, ownerProducer);
        f owner = a.c(radio.ub.g.NONE, ownerInitializer);
        this.viewModelLazy = new w(v.a(StationsViewModel.class), new r(owner, 18), new i(this, owner, 7), new r(owner, 19));
    }

    /**
     * Brings the SearchView in line with the stored filter query. A non-blank query that differs,
     * ignoring case, expands the view and fills it in. A match leaves the typed text as it is. A
     * blank query clears any text and collapses the view.
     */
    public final void restoreSearchQuery(SearchView searchView) {
        String currentQuery;
        String query = ((StationsUiState) getViewModel().uiState.c.P()).filter.query;
        CharSequence shownQuery = searchView.getQuery();
        // A null query from the view counts as empty.
        if (shownQuery == null || (currentQuery = shownQuery.toString()) == null) {
            currentQuery = "";
        }
        boolean queryBlank = radio.sc.p.m1(query);
        if (!queryBlank) {
            if (!query.equalsIgnoreCase(currentQuery)) {
                searchView.setIconified(false);
                searchView.q(query);
                return;
            }
            return;
        }
        if (currentQuery.length() > 0) {
            searchView.q("");
        }
        searchView.setIconified(true);
    }

    @Override
    public final void M() {
        // The tooltip is keyed by the hash of its text, the same key used in g, so both must use
        // the same string. Resetting the flag lets the hint show again on the next view.
        radio.le.o.g0(T(), q(R.string.tooltip_tag_filter_enabled).hashCode());
        this.tagHintShown = false;
        super.M();
    }

    @Override
    public final void onViewCreated(View view) {
        u0.o(getBinding().root, q(R.string.stations));
        FragmentStationsBinding binding = getBinding();
        ViewPager2 viewPager2 = binding.viewPager;
        // Keeps up to two pages on each side of the current one attached instead of rebuilding
        // them on swipe.
        viewPager2.setOffscreenPageLimit(2);
        viewPager2.setAdapter(new StationsPagerAdapter(this));
        viewPager2.b(new PageChangeCallback(this, binding));
        // The first child is ViewPager2's inner RecyclerView. Making it non-focusable keeps focus
        // off the pager container itself.
        View childAt = viewPager2.getChildAt(0);
        RecyclerView recyclerView = childAt instanceof RecyclerView ? (RecyclerView) childAt : null;
        if (recyclerView != null) {
            recyclerView.setFocusable(false);
            recyclerView.setFocusableInTouchMode(false);
        }
        // Sets the description for the initial page, before any page change is reported.
        updatePageDescription();
        View rootView = getBinding().root;
        this.focusChangeListener = new h(this, 1);
        // The listener is kept in a field so onDestroyView can remove the same instance.
        rootView.getViewTreeObserver().addOnGlobalFocusChangeListener(this.focusChangeListener);
        b0.s(q0.e(s()), null, null, new p0(this, null, 1), 3);
        b0.s(q0.e(s()), null, null, new p0(this, null, 3), 3);
        b0.s(q0.e(s()), null, null, new p0(this, null, 5), 3);
        b0.s(q0.e(s()), null, null, new p0(this, null, 7), 3);
        // Menu items from this provider exist only while the view lifecycle is at least RESUMED.
        R().addMenuProvider(this, s(), radio.q1.o.RESUMED);
    }

    @Override
    public final void onDestroyView() {
        h listener = this.focusChangeListener;
        // Removing a listener from a dead ViewTreeObserver throws, so it is removed only while the
        // observer is alive.
        if (listener != null && getBinding().root.getViewTreeObserver().isAlive()) {
            getBinding().root.getViewTreeObserver().removeOnGlobalFocusChangeListener(listener);
        }
        this.focusChangeListener = null;
    }

    @Override
    public final boolean b(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.action_history) {
            NavigationHelper.navigate(radio.c3.a.B(this), R.id.action_show_history);
        } else if (itemId == R.id.action_settings) {
            NavigationHelper.navigate(radio.c3.a.B(this), R.id.action_show_settings);
        } else if (itemId == R.id.action_sleep) {
            radio.m1.u0 fragmentManager = o();
            new SleepTimerDialog().d0(fragmentManager, "SleepTimerDialog");
        } else if (itemId == R.id.action_search_tags) {
            radio.m1.u0 fragmentManager = l();
            // The tag sheet opens only if none is already shown under this tag, so repeated taps
            // do not stack sheets.
            if (fragmentManager.F("StationTagsBottomSheetDialog") == null) {
                new StationTagsBottomSheetDialog().d0(fragmentManager, "StationTagsBottomSheetDialog");
            }
        } else {
            if (itemId != R.id.action_add_station) {
                // Unknown ids return false so other menu handlers can handle them.
                return false;
            }
            radio.m1.u0 fragmentManager = o();
            EditStationDialog dialog = new EditStationDialog();
            dialog.X(radio.c3.a.g(new radio.ub.i[]{new radio.ub.i("station_id", 0L)}));
            dialog.d0(fragmentManager, "EditStationDialog");
        }
        return true;
    }

    public final void updatePageDescription() {
        String pageTitle;
        // Page 0 is favorites; every other page is described as stations.
        if (getBinding().viewPager.getCurrentItem() == 0) {
            pageTitle = q(R.string.favorites);
        } else {
            pageTitle = q(R.string.stations);
        }
        ViewPager2 viewPager2 = this.getBinding().viewPager;
        String string = p().getString(R.string.a11y_page_description, pageTitle);
        WeakHashMap weakHashMap = u0.a;
        new j0(R.id.tag_state_description, CharSequence.class, 64, 30, 2).f(viewPager2, string);
    }

    public final FragmentStationsBinding getBinding() {
        return (FragmentStationsBinding) this.bindingDelegate.getValue(this, bindingDelegates[0]);
    }

    public final StationsViewModel getViewModel() {
        return (StationsViewModel) this.viewModelLazy.getValue();
    }

    @Override
    public final void f(Menu menu, MenuInflater menuInflater) {
        if (menu instanceof m) {
            ((m) menu).s = true;
        }
        menuInflater.inflate(R.menu.player_menu, menu);
        updateSleepIcon(menu.findItem(R.id.action_sleep));
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        if (searchView != null) {
            searchView.setOnQueryTextListener(new radio.m8.c(7, this));
            searchView.setOnCloseListener(new radio.aa.d(4, this));
            searchView.findViewById(R.id.search_close_btn).setOnClickListener(new radio.e2.a(2, searchView));
            ((ImageView) searchView.findViewById(R.id.search_button)).setImageResource(R.drawable.ic_action_search);
            // Runs after the listeners are set, so the restored query also goes through the query
            // listener.
            restoreSearchQuery(searchView);
        }
    }

    /**
     * Sets the sleep icon and, while the timer runs, a badge with the minutes left.
     */
    public final void updateSleepIcon(MenuItem menuItem) {
        if (menuItem != null) {
            int iconRes = SleepTimer.running.get() ? R.drawable.bed_clock_running : R.drawable.ic_bed_clock;
            String badge = null;
            if (SleepTimer.running.get()) {
                // Minutes left, rounded up, at least 1.
                long remainingMillis = SleepTimer.endTimeMillis - System.currentTimeMillis();
                if (remainingMillis < 0) {
                    remainingMillis = 0;
                }
                // Rounded up: 61000 ms gives (61000 + 59999) / 60000 = 2. At 0 ms the result is 0,
                // which is raised to 1.
                int minutesLeft = (int) ((remainingMillis + 59999) / 60000);
                if (minutesLeft < 1) {
                    minutesLeft = 1;
                }
                badge = String.valueOf(minutesLeft);
            }
            MenuItemHelper.setBadge(menuItem, iconRes, badge, new t0(1, this, StationsFragment.class, "onMenuItemSelected", "onMenuItemSelected(Landroid/view/MenuItem;)Z", 8, 0));
            // Tint goes to the SearchView button first, then a custom action view's icon, and only
            // otherwise to the item drawable, which is set again so the tint applies.
            int color = T().getColor(R.color.color_toolbar_icons);
            View actionView = menuItem.getActionView();
            if (actionView instanceof SearchView) {
                ImageView imageView = (ImageView) ((SearchView) actionView).findViewById(R.id.search_button);
                if (imageView != null) {
                    imageView.setColorFilter(color);
                    return;
                }
                return;
            }
            if (actionView != null) {
                ImageView imageView2 = (ImageView) actionView.findViewById(R.id.actionIcon);
                if (imageView2 != null) {
                    imageView2.setColorFilter(color);
                    return;
                }
                return;
            }
            if (menuItem.getIcon() != null) {
                Drawable icon = menuItem.getIcon();
                if (icon != null) {
                    icon.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                } else {
                    icon = null;
                }
                menuItem.setIcon(icon);
            }
        }
    }

    /**
     * Runs each time the menu is invalidated, refreshing the sleep icon, the tag visibility and
     * badge, and the search text.
     */
    @Override
    public final void g(Menu menu) {
        MenuItem sleepItem = menu.findItem(R.id.action_sleep);
        sleepItem.setIcon(SleepTimer.running.get() ? R.drawable.bed_clock_running : R.drawable.ic_bed_clock);
        int color = T().getColor(R.color.color_toolbar_icons);
        View actionView = sleepItem.getActionView();
        if (actionView instanceof SearchView) {
            ImageView imageView = (ImageView) ((SearchView) actionView).findViewById(R.id.search_button);
            if (imageView != null) {
                imageView.setColorFilter(color);
            }
        } else if (actionView != null) {
            ImageView imageView2 = (ImageView) actionView.findViewById(R.id.actionIcon);
            if (imageView2 != null) {
                imageView2.setColorFilter(color);
            }
        } else if (sleepItem.getIcon() != null) {
            Drawable icon = sleepItem.getIcon();
            if (icon != null) {
                icon.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            } else {
                icon = null;
            }
            sleepItem.setIcon(icon);
        }
        // The plain icon set above is replaced here by the badge version when the timer runs.
        updateSleepIcon(sleepItem);
        MenuItem tagsItem = menu.findItem(R.id.action_search_tags);
        if (tagsItem != null) {
            tagsItem.setVisible(((StationsUiState) getViewModel().uiState.c.P()).tagSearchAvailable);
        }
        MenuItem tagsBadgeItem = menu.findItem(R.id.action_search_tags);
        if (tagsBadgeItem != null) {
            Set selectedTags = (Set) getViewModel().selectedTags.c.P();
            int size = selectedTags.size();
            // The badge shows the number of selected tags and is removed when none are selected.
            MenuItemHelper.setBadge(tagsBadgeItem, R.drawable.tag_search_outline, size > 0 ? String.valueOf(size) : null, new t0(1, this, StationsFragment.class, "onMenuItemSelected", "onMenuItemSelected(Landroid/view/MenuItem;)Z", 8, 1));
            int color2 = T().getColor(R.color.color_toolbar_icons);
            View actionView2 = tagsBadgeItem.getActionView();
            if (actionView2 instanceof SearchView) {
                ImageView imageView3 = (ImageView) ((SearchView) actionView2).findViewById(R.id.search_button);
                if (imageView3 != null) {
                    imageView3.setColorFilter(color2);
                }
            } else if (actionView2 != null) {
                ImageView imageView4 = (ImageView) actionView2.findViewById(R.id.actionIcon);
                if (imageView4 != null) {
                    imageView4.setColorFilter(color2);
                }
            } else if (tagsBadgeItem.getIcon() != null) {
                Drawable icon2 = tagsBadgeItem.getIcon();
                if (icon2 != null) {
                    icon2.setColorFilter(color2, PorterDuff.Mode.MULTIPLY);
                } else {
                    icon2 = null;
                }
                tagsBadgeItem.setIcon(icon2);
            }
            String tooltipText = q(R.string.tooltip_tag_filter_enabled);
            // With no tags selected or the item hidden, the tooltip is dismissed under the same
            // hash key used in M.
            Integer badgeCount = size == 0 || !tagsBadgeItem.isVisible() ? null : size;
            if (badgeCount == null) {
                radio.le.o.g0(T(), tooltipText.hashCode());
            } else if (tagsBadgeItem.getActionView() != null) {
                final View tagsActionView = tagsBadgeItem.getActionView();
                // The tooltip needs a laid-out anchor; otherwise wait for the next layout pass.
                if (!tagsActionView.isLaidOut() || tagsActionView.isLayoutRequested()) {
                    tagsActionView.addOnLayoutChangeListener(new TagHintLayoutListener(this, tooltipText));
                } else if (!this.tagHintShown && tagsActionView.isShown() && S.i.compareTo(radio.q1.o.RESUMED) >= 0 && !((Collection) getViewModel().selectedTags.c.P()).isEmpty()) {
                    this.tagHintShown = true;
                    MenuItemHelper.showTooltip(T(), tagsActionView, tooltipText, radio.sb.c.BOTTOM, true, 16);
                }
            }
        }
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        if (searchView != null) {
            restoreSearchQuery(searchView);
        }
    }
}
