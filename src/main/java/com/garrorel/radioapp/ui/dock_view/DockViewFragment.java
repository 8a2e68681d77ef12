package com.garrorel.radioapp.ui.dock_view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.garrorel.radioapp.MyApp;
import com.garrorel.recordradio.R;

import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

import radio.a2.w;
import radio.aa.b;
import radio.aa.e0;
import radio.aa.h;
import radio.aa.i;
import radio.aa.k;
import radio.aa.p;
import radio.aa.q;
import radio.aa.r;
import radio.aa.s;
import radio.aa.x;
import radio.aa.y;
import radio.ga.j;
import radio.ga.l1;
import radio.hb.d;
import radio.jc.o;
import radio.jc.v;
import radio.l2.a0;
import radio.p6.f;
import radio.q1.q0;
import radio.qc.g;
import radio.r0.n0;
import radio.r0.u0;
import radio.r9.e;
import radio.t9.c;
import radio.ub.a;
import radio.ub.m;
import radio.vc.b0;
import radio.vc.m1;
import radio.vc.v1;

public final class DockViewFragment extends e {
    public static final g[] delegates = {new o(DockViewFragment.class, "binding",
            "getBinding()Lcom/garrorel/animeradio/base/databinding/FragmentDockModeBinding;", 0)};
    public static final f companion = new f(1);

    public Boolean lastActiveState;
    public boolean isDockVisible;
    public final d bindingDelegate;
    public final w dockViewModel;
    public final w sharedViewModel;
    public final Drawable heartDrawable;
    public final Drawable heartOutlineDrawable;
    public final Drawable stopDrawable;
    public final Drawable playDrawable;
    public final Drawable prevDrawable;
    public final Drawable nextDrawable;
    public final Drawable shuffleDrawable;
    public final Drawable closeDrawable;
    public final Drawable helpDrawable;
    public final m stationsAdapter;
    public final m stationsLayoutManager;
    public final float dockScale;
    public final radio.s9.c artworkPlaceholder;
    public c dockCarouselView;
    public v1 artworkJob;
    public float touchStartX;
    public float touchStartY;
    public float swipeOffset;
    public ValueAnimator swipeAnimator;
    public int dockSwipeIndex;
    public boolean isSwiping;
    public boolean stationsFaded;
    public int lastScrollPosition;
    public j lastPlayerState;
    public String currentTitle;
    public final radio.aa.e hideStationsRunnable;
    public final radio.aa.o stationsItemTouchListener;
    public final h focusChangeListener;
    public String currentSubtitle;

