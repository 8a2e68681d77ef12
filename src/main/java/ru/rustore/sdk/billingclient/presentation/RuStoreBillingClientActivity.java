/*
 * An Android activity that shows the purchase-availability check held by a view model and hands
 * its outcome back to the caller. The view model's LiveData is observed in onCreate, and each
 * emitted state goes to render. A loading state shows a spinner. An Available result is returned
 * as RESULT_OK and the activity finishes. A Failure has its cause mapped to an error code and is
 * shown in an error dialog with result and retry handlers built from that failure.
 */
package ru.rustore.sdk.billingclient.presentation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import res.Ids;
import res.Layouts;

import viewmodel.ErrorCode;
import viewmodel.ErrorCodeHolder;
import viewmodel.RuStoreBillingViewModel;
import viewmodel.ViewState;

import handler.ActivityResultHandler;
import handler.ActivityRetryHandler;

import exception.ApplicationBannedException;
import exception.NotInstalledException;
import exception.OutdatedException;
import exception.UserBannedException;
import exception.UserUnauthorizedException;

import dialog.ErrorDialogs;

import ru.rustore.sdk.billingclient.model.PurchaseAvailabilityResult;

public final class RuStoreBillingClientActivity extends AppCompatActivity {

    /**
     * Resolved on the first getValue, which onCreate makes after super.onCreate. ViewModelProvider
     * scopes the instance to this activity, so a recreated activity gets the same view model and
     * its current state.
     */
    public final Lazy<RuStoreBillingViewModel> viewModel = LazyKt.lazy(new Function0<RuStoreBillingViewModel>() {
        @Override
        public final RuStoreBillingViewModel invoke() {
            return new ViewModelProvider(RuStoreBillingClientActivity.this).get(RuStoreBillingViewModel.class);
        }
    });

    public RuStoreBillingClientActivity() {
        // Passing the layout to the AppCompatActivity constructor makes onCreate inflate it, which
        // is why render can find the progress bar without calling setContentView.
        super(Layouts.billingClientActivity);
    }

    private void render(ViewState state) {
        View progressBar = findViewById(Ids.progressBar);
        Intrinsics.checkNotNullExpressionValue(progressBar, "findViewById<View>(R.id.progressBar)");
        // The spinner shows only while loading and is hidden for every other state.
        progressBar.setVisibility(state instanceof ViewState.Loading ? View.VISIBLE : View.GONE);
        // Any state other than Result yields null here, so only the spinner visibility changes.
        ViewState.Result result = state instanceof ViewState.Result ? (ViewState.Result) state : null;
        if (result != null) {
            PurchaseAvailabilityResult purchaseAvailabilityResult = result.result;
            // A null result, or one that is neither Available nor Failure, leaves the screen
            // unchanged.
            if (purchaseAvailabilityResult != null) {
                if (purchaseAvailabilityResult instanceof PurchaseAvailabilityResult.Available) {
                    Intent putExtra = new Intent().putExtra("PURCHASE_AVAILABILITY_RESULT_KEY", purchaseAvailabilityResult);
                    // -1 is Activity.RESULT_OK. The caller reads the result back under the same
                    // extra key.
                    setResult(-1, putExtra);
                    finish();
                    return;
                }
                if (purchaseAvailabilityResult instanceof PurchaseAvailabilityResult.Failure) {
                    Throwable cause = ((PurchaseAvailabilityResult.Failure) purchaseAvailabilityResult).cause;
                    // The first matching exception type wins. A null cause fails every instanceof
                    // test and falls through to ERROR.
                    ErrorCode errorCode = cause instanceof NotInstalledException ? ErrorCode.NOT_INSTALLED
                            : cause instanceof OutdatedException ? ErrorCode.OUTDATED
                            : cause instanceof UserUnauthorizedException ? ErrorCode.USER_UNAUTHORIZED
                            : cause instanceof UserBannedException ? ErrorCode.USER_BANNED
                            : cause instanceof ApplicationBannedException ? ErrorCode.APPLICATION_BANNED : ErrorCode.ERROR;
                    // 8 marks the omitted default argument
                    ErrorDialogs.showError$default(this, new ErrorCodeHolder(errorCode), new ActivityResultHandler(this, purchaseAvailabilityResult), null, new ActivityRetryHandler(this, purchaseAvailabilityResult), 8, null);
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LiveData liveData = this.viewModel.getValue().viewState;
        final Function1<ViewState, Unit> stateRenderer = new Function1<ViewState, Unit>() {
            @Override
            public Unit invoke(ViewState viewState) {
                handleState(viewState);
                return Unit.INSTANCE;
            }

            public final void handleState(ViewState state) {
                // Throws if the LiveData ever emits null.
                Intrinsics.checkNotNullExpressionValue(state, "state");
                render(state);
            }
        };
        // Bound to this activity's lifecycle, so states are delivered only while it is started and
        // the observer is removed on destroy.
        liveData.observe(this, value -> stateRenderer.invoke((ViewState) value));
    }
}
