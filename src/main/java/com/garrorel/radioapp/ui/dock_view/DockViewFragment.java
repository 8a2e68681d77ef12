/*
 * Runs a dock screen that shows three artwork pages (previous, current, next) as a swipeable cover
 * flow, a carousel list of stations, transport buttons and an optional visualization view. It
 * reads DockViewModel's current state for the station list, current index and id, colours, cover
 * and the visualization flag. Listener objects are built once in the constructor, attached in
 * onViewCreated and detached in onDestroyView, so each remove call gets the same instance that was
 * added. setDockActive creates the visualization view on demand and adds it to
 * visualizationContainer; setDockActive(false) and onStop remove it, while onPause and onResume
 * only switch it off and on. Coroutines run in the view lifecycle scope, and the idle one is kept
 * in artworkJob so it can be cancelled before it is replaced.
 */
package com.garrorel.radioapp.ui.dock_view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.RecyclerView;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.garrorel.animeradio.base.databinding.FragmentDockModeBinding;
import com.garrorel.radioapp.MyApp;
import com.garrorel.recordradio.R;

import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;
import kotlin.ranges.RangesKt;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import radio.aa.CoverFlowTouchListener;
import radio.aa.DockClickListener;
import radio.aa.DockCoroutine;
import radio.aa.DockFocusChangeListener;
import radio.aa.DockInsetsListener;
import radio.aa.DockState;
import radio.aa.DockStation;
import radio.aa.DockStationsAdapter;
import radio.aa.DockViewModel;
import radio.aa.HideStationsRunnable;
import radio.aa.StationsItemTouchListener;
import radio.aa.SwipeEndListener;
import radio.aa.SwipeUpdateListener;
import radio.base.BaseFragment;
import radio.binding.ViewBindingDelegate;
import radio.ga.PlayerUiState;
import radio.ga.PlayerViewModel;
import radio.t9.VisualizationRenderer;
import radio.t9.VisualizationView;
import radio.tooltip.TooltipHelper;
import radio.tooltip.TooltipPosition;

public final class DockViewFragment extends BaseFragment {
    /**
     * Property reference used only as the key argument when getBinding reads bindingDelegate.
     */
    public static final KProperty[] delegates = {new PropertyReference1Impl(DockViewFragment.class, "binding",
            "getBinding()Lcom/garrorel/animeradio/base/databinding/FragmentDockModeBinding;", 0)};

    public Boolean lastActiveState;
    /**
     * Read by setDockActive(true) to choose between showing and hiding coverFlow, and by
     * resumeIdleAnimation; setDockActive(false) clears it.
     */
    public boolean isDockVisible;
    public final ViewBindingDelegate<FragmentDockModeBinding> bindingDelegate;
    public final ViewModelLazy<DockViewModel> dockViewModel;
    public final ViewModelLazy<PlayerViewModel> sharedViewModel;
    public final Drawable heartDrawable;
    public final Drawable heartOutlineDrawable;
    public final Drawable stopDrawable;
    public final Drawable playDrawable;
    public final Drawable prevDrawable;
    public final Drawable nextDrawable;
    public final Drawable shuffleDrawable;
    public final Drawable closeDrawable;
    public final Drawable helpDrawable;
    public final Lazy<DockStationsAdapter> stationsAdapter;
    public final Lazy<CarouselLayoutManager> stationsLayoutManager;
    /**
     * Target scale for coverFlow when animateDockScale(true) shrinks it.
     */
    public final float dockScale;
    public final Drawable artworkPlaceholder;
    /**
     * Non-null only while a visualization view has been added to visualizationContainer; onStop
     * and setDockActive(false) remove it and set this back to null.
     */
    public VisualizationView dockCarouselView;
    /**
     * The idle-animation coroutine from startIdleAnimation; it is cancelled before a new one
     * starts, in setDockActive(false) and in onDestroyView.
     */
    public Job artworkJob;
    public float touchStartX;
    public float touchStartY;
    /**
     * Current cover-flow offset in page widths: negative moves toward the next page, positive
     * toward the previous one, and 0 is the resting layout.
     */
    public float swipeOffset;
    /**
     * At most one swipe animation runs; animateSwipe and onDestroyView cancel the previous one.
     */
    public ValueAnimator swipeAnimator;
    public int dockSwipeIndex;
    public boolean isSwiping;
    /**
     * True after setStationsVisible(false, ...); resetHideStationsTimer uses it to bring the list
     * back.
     */
    public boolean stationsFaded;
    /**
     * Stays -1 until scrollToCurrentStation records a valid index.
     */
    public int lastScrollPosition;
    public PlayerUiState lastPlayerState;
    public String currentTitle;
    /**
     * These listener instances live in fields so onDestroyView can remove exactly the objects
     * onViewCreated added.
     */
    public final HideStationsRunnable hideStationsRunnable;
    public final StationsItemTouchListener stationsItemTouchListener;
    public final DockFocusChangeListener focusChangeListener;
    public String currentSubtitle;

