/*
 * Handles a dialog button press by starting the purchase of one product. It records a purchase
 * attempt as the purchase manager's pending purchase. It then builds a purchase API request with
 * the product and any featured content identifiers, and dispatches it with a response handler that
 * gets a payment callback. The fragment's status observer watches the attempt's result code, tied
 * to the fragment's view lifecycle owner.
 */
package app.ads.ui2;

import android.content.DialogInterface;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Entities;
import com.prinorix.entity.cues.Product;
import com.prinorix.entity.request.PurchaseRequest;
import com.prinorix.network.content.PurchaseResponse;

import app.config.RequestSpec;
import app.network.ApiCallbacks;
import app.network.ContentRequestService;
import app.network.request.ApiRequest;
import app.network.request.ContentCallback;
import app.purchase.PurchaseAttempt;
import app.purchase.PurchaseManager;
import app.purchase.PurchaseResponseHandler;

import java8.util.Optional;

import java.util.Collections;
import java.util.Objects;

import timber.log.Timber;

public final class PurchaseClickListener implements DialogInterface.OnClickListener {
	public final ProductOfferingFragment fragment;
	public final Product product;

	public PurchaseClickListener(ProductOfferingFragment fragment, Product product) {
		this.fragment = fragment;
		this.product = product;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		ProductOfferingFragment fragment = this.fragment;
		Product product = this.product;
		Objects.requireNonNull(fragment);
		Timber.d("buyWithPaymentProfile", new Object[0]);
		// Featured content is optional; without it the attempt carries null content, and the
		// content_id and content_type parameters below are skipped.
		PurchaseAttempt pending = new PurchaseAttempt(product,
			(CODESContentObject) fragment.getFeaturedContent().orElse(null));
		pending.resultCode.observe(fragment.getViewLifecycleOwner(), fragment.statusObserver);
		PurchaseManager manager = fragment.paymentProfile;
		PaymentCallback listener = new PaymentCallback(fragment, product);
		Objects.requireNonNull(manager);
		// The attempt becomes the manager's pending purchase before the request goes out; the
		// handler built below receives both the manager and this same attempt.
		manager.pendingPurchase = Optional.ofNullable(pending);
		Product attemptProduct = pending.product;
		PurchaseRequest request = Entities.convertToPurchaseRequest(attemptProduct,
			attemptProduct.getSku(), null);
		String receipt = request.getReceipt();
		Objects.requireNonNull(manager.receiptStore);
		ApiCallbacks api = App.instance.component.router;
		CODESContentObject content = pending.content;
		PurchaseResponseHandler handler =
			new PurchaseResponseHandler(manager, pending, listener, receipt);
		// The router from the app component is cast to ContentRequestService; any other
		// ApiCallbacks implementation would throw ClassCastException here.
		ContentRequestService service = (ContentRequestService) api;
		RequestSpec spec = service.requestFactory.createSpec("purchase");
		ApiRequest apiRequest = service.requestExecutor.newRequest(spec);
		service.addPurchases(apiRequest, Collections.singletonList(request));
		// Each content parameter is added only when it is non-null, so content with a type but no
		// primary id still sends content_type.
		if (content != null) {
			String primaryId = content.getPrimaryId();
			if (primaryId != null) {
				apiRequest.addParam("content_id", primaryId);
			}
			String type = content.getType();
			if (type != null) {
				apiRequest.addParam("content_type", type);
			}
		}
		// The callback wraps the handler with the expected response type and the same spec that
		// built the request.
		service.dispatchRequest("purchase", apiRequest,
			new ContentCallback<>(PurchaseResponse.class, handler, spec));
	}
}
