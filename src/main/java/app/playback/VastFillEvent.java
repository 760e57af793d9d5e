/*
 * Reports the outcome of a VAST ad fill for a content object to the server as a register_vast_fill
 * request, unless ConfigLoader reports playback blocked. The request carries a coarse type
 * parameter plus a JSON event_parameters string. Its response is ignored through EmptyCallback.
 */
package app.playback;

import app.core.util.json.JsonMap;
import app.network.ContentRequestService;
import app.network.request.ApiRequest;
import app.network.request.EmptyCallback;
import app.config.RequestSpec;
import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.ObjectType;
import java8.util.function.Consumer;
import java.util.List;

public final class VastFillEvent implements Consumer {

    public final String pingbackKey;
    public final boolean success;
    public final List ads;

    public VastFillEvent(String pingbackKey, boolean success, List ads) {
        this.pingbackKey = pingbackKey;
        this.success = success;
        this.ads = ads;
    }

    @Override
    public final void accept(final Object value) {
        CODESContentObject object = (CODESContentObject) value;
        // Games map to game, books to book, and anything else to show.
        String type = ObjectType.GAME.isTypeFor(object) ? "game"
                : ObjectType.BOOK.isTypeFor(object) ? "book" : "show";
        if (!ConfigLoader.isPlaybackBlocked()) {
            ContentRequestService service = App.instance.component.router;
            // The success flag is sent as the string 1 or 0.
            String successValue = !success ? "0" : "1";
            RequestSpec spec = service.requestFactory.createSpec("register_vast_fill");
            ApiRequest request = service.requestExecutor.newRequest(spec);
            request.params.put("type", type);
            JsonMap eventParameters = new JsonMap();
            eventParameters.put("id", object.getId());
            // Unlike the request's type parameter, this value is the object's own type in lower
            // case.
            eventParameters.put("type", object.getType().toLowerCase());
            eventParameters.put("pingback_key", pingbackKey);
            eventParameters.put("success", successValue);
            // ads and num_ads are added only for a non-empty list; for example, three ads give
            // num_ads "3".
            if (ads != null && ads.size() > 0) {
                eventParameters.putList("ads", ads);
                eventParameters.put("num_ads", String.valueOf(ads.size()));
            }
            // The parent fields are included only when they are present.
            if (object.getParentId() != null) {
                eventParameters.put("parent_id", object.getParentId());
            }
            if (object.getParentType() != null) {
                eventParameters.put("parent_type", object.getParentType());
            }
            String json = eventParameters.toString();
            request.params.put("event_parameters", String.valueOf(json));
            service.dispatchRequest("register_vast_fill", request, new EmptyCallback());
        }
    }
}