    public DockViewFragment() {
        super(R.layout.fragment_dock_mode);
        this.bindingDelegate = new ViewBindingDelegate<>(FragmentDockModeBinding::bind);
        // Lazily created view models: the dock's own, and the one shared with the activity
        this.dockViewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(DockViewModel.class), this::getViewModelStore, this::getDefaultViewModelProviderFactory);
        // Scoped to the activity's ViewModelStore and factory, so the same PlayerViewModel
        // instance is shared with other users of that activity.
        this.sharedViewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(PlayerViewModel.class), () -> requireActivity().getViewModelStore(), () -> requireActivity().getDefaultViewModelProviderFactory());
        // Drawables come from the application context at construction, so they are ready before
        // the fragment is attached to a context.
        this.heartDrawable = ContextCompat.getDrawable(MyApp.getContext(), R.drawable.heart);
        this.heartOutlineDrawable = ContextCompat.getDrawable(MyApp.getContext(), R.drawable.heart_outline);
        this.stopDrawable = ContextCompat.getDrawable(MyApp.getContext(), R.drawable.ic_action_stop);
        this.playDrawable = ContextCompat.getDrawable(MyApp.getContext(), R.drawable.ic_action_play);
        this.prevDrawable = ContextCompat.getDrawable(MyApp.getContext(), R.drawable.ic_action_prev);
        this.nextDrawable = ContextCompat.getDrawable(MyApp.getContext(), R.drawable.ic_action_next);
        this.shuffleDrawable = ContextCompat.getDrawable(MyApp.getContext(), R.drawable.ic_action_shuffle);
        this.closeDrawable = ContextCompat.getDrawable(MyApp.getContext(), R.drawable.ic_action_close);
        this.helpDrawable = ContextCompat.getDrawable(MyApp.getContext(), R.drawable.ic_action_help);
        // Built on first getValue, which happens in onViewCreated when the adapter is set on the
        // list.
        this.stationsAdapter = LazyKt.lazy(() -> new DockStationsAdapter(this));
        this.stationsLayoutManager = LazyKt.lazy(CarouselLayoutManager::new);
        this.dockScale = 0.96f;
        this.artworkPlaceholder = new radio.drawable.PlaceholderDrawable(7);
        // -1 means no scroll has been recorded yet.
        this.lastScrollPosition = -1;
        this.lastPlayerState = new PlayerUiState();
        this.currentTitle = "";
        this.hideStationsRunnable = new HideStationsRunnable(this, 1);
        this.stationsItemTouchListener = new StationsItemTouchListener(0, this);
        this.focusChangeListener = new DockFocusChangeListener(this, 0);
        this.currentSubtitle = "";
    }

    /**
     * The progress bar is updated only when pref_show_buffer_bar is on. The status text is written
     * only while state.connecting is set, for example "<connecting text> 42%".
     */
    public static final void updateBufferingProgress(DockViewFragment dockViewFragment, PlayerUiState state, int progress) {
        FragmentDockModeBinding binding = dockViewFragment.getBinding();
        if (radio.prefs.Prefs.preferences.getBoolean("pref_show_buffer_bar", false)) {
            binding.progressBuffer.setProgress(progress);
        }
        if (state.connecting) {
            TextView textView = binding.tvTrackTitle;
            String text = dockViewFragment.getString(R.string.connecting_to_stream) + " " + progress + "%";
            // Leaves the view alone when the text is unchanged, so repeated progress updates with
            // the same value do not reset the title.
            if (!TextUtils.equals(textView.getText(), text)) {
                textView.setText(text);
            }
        }
    }

    @Override
    public final void onStop() {
        // The carousel is deactivated and removed from its container, and the reference is dropped
        // before super.onStop(), so a later setDockActive(true) builds a fresh one.
        VisualizationView carouselView = dockCarouselView;
        if (carouselView != null) {
            carouselView.setActive(false);
            getBinding().visualizationContainer.removeView(carouselView);
        }
        this.dockCarouselView = null;
        super.onStop();
    }

    /**
     * Only switches the visualization off and keeps it attached, so onResume can switch it back on
     * without rebuilding it.
     */
    @Override
    public final void onPause() {
        VisualizationView carouselView = dockCarouselView;
        if (carouselView != null) {
            carouselView.setActive(false);
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        VisualizationView carouselView = dockCarouselView;
        if (carouselView != null) {
            // The carousel is reactivated only if the visualization is on; onPause() only deactivates
            // it.
            carouselView.setActive(getDockViewModel().state.getValue().visualization);
        }
    }

    @Override
    public final void onViewCreated(View view) {
        // Keeps the screen awake while this view exists; onDestroyView clears the flag.
        view.setKeepScreenOn(true);
        ViewCompat.setAccessibilityPaneTitle(getBinding().getRoot(), getString(R.string.stations));
        ViewCompat.setOnApplyWindowInsetsListener(getBinding().getRoot(), new DockInsetsListener(0, this));
        // Asks for a new insets pass, so the listener just installed runs at once for the current
        // insets.
        getBinding().getRoot().requestApplyInsets();
        FragmentDockModeBinding binding = getBinding();
        // A TextView marquee scrolls only while the view is selected.
        binding.tvTrackTitle.setSelected(true);
        // A fresh CarouselLayoutManager is created here; the lazy stationsLayoutManager field is
        // not used for the list.
        binding.listStations.setLayoutManager(new CarouselLayoutManager());
        binding.listStations.setHasFixedSize(true);
        RecyclerView recyclerView = binding.listStations;
        recyclerView.setAdapter(this.stationsAdapter.getValue());
        binding.listStations.addOnItemTouchListener(this.stationsItemTouchListener);
        binding.getRoot().getViewTreeObserver().addOnGlobalFocusChangeListener(this.focusChangeListener);
        // The int argument chooses which action the shared DockClickListener class runs for each
        // view; setDockActive uses 7 for the visualization view.
        binding.btnClose.setOnClickListener(new DockClickListener(this, 8));
        binding.btnHelp.setOnClickListener(new DockClickListener(this, 10));
        binding.btnVisualization.setOnClickListener(new DockClickListener(this, 11));
        binding.btnAddToFavorites.setOnClickListener(new DockClickListener(this, 0));
        binding.textStationTitle.setOnClickListener(new DockClickListener(this, 1));
        binding.tvTrackTitle.setOnClickListener(new DockClickListener(this, 2));
        binding.btnPlay.setOnClickListener(new DockClickListener(this, 3));
        binding.btnRandom.setOnClickListener(new DockClickListener(this, 4));
        binding.btnNext.setOnClickListener(new DockClickListener(this, 5));
        binding.btnPrev.setOnClickListener(new DockClickListener(this, 6));
        binding.coverFlow.setOnClickListener(new DockClickListener(this, 9));
        binding.coverFlow.setOnTouchListener(new CoverFlowTouchListener(0, this));
        // The camera distance grows with screen density, which keeps the perspective of the
        // 90-degree Y rotations in applyCoverflowTransform the same across densities.
        binding.coverFlow.setCameraDistance(this.getResources().getDisplayMetrics().density * 3600.0f);
        binding.ivCover.setCameraDistance(this.getResources().getDisplayMetrics().density * 3600.0f);
        binding.ivCoverPrev.setCameraDistance(this.getResources().getDisplayMetrics().density * 3600.0f);
        binding.ivCoverNext.setCameraDistance(this.getResources().getDisplayMetrics().density * 3600.0f);
        // ivCover shows the placeholder until real artwork is set.
        binding.ivCover.setImageDrawable(this.artworkPlaceholder);
        // Order matters here: the visualization state is applied first, then the three pages go to
        // their resting positions, then the station list appears at once with the short 50 ms
        // fade.
        this.setDockActive(this.getDockViewModel().state.getValue().visualization);
        this.resetCoverflow();
        this.setStationsVisible(true, false);
        View view2 = this.getView();
        if (view2 != null) {
            RecyclerView stationsList = (RecyclerView) view2.findViewById(R.id.listStations);
            // Removing any pending runnable first leaves a single hide runnable queued, due 2000
            // ms from now.
            stationsList.removeCallbacks(hideStationsRunnable);
            stationsList.postDelayed(hideStationsRunnable, 2000L);
        }
        this.showTooltips(false);
        // Started in the view lifecycle scope, so it is cancelled when the view is destroyed; the
        // final int selects which DockCoroutine body runs.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DockCoroutine(this, null, 3));
    }

    @Override
    public final void onDestroyView() {
        // Cancelling the animator and the idle job first stops their callbacks from touching views
        // that are about to be torn down.
        ValueAnimator valueAnimator = this.swipeAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        Job job = this.artworkJob;
        if (job != null) {
            job.cancel(null);
        }
        this.currentTitle = "";
        View view = this.getView();
        if (view != null) {
            view.setKeepScreenOn(false);
        }
        View rootView = this.getView();
        if (rootView != null) {
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.listStations);
            if (recyclerView != null) {
                recyclerView.removeOnItemTouchListener(stationsItemTouchListener);
                recyclerView.removeCallbacks(hideStationsRunnable);
            }
            // A ViewTreeObserver that is no longer alive throws IllegalStateException when a
            // listener is removed, so the removal runs only while it is alive.
            if (rootView.getViewTreeObserver().isAlive()) {
                rootView.getViewTreeObserver().removeOnGlobalFocusChangeListener(focusChangeListener);
            }
            ViewCompat.setOnApplyWindowInsetsListener(rootView, null);
        }
        super.onDestroyView();
    }

    /**
     * A left swipe uses direction -1, which getAdjacentStation maps to the next station in the
     * list; a right swipe uses +1 and maps to the previous one. The animator goes from 0 to the
     * direction over 220 ms. Nothing runs with fewer than two stations or when no adjacent station
     * is found. The BooleanRef starts false and is handed to the end listener as a flag it can
     * share.
     */
    public final void animateSwipe(boolean isLeftSwipe) {
        if (getDockViewModel().state.getValue().stations.size() >= 2) {
            ValueAnimator valueAnimator = swipeAnimator;
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }
            // Pages are put back to their resting layout before the new animation starts, so a
            // swipe that was cut off leaves no half-turned pages.
            resetCoverflow();
            int direction = isLeftSwipe ? -1 : 1;
            DockStation adjacentStation = getAdjacentStation(direction);
            if (adjacentStation != null) {
                ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, (float) direction);
                ofFloat.setDuration(220L);
                Ref.BooleanRef rVar = new Ref.BooleanRef();
                ofFloat.addUpdateListener(new SwipeUpdateListener(this, 0));
                ofFloat.addListener(new SwipeEndListener(rVar, this, isLeftSwipe, direction, adjacentStation, 0));
                ofFloat.start();
                swipeAnimator = ofFloat;
            }
        }
    }

    /**
     * true shrinks coverFlow to dockScale (0.96) over 90 ms; false brings it back to full size
     * over 140 ms.
     */
    public final void animateDockScale(boolean z) {
        float scale = z ? dockScale : 1.0f;
        FragmentDockModeBinding binding = getBinding();
        binding.coverFlow.animate().scaleX(scale).scaleY(scale).setDuration(z ? 90L : 140L).start();
    }

    public final void applyCoverflowTransform(ImageView imageView, float f) {
        // Width and height are clamped to at least 1 px, so a view that has not been laid out
        // (size 0) still gets non-zero pivots and translations.
        float width = getBinding().coverFlow.getWidth();
        if (width < 1.0f) {
            width = 1.0f;
        }
        float height = getBinding().coverFlow.getHeight();
        float f2 = height >= 1.0f ? height : 1.0f;
        // Pages a full width or more away are hidden
        if (f <= -1.0f || f >= 1.0f) {
            // Off-page views become invisible but still get their full translation, rotation and a
            // black multiply filter, so they sit at the edge, ready to slide in.
            imageView.setAlpha(0.0f);
            imageView.setTranslationX(width * f);
            imageView.setRotationY(f * 90.0f);
            imageView.setTranslationZ(0.0f);
            imageView.setScaleX(1.0f);
            imageView.setScaleY(1.0f);
            imageView.setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);
            return;
        }
        // Depth and shade fall off quadratically with distance from the centre. For width 500 and
        // f = 0.5: f3 = 0.5, f4 = 0.25, translationZ = 500 * 0.12 * 0.25 = 15, and the shade value
        // before the clamp is (1 - 0.25) * 160 = 120.
        float f3 = 1.0f - Math.abs(f);
        float f4 = f3 * f3;
        imageView.setAlpha(1.0f);
        imageView.setPivotY(f2 / 2.0f);
        // A page left of centre hinges on its right edge and a page right of centre on its left
        // edge, so neighbouring pages fold around their shared edge like faces of a cube. For
        // example, f = -0.5 gives pivotX = width and rotationY = -45.
        imageView.setPivotX(f <= 0.0f ? width : 0.0f);
        imageView.setTranslationX(width * f);
        imageView.setRotationY(f * 90.0f);
        imageView.setTranslationZ(width * 0.12f * f4);
        imageView.setScaleX(1.0f);
        imageView.setScaleY(1.0f);
        // Darken the page as it turns away
        imageView.setColorFilter(Color.argb(RangesKt.coerceIn((int) ((1.0f - f4) * 160.0f), 0, 160), 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * visible and hidden cross-fade the list against the spectrum and station title. Visible gives
     * list 0.9 with spectrum and title 0.15; hidden gives list 0.05 with spectrum and title 0.9. z
     * picks a 500 ms fade instead of 50 ms. Running fades are cancelled first, so the newest
     * target always wins. The method does nothing when there is no view.
     */
    public final void setStationsVisible(boolean visible, boolean z) {
        View view = getView();
        if (view == null) {
            return;
        }
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.listStations);
        View viewSpectrum = view.findViewById(R.id.spectrumView);
        View viewStationTitle = view.findViewById(R.id.textStationTitle);
        stationsFaded = !visible;

        float viewAlpha = visible ? 0.9f : 0.05f;
        float titleAlpha = visible ? 0.15f : 0.9f;
        if (z) {
            recyclerView.animate().cancel();
            viewSpectrum.animate().cancel();
            viewStationTitle.animate().cancel();
            recyclerView.animate().alpha(viewAlpha).setDuration(500).start();
            viewSpectrum.animate().alpha(titleAlpha).setDuration(500).start();
            viewStationTitle.animate().alpha(titleAlpha).setDuration(500).start();
        } else {
            recyclerView.animate().cancel();
            viewSpectrum.animate().cancel();
            viewStationTitle.animate().cancel();
            recyclerView.animate().alpha(viewAlpha).setDuration(50).start();
            viewSpectrum.animate().alpha(titleAlpha).setDuration(50).start();
            viewStationTitle.animate().alpha(titleAlpha).setDuration(50).start();
        }
    }

    /**
     * isActive switches the visualization. On false, the idle job is cancelled, isDockVisible is
     * cleared, the visualization view is removed, and coverFlow is shown fully opaque. On true,
     * the visualization view is created if none exists and activated, and coverFlow stays visible
     * only when isDockVisible is set; otherwise it is made transparent and GONE.
     */
    public final void setDockActive(boolean isActive) {
        FragmentDockModeBinding binding = getBinding();
        if (!isActive) {
            Job job = artworkJob;
            if (job != null) {
                job.cancel(null);
            }
            isDockVisible = false;
            View dockContainer = binding.coverFlow;
            dockContainer.animate().cancel();
            VisualizationView carouselView = dockCarouselView;
            if (carouselView != null) {
                carouselView.setActive(false);
                getBinding().visualizationContainer.removeView(carouselView);
            }
            dockCarouselView = null;
            if (dockContainer.getVisibility() != View.VISIBLE) {
                dockContainer.setVisibility(View.VISIBLE);
            }
            dockContainer.setAlpha(1.0f);
            return;
        }
        VisualizationView carouselView2 = dockCarouselView;
        if (carouselView2 == null) {
            VisualizationView carouselView3 = new VisualizationView(requireContext());
            carouselView3.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            carouselView3.setOnClickListener(new DockClickListener(this, 7));
            DockState state = getDockViewModel().state.getValue();
            carouselView3.setHandle(state.player.channel);
            int m = state.bgColor;
            int n = state.textColor;
            VisualizationRenderer renderer = carouselView3.renderer;
            // Colour ints become RGB floats in 0..1 for the renderer; for example bgColor 0xFF8040
            // gives lowColor {1.0, 0.502, 0.251}. bgColor feeds the low colour and textColor the
            // high one.
            renderer.lowColor = new float[]{Color.red(m) / 255.0f, Color.green(m) / 255.0f, Color.blue(m) / 255.0f};
            renderer.highColor = new float[]{Color.red(n) / 255.0f, Color.green(n) / 255.0f, Color.blue(n) / 255.0f};
            carouselView3.setArtwork(state.cover);
            getBinding().visualizationContainer.addView(carouselView3);
            dockCarouselView = carouselView3;
            carouselView2 = carouselView3;
        }

        View dockContainer2 = binding.coverFlow;
        dockContainer2.animate().cancel();
        carouselView2.setAlpha(1.0f);
        carouselView2.setActive(true);
        // Visibility is changed only when it differs, which avoids a redundant layout pass.
        if (isDockVisible) {
            dockContainer2.setAlpha(1.0f);
            if (dockContainer2.getVisibility() != View.VISIBLE) {
                dockContainer2.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        dockContainer2.setAlpha(0.0f);
        if (dockContainer2.getVisibility() != View.GONE) {
            dockContainer2.setVisibility(View.GONE);
        }
    }

    /**
     * A negative argument returns the following station and any other value returns the preceding
     * one, wrapping at both ends. With 5 stations and current index 4, a negative argument gives
     * (4+1)%5 = 0 and a positive one gives (4+4)%5 = 3. Adding size-1 instead of subtracting 1
     * keeps the dividend non-negative, since Java's % keeps the sign. It returns null with fewer
     * than two stations or when the current station cannot be found.
     */
    public final DockStation getAdjacentStation(int index) {
        List<DockStation> stations = getDockViewModel().state.getValue().stations;
        if (stations.size() < 2) {
            return null;
        }
        int stationIndex = getDockViewModel().state.getValue().currentIndex;

        // Fall back to looking the current station up by id
        if (stationIndex < 0 || stationIndex >= stations.size()) {
            Iterator<DockStation> it = stations.iterator();
            int i = 0;
            while (true) {
                if (!it.hasNext()) {
                    stationIndex = -1;
                    break;
                }
                if (it.next().id == getDockViewModel().state.getValue().stationId) {
                    stationIndex = i;
                    break;
                }
                i++;
            }
        }
        if (stationIndex < 0) {
            return null;
        }

        return stations.get(index < 0 ? (stationIndex + 1) % stations.size() : (stationIndex + (stations.size() - 1)) % stations.size());
    }

    public final FragmentDockModeBinding getBinding() {
        return this.bindingDelegate.getValue(this, delegates[0]);
    }

    public final DockViewModel getDockViewModel() {
        return this.dockViewModel.getValue();
    }

    /**
     * Cancels the pending hide, shows the list again at once if it was faded, and queues the hide
     * for 2000 ms later, so each call pushes the fade-out back.
     */
    public final void resetHideStationsTimer() {
        View view = this.getView();
        if (view == null) {
            return;
        }
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.listStations);
        recyclerView.removeCallbacks(hideStationsRunnable);
        if (stationsFaded) {
            setStationsVisible(true, false);
        }
        View view2 = getView();
        if (view2 != null) {
            RecyclerView stationsList = (RecyclerView) view2.findViewById(R.id.listStations);
            stationsList.removeCallbacks(hideStationsRunnable);
            stationsList.postDelayed(hideStationsRunnable, 2000L);
        }
    }

    public final void resumeIdleAnimation() {
        // Restarts only when the visualization is on and the dock is visible.
        if (getDockViewModel().state.getValue().visualization && isDockVisible) {
            startIdleAnimation();
        }
    }

    /**
     * Puts the previous page parked hidden at -1, the current page centred at 0 and the next page
     * parked at +1, and zeroes swipeOffset.
     */
    public final void resetCoverflow() {
        swipeOffset = 0.0f;
        getBinding().ivCover.clearColorFilter();
        getBinding().ivCoverPrev.clearColorFilter();
        getBinding().ivCoverNext.clearColorFilter();
        applyCoverflowTransform(getBinding().ivCoverPrev, -1.0f);
        applyCoverflowTransform(getBinding().ivCover, 0.0f);
        applyCoverflowTransform(getBinding().ivCoverNext, 1.0f);
    }

    /**
     * The previous job is cancelled first so only one idle animation runs; the new job is stored
     * so setDockActive(false) and onDestroyView can stop it.
     */
    public final void startIdleAnimation() {
        Job job = artworkJob;
        if (job != null) {
            job.cancel(null);
        }
        artworkJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DockCoroutine(this, null, 4));
    }

    /**
     * A negative currentIndex is ignored and leaves lastScrollPosition unchanged.
     */
    public final void scrollToCurrentStation() {
        int stationIndex = getDockViewModel().state.getValue().currentIndex;
        if (stationIndex >= 0) {
            lastScrollPosition = stationIndex;
            getBinding().listStations.scrollToPosition(stationIndex);
        }
    }

    /**
     * The same show flag and the value 48 go to every tooltip, so all eight are shown or hidden
     * together; onViewCreated calls this with false.
     */
    public final void showTooltips(boolean show) {
        FragmentDockModeBinding binding = getBinding();
        Context context = requireContext();
        TooltipHelper.showTooltip(context, binding.btnAddToFavorites, context.getString(R.string.tooltip_toggle_favorite), TooltipPosition.TOP, show, 48);
        TooltipHelper.showTooltip(context, binding.coverFlow, context.getString(R.string.tooltip_dock_swipe), TooltipPosition.TOP, show, 48);
        TooltipHelper.showTooltip(context, binding.ivCover, context.getString(R.string.tooltip_dock_tap_to_start), TooltipPosition.BOTTOM, show, 48);
        TooltipHelper.showTooltip(context, binding.btnClose, context.getString(R.string.close), TooltipPosition.BOTTOM, show, 48);
        TooltipHelper.showTooltip(context, binding.btnRandom, context.getString(R.string.tooltip_random), TooltipPosition.TOP, show, 48);
        TooltipHelper.showTooltip(context, binding.listStations, context.getString(R.string.stations_list), TooltipPosition.TOP, show, 48);
        TooltipHelper.showTooltip(context, binding.textStationTitle, context.getString(R.string.tooltip_track_menu), TooltipPosition.TOP, show, 48);
        TooltipHelper.showTooltip(context, binding.btnVisualization, context.getString(R.string.tooltip_visualization), TooltipPosition.RIGHT, show, 48);
    }

    /**
     * Only the centre page and the neighbour on the side being revealed move. A negative offset
     * brings ivCoverNext in from the right at offset + 1 while ivCoverPrev stays parked at -1; a positive offset does
     * the reverse. Exactly 0 restores the resting layout.
     */
    public final void onSwipeOffsetChanged(float offset) {
        swipeOffset = offset;
        // For example, offset -0.3 turns ivCover to -27 degrees around its right edge and brings
        // ivCoverNext to 0.7, where it is partly turned and shaded.
        if (offset < 0.0f) {
            applyCoverflowTransform(getBinding().ivCoverPrev, -1.0f);
            applyCoverflowTransform(getBinding().ivCover, offset);
            applyCoverflowTransform(getBinding().ivCoverNext, offset + 1.0f);
            return;
        }
        if (offset > 0.0f) {
            applyCoverflowTransform(getBinding().ivCoverPrev, offset - 1.0f);
            applyCoverflowTransform(getBinding().ivCover, offset);
            applyCoverflowTransform(getBinding().ivCoverNext, 1.0f);
        } else {
            resetCoverflow();
        }
    }
}
