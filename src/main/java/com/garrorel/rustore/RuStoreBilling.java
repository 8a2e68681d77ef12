/*
 * Connects the app's BillingProvider contract to the RuStore billing SDK. Constructing an instance
 * creates and stores a static client through BillingHelper, then starts an asynchronous
 * availability check that sets the static unavailable and notFound flags. init(callback) stores
 * the callback and, until purchases have been queried, forces a purchase query and requests
 * products. Asynchronous success lambdas refill the static product and purchase lists and report
 * to the callback; isPurchased and getProductPrice read those lists. getBillingCallback throws
 * while no callback is set, so product loading, purchase querying and buying need init or
 * setBillingCallback first.
 */
package com.garrorel.rustore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import billing.BillingCallback;
import billing.BillingProvider;

import ft.c_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;

import kp.p_2;

import ru.rustore.sdk.billingclient.model.product.Product;
import ru.rustore.sdk.billingclient.model.purchase.PaymentResult;
import ru.rustore.sdk.billingclient.model.purchase.Purchase;
import ru.rustore.sdk.billingclient.model.purchase.PurchaseState;

import yr.m_2;
import yr.n_2;

public final class RuStoreBilling implements BillingProvider {
	/**
	 * Static, so every instance shares one client; it stays null until BillingHelper.init runs,
	 * and getBillingClient throws while it is null.
	 */
	public static m_2 billingClient;
	public final static BillingHelper billingHelper = new BillingHelper();

	private static boolean unavailable;
	private static boolean notFound;
	/**
	 * Per instance: set true only after a successful purchase query, and it gates both init and
	 * non-forced queries.
	 */
	private AtomicBoolean purchasesQueried;
	/**
	 * Static caches, cleared and refilled on each successful response; a failed request leaves the
	 * previous contents untouched.
	 */
	private static List<Product> products = new ArrayList<>();
	private static List<Purchase> purchases = new ArrayList<>();

	public BillingCallback billingCallback;
	/**
	 * Starts at 0, so the first non-forced query is never held back by the 5-second window.
	 */
	private long lastQueryTime;

	public static final class BillingHelper {
		private BillingHelper() {
		}

		private static void checkAvailability(Context context) {
			ys.a_2.a(
					m_2.a,
					context
			)
					.m(
							result -> {
								// An exact match with this value marks the store available; a b_2
								// result instead carries a throwable, read through a().
								if (Intrinsics.areEqual(result, gt.a_2.a_3.a)) {
									Log.i("RuStoreBilling", "RuStore Available");
									billingHelper.setUnavailable(false);
								} else if (result instanceof gt.a_2.b_2) {
									Log.i("RuStoreBilling", "RuStore Unavailable " + ((gt.a_2.b_2) result).a());
									// A c_2 throwable sets unavailable; any other throwable whose
									// message matches "not found" sets notFound and leaves
									// unavailable as it was.
									if (((gt.a_2.b_2) result).a() instanceof c_2) {
										billingHelper.setUnavailable(true);
									} else {
										String message = ((gt.a_2.b_2) result).a().getMessage();
										if (message != null && hq.m_2.R(message, "not found", false, 2, null)) {
											billingHelper.setNotFound(true);
										}
									}
								}
							}
					)
					.k(
							throwable -> {
								// availability check failures are ignored
							}
					);
		}

		/**
		 * Runs on every construction, so a later instance replaces the shared client and repeats
		 * the availability check.
		 */
		public void init(Context context, String ruStoreAppId) {
			setBillingClient(
					n_2.b(
							n_2.a,
							context,
							ruStoreAppId,
							"content://dize",
							null,
							null,
							false,
							null,
							120,
							null
					)
			);
			checkAvailability(context);
		}

		public boolean isNotFound() {
			return notFound;
		}

		public m_2 getBillingClient() {
			m_2 client = billingClient;
			if (client != null) {
				return client;
			}
			// This call throws, so the null return is never reached.
			Intrinsics.throwUninitializedPropertyAccessException("billingClient");
			return null;
		}

		public boolean isUnavailable() {
			return unavailable;
		}

		public boolean isBillingClientInitialized() {
			return billingClient != null;
		}

