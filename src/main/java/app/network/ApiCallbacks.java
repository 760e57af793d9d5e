package app.network;

import com.prinorix.entity.cues.Product;

import java.util.HashMap;
import java.util.List;

/**
 * Callback interfaces used by the API service.
 */
public interface ApiCallbacks {
  interface ProductsCallback {
    void onProductsLoaded(boolean status, List<Product> products);
  }

  interface CartListener {

  }

  interface MapCallback {
    void onMapLoaded(boolean status, @SuppressWarnings("rawtypes") HashMap map);
  }

  interface SubscriptionListener {

  }

  interface ProductListener {

  }

  interface RestoreListener {

  }

  interface PurchaseListener {

  }

  // Shared interface for service callbacks which
  // signal success with the response text or failure.
  interface ResponseCallback {
    void onError(int status, String header, String text);
    void onSuccess(int status, String text);
  }
}
