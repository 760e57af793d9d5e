package app.deeplink;

import android.net.Uri;
import android.text.TextUtils;

import app.network.ApiCallbacks;
import app.network.ContentRequestService;
import app.playback.presenter.PlaybackPresenter;
import app.playback.presenter.VideoHelper;
import app.player.showcase.PlaybackSession;

import com.prinorix.app.App;
import com.prinorix.entity.cues.CueRequest;

import com.google.gson.Gson;

import java8.util.Optional;
import java8.util.function.Function;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public final class DeepLinkHandler implements Function {
    public final Router controller;

    @Override
    public final Object apply(Object obj) {
        Router controller = this.controller;
        Uri uri = (Uri) obj;
        int i = Router.FLAGS;
        Objects.requireNonNull(controller);
        if (uri != null && !TextUtils.isEmpty(uri.toString())) {
            String uriString = uri.toString();
            boolean result;
            if (TextUtils.isEmpty(uriString)) {
                result = true;
            } else {
                uriString = uriString.replace("request://", "");
                result = false;
                try {
                    CueRequest destination;
                    ApiCallbacks netService = App.instance.component.router;
                    String decoded = URLDecoder.decode(uriString, "UTF-8");
                    if (decoded.contains("{")) {
                        destination = new Gson().fromJson(decoded, CueRequest.class);

                        if (destination != null && !TextUtils.isEmpty(destination.getUrl()) && !destination.getUrl().contains("https://") && !destination.getUrl().contains("http://")) {
                            destination.setUrl(String.format("https://%s", destination.getUrl()));
                        }
                    } else {
                        if (!TextUtils.isEmpty(decoded) && !decoded.contains("https://") && !decoded.contains("http://")) {
                            decoded = "https://" + decoded;
                        }
                        destination = new CueRequest();

                        destination.setUrl(decoded);
                    }

                    if (destination != null) {
                        if (!TextUtils.isEmpty(destination.getUrl())) {
                            RouteRequestListener cr = new RouteRequestListener(controller);
                            ((ContentRequestService) netService).sendGeneralAsyncRequest(1027, destination.getUrl(), cr);
                        } else if (destination.getDefinition() != null) {
                            Optional<PlaybackPresenter> opcm = Optional.ofNullable(App.instance.component.showcasePlaybackManager().getActiveSession())
                                    .map(PlaybackSession::getPlaybackManager)
                                    .map(RouteCastFunction.INSTANCE);
                            if (opcm.isPresent()) {
                                String videoPosition = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(opcm.get().playbackController.getPlayerPosition()));
                                VideoHelper cast = opcm.get().playbackController;
                                cast.updateWatchedTime();
                                String watched = String.valueOf(cast.watchedSeconds);

                                ((ContentRequestService) netService).sendFilteredRequest(destination.getDefinition(), videoPosition, watched, RouteRequestLogger.INSTANCE);
                            }
                        }
                        result = true;
                    }

                } catch (UnsupportedEncodingException ex) {
                    ex.printStackTrace();
                }
            }
            return result;
        }
        return false;
    }

    public DeepLinkHandler(Router controller) {
        this.controller = controller;
    }
}