		public void setNotFound(boolean value) {
			notFound = value;
		}

		public void setBillingClient(m_2 client) {
			billingClient = client;
		}

		public void setUnavailable(boolean value) {
			unavailable = value;
		}
	}

	private void markQueryTime() {
		lastQueryTime = System.currentTimeMillis();
	}

	/**
	 * A null id is only logged. The outcome of the deletion is only logged, and the cached
	 * purchase list is not changed.
	 */
	private void deletePurchase(String purchaseId) {
		Log.d("RuStoreBilling", "deletePurchaseAfterError " + purchaseId);
		if (purchaseId != null) {
			billingHelper.getBillingClient().a().g(purchaseId)
					.m(
							it -> {
								Log.d("RuStoreBilling", "deletePurchaseAfterError onSuccess");
					}
					)
					.k(
							it -> {
								Log.d("RuStoreBilling",
										"deletePurchaseAfterError onFailure " + it.getMessage());
							}
					);
		}
	}

	/**
	 * Before any query this equals the current epoch milliseconds, far above the 5000 ms
	 * threshold.
	 */
	private long timeSinceLastQuery() {
		return System.currentTimeMillis() - lastQueryTime;
	}

	private void loadProducts() {
		// Requests products only while the cache is empty: after one success later calls do
		// nothing, while a failure leaves it empty so a later call retries.
		if (products.size() == 0) {
			 Log.d("RuStoreBilling", "getProducts");
			billingHelper.getBillingClient().b()
					.b(
							p_2.d(
									getBillingCallback().getProductIds(0, this)
							)
					)
					.m(
							products -> {
								// A successful response clears the unavailable flag that the
								// availability check may have set.
								unavailable = false;
								Log.d("RuStoreBilling", "Products RuStore response " + products);
								RuStoreBilling.products.clear();
								RuStoreBilling.products.addAll(products);
								for (Product x : RuStoreBilling.products) {
									Log.d("RuStoreBilling", "RuStore details " + x.getProductId() + " " + x.getPriceLabel() + " " + x.getTitle());
								}
								getBillingCallback().onProductsLoaded();
							}
					)
					.k(
							throwable -> {
								Log.e("RuStoreBilling", "RuStore getProducts onFailure " + throwable);
							}
					);
		}
	}

	private void queryPurchases(boolean force) {
		// unless forced, skip when queried within the last 5 seconds or already done
		if (!force && (timeSinceLastQuery() < 5 * 1000 || purchasesQueried.get())) {
			Log.i("RuStoreBilling", "queryPurchases, Ignore");
			return;
		}

		Log.i("RuStoreBilling", "queryPurchases");
		// Stamped before the request, so the 5-second window counts from the request start even if
		// it fails.
		markQueryTime();

		billingHelper.getBillingClient().a().j()
				.m(
						purchaseList -> {
							unavailable = false;
							Log.d("RuStoreBilling", "PurchasesResponse onSuccess " + RuStoreBilling.purchases);
							RuStoreBilling.purchases.clear();
							RuStoreBilling.purchases.addAll(purchaseList);
							for (Purchase x : purchaseList) {
								// CONFIRMED purchases are reported as owned; PAID, CANCELLED,
								// INVOICE_CREATED and CREATED ones are deleted; any other state is
								// only logged. Deleted entries still stay in the cached list.
								if (x.getPurchaseState() == PurchaseState.CONFIRMED) {
									getBillingCallback().onProductOwned(x.getProductId());
								} else if (x.getPurchaseState() == PurchaseState.PAID) {
									deletePurchase(x.getPurchaseId());
								} else if (x.getPurchaseState() == PurchaseState.CANCELLED ||
										x.getPurchaseState() == PurchaseState.INVOICE_CREATED ||
										x.getPurchaseState() == PurchaseState.CREATED) {
									deletePurchase(x.getPurchaseId());
								}
								Log.d("RuStoreBilling", "getPurchases RuStore " + x.getProductId() + " " + x.getOrderId() + " " + x.getPurchaseState());
							}
							// Set only on success, so after a failed query init will still trigger
							// another query.
							purchasesQueried.set(true);
							getBillingCallback().onPurchasesLoaded();
						}
				)
				.k(
						throwable -> {
							Log.d("RuStoreBilling", "PurchasesResponse onFailure " + throwable.getMessage());
						}
				);
	}

