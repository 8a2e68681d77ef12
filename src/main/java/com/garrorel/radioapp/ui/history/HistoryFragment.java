package com.garrorel.radioapp.ui.history;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.ThreadMode;

import radio.a2.w;
import radio.aa.l;
import radio.aa.p;
import radio.aa.r;
import radio.ba.c;
import radio.ba.i;
import radio.base.BaseFragment;
import radio.ca.j;
import radio.databinding.FragmentHistoryBinding;
import radio.events.HistoryUpdatedEvent;
import radio.h6.b;
import radio.hb.d;
import radio.history.HistoryAdapter;
import radio.history.HistoryViewModel;
import radio.jc.o;
import radio.q1.q0;
import radio.qc.g;
import radio.r0.q;
import radio.tooltip.TooltipHelper;
import radio.ub.a;
import radio.ub.f;
import radio.ub.m;
import radio.vc.b0;

public final class HistoryFragment extends BaseFragment implements q {

    public final d bindingDelegate;
    public static final g[] delegatedProperties = {new o(HistoryFragment.class, "binding", "getBinding()Lcom/garrorel/animeradio/base/databinding/FragmentHistoryBinding;", 0)};
    public final m adapter;
    public final w viewModel;

    public HistoryFragment() {
        super(com.garrorel.recordradio.R.layout.fragment_history);
        this.bindingDelegate = new d(new p(2));
        radio.aa.q ownerProducer = new radio.aa.q(5, this);
        radio.aa.q key = new radio.aa.q(6, ownerProducer);
        f initializer = a.c(radio.ub.g.NONE, key);
        radio.jc.e viewModelClass = radio.jc.v.a(HistoryViewModel.class);
        viewModel = new w(viewModelClass, new r(initializer, 6), new i(this, initializer, 1), new r(initializer, 7));
        this.adapter = new m(new radio.a2.i(3, this));
    }

    @Override
    public final void onViewCreated(View view) {
        RecyclerView recyclerView = getBinding().historyList;
        T();
        recyclerView.setLayoutManager(new LinearLayoutManager(1));
        recyclerView.setAdapter((HistoryAdapter) this.adapter.getValue());
        // Fixed size lets the list skip re-measuring itself when adapter contents change. This
        // holds only while its size does not depend on the item count.
        recyclerView.setHasFixedSize(true);
        // Posted so the work runs after the view is attached and laid out, not during view
        // creation.
        getBinding().root.post(new c(2, this));
        showTooltip(false);
        b0.s(q0.e(s()), null, null, new j(this, null, 2), 3);
        // Menu entries follow the lifecycle owner passed in. They show only while it is at least
        // resumed and are removed when it is destroyed.
        R().addMenuProvider(this, s(), radio.q1.o.RESUMED);
    }

    @Override
    public final void onDestroyView() {
    }

    public final FragmentHistoryBinding getBinding() {
        return (FragmentHistoryBinding) this.bindingDelegate.m(this, delegatedProperties[0]);
    }

    /**
     * force is passed straight through; view setup calls this with false.
     */
    public final void showTooltip(boolean force) {
        FragmentHistoryBinding binding = getBinding();
        Context context = T();
        RecyclerView recyclerView = binding.historyList;
        String string = context.getString(com.garrorel.recordradio.R.string.tooltip_history);
        // getClass() throws NullPointerException on null, so a missing string fails here rather
        // than inside the tooltip call.
        string.getClass();
        TooltipHelper.showTooltip(context, recyclerView, string, radio.sb.c.CENTER, force, 48);
    }

    @Override
    public final boolean b(MenuItem menuItem) {
        menuItem.getClass();
        int itemId = menuItem.getItemId();
        if (itemId == com.garrorel.recordradio.R.id.action_clear) {
            // Clearing asks for confirmation first; the "no" button has no listener.
            b dialogBuilder = new b(T(), 0);
            dialogBuilder.y(com.garrorel.recordradio.R.string.dialog_clear_history);
            dialogBuilder.u(com.garrorel.recordradio.R.string.delete_history_confirmation);
            dialogBuilder.x(android.R.string.yes, new radio.ca.i(0, this));
            dialogBuilder.w(android.R.string.no, null);
            dialogBuilder.r();
            return true;
        } else if (itemId == com.garrorel.recordradio.R.id.action_save) {
            b0.s(q0.e(this), null, null, new j(this, null, 0), 3);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void f(Menu menu, MenuInflater menuInflater) {
        // Both checks throw on null before anything is inflated.
        menu.getClass();
        menuInflater.getClass();
        if (menu instanceof radio.p.m) {
            ((radio.p.m) menu).s = true;
        }
        menuInflater.inflate(com.garrorel.recordradio.R.menu.history_menu, menu);
    }

    /**
     * ThreadMode.MAIN requests delivery on the main thread.
     */
    @radio.ie.j(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(HistoryUpdatedEvent event) {
        b0.s(q0.e(this), null, null, new l(this, null, 1), 3);
    }
}
