package app.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Group;
import com.prinorix.entity.ObjectType;
import com.prinorix.entity.RadioTrack;
import com.prinorix.entity.UserInfo;
import com.prinorix.entity.VAST;
import com.prinorix.entity.Video;
import com.prinorix.entity.cues.ad.Ad;
import com.prinorix.entity.gallery.MediaItem;
import com.prinorix.entity.request.PurchaseRequest;
import com.prinorix.entity.social.Link;
import com.prinorix.entity.social.Post;
import com.prinorix.entity.upload.UploadPost;
import com.prinorix.network.content.BooleanContent;
import com.prinorix.network.content.InitialConfigurationContent;
import com.prinorix.network.content.PurchaseResponse;
import com.prinorix.network.content.SectionContent;
import com.prinorix.network.content.ShowAssetsContent;
import com.prinorix.network.content.VideoSuggestionsContent;
import com.prinorix.network.exception.DataRequestException;

import app.media.PreferencesHelper;
import app.video.recording.VideoFormat;
import app.playback.access.UserSession;
import app.playback.access.FreeToPlaySession;
import app.playback.ConfigLoader;
import app.config.RequestSpec;
import app.config.RemoteAction;
import app.config.ContentSection;
import app.config.Section;
import app.config.PlistUtils;
import app.config.RemoteConfig;
import app.message.MessageManager;
import app.download.ui.ViewUtils;
import app.analytics.UserDataTracker;
import app.analytics.KochavaTracker;
import app.analytics.AppsFlyerTracker;
import app.analytics.AdjustTracker;
import app.device.DeviceScreen;
import app.bootstrap.AppConstants;
import app.core.util.json.JsonMap;
import app.network.request.ApiRequest;
import app.network.request.FormRequestBuilder;
import app.network.request.EmptyCallback;
import app.network.request.SuccessResponse;
import app.network.request.ErrorResponse;
import app.network.request.RequestHandler;
import app.network.request.ApiResponseCallback;
import app.network.request.ContentCallback;
import app.network.request.BooleanCallback;
import app.network.request.RequestFactory;
import app.auth.api.BaseFeedLoader;
import app.auth.api.FeedBuilder;
import app.auth.api.SearchParams;
import com.google.gson.Gson;

import java8.util.stream.Stream;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Request;
import okhttp3.Response;

/**
 * contains helper methods for generating and processing API calls
 */
public class ContentRequestService implements ApiCallbacks {

	public ApiClient requestExecutor;
	public RequestFactory requestFactory;
	public final DeviceScreen appSettings;
	public final Gson gson;

	public final List<RequestHandler> pendingRequests = new ArrayList<>();

	// Client for general async requests
	public final okhttp3.OkHttpClient httpClient = new okhttp3.OkHttpClient();

	public ContentRequestService(ApiClient apiClient, RequestFactory requestFactory,
												 DeviceScreen appSettings) {
		this.requestFactory = requestFactory;
		this.requestExecutor = apiClient;

		this.appSettings = appSettings;
		this.gson = new Gson();
	}

	/**
	 * Delete an item from a Playlist
	 * @param parentId ID of the Playlist
	 * @param parentType parent type, null if none
	 * @param id The ID of the item to remove
	 * @param messageListener result callback
	 */
	public void deletePlaylist(String parentId, String parentType, String id,
	                                     final MessagesListener<PlaylistResponse> messageListener) {
		final RequestSpec spec = requestFactory.createSpec("playlists_delete");
		ApiRequest request = requestExecutor.newRequest(spec);

		request.params.put("parent_id", String.valueOf(parentId));
		if (parentType != null) {
			request.params.put("parent_type", parentType);
		}
		request.params.put("id", String.valueOf(id));

		dispatchRequest("playlists_delete", request, new ContentCallback<>(PlaylistResponse.class, messageListener, spec));
	}

	/**
	 * basic request to a spec with all params as required and an optional message listener
	 * @param spec spec
	 * @param oldParamName param to replace
	 * @param newParamValue value to replace with
	 * @param messageListener response callback
	 */
	public void sendFilteredRequest(RequestSpec spec, String oldParamName,
	                                             String newParamValue,
	                                             final MessagesListener<BooleanContent> messageListener) {
		ApiRequest request = requestExecutor.newRequest(spec);
		Map<String, String> params = spec.getParameters();
		// A spec with no parameters sends nothing, and the listener is never called.
		if (params.isEmpty()) {
			return;
		}

		// Resolve the spec's params with the provided values
		Map<String, String> filtered = PlistUtils.resolveMapValues(params, oldParamName, newParamValue);

		// The event_parameters entry is a JSON string. It is decoded to a map, its placeholders
		// are resolved the same way as the top-level params, and it is re-encoded. Every other
		// entry is added as it stands.
		for (Map.Entry<String, String> entry : filtered.entrySet()) {
			if (!entry.getKey().equals("event_parameters")) {
				request.addParam(entry.getKey(), entry.getValue());
			} else {
				String jsonStringtoBeMapped = filtered.get("event_parameters");
				Map<String, String> refrence = new HashMap<>();
				Map<String, String> eventParamsMap = gson.fromJson(jsonStringtoBeMapped, refrence.getClass());

				Map<String, String> resolvedEventParamsMap = PlistUtils.resolveMapValues(eventParamsMap, oldParamName, newParamValue);
				String eventParamsJson = gson.toJson(resolvedEventParamsMap);

				request.params.put("event_parameters", String.valueOf(eventParamsJson));
			}
		}

		// This goes straight to the client, so interceptors and the feed loader are bypassed.
		requestExecutor.enqueue(request, new BooleanCallback(messageListener));
	}

	public void sendGeneralAsyncRequest(final int requestId, final String url, final ResponseCallback responseCallback) {
		// Null URLs and URLs of two characters or fewer are dropped without any callback.
		if (url != null && url.length() > 2) {
			String newUrl = url;
			// A protocol-relative URL ("//host/path") is given the https scheme. String.replace
			// changes every "//" in the string, including any inside the path or query.
			if (newUrl.substring(0, 2).equalsIgnoreCase("//")) {
				newUrl = newUrl.replace("//", "https://");
			}

			//	Check if the URL is a valid web address.
			if (!URLUtil.isNetworkUrl(newUrl)) {
				timber.log.Timber.tag("Request").d("Send General Async Request - Invalid URL: %s", newUrl);
				//	We don't recognize this as a valid URL. Return an error.
				responseCallback.onError(requestId, ("General Async Request Failure - " + "Invalid URL"), newUrl);
			} else {
				try {
					final String urlString = newUrl;
					String userAgent = System.getProperty("http.agent");
					if (App.instance != null) {
						userAgent = App.instance.getUserAgent();
					}

					//	Submit the request and start the call on a separate thread.
					Request request = new Request.Builder().url(urlString).header("User-Agent", userAgent).build();
					okhttp3.Call call = httpClient.newCall(request);
					// The call is enqueued asynchronously. The callbacks run on the HTTP client's
					// threads, not on the main thread.
					okhttp3.Call realCall = call;

					//	Enqueue the request to the operation queue to be called asynchronously.
					realCall.enqueue(new okhttp3.Callback() {
						@Override
						public void onFailure(okhttp3.Call parama, IOException e) {
							if (responseCallback != null) {
								//	Return the response.
								responseCallback.onError(requestId, "General Request Failure", urlString);
							}
						}

						@Override
						public void onResponse(okhttp3.Call parama, Response response) {
							// Unsuccessful HTTP statuses are reported as errors with the status
							// code appended.
							if (!response.isSuccessful()) {
								if (responseCallback != null) {
									responseCallback.onError(requestId, "General Request Failure: " + response.code(), urlString);
								}
								return;
							}

							okhttp3.Headers headers = response.headers();
							for (int i = 0, size = headers.size(); i < size; i++) {
								System.out.println(headers.name(i) + ": " + headers.value(i));
							}

							try {
								if (responseCallback != null) {
									//	Return the successful response.
									responseCallback.onSuccess(requestId, response.body().string());
								}

							} catch (IOException ex) {
								//	The body could not be read; report it as a failure.
								if (responseCallback != null) {
									responseCallback.onError(requestId, "General Request Failure", urlString);
								}
							}
						}
					});
				} catch (IllegalArgumentException ex) {
					//	We don't recognize this as a valid URL. Return an error.
					timber.log.Timber.tag("Request").d("Send General Async Request - Illegal Argument Exception for URL: %s", newUrl);
					responseCallback.onError(requestId, "General Async Request Failure - " +
							"Illegal Argument Exception for URL", newUrl);
				}
			}
		}
	}

