/*
 * History screen that shows a list, an overflow menu and a tooltip. onViewCreated sets up the
 * RecyclerView with a lazily built HistoryAdapter and posts a loading runnable to the root view.
 * It also launches a coroutine bound to the view's lifecycle and registers this fragment as a menu
 * provider. Menu actions either confirm clearing the history in a dialog or launch a save
 * coroutine. A main-thread EventBus subscriber reacts to HistoryUpdatedEvent by launching a reload
 * coroutine.
 */
package com.garrorel.radioapp.ui.history;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import radio.aa.HistoryReloadCoroutine;
import radio.ba.HistoryLoadRunnable;
import radio.base.BaseFragment;
import radio.binding.ViewBindingDelegate;
import radio.ca.ClearHistoryClickListener;
import radio.ca.HistoryCoroutine;
import radio.databinding.FragmentHistoryBinding;
import radio.events.HistoryUpdatedEvent;
import radio.history.HistoryAdapter;
import radio.history.HistoryViewModel;
import radio.tooltip.TooltipHelper;

public final class HistoryFragment extends BaseFragment implements MenuProvider {

    public final ViewBindingDelegate<FragmentHistoryBinding> bindingDelegate;
    public static final KProperty[] delegatedProperties = {new PropertyReference1Impl(HistoryFragment.class, "binding", "getBinding()Lcom/garrorel/animeradio/base/databinding/FragmentHistoryBinding;", 0)};
    public final Lazy<HistoryAdapter> adapter;
    public final ViewModelLazy<HistoryViewModel> viewModel;

    public HistoryFragment() {
        super(com.garrorel.recordradio.R.layout.fragment_history);
        this.bindingDelegate = new ViewBindingDelegate<>(FragmentHistoryBinding::bind);
        // The creation extras supplier is passed along with the store and factory, so the view
        // model can be built with the fragment's default arguments.
        viewModel = new ViewModelLazy<>(JvmClassMappingKt.getKotlinClass(HistoryViewModel.class), this::getViewModelStore,
                this::getDefaultViewModelProviderFactory, this::getDefaultViewModelCreationExtras);
        this.adapter = LazyKt.lazy(HistoryAdapter::new);
    }

    @Override
    public final void onViewCreated(View view) {
        RecyclerView recyclerView = getBinding().historyList;
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(this.adapter.getValue());
        // Fixed size lets RecyclerView skip re-measuring itself when adapter contents change.
        recyclerView.setHasFixedSize(true);
        // Posting queues the runnable on the root view's message queue, so it runs after
        // onViewCreated has returned.
        getBinding().root.post(new HistoryLoadRunnable(2, this));
        // force is false here; the help menu path can call showTooltip(true) instead.
        showTooltip(false);
        // This coroutine uses the view lifecycle owner's scope, so it is cancelled when the view
        // is destroyed even if the fragment survives.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HistoryCoroutine(this, null, 2));
        // The menu is added while the view lifecycle is at least RESUMED and removed automatically
        // when that owner is destroyed.
        requireActivity().addMenuProvider(this, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    public final FragmentHistoryBinding getBinding() {
        return this.bindingDelegate.getValue(this, delegatedProperties[0]);
    }

    public final void showTooltip(boolean force) {
        FragmentHistoryBinding binding = getBinding();
        Context context = requireContext();
        RecyclerView recyclerView = binding.historyList;
        String string = context.getString(com.garrorel.recordradio.R.string.tooltip_history);
        TooltipHelper.showTooltip(context, recyclerView, string, radio.tooltip.TooltipPosition.CENTER, force, 48);
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == com.garrorel.recordradio.R.id.action_clear) {
            // Clearing is destructive, so it only happens through the dialog's positive button.
            MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(requireContext(), 0);
            dialogBuilder.setTitle(com.garrorel.recordradio.R.string.dialog_clear_history);
            dialogBuilder.setMessage(com.garrorel.recordradio.R.string.delete_history_confirmation);
            dialogBuilder.setPositiveButton(android.R.string.yes, new ClearHistoryClickListener(0, this));
            // A null listener means "no" just dismisses the dialog without doing anything.
            dialogBuilder.setNegativeButton(android.R.string.no, null);
            dialogBuilder.show();
            return true;
        } else if (itemId == com.garrorel.recordradio.R.id.action_save) {
            // Unlike the setup coroutine, this one runs in the fragment's own lifecycle scope.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HistoryCoroutine(this, null, 0));
            return true;
        } else {
            // Returning false lets other menu providers or the activity handle items this menu
            // does not own.
            return false;
        }
    }

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        // Only MenuBuilder exposes the switch that shows icons for items in the overflow menu.
        if (menu instanceof MenuBuilder) {
            ((MenuBuilder) menu).setOptionalIconsVisible(true);
        }
        menuInflater.inflate(com.garrorel.recordradio.R.menu.history_menu, menu);
    }

    /**
     * ThreadMode.MAIN makes EventBus deliver the event on the main thread, so launching into the
     * lifecycle scope here needs no thread switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(HistoryUpdatedEvent event) {
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HistoryReloadCoroutine(this, null, 1));
    }
}