    public DockViewFragment() {
        super(R.layout.fragment_dock_mode);
        p bindingFactory = new p(0);
        this.bindingDelegate = new d(bindingFactory);
        // Lazily created view models, scoped to the owner supplied by the producers
        q ownerProducer = new q(0, this);
        q storeOwnerProducer = new q(1, ownerProducer);
        radio.ub.g lazyMode = radio.ub.g.NONE;
        radio.ub.f storeOwner = a.c(lazyMode, storeOwnerProducer);
        radio.jc.e dockModelClass = v.a(x.class);
        r storeProducer = new r(storeOwner, 0);
        r extrasProducer = new r(storeOwner, 1);
        s factoryProducer = new s(this, storeOwner, 0);
        this.dockViewModel = new w(dockModelClass, storeProducer, factoryProducer, extrasProducer);
        b sharedOwnerProducer = new b(this, 0);
        radio.ub.f sharedStoreOwner = a.c(lazyMode, new q(2, sharedOwnerProducer));
        radio.jc.e sharedModelClass = v.a(l1.class);
        r sharedStoreProducer = new r(sharedStoreOwner, 2);
        r sharedExtrasProducer = new r(sharedStoreOwner, 3);
        s sharedFactoryProducer = new s(this, sharedStoreOwner, 1);
        this.sharedViewModel = new w(sharedModelClass, sharedStoreProducer, sharedFactoryProducer, sharedExtrasProducer);
        MyApp app = MyApp.getContext();
        Drawable d1 = radio.f5.g.g(MyApp.getContext(), R.drawable.heart);
        this.heartDrawable = d1;
        Drawable d2 = radio.f5.g.g(MyApp.getContext(), R.drawable.heart_outline);
        this.heartOutlineDrawable = d2;
        Drawable d3 = radio.f5.g.g(MyApp.getContext(), R.drawable.ic_action_stop);
        this.stopDrawable = d3;
        Drawable d4 = radio.f5.g.g(MyApp.getContext(), R.drawable.ic_action_play);
        this.playDrawable = d4;
        Drawable d5 = radio.f5.g.g(MyApp.getContext(), R.drawable.ic_action_prev);
        this.prevDrawable = d5;
        Drawable d6 = radio.f5.g.g(MyApp.getContext(), R.drawable.ic_action_next);
        this.nextDrawable = d6;
        Drawable d7 = radio.f5.g.g(MyApp.getContext(), R.drawable.ic_action_shuffle);
        this.shuffleDrawable = d7;
        Drawable d8 = radio.f5.g.g(MyApp.getContext(), R.drawable.ic_action_close);
        this.closeDrawable = d8;
        Drawable d9 = radio.f5.g.g(MyApp.getContext(), R.drawable.ic_action_help);
        this.helpDrawable = d9;
        b adapterFactory = new b(this, 1);
        this.stationsAdapter = new m(adapterFactory);
        b layoutManagerFactory = new b(this, 2);
        this.stationsLayoutManager = new m(layoutManagerFactory);
        this.dockScale = 0.96f;
        this.artworkPlaceholder = new radio.s9.c(7);
        // -1 means no scroll position has been recorded yet.
        this.lastScrollPosition = -1;
        this.lastPlayerState = new j();
        this.currentTitle = "";
        this.hideStationsRunnable = new radio.aa.e(this, 1);
        this.stationsItemTouchListener = new radio.aa.o(0, this);
        this.focusChangeListener = new h(this, 0);
        this.currentSubtitle = "";
    }

    /**
     * The progress bar is updated only when pref_show_buffer_bar is on. The status text is written
     * only while state.d is set, for example "<connecting text> 42%".
     */
    public static final void updateBufferingProgress(DockViewFragment dockViewFragment, j state, int progress) {
        radio.e9.h binding = dockViewFragment.getBinding();
        if (radio.prefs.Prefs.preferences.getBoolean("pref_show_buffer_bar", false)) {
            binding.p.setProgress(progress);
        }
        if (state.d) {
            TextView textView = binding.u;
            String text = dockViewFragment.q(R.string.connecting_to_stream) + " " + progress + "%";
            // Skips setText when the text is unchanged, so repeated progress ticks do not cause
            // redundant updates.
            if (!TextUtils.equals(textView.getText(), text)) {
                textView.setText(text);
            }
        }
    }

    @Override
    public final void E() {
        // The carousel is deactivated and removed from v, and the reference is dropped before
        // super.E(), so a later setDockActive(true) builds a fresh one.
        c carouselView = dockCarouselView;
        if (carouselView != null) {
            carouselView.setActive(false);
            getBinding().v.removeView(carouselView);
        }
        this.dockCarouselView = null;
        super.E();
    }

    @Override
    public final void I() {
        c carouselView = dockCarouselView;
        if (carouselView != null) {
            carouselView.setActive(false);
        }
        super.I();
    }

    @Override
    public final void J() {
        super.J();
        c carouselView = dockCarouselView;
        if (carouselView != null) {
            // The carousel is reactivated only if the state's o flag is set; I() only deactivates
            // it.
            carouselView.setActive(((radio.aa.a) getDockViewModel().f.c.P()).o);
        }
    }