	/**
	 * Unfollow a user
	 * @param id ID of user to unfollow
	 * @param messageListener result callback
	 */
	public void unfollowUser(String id, final MessagesListener<BooleanContent> messageListener) {
		final RequestSpec spec = requestFactory.createSpec("unfollow_user");
		ApiRequest request = requestExecutor.newRequest(spec);

		request.params.put("id", String.valueOf(id));

		dispatchRequest("unfollow_user", request, new BooleanCallback(messageListener));
	}

	public final void addPurchases(ApiRequest request, List<PurchaseRequest> purchases) {
		if (!purchases.isEmpty()) {
			// The purchases are serialized as one JSON array parameter. An empty list adds
			// nothing.
			request.addParam("purchases", PlistUtils.buildGson().toJson(purchases));
		}
	}

	public final void addGroupFilters(final Group group, final ApiRequest request) {
		if (group != null) {
			request.addParam("group_filter", group.getGroupFilter());
			request.addParam("group_by", group.getGroupBy());
		}
	}

	/**
	 * Modifies each request based on the specified interceptors
	 * @param specId ID of RequestSpec to check
	 * @param request Request to modify
	 */
	public final void applyInterceptors(String specId, ApiRequest request) {

		//	Loop through the request interceptors for this request.
		Stream requestHandlers = java8.util.stream.StreamSupport.stream(pendingRequests);

		// Keeps only the handlers in pendingRequests that match specId, then runs each one against
		// the request, in list order.
		Stream filteredHandlers = ((Stream) requestHandlers).filter(new ContainsFilter(specId));

		((Stream) filteredHandlers).forEachOrdered(new RequestDispatcher(request));
	}

	/**
	 * Builds a request for events that require content object metadata
	 * @param contentObject object to build info in
	 * @param secondsWatched seconds watched so far
	 * @param deliveryFormat format being used
	 */
	public final ApiRequest buildVideoEventRequest(CODESContentObject contentObject, String secondsWatched,
																						 String deliveryFormat, String videoEncoding,
																						 String specId) {
		final RequestSpec spec = requestFactory.createSpec(specId);
		ApiRequest request = this.requestExecutor.newRequest(spec);

		// With a null content object, the spec's request is returned without any object or event
		// parameters.
		if (contentObject != null) {
			request.params.put("max_res", String.valueOf(appSettings.referenceWidth));

			String parentId = contentObject.getParentId();
			if (parentId != null) {
				request.params.put("parent_id", parentId);
			}

			String parentType = contentObject.getParentType();
			if (parentType != null) {
				request.params.put("parent_type", parentType);
			}

			String id = contentObject.getId();
			if (id != null) {
				request.params.put("id", id);
			}

			// Event parameters start from any event_parameters the new request already holds, and
			// are merged, not replaced.
			JsonMap eventParameters = getEventParameters(request);

			if (secondsWatched != null) {
				eventParameters.put("seconds_watched", secondsWatched);
			}

			String category = contentObject.getCategory();
			eventParameters.put("category", category);

			eventParameters.put("type", "video");

			if (ObjectType.VIDEO.isTypeFor(contentObject)) {
				Video video = (Video) contentObject;
				eventParameters.put("video_type", video.getVideoType());
				eventParameters.put("duration", String.valueOf(video.getDuration()));
				// The three estimates are always sent as the placeholder "-1".
				eventParameters.put("estimated_bandwidth", "-1");
				eventParameters.put("estimated_average_bitrate", "-1");
				eventParameters.put("estimated_downloaded_duration", "-1");
				if (deliveryFormat != null) {
					eventParameters.put("delivery_format", deliveryFormat);
				}
				if (videoEncoding != null) {
					eventParameters.put("video_encoding", videoEncoding);
				}
			}

			request.params.put("event_parameters", String.valueOf(eventParameters));
		}

		return request;
	}

