/*
 * Declares the request methods callers use to follow users, upload profile images and load user
 * info and polls, plus the callback interfaces that carry results back. Calls that return message
 * content answer through MessagesListener with a ResponseResult. The uploads answer through
 * DataListener with a DataResponse. ResponseCallback passes raw status and text to adapters such
 * as DumpHeadersCallback.
 */
package app.network;

import com.prinorix.entity.Group;
import com.prinorix.entity.UserInfo;
import com.prinorix.entity.cues.Product;
import com.prinorix.network.content.BooleanContent;
import com.prinorix.network.content.SectionContent;

import app.config.ScreenConfig;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * The request service as its callers reach it, and the callback interfaces it uses.
 */
public interface ApiCallbacks {
  void followUser(String id, MessagesListener<BooleanContent> listener);

  void unfollowUser(String id, MessagesListener<BooleanContent> listener);

  /**
   * Both upload methods take the image file and a name, and deliver the updated UserInfo or an
   * error through DataListener.
   */
  void uploadAvatar(File image, String name, DataListener<UserInfo> listener);

  void uploadBackground(File image, String name, DataListener<UserInfo> listener);

  void getUserInfo(String userId, MessagesListener<SectionContent> listener);

  void getPoll(String pollId, String pollMode, String parentId, String parentType,
               MessagesListener<SectionContent> listener);

  interface ProductsCallback {
    void onProductsLoaded(boolean status, List<Product> products);
  }

  interface CartListener {
    void onGroupsLoaded(List<Group> groups);
  }

  interface MapCallback {
    void onMapLoaded(boolean status, @SuppressWarnings("rawtypes") HashMap map);
  }

  interface SubscriptionListener {
    void execute();
  }

  interface ProductListener {
    void onConfigLoaded(int code, String result, ScreenConfig config);
  }

  interface RestoreListener {
    void applyPermissions(boolean status, List permissions);
  }

  /**
   * Declares no methods, so it serves only as a marker type.
   */
  interface PurchaseListener {

  }

  // Shared interface for service callbacks which
  // signal success with the response text or failure.
  interface ResponseCallback {
    void onError(int status, String header, String text);
    void onSuccess(int status, String text);
  }
}