    @Override
    public final void onViewCreated(View view) {
        Object obj;
        view.setKeepScreenOn(true);
        u0.o(getBinding().a, q(R.string.stations));
        n0.c(getBinding().a, new radio.aa.d(0, this));
        getBinding().a.requestApplyInsets();
        radio.e9.h binding = getBinding();
        binding.u.setSelected(true);
        binding.o.setLayoutManager(new CarouselLayoutManager());
        binding.o.setHasFixedSize(true);
        RecyclerView recyclerView = binding.o;
        obj = this.stationsAdapter.getValue();
        recyclerView.setAdapter((e0) obj);
        binding.o.addOnItemTouchListener(this.stationsItemTouchListener);
        binding.a.getViewTreeObserver().addOnGlobalFocusChangeListener(this.focusChangeListener);
        binding.b.setOnClickListener(new radio.aa.c(this, 8));
        binding.c.setOnClickListener(new radio.aa.c(this, 10));
        binding.e.setOnClickListener(new radio.aa.c(this, 11));
        binding.i.setOnClickListener(new radio.aa.c(this, 0));
        binding.t.setOnClickListener(new radio.aa.c(this, 1));
        binding.u.setOnClickListener(new radio.aa.c(this, 2));
        binding.f.setOnClickListener(new radio.aa.c(this, 3));
        binding.h.setOnClickListener(new radio.aa.c(this, 4));
        binding.d.setOnClickListener(new radio.aa.c(this, 5));
        binding.g.setOnClickListener(new radio.aa.c(this, 6));
        binding.l.setOnClickListener(new radio.aa.c(this, 9));
        binding.l.setOnTouchListener(new i(0, this));
        // The camera distance scales with screen density so the perspective of the 90-degree page
        // turns looks the same across densities.
        binding.l.setCameraDistance(this.p().getDisplayMetrics().density * 3600.0f);
        binding.k.setCameraDistance(this.p().getDisplayMetrics().density * 3600.0f);
        binding.n.setCameraDistance(this.p().getDisplayMetrics().density * 3600.0f);
        binding.m.setCameraDistance(this.p().getDisplayMetrics().density * 3600.0f);
        binding.k.setImageDrawable(this.artworkPlaceholder);
        this.setDockActive(((radio.aa.a) this.getDockViewModel().f.c.P()).o);
        this.resetCoverflow();
        this.setStationsVisible(true, false);
        View view2 = this.J;
        if (view2 != null) {
            RecyclerView stationsList = (RecyclerView) view2.findViewById(R.id.listStations);
            // Removing any earlier callback before posting keeps only a single hide pending.
            stationsList.removeCallbacks(hideStationsRunnable);
            stationsList.postDelayed(hideStationsRunnable, 2000L);
        }
        this.showTooltips(false);
        b0.s(q0.e(this.s()), null, null, new k(this, null, 3), 3);
    }