	/**
	 * Creates a new Post
	 * @param uploadPost upload post object
	 * @param dataListener data callback
	 */
	public void createPost(UploadPost uploadPost, final DataListener<Post> dataListener) {
		RequestSpec spec = this.requestFactory.createSpec("create_post");
		ApiRequest apiRequest = this.requestExecutor.newRequest(spec);
		FormRequestBuilder createPostRequest = new FormRequestBuilder(apiRequest.client, apiRequest.spec, apiRequest.baseUri);

		String postBody = uploadPost.getBody();
		createPostRequest.parts.add(okhttp3.MultipartBody.Part.createFormData("body", String.valueOf(postBody)));

		String postType = uploadPost.getPostType();
		createPostRequest.parts.add(okhttp3.MultipartBody.Part.createFormData("post_type", String.valueOf(postType)));

		// The repost and category IDs are sent only when both the object and its primary ID are
		// present.
		String repostId = null;
		if (uploadPost.getRepostItem() != null) {
			repostId = uploadPost.getRepostItem().getPrimaryId();
		}
		if (repostId != null) {
			createPostRequest.parts.add(okhttp3.MultipartBody.Part.createFormData("repost_id", repostId));
		}

		String catID = null;
		if (uploadPost.getCategory() != null) {
			catID = uploadPost.getCategory().getPrimaryId();
		}
		if (catID != null) {
			createPostRequest.parts.add(okhttp3.MultipartBody.Part.createFormData("category", catID));
		}

		Link link = uploadPost.getLink();
		// link_url is URL-encoded before being added. The payload is the serialized link wrapped
		// in square brackets, as a one-element JSON array. getLinkUrl must not return null here.
		if (link != null && !link.getLinkUrl().isEmpty()) {
			try {
				String encodedUrl = URLEncoder.encode(link.getLinkUrl(), "UTF-8");
				if (encodedUrl != null) {
					createPostRequest.parts.add(okhttp3.MultipartBody.Part.createFormData("link_url", encodedUrl));
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			String payload = String.format("[%1$s]", PlistUtils.buildGson().toJson(link));
			if (payload != null) {
				createPostRequest.parts.add(okhttp3.MultipartBody.Part.createFormData("payload", payload));
			}
		}

		UserInfo userInfo = UserSession.INSTANCE.getValue();
		String userId = "";
		if (userInfo != null) {
			userId = userInfo.getPrimaryId();
		}

		List<MediaItem> mediaItems = uploadPost.getAttachments();
		if (mediaItems != null && !mediaItems.isEmpty()) {
			for (int i = 0; i < mediaItems.size(); i++) {
				@SuppressWarnings("ResultOfMethodCallIgnored")
				MediaItem m = mediaItems.get(i);
				if (m.isVideo()) {
					String videoExtension = null;
					String videoFileUri = m.getFileUri();
					if (videoFileUri != null) {
						// Spaces are escaped as %20 because getFileExtensionFromUrl returns an
						// empty extension for paths it cannot parse.
						videoExtension = MimeTypeMap.getFileExtensionFromUrl(videoFileUri.replaceAll(" ", "%20"));
					}
					String videoMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(videoExtension);
					if (videoMimeType == null) {
						videoMimeType = "video/mp4";
					}

					// Upload names follow video_<userId>_<millis>_<index>.<ext>, with "0" when
					// there is no user and mp4 when no extension is found. The index keeps names
					// within one post unique.
					String mediaName = String.format(Locale.getDefault(), "video_%1$s_%2$d_%3$d.%4$s",
							userId.isEmpty() ? "0" : userId,
							System.currentTimeMillis(),
							i,
							TextUtils.isEmpty(videoExtension) ? "mp4" : videoExtension);

					File videoFile = new File(m.getFileUri());

					createPostRequest.addFile(mediaName, okhttp3.MediaType.parse(videoMimeType), videoFile);

					String thumbnailFormat = VideoFormat.SQUARE.formatName;
					createPostRequest.parts.add(okhttp3.MultipartBody.Part.createFormData("thumbnail_format", String.valueOf(thumbnailFormat)));
					// The duration is sent in whole seconds, truncated, for example 45900 ms gives
					// "45". It falls back to "30" when the item has no duration.
					java8.util.Optional<Integer> durationMillis = java8.util.Optional.ofNullable(m.getDurationMillis());
					String duration = durationMillis
							.map(TimeUnit.MILLISECONDS::toSeconds)
							.map(Object::toString)
							.orElse(null);
					if (duration == null) {
						duration = "30";
					}
					createPostRequest.parts.add(okhttp3.MultipartBody.Part.createFormData("duration", duration));
				} else {
					String imageFileUri = m.getFileUri();
					String imageExtension = null;
					if (imageFileUri != null) {
						imageExtension = MimeTypeMap.getFileExtensionFromUrl(imageFileUri.replaceAll(" ", "%20"));
					}
					String imageMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(imageExtension);
					if (imageMimeType == null) {
						imageMimeType = "image/jpeg";
					}

					String mediaName = String.format(Locale.getDefault(), "image_%1$s_%2$d_%3$d.%4$s",
							userId.isEmpty() ? "0" : userId,
							System.currentTimeMillis(),
							i,
							TextUtils.isEmpty(imageExtension) ? "jpg" : imageExtension);

					File imageFile = null;
					okhttp3.MediaType mediaType = okhttp3.MediaType.parse(imageMimeType);

					Context context = App.instance;

					Bitmap imageBitmap = BitmapFactory.decodeFile(m.getFileUri());
					// EXIF-style rotation is applied by redrawing the bitmap. If memory runs out,
					// the bitmap is dropped and the original file is uploaded unchanged.
					if (imageBitmap != null && m.getOrientation() != 0) {
						int rotate = m.getOrientation();
						Matrix matrix = new Matrix();
						matrix.setRotate(rotate);

						try {
							Bitmap rBitmap = Bitmap.createBitmap(imageBitmap, 0, 0, imageBitmap.getWidth(), imageBitmap.getHeight(), matrix, true);
							imageBitmap.recycle();
							imageBitmap = rBitmap;
						} catch (OutOfMemoryError ignored) {
							ignored.printStackTrace();
							imageBitmap = null;
						}
					}

					final int MAX_SIZE_IN_BYTES = 1920;

					if (imageBitmap != null) {
						// The resize check uses the media item's recorded width and height, but
						// the ratio uses the decoded bitmap. Both sides are capped at 1920 px
						// while keeping the aspect ratio. For example, 4000x3000 gives ratio
						// 1.333, which scales to 1920x1440.
						if ((MAX_SIZE_IN_BYTES >= m.getHeight())
								&& (MAX_SIZE_IN_BYTES >= m.getWidth())) {
							//
							//	No Resize required.
							//
						} else {
							//
							//	Resize required.
							//
							float ratio = (float) imageBitmap.getWidth() / (float) imageBitmap.getHeight();
							int width;
							int height;
							// 1920/1920 is 1, so this branch tests for a portrait image (ratio
							// below 1). Such images take a height of 1920.
							if ((float) MAX_SIZE_IN_BYTES / (float) MAX_SIZE_IN_BYTES > ratio) {
								width = (int) ((float) MAX_SIZE_IN_BYTES * ratio);
								height = MAX_SIZE_IN_BYTES;
							} else {
								width = MAX_SIZE_IN_BYTES;
								height = (int) ((float) MAX_SIZE_IN_BYTES / ratio);
							}

							imageBitmap = Bitmap.createScaledBitmap(imageBitmap, width, height, true);
						}

						try {
							// The re-encoded JPEG is written to the cache directory under the
							// upload name. On any IO failure, the original file is uploaded
							// instead.
							imageFile = new File(context.getCacheDir(), mediaName);
							imageFile.createNewFile();

							//Convert bitmap to byte array
							ByteArrayOutputStream bos = new ByteArrayOutputStream();
							// The image is always re-encoded as JPEG at quality 90, even if
							// mediaType came from a PNG or another extension.
							imageBitmap.compress(Bitmap.CompressFormat.JPEG, (int) 90, bos);
							byte[] bitmapdata = bos.toByteArray();

							//write the bytes in file
							FileOutputStream fos = new FileOutputStream(imageFile);
							fos.write(bitmapdata);
							fos.flush();
							fos.close();
						} catch (IOException ex) {
							ex.printStackTrace();
							imageFile = null;
						}
					}

					if (imageFile == null) {
						imageFile = new File(m.getFileUri());
					}

					createPostRequest.addFile(mediaName, mediaType, imageFile);
				}
			}
		}

		dispatchRequest("create_post", createPostRequest, new ApiResponseCallback<>(dataListener, spec));
	}

	/**
	 * Builds a request with a "key" and "start" param
	 * @param key key to add
	 * @param videoType type to add, null if none
	 * @param objectType object type to add, null if none
	 * @param start start value to add
	 * @param specId ID of spec
	 */
	public final ApiRequest buildKeyedRequest(String key, String videoType, String objectType, int start, String specId) {
		RequestSpec spec = this.requestFactory.createSpec(specId);
		ApiRequest request = this.requestExecutor.newRequest(spec);

		request.params.put("key", String.valueOf(key));
		request.params.put("start", String.valueOf(start));

		if (videoType != null) {
			request.params.put("video_type", videoType);
		}

		if (objectType != null) {
			request.params.put("object_type", objectType);
		}

		return request;
	}

	public JsonMap addVideoWatchParameters(JsonMap eventParameters, Video video,
	                                                 int watched, int elapsed,
	                                                 String deliveryFormat, String videoEncoding) {
		eventParameters.put("seconds_watched", watched);
		eventParameters.put("seconds_elapsed", elapsed);
		eventParameters.put("category", video.getCategory());
		eventParameters.put("type", "video");
		eventParameters.put("video_type", video.getVideoType());
		eventParameters.put("duration", String.valueOf(video.getDuration()));
		eventParameters.put("estimated_bandwidth", "-1");
		eventParameters.put("estimated_average_bitrate", "-1");
		eventParameters.put("estimated_downloaded_duration", "-1");
		eventParameters.put("delivery_format", deliveryFormat);
		eventParameters.put("video_encoding", videoEncoding);

		return eventParameters;
	}

	/**
	 * Every dispatch applies the interceptors registered for specId first. When a feed loader is
	 * present it takes over the request. Otherwise the request is queued on the API client.
	 */
	public final void dispatchRequest(String specId, ApiRequest request, okhttp3.Callback callback) {

		applyInterceptors(specId, request);

		BaseFeedLoader feedLoader = App.instance.component.feedLoader;
		if (feedLoader != null) {
			feedLoader.dispatchRequest(requestExecutor, request, callback, true);
		} else {
			requestExecutor.enqueue(request, callback);
		}
	}

	public void search(String id, String objectType, final DataListener<CODESContentObject> dataListener) {
			// The new API builds a GET request to v2/series/<id> for shows and v2/media/<id> for
			// everything else. It enqueues the request directly, without interceptors or the feed
			// loader, and it requires a FeedBuilder to exist.
			if (AppConstants.isJwPlayerActive()) {
				BaseFeedLoader feedLoader = App.instance.component.feedLoader;
				ApiClient client = this.requestExecutor;
				// requires the feed builder
				Objects.requireNonNull((FeedBuilder) feedLoader);
				String path = objectType != null && objectType.equals("show") ? "v2/series/" : "v2/media/";
				RemoteAction searchAction = new RemoteAction();
				searchAction.setEndpoint(path + id);
				searchAction.setStyle("table");
				searchAction.setTitle("Search");
				searchAction.setSection("search");
				searchAction.setMethod("GET");
				searchAction.setParameters(Collections.emptyMap());
				ApiRequest request = new ApiRequest(client.options, searchAction, client.baseUri, false);
				request.cacheVersion = client.cacheVersion;
				String timezone = ViewUtils.getTimezone();
				request.params.put("timezone", String.valueOf(timezone));
				String timestamp = ViewUtils.getTimestamp();
				request.params.put("timestamp", String.valueOf(timestamp));
				client.enqueue(request, new ApiResponseCallback<>(dataListener, request.spec));
			}else {
				final RequestSpec spec = requestFactory.createSpec("search");
				ApiRequest request = this.requestExecutor.newRequest(spec);

				request.params.put("id", String.valueOf(id));
				request.params.put("start", String.valueOf(0));
				if ((objectType != null) && (objectType.length() > 0)) {
					request.params.put("object_type", objectType);
				}
				dispatchRequest("search", request, new ApiResponseCallback<>(dataListener, request.spec));
			}
	}

	/**
	 * Follow a user
	 * @param id ID of user to follow
	 * @param messageListener result callback
	 */
	public void followUser(String id, final MessagesListener<BooleanContent> messageListener) {
		final RequestSpec spec = requestFactory.createSpec("follow_user");
		ApiRequest request = requestExecutor.newRequest(spec);

		request.params.put("id", String.valueOf(id));

		dispatchRequest("follow_user", request, new BooleanCallback(messageListener));
	}

	/**
	 * get assets for a collection
	 * @param collectionId collection id
	 * @param collectionType parent type
	 * @param group group to load
	 * @param start starting point
	 * @param relatedParentId related parent id
	 * @param relatedCount related max count
	 * @param messageListener response callback
	 */
	public void loadAssetsCollection(final String collectionId, String collectionType,
	                                 Group group,
	                                 int start,
	                                 String relatedParentId, int relatedCount,
	                                 final MessagesListener<ShowAssetsContent> messageListener) {
		final RequestSpec spec = requestFactory.createSpec("assets_collection");
		// On the new API, the "::collection_id::" placeholder in the endpoint is filled with
		// collectionId when there is no group, or with the group filter when one is set. If a
		// group has a null filter, the placeholder is left in place. The endpoint is set on the
		// spec object returned by createSpec.
		if (AppConstants.isJwPlayerActive() && !TextUtils.isEmpty(spec.getEndpoint()) && spec.getEndpoint().contains("::collection_id::") && (spec instanceof RemoteAction)) {
			if (group == null) {
				String mEndPoint = spec.getEndpoint().replace("::collection_id::", collectionId);
				((RemoteAction) spec).setEndpoint(mEndPoint);
			} else if (group.getGroupFilter() != null) {
				String mEndPoint = spec.getEndpoint().replace("::collection_id::", group.getGroupFilter());
				((RemoteAction) spec).setEndpoint(mEndPoint);
			}
		}
		ApiRequest request = requestExecutor.newRequest(spec);
		// In offline mode, none of the query parameters or group filters are added.
		if (!ConfigLoader.isOfflineMode()) {
			request.params.put("parent_id", String.valueOf(collectionId));
			request.params.put("parent_type", collectionType);
			request.params.put("start", String.valueOf(start));
			request.params.put("max_res", String.valueOf(appSettings.referenceWidth));
			// Related objects are requested only when relatedCount is positive. r_max is always
			// sent.
			request.params.put("getrelatedobjects", String.valueOf(relatedCount > 0 ? 1 : 0));
			request.params.put("r_object_relation", "suggested");
			request.params.put("r_max", String.valueOf(relatedCount));
			request.params.put("r_id", String.valueOf(collectionId));
			request.params.put("r_parent_id", String.valueOf(relatedParentId));
			request.params.put("r_parent_type", "category");
			// Copies image_width set by newRequest. If it is missing, the literal string "null" is
			// sent.
			request.params.put("r_image_width", String.valueOf(request.params.get("image_width")));

			addGroupFilters(group, request);
		}
		dispatchRequest("assets_collection", request, new ContentCallback<>(ShowAssetsContent.class, messageListener, spec));
	}

	/**
	 * Fire an audio or video Jump event
	 * @param contentObject content object
	 * @param secondsWatched seconds watched
	 * @param deliveryFormat format used
	 * @param dataListener result callback
	 */
	public void sendJumpEvent(CODESContentObject contentObject,
	                               String secondsWatched,
	                               String deliveryFormat, String videoEncoding,
	                               final DataListener<CODESContentObject> dataListener) {
		// Audio objects use audio_jump; anything else, including null, uses video_jump.
		String specId = (contentObject != null && ObjectType.AUDIO.isTypeFor(contentObject)) ? "audio_jump" : "video_jump";
		ApiRequest request = buildVideoEventRequest(contentObject, secondsWatched, deliveryFormat, videoEncoding, specId);
		dispatchRequest(specId, request, new ApiResponseCallback<>(dataListener, request.spec));
	}

	/**
	 * Load assets for a show
	 * @param showId Show ID
	 * @param showType Type of the filter
	 * @param group a group object for assets
	 * @param start where to start
	 * @param relatedParentId Related Parent ID
	 * @param relatedCount number of Related items wanted, if any
	 * @param messageListener result callback
	 */
	public void loadShowAssets(String showId, final String showType,
	                                       Group group,
	                                       int start,
	                                       String relatedParentId, int relatedCount,
	                                       final MessagesListener<ShowAssetsContent> messageListener) {
		// An empty or null related parent ID is sent as "0".
		if ((relatedParentId == null) || (relatedParentId.length() == 0)) {
			relatedParentId = "0";
		}
		final RequestSpec spec = requestFactory.createSpec("assets_show");
		if (AppConstants.isJwPlayerActive()) {
			// On the new API, "::show_id::" is replaced first. "::season_id::" is filled with the
			// group filter, not the season ID. The season ID only has to be non-null. Both season
			// checks skip a null group and leave the placeholder in place.
			if (!TextUtils.isEmpty(spec.getEndpoint()) && spec.getEndpoint().contains("::show_id::") &&(spec instanceof RemoteAction)) {
				String mEndPoint = spec.getEndpoint().replace("::show_id::", showId);
				if (mEndPoint.contains("::season_id::")
						&& group != null
						&& group.getSeasonId() != null
						&& group.getGroupFilter() != null) {
					mEndPoint = mEndPoint.replace("::season_id::", group.getGroupFilter());
				}
				((RemoteAction) spec).setEndpoint(mEndPoint);
			}

			if(!TextUtils.isEmpty(spec.getEndpoint()) && spec.getEndpoint().contains("::season_id::")
					&& group != null &&group.getSeasonId()!=null) if (group.getGroupFilter() != null) {
				if ((spec instanceof RemoteAction)){
				String mEndPoint = spec.getEndpoint().replace("::season_id::", group.getGroupFilter());
				((RemoteAction) spec).setEndpoint(mEndPoint);
				}
			}
		}
		ApiRequest request = requestExecutor.newRequest(spec);
		if (!ConfigLoader.isOfflineMode()) {

			request.params.put("start", String.valueOf(start));

			request.params.put("parent_id", String.valueOf(showId));
			request.params.put("parent_type", showType);

			request.params.put("max_res", String.valueOf(appSettings.referenceWidth));

			request.params.put("getrelatedobjects", String.valueOf(relatedCount > 0 ? 1 : 0));
			request.params.put("r_object_relation", "suggested");
			request.params.put("r_max", String.valueOf(relatedCount));
			request.params.put("r_id", String.valueOf(showId));
			request.params.put("r_parent_id", relatedParentId);
			request.params.put("r_parent_type", "category");
			request.params.put("r_image_width", String.valueOf(request.params.get("image_width")));

			addGroupFilters(group, request);

			// Messages are requested only with the first page (start 0) and only when the message
			// manager allows them for this show.
			if (MessageManager.getInstance().shouldShow(showId) && (start == 0)) {
				request.params.put("add_messages", String.valueOf(1));
			}

		}

		dispatchRequest("assets_show", request, new ContentCallback<>(ShowAssetsContent.class, messageListener, spec));
	}

	public final JsonMap getEventParameters(ApiRequest request) {
		// Event parameters already on the request are parsed and reused, so later puts extend them
		// rather than drop them.
		if (request.params.get("event_parameters") != null) {
			return new JsonMap(request.params.get("event_parameters"));
		}
		return new JsonMap();
	}

	/**
	 * Get the next content object on a video, audio, or playlist asset
	 * @param contentObject content object that's currently playing
	 * @param secondsWatched seconds watched so far
	 * @param dataListener result callback
	 */
	public void sendNextEvent(CODESContentObject contentObject,
	                               String secondsWatched,
	                               String deliveryFormat, String videoEncoding,
	                               final DataListener<CODESContentObject> dataListener) {
		String specId = "video_next";

		if (contentObject != null) {
			// A playlist parent takes priority over the audio type when choosing the spec ID.
			if ("playlist".equalsIgnoreCase(contentObject.getParentType())) {
				specId = "playlist_next";
			} else if (ObjectType.AUDIO.isTypeFor(contentObject)) {
				specId = "audio_next";
			}
		}

		ApiRequest request = buildVideoEventRequest(contentObject, secondsWatched, deliveryFormat, videoEncoding, specId);
		dispatchRequest(specId, request, new ApiResponseCallback<>(dataListener, request.spec));
	}

	/**
	 * Get the previous content object on a video, audio, or playlist asset
	 * @param contentObject content object that's currently playing
	 * @param secondsWatched seconds watched so far
	 * @param dataListener result callback
	 */
	public void sendPreviousEvent(CODESContentObject contentObject, String secondsWatched,
	                                       String deliveryFormat, String videoEncoding,
	                                       final DataListener<CODESContentObject> dataListener) {
		String specId = "video_previous";

		if (contentObject != null) {
			if ("playlist".equalsIgnoreCase(contentObject.getParentType())) {
				specId = "playlist_previous";
			} else if (ObjectType.AUDIO.isTypeFor(contentObject)) {
				specId = "audio_previous";
			}
		}

		ApiRequest request = buildVideoEventRequest(contentObject, secondsWatched, deliveryFormat, videoEncoding, specId);
		dispatchRequest(specId, request, new ApiResponseCallback<>(dataListener, request.spec));
	}

	/**
	 * Load a section based on its key, section name, and section id
	 * @param key section key
	 * @param sectionFilter section name
	 * @param sectionId section id
	 * @param messageListener result callback
	 */
	public void loadSection(String key, String sectionFilter, String sectionId, final MessagesListener<SectionContent> messageListener) {
		final RequestSpec spec = requestFactory.createSpec("get_section");
		ApiRequest request = this.requestExecutor.newRequest(spec);

		request.params.put("section_id", String.valueOf(sectionId));
		// A digits-only key is sent as "id"; any other key is sent as "key".
		// TextUtils.isDigitsOnly also returns true for an empty string.
		if (TextUtils.isDigitsOnly(key)) {
			request.params.put("id", String.valueOf(key));
		} else {
			request.params.put("key", String.valueOf(key));
		}
		if (!TextUtils.isEmpty(sectionFilter)) {
			request.params.put("section_filter", String.valueOf(sectionFilter));
		}
		if (AppConstants.isJwPlayerActive()) {
			BaseFeedLoader feedLoader = App.instance.component.feedLoader;
			Map<String, String> params = request.params;
			FeedBuilder feedBuilder = (FeedBuilder) feedLoader;
			Objects.requireNonNull(feedBuilder);
			// The new-API path needs a non-empty "key". A digits-only key is put under "id"
			// instead, so such lookups fail here with "No search parameters found" without sending
			// any request.
			if (params == null || params.isEmpty() || !params.containsKey("key") || params.get("key").isEmpty()) {
				ContentCallback<SectionContent> errorCallback = new ContentCallback<>(SectionContent.class, messageListener, null);
				DataRequestException exception = new DataRequestException("No search parameters found");
				errorCallback.handler.accept(new ErrorResponse(errorCallback, exception));
				return;
			}

			// The search section is built from the first configured section
			InitialConfigurationContent configuration = feedBuilder.loadServiceConfiguration(ConfigLoader.getPlan());
			AtomicReference<Section> reference = new AtomicReference<>();
			Object sections = configuration.getSections().orElse(null);
			if (sections != null) {
				// Only a null list is guarded against. An empty section list would throw
				// IndexOutOfBoundsException at get(0).
				reference.set((Section) ((List) sections).get(0));
			}
			Section section = reference.get();
			Gson builderGson = feedBuilder.gson;
			SectionContent content = builderGson.fromJson(builderGson.toJson(section), SectionContent.class);
			content.setSection("search");
			content.setTitle("Search");
			content.setIcon("tabbar_icon_search");

			ContentSection searchVideos = new ContentSection();
			searchVideos.setMethod("GET");
			Object playlistIdValue = ConfigLoader.serviceStream().map(RemoteConfig::getSearchPlaylistId).orElse(null);
			// A missing search playlist ID gives the endpoint "v2/playlists/" with no ID. A
			// missing key becomes an empty string.
			String playlistId = (String) (playlistIdValue == null ? "" : playlistIdValue);
			Object playlistKeyValue = ConfigLoader.serviceStream().map(RemoteConfig::getSearchPlaylistKey).orElse(null);
			String playlistKey = (String) (playlistKeyValue != null ? playlistKeyValue : "");
			searchVideos.setEndpoint("v2/playlists/" + playlistId);
			searchVideos.setStyle("table");
			searchVideos.setKey(playlistKey);
			searchVideos.setTitle("videos");
			searchVideos.setPaginated(false);
			searchVideos.setRefreshable(false);
			searchVideos.setIdentifier("search_videos");
			searchVideos.setParameters(new SearchParams(feedBuilder, params));
			content.setItems(Arrays.asList(new ContentSection[]{searchVideos}));

			ContentCallback<SectionContent> callback = new ContentCallback<>(SectionContent.class, messageListener, null);
			// The listener receives the locally built section through the callback's handler, the
			// same way a network success would reach it.
			callback.handler.accept(new SuccessResponse(callback, content));
		}else {
			dispatchRequest("get_section", request, new ContentCallback<>(SectionContent.class, messageListener, spec));
		}
	}

	/**
	 * Load a section based on its ID and section id
	 * @param id content object ID
	 * @param sectionId section id
	 * @param messageListener result callback
	 */
	public void loadSectionById(String id, String sectionId, final MessagesListener<SectionContent> messageListener) {
		RequestSpec spec = requestFactory.createSpec("get_section");
		ApiRequest request = this.requestExecutor.newRequest(spec);

		request.params.put("id", String.valueOf(id));
		request.params.put("section_id", sectionId);
		dispatchRequest("get_section", request, new ContentCallback<>(SectionContent.class, messageListener, spec));
	}

	/**
	 * Finish a video view
	 * @param video final video
	 * @param deliveryFormat format used
	 * @param secondsWatched seconds watched so far
	 * @param secondsElapsed total seconds elapsed
	 * @param messageListener result callback
	 */
	public void finishVideoView(Video video,
	                                     String deliveryFormat, String videoEncoding,
	                                     int secondsWatched,
	                                     int secondsElapsed,
	                                     final MessagesListener<VideoSuggestionsContent> messageListener) {
		// Null videos are ignored, and the listener is never called.
		if (video == null) {
			return;
		}
		final String specId = ObjectType.AUDIO.isTypeFor(video) ? "finish_audio_view" : "finish_view";

		final RequestSpec spec = requestFactory.createSpec(specId);
		ApiRequest request = requestExecutor.newRequest(spec);

		request.params.put("id", String.valueOf(video.getId()));
		request.params.put("force_cat", String.valueOf(video.getCategory()));
		request.params.put("max_res", String.valueOf(appSettings.referenceWidth));

		String parentId = video.getParentId();
		if (parentId != null) {
			request.params.put("parent_id", parentId);
		}

		String parentType = video.getParentType();
		if (parentType != null) {
			request.params.put("parent_type", parentType);
		}

		JsonMap eventParameters = getEventParameters(request);
		addVideoWatchParameters(eventParameters, video, secondsWatched, secondsElapsed, deliveryFormat, videoEncoding);
		request.params.put("event_parameters", String.valueOf(eventParameters));

		dispatchRequest(specId, request, new ContentCallback<>(VideoSuggestionsContent.class, messageListener, spec));
	}

	/**
	 * Start a video view
	 * @param video video to start
	 */
	public void startVideoView(final Video video) {
		// In offline mode neither the tracking event nor the video_start request is sent.
		if (ConfigLoader.isOfflineMode()) {
			return;
		}

		UserDataTracker userDataTracker = (UserDataTracker) App.instance.component.getUserDataTracker();
		Objects.requireNonNull(userDataTracker);
		// first_video_start fires at most once per install. After it is sent, the video JSON is
		// saved under the same key, and a non-empty value blocks every later attempt. Opted-out
		// users and linear videos under limited free-to-play access are skipped.
		if ((((KochavaTracker) App.instance.component.getKochavaTracker()).initialized
				|| ((AppsFlyerTracker) App.instance.component.getAppsFlyerTracker()).initialized
				|| ((AdjustTracker) App.instance.component.getAdjustTracker()).initialized) &&
				!userDataTracker.isOptedOut() &&
				(!video.checkVideoType("linear") || !FreeToPlaySession.INSTANCE.isAccessLimited()) &&
				TextUtils.isEmpty(PreferencesHelper.getTgPrefs().getString("first_video_start", null))) {
			Map<String, Object> videoMap = userDataTracker.buildVideoParams(video);

			((KochavaTracker) App.instance.component.getKochavaTracker()).trackEvent("first_video_start", "FirstVideoStart", videoMap);
			((AppsFlyerTracker) App.instance.component.getAppsFlyerTracker()).trackEvent("first_video_start", "FirstVideoStart", videoMap);
			((AdjustTracker) App.instance.component.getAdjustTracker()).trackEvent("first_video_start", "FirstVideoStart", videoMap);

			String videoJson = new Gson().toJson(video);
			// Writing this key is what marks the first-start event as sent. Removing the write
			// would make it fire on every video start.
			PreferencesHelper.getTgPrefs().edit().putString("first_video_start", videoJson).apply();
		}

		RequestSpec spec = requestFactory.createSpec("video_start");
		ApiRequest request = requestExecutor.newRequest(spec);

		String parentId = video.getParentId();
		request.params.put("parent_id", String.valueOf(parentId));

		String parentType = video.getParentType();
		if (parentType != null) {
			request.params.put("parent_type", parentType);
		}

		request.params.put("id", String.valueOf(video.getId()));
		request.params.put("parent_meta", "search");
		request.params.put("category", String.valueOf(video.getCategory()));

		dispatchRequest("video_start", request, new EmptyCallback());
	}

	/**
	 * increments the number of views the media has
	 * @param video video to update
	 * @param secondsWatched seconds watched so far
	 * @param secondsElapsed total seconds elapsed
	 * @param deliveryFormat format used
	 */
	public void incrementVideoViews(final Video video, int secondsWatched, int secondsElapsed,
	                                     String deliveryFormat, String videoEncoding) {
		timber.log.Timber.d("incrementViews watched: %s, elapsed: %s", secondsWatched, secondsElapsed);
		if (video == null) {
			return;
		}

		int lifetimeElapsedSeconds = 0;
		// The lifetime counter in preferences only grows by positive elapsed values. Zero or
		// negative secondsElapsed skips both the counter and the milestone checks, but the view
		// request below is still sent.
		if (secondsElapsed > 0) {
			lifetimeElapsedSeconds = PreferencesHelper.getTgPrefs().getInt("lifetime_elapsed_seconds", 0);
			lifetimeElapsedSeconds += secondsElapsed;

			// The running total is saved before the tracker check, so watch time still counts
			// while no tracker is initialized. It is reported later, once one is.
			PreferencesHelper.getTgPrefs().edit().putInt("lifetime_elapsed_seconds", lifetimeElapsedSeconds).apply();

			//	Only report milestones when one of the trackers is initialized.
			boolean eventFired = false;
			UserDataTracker userDataTracker = (UserDataTracker) App.instance.component.getUserDataTracker();
			Objects.requireNonNull(userDataTracker);
			if (((KochavaTracker) App.instance.component.getKochavaTracker()).initialized
					|| ((AppsFlyerTracker) App.instance.component.getAppsFlyerTracker()).initialized
					|| ((AdjustTracker) App.instance.component.getAdjustTracker()).initialized) {
				//	Pull the existing elapsed minutes set from the preferences.
				userDataTracker.sentEvents = PreferencesHelper.getTgPrefs().getStringSet("lifetime_elapsed_minutes_set", new HashSet<String>());

				//	Convert the LifetimeElapsedSeconds into Minutes.
				int lifetimeElapsedMinutes = (lifetimeElapsedSeconds / 60);

				//	Take the first interval that the elapsed minutes reach, or 0 if none.
				int reachedInterval = 0;
				// Takes the first entry of intervals whose value the lifetime minutes reach, then
				// scans no further. The result therefore depends on the order of intervals. For
				// example, with 70 lifetime minutes and intervals listed largest first, 60 is
				// chosen and every milestone from 5 up to 60 below can fire in one call. If they
				// were listed smallest first, 5 would be chosen and only the 5-minute milestone
				// could fire.
				int[] tmpTimeInts = userDataTracker.intervals;
				for (int loop : tmpTimeInts) {
					if (lifetimeElapsedMinutes >= loop) {
						reachedInterval = loop;
						break;
					}
				}
				// From here lifetimeElapsedMinutes holds the reached interval, not the real minute
				// count. If no interval is reached it is 0, and none of the milestone checks below
				// can pass.
				lifetimeElapsedMinutes = reachedInterval;

				Map<String, Object> videoParamsMap = userDataTracker.buildVideoParams(video);

				//	Check if we have gone over a specific interval and whether we have already fired the appropriate events.
				if ((lifetimeElapsedMinutes >= 5) && !userDataTracker.sentEvents.contains("MinutesWatched0005")) {

					// The milestone is marked as sent before the tracker calls. It is written back
					// to preferences only when eventFired is true, at the end of this block.
					userDataTracker.sentEvents.add("MinutesWatched0005");

					((KochavaTracker) App.instance.component.getKochavaTracker()).trackEvent("lifetime_minutes_elapsed", "MinutesWatched0005", videoParamsMap);
					((AppsFlyerTracker) App.instance.component.getAppsFlyerTracker()).trackEvent("lifetime_minutes_elapsed", "MinutesWatched0005", videoParamsMap);
					((AdjustTracker) App.instance.component.getAdjustTracker()).trackEvent("lifetime_minutes_elapsed", "MinutesWatched0005", videoParamsMap);

					eventFired = true;
				}

				if ((lifetimeElapsedMinutes >= 15) && !userDataTracker.sentEvents.contains("MinutesWatched0015")) {

					userDataTracker.sentEvents.add("MinutesWatched0015");

					((KochavaTracker) App.instance.component.getKochavaTracker()).trackEvent("lifetime_minutes_elapsed", "MinutesWatched0015", videoParamsMap);
					((AppsFlyerTracker) App.instance.component.getAppsFlyerTracker()).trackEvent("lifetime_minutes_elapsed", "MinutesWatched0015", videoParamsMap);
					((AdjustTracker) App.instance.component.getAdjustTracker()).trackEvent("lifetime_minutes_elapsed", "MinutesWatched0015", videoParamsMap);

					eventFired = true;
				}

				if ((lifetimeElapsedMinutes >= 30) && !userDataTracker.sentEvents.contains("MinutesWatched0030")) {

					userDataTracker.sentEvents.add("MinutesWatched0030");

					((KochavaTracker) App.instance.component.getKochavaTracker()).trackEvent("lifetime_minutes_elapsed", "MinutesWatched0030", videoParamsMap);
					((AppsFlyerTracker) App.instance.component.getAppsFlyerTracker()).trackEvent("lifetime_minutes_elapsed", "MinutesWatched0030", videoParamsMap);
					((AdjustTracker) App.instance.component.getAdjustTracker()).trackEvent("lifetime_minutes_elapsed", "MinutesWatched0030", videoParamsMap);

					eventFired = true;
				}

				if ((lifetimeElapsedMinutes >= 60) && !userDataTracker.sentEvents.contains("MinutesWatched0060")) {

					userDataTracker.sentEvents.add("MinutesWatched0060");

					((KochavaTracker) App.instance.component.getKochavaTracker()).trackEvent("lifetime_minutes_elapsed", "MinutesWatched0060", videoParamsMap);
					((AppsFlyerTracker) App.instance.component.getAppsFlyerTracker()).trackEvent("lifetime_minutes_elapsed", "MinutesWatched0060", videoParamsMap);
					((AdjustTracker) App.instance.component.getAdjustTracker()).trackEvent("lifetime_minutes_elapsed", "MinutesWatched0060", videoParamsMap);

					eventFired = true;
				}

				if ((lifetimeElapsedMinutes >= 360) && !userDataTracker.sentEvents.contains("MinutesWatched0360")) {

					userDataTracker.sentEvents.add("MinutesWatched0360");

					((KochavaTracker) App.instance.component.getKochavaTracker()).trackEvent("lifetime_minutes_elapsed", "MinutesWatched0360", videoParamsMap);
					((AppsFlyerTracker) App.instance.component.getAppsFlyerTracker()).trackEvent("lifetime_minutes_elapsed", "MinutesWatched0360", videoParamsMap);
					((AdjustTracker) App.instance.component.getAdjustTracker()).trackEvent("lifetime_minutes_elapsed", "MinutesWatched0360", videoParamsMap);

					eventFired = true;
				}

				if ((lifetimeElapsedMinutes >= 720) && !userDataTracker.sentEvents.contains("MinutesWatched0720")) {

					userDataTracker.sentEvents.add("MinutesWatched0720");

					((KochavaTracker) App.instance.component.getKochavaTracker()).trackEvent("lifetime_minutes_elapsed", "MinutesWatched0720", videoParamsMap);
					((AppsFlyerTracker) App.instance.component.getAppsFlyerTracker()).trackEvent("lifetime_minutes_elapsed", "MinutesWatched0720", videoParamsMap);
					((AdjustTracker) App.instance.component.getAdjustTracker()).trackEvent("lifetime_minutes_elapsed", "MinutesWatched0720", videoParamsMap);

					eventFired = true;
				}

				if ((lifetimeElapsedMinutes >= 1440) && !userDataTracker.sentEvents.contains("MinutesWatched1440")) {

					userDataTracker.sentEvents.add("MinutesWatched1440");

					((KochavaTracker) App.instance.component.getKochavaTracker()).trackEvent("lifetime_minutes_elapsed", "MinutesWatched1440", videoParamsMap);
					((AppsFlyerTracker) App.instance.component.getAppsFlyerTracker()).trackEvent("lifetime_minutes_elapsed", "MinutesWatched1440", videoParamsMap);
					((AdjustTracker) App.instance.component.getAdjustTracker()).trackEvent("lifetime_minutes_elapsed", "MinutesWatched1440", videoParamsMap);

					eventFired = true;
				}

				if ((lifetimeElapsedMinutes >= 2880) && !userDataTracker.sentEvents.contains("MinutesWatched2880")) {

					userDataTracker.sentEvents.add("MinutesWatched2880");

					((KochavaTracker) App.instance.component.getKochavaTracker()).trackEvent("lifetime_minutes_elapsed", "MinutesWatched2880", videoParamsMap);
					((AppsFlyerTracker) App.instance.component.getAppsFlyerTracker()).trackEvent("lifetime_minutes_elapsed", "MinutesWatched2880", videoParamsMap);
					((AdjustTracker) App.instance.component.getAdjustTracker()).trackEvent("lifetime_minutes_elapsed", "MinutesWatched2880", videoParamsMap);

					eventFired = true;
				}

				if ((lifetimeElapsedMinutes >= 5760) && !userDataTracker.sentEvents.contains("MinutesWatched5760")) {

					userDataTracker.sentEvents.add("MinutesWatched5760");

					((KochavaTracker) App.instance.component.getKochavaTracker()).trackEvent("lifetime_minutes_elapsed", "MinutesWatched5760", videoParamsMap);
					((AppsFlyerTracker) App.instance.component.getAppsFlyerTracker()).trackEvent("lifetime_minutes_elapsed", "MinutesWatched5760", videoParamsMap);
					((AdjustTracker) App.instance.component.getAdjustTracker()).trackEvent("lifetime_minutes_elapsed", "MinutesWatched5760", videoParamsMap);

					eventFired = true;
				}

				if ((lifetimeElapsedMinutes >= 7200) && !userDataTracker.sentEvents.contains("MinutesWatched7200")) {

					userDataTracker.sentEvents.add("MinutesWatched7200");

					((KochavaTracker) App.instance.component.getKochavaTracker()).trackEvent("lifetime_minutes_elapsed", "MinutesWatched7200", videoParamsMap);
					((AppsFlyerTracker) App.instance.component.getAppsFlyerTracker()).trackEvent("lifetime_minutes_elapsed", "MinutesWatched7200", videoParamsMap);
					((AdjustTracker) App.instance.component.getAdjustTracker()).trackEvent("lifetime_minutes_elapsed", "MinutesWatched7200", videoParamsMap);

					eventFired = true;
				}

				// The set is persisted only when at least one milestone fired in this call, so
				// calls that fire nothing leave the stored set alone.
				if (eventFired) {
					Set<String> eventsSet = userDataTracker.sentEvents;
					PreferencesHelper.getTgPrefs().edit().putStringSet("lifetime_elapsed_minutes_set", eventsSet).apply();
				}
			}
		}

		// Audio content uses its own spec ID. The same ID selects both the spec and the
		// interceptors in dispatchRequest.
		String specId = ObjectType.AUDIO.isTypeFor(video) ? "increment_audio_views" : "increment_views";

		final RequestSpec spec = requestFactory.createSpec(specId);
		ApiRequest request = requestExecutor.newRequest(spec);

		String parentId = video.getParentId();
		request.params.put("parent_id", String.valueOf(parentId));

		String parentType = video.getParentType();
		if (parentType != null) {
			request.addParam("parent_type", parentType);
		}

		request.params.put("id", String.valueOf(video.getId()));

		JsonMap eventParameters = getEventParameters(request);
		addVideoWatchParameters(eventParameters, video, secondsWatched, secondsElapsed, deliveryFormat, videoEncoding);
		// For live videos, seconds_watched is overwritten with 0 after addVideoWatchParameters has
		// set it. This call must therefore stay after that one.
		if (video.isLive()) {
			eventParameters.put("live", "1");
			eventParameters.put("seconds_watched", 0);
		} else {
			eventParameters.put("live", "0");
		}
		request.params.put("event_parameters", String.valueOf(eventParameters));

		dispatchRequest(specId, request, new EmptyCallback());
	}

	public boolean hasRequestFactory() {
		// True once the factory's cache has been set.
		return !(requestFactory.cache == null);
	}

	public final void requestRadioTrack(String specId, String stationId, String providerId,
	                                        boolean skip, boolean preferMp3,
	                                        final DataListener<RadioTrack> dataListener) {
		RequestSpec spec = requestFactory.createSpec(specId);
		ApiRequest request = this.requestExecutor.newRequest(spec);

		request.params.put("station_id", String.valueOf(stationId));
		request.params.put("provider", String.valueOf(providerId));
		request.params.put("skip", String.valueOf(skip ? 1 : 0));
		request.params.put("mp3", String.valueOf(preferMp3 ? 1 : 0));

		dispatchRequest(specId, request, new ApiResponseCallback<>(dataListener, spec));
	}

	/**
	 * Registers push device ID with the server
	 * @param token device token
	 * @param userId user ID to register, null if none
	 * @param forceRegistration force the registration
	 * @param messageListener result callback
	 */
	public void registerPushDevice(String token,
	                               String userId,
	                               boolean forceRegistration,
	                               MessagesListener<BooleanContent> messageListener) {
		RequestSpec spec = requestFactory.createSpec("register_push_device");
		ApiRequest request = this.requestExecutor.newRequest(spec);

		request.params.put("force_registration", String.valueOf(forceRegistration ? 1 : 0));
		request.params.put("token", String.valueOf(token));
		// Sent as "email" only when a user ID is non-empty and is not the literal "device_id".
		if (userId != null && userId.length() > 0 && !userId.equalsIgnoreCase("device_id")) {
			request.params.put("email", userId);
		}

		// On the main thread the request goes through the normal asynchronous path. On any other
		// thread the callback handler runs inline (Runnable::run), and the request runs at once,
		// either through the feed loader with its last argument set to false or through
		// executeNow. This keeps the result on the calling thread.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			dispatchRequest("register_push_device", request, new BooleanCallback(messageListener));
		} else {
			BooleanCallback callback = new BooleanCallback(messageListener);
			callback.handler = Runnable::run;

			// The non-main-thread path skips dispatchRequest, so interceptors must be applied here
			// by hand before dispatching.
			applyInterceptors("register_push_device", request);

			BaseFeedLoader feedLoader = App.instance.component.feedLoader;
			if (feedLoader != null) {
				feedLoader.dispatchRequest(requestExecutor, request, callback, false);
			} else {
				requestExecutor.executeNow(request, callback);
			}

		}
	}

	/**
	 * Register account with the server
	 * @param inParams registration params
	 * @param messageListener result callback
	 */
	public void register(Map<String, String> inParams, MessagesListener<UserInfo> messageListener) {
		RequestSpec spec = requestFactory.createSpec("register");
		ApiRequest request = requestExecutor.newRequest(spec);

		// For inplayer plans on the new API, full_name is built from the first-name and surname
		// metadata. This changes the caller's map.
		if (AppConstants.isJwPlayerActive() && ConfigLoader.getPlan().getCrmAdapter() != null) {
			String type = ConfigLoader.getPlan().getCrmAdapter().getType();
			Integer pmax_results = AppConstants.pageLimit;
			if (type.equalsIgnoreCase("inplayer")
					&& inParams.containsKey("metadata[first_name]") && inParams.containsKey("metadata[surname]")) {
				inParams.put("full_name", inParams.get("metadata[first_name]") + " " + inParams.get("metadata[surname]"));
			}
		}

		request.addParams(inParams);
		addPurchases(request, App.instance.component.purchaseManager().getPurchaseRequests());

		dispatchRequest("register", request, new ContentCallback<>(UserInfo.class, messageListener, spec));
	}

	/**
	 * Register an ad event
	 * @param contentObject ad's content object
	 * @param vast ad's VAST
	 * @param type event type
	 * @param event event string
	 * @param pingbackKey pingback key
	 */
	public void registerAdEvent(CODESContentObject contentObject, VAST vast,
	                                     String type, String event, String pingbackKey,
	                                     int secondsWatched) {
		RequestSpec spec = requestFactory.createSpec("register_ad_event");
		ApiRequest request = this.requestExecutor.newRequest(spec);

		request.params.put("type", String.valueOf(type));
		request.params.put("seconds_watched", String.valueOf(secondsWatched));

		if (contentObject != null) {
			JsonMap eventParameters = new JsonMap();

			eventParameters.put("id", contentObject.getId());
			// getType must not return null; it is lower-cased without a check.
			eventParameters.put("type", contentObject.getType().toLowerCase());
			eventParameters.put("event", event);
			eventParameters.put("pingback_key", pingbackKey);

			eventParameters.putNullable("parent_id", contentObject.getParentId());
			eventParameters.putNullable("parent_type", contentObject.getParentType());
			eventParameters.putNullable("association_type", contentObject.getAssociationType());
			eventParameters.putNullable("association_parent_id", contentObject.getAssociationParentId());
			eventParameters.putNullable("association_parent_type", contentObject.getAssociationParentType());
			eventParameters.putNullable("association_parent_name", contentObject.getAssociationParentName());

			// ad_index defaults to 0 when there is no VAST, no parsed ad or no index on it.
			int adIndex = 0;
			if (vast != null) {
				Ad ad = vast.mParsedAd;
				if (ad != null && ad.getAdIndex() != null) {
					adIndex = ad.getAdIndex();
				}
			}
			eventParameters.put("ad_index", adIndex);

			request.params.put("event_parameters", String.valueOf(eventParameters));
		}

		dispatchRequest("register_ad_event", request, new EmptyCallback());
	}

	/**
	 * Sends the purchases made in the store to the server, which checks them and answers with
	 * what they unlock.
	 */
	public void verifyPurchases(List<PurchaseRequest> purchases, MessagesListener<PurchaseResponse> messageListener) {
		ApiRequest request = requestExecutor.newRequest(requestFactory.createSpec("purchase"));
		new ResultConsumer(this, purchases, "purchase", messageListener).accept(request);
	}

	/**
	 * Uploads a new avatar image for the signed-in user
	 * @param image image file
	 * @param name file name to upload it under
	 * @param dataListener result callback, with the updated user
	 */
	public void uploadAvatar(File image, String name, DataListener<UserInfo> dataListener) {
		uploadImage("upload_avatar", image, name, dataListener);
	}

	/**
	 * Uploads a new profile background image for the signed-in user
	 * @param image image file
	 * @param name file name to upload it under
	 * @param dataListener result callback, with the updated user
	 */
	public void uploadBackground(File image, String name, DataListener<UserInfo> dataListener) {
		uploadImage("upload_background", image, name, dataListener);
	}

	private void uploadImage(String specId, File image, String name, DataListener<UserInfo> dataListener) {
		RequestSpec spec = requestFactory.createSpec(specId);
		ApiRequest apiRequest = requestExecutor.newRequest(spec);
		FormRequestBuilder request = new FormRequestBuilder(apiRequest.client, apiRequest.spec, apiRequest.baseUri);
		request.cacheVersion = apiRequest.cacheVersion;
		request.addFile(name, okhttp3.MediaType.parse("image/jpeg"), image);
		dispatchRequest(specId, request, new ApiResponseCallback<>(dataListener, spec));
	}

	/**
	 * Load a user's profile section
	 * @param userId ID of the user
	 * @param messageListener result callback
	 */
	public void getUserInfo(String userId, MessagesListener<SectionContent> messageListener) {
		loadSectionById(userId, "user", messageListener);
	}

	/**
	 * Load the section of a poll, with its choices or results
	 * @param pollId ID of the poll
	 * @param pollMode "choices" or "results"
	 * @param parentId ID of the video the poll belongs to, null if none
	 * @param parentType type of that video, null if none
	 * @param messageListener result callback
	 */
	public void getPoll(String pollId, String pollMode, String parentId, String parentType,
	                    MessagesListener<SectionContent> messageListener) {
		RequestSpec spec = requestFactory.createSpec("get_section");
		ApiRequest request = requestExecutor.newRequest(spec);

		request.params.put("id", String.valueOf(pollId));
		request.params.put("section_id", "poll");
		request.addParam("poll_mode", pollMode);
		request.addParam("parent_id", parentId);
		request.addParam("parent_type", parentType);

		dispatchRequest("get_section", request, new ContentCallback<>(SectionContent.class, messageListener, spec));
	}

	/**
	 * Adds the user's auth token to a request, when there is one
	 */
	public void applyAuth(ApiRequest request, String token) {
		if (!TextUtils.isEmpty(token)) {
			request.params.put("token", token);
		}
	}
}
