/*
 * Shows stations in a ViewPager2, with page 0 described as favorites and other pages as stations,
 * under a toolbar menu for search, tag filter, sleep timer, history, settings and adding a
 * station. Search text goes one way into StationsViewModel through setQuery. restoreSearchQuery
 * copies the model's query back into the SearchView whenever the menu is created or prepared.
 * onPrepareMenu refreshes the sleep icon and minute badge, shows the tags item only when tag
 * search is available, badges it with the selected tag count, and shows a tag-filter tooltip that
 * onPause dismisses and rearms. The binding, the focus listener and five StationsCoroutine jobs
 * belong to the view, from onViewCreated until onDestroyView.
 */
package com.garrorel.radioapp.ui.stations;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;
import androidx.core.os.BundleKt;
import androidx.core.view.MenuProvider;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.garrorel.recordradio.R;

import java.util.Set;

import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import radio.base.BaseFragment;
import radio.binding.ViewBindingDelegate;
import radio.databinding.FragmentStationsBinding;
import radio.editor.EditStationDialog;
import radio.ga.StationsCoroutine;
import radio.menu.MenuItemHelper;
import radio.navigation.NavigationHelper;
import radio.service.SleepTimer;
import radio.sleep.SleepTimerDialog;
import radio.stations.PageChangeCallback;
import radio.stations.StationTagsBottomSheetDialog;
import radio.stations.StationsPagerAdapter;
import radio.stations.StationsUiState;
import radio.stations.StationsViewModel;
import radio.stations.TagHintLayoutListener;
import radio.tooltip.TooltipHelper;
import radio.tooltip.TooltipPosition;

public final class StationsFragment extends BaseFragment implements MenuProvider {

    /**
     * The property reference that getBinding passes to bindingDelegate.getValue; index 0 is its
     * only entry.
     */
    public static final KProperty[] bindingDelegates = {new PropertyReference1Impl(StationsFragment.class, "binding", "getBinding()Lcom/garrorel/animeradio/base/databinding/FragmentStationsBinding;", 0)};

    /**
     * Kept so that onDestroyView removes the same listener instance that onViewCreated added.
     */
    public ViewTreeObserver.OnGlobalFocusChangeListener focusChangeListener;
    /**
     * The last view to gain focus anywhere under the root, set by focusChangeListener.
     */
    public View contentView;
    /**
     * True once the tag-filter tooltip has been shown; onPause sets it back to false so the
     * tooltip can appear again after the next resume.
     */
    public boolean tagHintShown;
    public final ViewBindingDelegate<FragmentStationsBinding> bindingDelegate;
    /**
     * Resolves StationsViewModel from this fragment's own ViewModelStore and default factory, so
     * one model serves every view the fragment creates.
     */
    public final ViewModelLazy<StationsViewModel> viewModelLazy;

    public StationsFragment() {
        super(R.layout.fragment_stations);
        this.bindingDelegate = new ViewBindingDelegate<>(FragmentStationsBinding::bind);
        this.viewModelLazy = new ViewModelLazy<>(JvmClassMappingKt.getKotlinClass(StationsViewModel.class),
                this::getViewModelStore, this::getDefaultViewModelProviderFactory,
                this::getDefaultViewModelCreationExtras);
    }

    /**
     * Makes the SearchView match the model's filter query, touching the view only when the two
     * differ.
     */
    public final void restoreSearchQuery(SearchView searchView) {
        String currentQuery;
        String query = getViewModel().uiState.getValue().filter.query;
        CharSequence shownQuery = searchView.getQuery();
        // A null shown query is treated as empty text.
        if (shownQuery == null || (currentQuery = shownQuery.toString()) == null) {
            currentQuery = "";
        }
        boolean queryBlank = StringsKt.isBlank(query);
        if (!queryBlank) {
            // Text that is equal ignoring case leaves the view alone; otherwise the search expands
            // and takes the model's text without submitting. Example: model "rock" with "ROCK"
            // shown changes nothing, and with "" shown the search expands and fills in "rock".
            if (!query.equalsIgnoreCase(currentQuery)) {
                searchView.setIconified(false);
                searchView.setQuery(query, false);
                return;
            }
            return;
        }
        // A blank model query, including one of only spaces, clears any shown text and collapses
        // the search.
        if (currentQuery.length() > 0) {
            searchView.setQuery("", false);
        }
        searchView.setIconified(true);
    }

    @Override
    public final void onPause() {
        // The tooltip is keyed by the hash of its text, the same key used in onPrepareMenu, so both must use
        // the same string. Resetting the flag lets the hint show again on the next view.
        TooltipHelper.dismiss(requireContext(), getString(R.string.tooltip_tag_filter_enabled).hashCode());
        this.tagHintShown = false;
        super.onPause();
    }