    /**
     * Cancels the swipe animation and the artwork job, then detaches everything attached in
     * onViewCreated.
     */
    @Override
    public final void onDestroyView() {
        ValueAnimator valueAnimator = this.swipeAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        m1 job = this.artworkJob;
        if (job != null) {
            job.a(null);
        }
        this.currentTitle = "";
        View view = this.J;
        if (view != null) {
            view.setKeepScreenOn(false);
        }
        View rootView = this.J;
        if (rootView != null) {
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.listStations);
            if (recyclerView != null) {
                recyclerView.removeOnItemTouchListener(stationsItemTouchListener);
                recyclerView.removeCallbacks(hideStationsRunnable);
            }
            // Removing a listener from a ViewTreeObserver that is no longer alive throws
            // IllegalStateException.
            if (rootView.getViewTreeObserver().isAlive()) {
                rootView.getViewTreeObserver().removeOnGlobalFocusChangeListener(focusChangeListener);
            }
            WeakHashMap viewMap = u0.a;
            // Passes null where onViewCreated passed a handler for the same view.
            n0.c(rootView, null);
        }
    }

    /**
     * Swipes are ignored with fewer than two stations. Any running swipe is cancelled and the
     * pages reset, so every animation starts from offset 0.
     */
    public final void animateSwipe(boolean isLeftSwipe) {
        if (((radio.aa.a) getDockViewModel().f.c.P()).k_2.size() >= 2) {
            ValueAnimator valueAnimator = swipeAnimator;
            if (valueAnimator != null) {
                valueAnimator.cancel();
            }
            resetCoverflow();
            int direction = isLeftSwipe ? -1 : 1;
            y adjacentStation = getAdjacentStation(direction);
            if (adjacentStation != null) {
                // Runs from 0 to ±1 over 220 ms. A left swipe uses -1, which getAdjacentStation
                // maps to the next station.
                ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, (float) direction);
                ofFloat.setDuration(220L);
                radio.jc.r rVar = new radio.jc.r();
                ofFloat.addUpdateListener(new radio.aa.g(this, 0));
                ofFloat.addListener(new radio.aa.j(rVar, this, isLeftSwipe, direction, adjacentStation, 0));
                ofFloat.start();
                swipeAnimator = ofFloat;
            }
        }
    }

    /**
     * Pressed, the container shrinks to dockScale (0.96) over 90 ms; released, it returns to 1.0
     * over 140 ms.
     */
    public final void animateDockScale(boolean z) {
        float scale = z ? dockScale : 1.0f;
        radio.e9.h binding = getBinding();
        binding.l.animate().scaleX(scale).scaleY(scale).setDuration(z ? 90L : 140L).start();
    }

    /**
     * f is the page offset in view widths: 0 is centred, -1 is one full width left, 1 is one full
     * width right.
     */
    public final void applyCoverflowTransform(ImageView imageView, float f) {
        // Width and height are floored at 1 so the transform stays finite before the dock
        // container has been laid out.
        float width = getBinding().l.getWidth();
        if (width < 1.0f) {
            width = 1.0f;
        }
        float height = getBinding().l.getHeight();
        float f2 = height >= 1.0f ? height : 1.0f;
        // Pages a full width or more away are hidden
        if (f <= -1.0f || f >= 1.0f) {
            imageView.setAlpha(0.0f);
            imageView.setTranslationX(width * f);
            imageView.setRotationY(f * 90.0f);
            imageView.setTranslationZ(0.0f);
            imageView.setScaleX(1.0f);
            imageView.setScaleY(1.0f);
            imageView.setColorFilter(-16777216, PorterDuff.Mode.MULTIPLY);
            return;
        }
        // Depth and shade fall off quadratically with distance from the centre. For width 500 and
        // f = 0.5: f3 = 0.5, f4 = 0.25, translationZ = 500 * 0.12 * 0.25 = 15, and the shade value
        // before a0.u is (1 - 0.25) * 160 = 120.
        float f3 = 1.0f - Math.abs(f);
        float f4 = f3 * f3;
        imageView.setAlpha(1.0f);
        imageView.setPivotY(f2 / 2.0f);
        // The page pivots on the edge it shares with its neighbour: the right edge when it sits
        // left of centre, the left edge otherwise.
        imageView.setPivotX(f <= 0.0f ? width : 0.0f);
        imageView.setTranslationX(width * f);
        // The page turns 90 degrees over one full width, so at f = ±1 it is edge-on.
        imageView.setRotationY(f * 90.0f);
        imageView.setTranslationZ(width * 0.12f * f4);
        imageView.setScaleX(1.0f);
        imageView.setScaleY(1.0f);
        // Darken the page as it turns away
        imageView.setColorFilter(Color.argb(a0.u((int) ((1.0f - f4) * 160.0f), 0, 160), 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Does nothing without a view. stationsFaded is updated before any animation starts, so
     * readers see the target state at once.
     */
    public final void setStationsVisible(boolean visible, boolean z) {
        View view = J;
        if (view == null) {
            return;
        }
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.listStations);
        View viewSpectrum = view.findViewById(R.id.spectrumView);
        View viewStationTitle = view.findViewById(R.id.textStationTitle);
        stationsFaded = !visible;

        // The list and the spectrum/title swap prominence: a visible list sits at 0.9 with the
        // others at 0.15, and a faded list at 0.05 with the others at 0.9.
        float viewAlpha = visible ? 0.9f : 0.05f;
        float titleAlpha = visible ? 0.15f : 0.9f;
        // z picks a 500 ms fade; otherwise the change takes 50 ms. Pending animations are
        // cancelled first so they cannot overwrite the new alpha.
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
     * Deactivating cancels the artwork job, detaches the carousel and leaves the dock container
     * visible at full alpha. Activating creates the carousel only once and reuses it afterwards.
     */
    public final void setDockActive(boolean isActive) {
        radio.e9.h binding = getBinding();
        if (!isActive) {
            m1 job = artworkJob;
            if (job != null) {
                job.a(null);
            }
            isDockVisible = false;
            View dockContainer = binding.l;
            dockContainer.animate().cancel();
            c carouselView = dockCarouselView;
            if (carouselView != null) {
                carouselView.setActive(false);
                getBinding().v.removeView(carouselView);
            }
            dockCarouselView = null;
            if (dockContainer.getVisibility() != View.VISIBLE) {
                dockContainer.setVisibility(View.VISIBLE);
            }
            dockContainer.setAlpha(1.0f);
            return;
        }
        c carouselView2 = dockCarouselView;
        if (carouselView2 == null) {
            c carouselView3 = new c(T());
            carouselView3.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            carouselView3.setOnClickListener(new radio.aa.c(this, 7));
            radio.aa.a state = (radio.aa.a) getDockViewModel().f.c.P();
            carouselView3.setHandle(state.l.g);
            int m = state.m_2;
            int n = state.n;
            radio.t9.b renderer = carouselView3.c;
            // Colour channels are scaled from 0..255 to 0..1; a red channel of 255 becomes 1.0 and
            // 51 becomes 0.2.
            renderer.M = new float[]{((float) Color.red(m)) / 255.0f, ((float) Color.green(m)) / 255.0f, ((float) Color.blue(m)) / 255.0f};
            renderer.N = new float[]{((float) Color.red(n)) / 255.0f, ((float) Color.green(n)) / 255.0f, ((float) Color.blue(n)) / 255.0f};
            carouselView3.setArtwork(state.g);
            getBinding().v.addView(carouselView3);
            dockCarouselView = carouselView3;
            carouselView2 = carouselView3;
        }

        View dockContainer2 = binding.l;
        dockContainer2.animate().cancel();
        carouselView2.setAlpha(1.0f);
        carouselView2.setActive(true);
        // With the carousel active, the dock container is shown only when isDockVisible is set;
        // otherwise it is kept at alpha 0 and GONE.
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

    public final y getAdjacentStation(int index) {
        List stations = ((radio.aa.a) getDockViewModel().f.c.P()).k_2;
        // Fewer than two stations means there is no distinct neighbour, so null is returned.
        if (stations.size() < 2) {
            return null;
        }
        int stationIndex = ((radio.aa.a) getDockViewModel().f.c.P()).a;

        // Fall back to looking the current station up by id
        if (stationIndex < 0 || stationIndex >= stations.size()) {
            Iterator it = stations.iterator();
            int i = 0;
            while (true) {
                if (!it.hasNext()) {
                    stationIndex = -1;
                    break;
                }
                if (((y) it.next()).b_2 == ((radio.aa.a) getDockViewModel().f.c.P()).b_2) {
                    stationIndex = i;
                    break;
                }
                i++;
            }
        }
        if (stationIndex < 0) {
            return null;
        }

        // A negative direction picks the next station and any other value the previous one; adding
        // size - 1 instead of subtracting 1 keeps the modulo non-negative. With 5 stations and
        // current index 4, direction -1 gives (4 + 1) % 5 = 0 and direction 1 gives (4 + 4) % 5 =
        // 3.
        return (y) stations.get(index < 0 ? (stationIndex + 1) % stations.size() : (stationIndex + (stations.size() - 1)) % stations.size());
    }

    public final radio.e9.h getBinding() {
        return (radio.e9.h) this.bindingDelegate.m(this, delegates[0]);
    }

    public final x getDockViewModel() {
        return (x) this.dockViewModel.getValue();
    }

    /**
     * Any pending hide is removed before a new one is posted, so at most one is queued and the
     * list fades 2000 ms after the last interaction. A faded list is shown again at once.
     */
    public final void resetHideStationsTimer() {
        View view = this.J;
        if (view == null) {
            return;
        }
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.listStations);
        recyclerView.removeCallbacks(hideStationsRunnable);
        if (stationsFaded) {
            setStationsVisible(true, false);
        }
        View view2 = J;
        if (view2 != null) {
            RecyclerView stationsList = (RecyclerView) view2.findViewById(R.id.listStations);
            stationsList.removeCallbacks(hideStationsRunnable);
            stationsList.postDelayed(hideStationsRunnable, 2000L);
        }
    }

    public final void resumeIdleAnimation() {
        // Restarts only when state.o is set and the dock is visible.
        if (((radio.aa.a) getDockViewModel().f.c.P()).o && isDockVisible) {
            startIdleAnimation();
        }
    }

    /**
     * Colour filters are cleared first, then the three pages are placed at -1, 0 and 1. At ±1 the
     * side pages end up at alpha 0 with a black multiply filter.
     */
    public final void resetCoverflow() {
        swipeOffset = 0.0f;
        getBinding().k.clearColorFilter();
        getBinding().n.clearColorFilter();
        getBinding().m.clearColorFilter();
        applyCoverflowTransform(getBinding().n, -1.0f);
        applyCoverflowTransform(getBinding().k, 0.0f);
        applyCoverflowTransform(getBinding().m, 1.0f);
    }

    /**
     * Cancels any previous artwork job first, so at most one runs at a time.
     */
    public final void startIdleAnimation() {
        m1 job = artworkJob;
        if (job != null) {
            job.a(null);
        }
        artworkJob = b0.s(q0.e(this.s()), null, null, new k(this, null, 4), 3);
    }

    public final void scrollToCurrentStation() {
        int stationIndex = ((radio.aa.a) getDockViewModel().f.c.P()).a;
        // A negative index is never scrolled to; lastScrollPosition records the last position
        // actually used.
        if (stationIndex >= 0) {
            lastScrollPosition = stationIndex;
            getBinding().o.scrollToPosition(stationIndex);
        }
    }

    public final void showTooltips(boolean show) {
        radio.e9.h binding = getBinding();
        Context context = T();
        ImageButton imageButton = binding.i;
        String string = context.getString(R.string.tooltip_toggle_favorite);
        radio.sb.c top = radio.sb.c.TOP;

        radio.ka.h.c(context, imageButton, string, top, show, 48);
        FrameLayout frameLayout = binding.l;
        String string2 = context.getString(R.string.tooltip_dock_swipe);
        radio.ka.h.c(context, frameLayout, string2, top, show, 48);
        ImageView imageView = binding.k;
        String string3 = context.getString(R.string.tooltip_dock_tap_to_start);
        radio.sb.c bottom = radio.sb.c.BOTTOM;
        radio.ka.h.c(context, imageView, string3, bottom, show, 48);
        ImageButton imageButton2 = binding.b;
        String string4 = context.getString(R.string.close);
        radio.ka.h.c(context, imageButton2, string4, bottom, show, 48);
        ImageButton imageButton3 = binding.h;
        String string5 = context.getString(R.string.tooltip_random);
        radio.ka.h.c(context, imageButton3, string5, top, show, 48);
        RecyclerView recyclerView = binding.o;
        String string6 = context.getString(R.string.stations_list);
        radio.ka.h.c(context, recyclerView, string6, top, show, 48);
        TextView textView = binding.t;
        String string7 = context.getString(R.string.tooltip_track_menu);
        radio.ka.h.c(context, textView, string7, top, show, 48);
        ImageButton imageButton4 = binding.e;
        String string8 = context.getString(R.string.tooltip_visualization);
        radio.ka.h.c(context, imageButton4, string8, radio.sb.c.RIGHT, show, 48);
    }

    /**
     * Only the centre page and the neighbour on the side being revealed move. A negative offset
     * brings m in from the right at offset + 1 while n stays parked at -1; a positive offset does
     * the reverse. Exactly 0 restores the resting layout.
     */
    public final void onSwipeOffsetChanged(float offset) {
        swipeOffset = offset;
        if (offset < 0.0f) {
            applyCoverflowTransform(getBinding().n, -1.0f);
            applyCoverflowTransform(getBinding().k, offset);
            applyCoverflowTransform(getBinding().m, offset + 1.0f);
            return;
        }
        if (offset > 0.0f) {
            applyCoverflowTransform(getBinding().n, offset - 1.0f);
            applyCoverflowTransform(getBinding().k, offset);
            applyCoverflowTransform(getBinding().m, 1.0f);
        } else {
            resetCoverflow();
        }
    }
}