	public boolean isPurchased(String sku) {
		for (Purchase purchase : purchases) {
			// Only CONFIRMED purchases count, and the list is empty until a purchase query
			// succeeds.
			if (Intrinsics.areEqual(purchase.getProductId(), sku) && purchase.getPurchaseState() == PurchaseState.CONFIRMED) {
				Log.i("RuStoreBilling", "isPurchased RuStore " + sku);
				return true;
			}
		}
		return false;
	}

	public RuStoreBilling(Context context, String ruStoreAppId) {
		this.purchasesQueried = new AtomicBoolean(false);
		billingHelper.init(context, ruStoreAppId);
	}

	public boolean isPurchasesQueried() {
		return purchasesQueried.get();
	}

	public void handleIntent(Intent intent) {
		billingHelper.getBillingClient().c(intent);
	}

	public void purchase(final Activity activity, String sku) {
		ws.b_2.l(
						billingHelper.getBillingClient().a(), sku,
						null,
						null,
						null,
						6,
						null
				)
				.m(
						paymentResult -> {
							Log.i("RuStoreBilling", "paymentResult " + paymentResult);
							if (paymentResult instanceof PaymentResult.Cancelled) {
								// Cancelled and failed payments delete the purchase under the id
								// the result carries.
								deletePurchase(((PaymentResult.Cancelled) paymentResult).getPurchaseId());
							} else if (paymentResult instanceof PaymentResult.Failure) {
								deletePurchase(((PaymentResult.Failure) paymentResult).getPurchaseId());
							} else if (paymentResult instanceof PaymentResult.Success) {
								//finally the purchase is made
								Log.i("RuStoreBilling", sku + " - purchased");
								Toast.makeText(activity, "Спасибо за покупку!", Toast.LENGTH_LONG).show();
								// The new purchase is not added to the cached list, so isPurchased
								// stays false until the next successful query.
								getBillingCallback().onPurchaseSuccess(sku);
								getBillingCallback().onProductOwned(sku);
							} else if (Intrinsics.areEqual(paymentResult, PaymentResult.InvalidPaymentState.INSTANCE)) {
								// ignore
							}
						}
				)
				.k(
						throwable -> {
							Log.d("RuStoreBilling", "purchase onFailure " + throwable.getLocalizedMessage());
						}
				)
				.i(
						throwable -> {
							// Logs the throwable's message, or null when the completion carries
							// none.
							Log.d("RuStoreBilling", "purchase OnCompletion " + (throwable != null ? throwable.getLocalizedMessage() : null));
						}
				);
	}

	public void release() {
	}

	public final BillingCallback getBillingCallback() {
		BillingCallback callback = this.billingCallback;
		if (callback != null) {
			return callback;
		}
		// Throws, so callers never see the null return.
		Intrinsics.throwUninitializedPropertyAccessException("billingCallback");
		return null;
	}

	public String getProductPrice(String sku) {
		Log.i("RuStoreBilling", "getProductPrice " + sku);
		Iterator<Product> iterator = products.iterator();
		Product x = null;
		while (iterator.hasNext()) {
			Product next = iterator.next();
			if (Intrinsics.areEqual(next.getProductId(), sku)) {
				x = next;
				break;
			}
		}
		// Returns the first matching price label, or null when products are not loaded or none
		// matches.
		return x != null ? x.getPriceLabel() : null;
	}

	public final void setBillingCallback(BillingCallback callback) {
		this.billingCallback = callback;
	}

	public void onResume() {
		// Both checks keep queryPurchases from reaching a throwing getter.
		if (billingHelper.isBillingClientInitialized() && billingCallback != null) {
			queryPurchases(true);
		}
	}

	public void init(BillingCallback billingCallback) {
		setBillingCallback(billingCallback);
		// Once purchases have been queried, later calls only replace the callback.
		if (!purchasesQueried.get()) {
			onResume();
			loadProducts();
		}
	}
}