    @Override
    public final void onViewCreated(View view) {
        ViewCompat.setAccessibilityPaneTitle(getBinding().root, getString(R.string.stations));
        FragmentStationsBinding binding = getBinding();
        ViewPager2 viewPager2 = binding.viewPager;
        // Keeps up to two pages on each side of the current one alive off screen.
        viewPager2.setOffscreenPageLimit(2);
        viewPager2.setAdapter(new StationsPagerAdapter(this));
        viewPager2.registerOnPageChangeCallback(new PageChangeCallback(this, binding));
        // ViewPager2's first child is its internal RecyclerView, made unfocusable here so the
        // pager's list does not take focus itself.
        View childAt = viewPager2.getChildAt(0);
        RecyclerView recyclerView = childAt instanceof RecyclerView ? (RecyclerView) childAt : null;
        if (recyclerView != null) {
            recyclerView.setFocusable(false);
            recyclerView.setFocusableInTouchMode(false);
        }
        // Sets the accessibility description for the starting page.
        updatePageDescription();
        View rootView = getBinding().root;
        this.focusChangeListener = (oldFocus, newFocus) -> this.contentView = newFocus;
        rootView.getViewTreeObserver().addOnGlobalFocusChangeListener(this.focusChangeListener);
        // Starts five StationsCoroutine jobs, numbered 1, 3, 5, 7 and 9, in the view lifecycle's
        // scope. They are cancelled when the view is destroyed, so each new view starts its own.
        for (int collector : new int[]{1, 3, 5, 7, 9}) {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT, new StationsCoroutine(this, null, collector));
        }
        // The provider is added when the view lifecycle reaches RESUMED and removed when it falls
        // below it. So onCreateMenu and onPrepareMenu run only while the binding exists.
        requireActivity().addMenuProvider(this, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
    }

    @Override
    public final void onDestroyView() {
        ViewTreeObserver.OnGlobalFocusChangeListener listener = this.focusChangeListener;
        // Removing a listener from a ViewTreeObserver that is no longer alive throws
        // IllegalStateException, so removal is skipped then; the field is cleared either way.
        if (listener != null && getBinding().root.getViewTreeObserver().isAlive()) {
            getBinding().root.getViewTreeObserver().removeOnGlobalFocusChangeListener(listener);
        }
        this.focusChangeListener = null;
        super.onDestroyView();
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        // Returns true for each id handled here and false for any other id, leaving that item to
        // other handlers.
        int itemId = menuItem.getItemId();
        if (itemId == R.id.action_history) {
            NavigationHelper.navigate(NavHostFragment.findNavController(this), R.id.action_show_history);
        } else if (itemId == R.id.action_settings) {
            NavigationHelper.navigate(NavHostFragment.findNavController(this), R.id.action_show_settings);
        } else if (itemId == R.id.action_sleep) {
            FragmentManager fragmentManager = getParentFragmentManager();
            new SleepTimerDialog().show(fragmentManager, "SleepTimerDialog");
        } else if (itemId == R.id.action_search_tags) {
            // The tags sheet lives in the child fragment manager and is shown only when none with
            // its tag exists, so repeated taps do not stack copies.
            FragmentManager fragmentManager = getChildFragmentManager();
            if (fragmentManager.findFragmentByTag("StationTagsBottomSheetDialog") == null) {
                new StationTagsBottomSheetDialog().show(fragmentManager, "StationTagsBottomSheetDialog");
            }
        } else {
            if (itemId != R.id.action_add_station) {
                return false;
            }
            FragmentManager fragmentManager = getParentFragmentManager();
            EditStationDialog dialog = new EditStationDialog();
            // This item always opens the dialog with station_id 0L.
            dialog.setArguments(BundleKt.bundleOf(new Pair("station_id", 0L)));
            dialog.show(fragmentManager, "EditStationDialog");
        }
        return true;
    }

    public final void updatePageDescription() {
        String pageTitle;
        // Page 0 is titled favorites and any other page stations; the title is formatted into the
        // pager's accessibility state description.
        if (getBinding().viewPager.getCurrentItem() == 0) {
            pageTitle = getString(R.string.favorites);
        } else {
            pageTitle = getString(R.string.stations);
        }
        ViewPager2 viewPager2 = this.getBinding().viewPager;
        String string = getResources().getString(R.string.a11y_page_description, pageTitle);
        ViewCompat.setStateDescription(viewPager2, string);
    }

    public final FragmentStationsBinding getBinding() {
        return this.bindingDelegate.getValue(this, bindingDelegates[0]);
    }

    public final StationsViewModel getViewModel() {
        return this.viewModelLazy.getValue();
    }

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        // MenuBuilder can show icons for overflow items; other Menu types skip this step.
        if (menu instanceof MenuBuilder) {
            ((MenuBuilder) menu).setOptionalIconsVisible(true);
        }
        menuInflater.inflate(R.menu.player_menu, menu);
        updateSleepIcon(menu.findItem(R.id.action_sleep));
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        if (searchView != null) {
            // Each text change goes straight to the view model, so submit only has to clear focus.
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String text) {
                    searchView.clearFocus();
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String text) {
                    getViewModel().setQuery(text);
                    return true;
                }
            });
            // Closing the search shows all stations again.
            searchView.setOnCloseListener(() -> {
                getViewModel().setQuery("");
                // Returning false lets the SearchView carry on with its own closing after the
                // query is reset.
                return false;
            });
            // The clear button empties the query and closes the search.
            searchView.findViewById(R.id.search_close_btn).setOnClickListener(v -> {
                searchView.setQuery("", false);
                searchView.setIconified(true);
            });
            ((ImageView) searchView.findViewById(R.id.search_button)).setImageResource(R.drawable.ic_action_search);
            restoreSearchQuery(searchView);
        }
    }

    public final void updateSleepIcon(MenuItem menuItem) {
        if (menuItem != null) {
            // The icon and badge follow SleepTimer.running; the badge stays null while the timer
            // is off.
            int iconRes = SleepTimer.running.get() ? R.drawable.bed_clock_running : R.drawable.ic_bed_clock;
            String badge = null;
            if (SleepTimer.running.get()) {
                // Minutes left, rounded up, at least 1.
                long remainingMillis = SleepTimer.endTimeMillis - System.currentTimeMillis();
                if (remainingMillis < 0) {
                    remainingMillis = 0;
                }
                // Adding 59999 before dividing rounds up. For example, 61000 ms gives 120999 /
                // 60000 = 2, and 0 ms gives 0, which the floor below raises to 1.
                int minutesLeft = (int) ((remainingMillis + 59999) / 60000);
                if (minutesLeft < 1) {
                    minutesLeft = 1;
                }
                badge = String.valueOf(minutesLeft);
            }
            MenuItemHelper.setBadge(menuItem, iconRes, badge, this::onMenuItemSelected);
            // Tinting takes one of three routes: a SearchView's search button, an action view's
            // actionIcon child, or, with no action view, the item's icon drawable, which is set
            // back on the item.
            int color = requireContext().getColor(R.color.color_toolbar_icons);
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

    @Override
    public final void onPrepareMenu(Menu menu) {
        // The sleep item is used without a null check, so player_menu must contain it. Its icon is
        // set from the timer state and tinted here, then updateSleepIcon adds the badge and tints
        // again.
        MenuItem sleepItem = menu.findItem(R.id.action_sleep);
        sleepItem.setIcon(SleepTimer.running.get() ? R.drawable.bed_clock_running : R.drawable.ic_bed_clock);
        int color = requireContext().getColor(R.color.color_toolbar_icons);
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
        updateSleepIcon(sleepItem);
        MenuItem tagsItem = menu.findItem(R.id.action_search_tags);
        if (tagsItem != null) {
            // Visibility is read from the current UI state, so a change in tagSearchAvailable
            // shows only when the menu is next prepared.
            tagsItem.setVisible(getViewModel().uiState.getValue().tagSearchAvailable);
        }
        MenuItem tagsBadgeItem = menu.findItem(R.id.action_search_tags);
        if (tagsBadgeItem != null) {
            Set<Integer> selectedTags = getViewModel().selectedTags.getValue();
            int size = selectedTags.size();
            // The badge is the number of selected tags, for example "3" for three tags; an empty
            // set gives no badge.
            MenuItemHelper.setBadge(tagsBadgeItem, R.drawable.tag_search_outline, size > 0 ? String.valueOf(size) : null, this::onMenuItemSelected);
            int color2 = requireContext().getColor(R.color.color_toolbar_icons);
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
            String tooltipText = getString(R.string.tooltip_tag_filter_enabled);
            // With no tags selected or the item hidden, the tooltip is dismissed under the same
            // hash key used in onPause.
            Integer badgeCount = size == 0 || !tagsBadgeItem.isVisible() ? null : size;
            if (badgeCount == null) {
                TooltipHelper.dismiss(requireContext(), tooltipText.hashCode());
            } else if (tagsBadgeItem.getActionView() != null) {
                final View tagsActionView = tagsBadgeItem.getActionView();
                // The tooltip needs a laid-out anchor; otherwise wait for the next layout pass.
                if (!tagsActionView.isLaidOut() || tagsActionView.isLayoutRequested()) {
                    tagsActionView.addOnLayoutChangeListener(new TagHintLayoutListener(this, tooltipText));
                } else if (!this.tagHintShown && tagsActionView.isShown() && getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0 && !getViewModel().selectedTags.getValue().isEmpty()) {
                    // The flag is set before showing. Later prepares then skip the tooltip until
                    // onPause clears the flag, even while the anchor stays on screen with tags
                    // selected.
                    this.tagHintShown = true;
                    TooltipHelper.showTooltip(requireContext(), tagsActionView, tooltipText, TooltipPosition.BOTTOM, true, 16);
                }
            }
        }
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        if (searchView != null) {
            // The model's query is copied back at each prepare, so the search shows the current
            // filter after the menu is rebuilt.
            restoreSearchQuery(searchView);
        }
    }
}
