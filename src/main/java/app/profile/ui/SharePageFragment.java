/*
 * Builds a share sheet. From the arguments it resolves either a shared object or a URL string,
 * then derives a type word and a link from it. It formats the title and body that ShareAdapter
 * reads through ShareHost, and the title includes the user's screen name when a logged-in user has
 * one. The view adds theme colouring, a close button and a vertical list.
 */
package app.profile.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.CODESObject;
import com.prinorix.entity.RadioTrack;
import com.prinorix.entity.UserInfo;
import com.prinorix.entity.Website;
import com.estrellatv.R;

import app.cast.section.ProgressFragment;
import app.config.RemoteConfig;
import app.content.list.ShareAdapter;
import app.playback.access.UserSession;

import java.util.Optional;

public class SharePageFragment extends ProgressFragment implements ShareAdapter.ShareHost {

    public String type;
    public CODESObject _object;
    /**
     * Starts empty, so the body gets an empty link when nothing supplies one.
     */
    public String url = "";
    public String title;
    public String body;

    public SharePageFragment() {
        // This default type word stays when no object is shared, for example when the
        // remote-config link is used.
        type = "website";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        if (args != null) {
            // When no object is passed, the fallback is a String from remote config, which is
            // used as the url instead of the shared object.
            final Object shared = Optional.ofNullable(
                    (Object) args.getSerializable("param_shared_object"))
                    .orElseGet(() -> settingsSource.map(RemoteConfig::getAppStoreLink)
                            .orElse(""));
            // A value of any other type leaves both _object and url unchanged.
            if (shared instanceof CODESObject) {
                _object = (CODESObject) shared;
            } else if (shared instanceof String) {
                url = (String) shared;
            }
        }

        if (_object != null) {
            // The type is the lowercased simple class name, so a RadioTrack gives "radiotrack".
            type = _object.getClass().getSimpleName().toLowerCase();
            if (_object instanceof RadioTrack) {
                url = ((RadioTrack)_object).getTrackUrl();
            } else if (_object instanceof CODESContentObject && !TextUtils.isEmpty(((CODESContentObject)_object).getShareUrl())) {
                url = ((CODESContentObject)_object).getShareUrl();
            } else if (_object instanceof Website) {
                url = ((Website)_object).getUrl();
            }
        }

        // The guest title is set first. It is replaced below only when the session holds a user
        // with a non-empty screen name.
        title = getString(R.string.sharing_title_unregister, type, getString(R.string.app_name));
        if (UserSession.isLoggedIn()) {
            final LiveData<UserInfo> userInfo = UserSession.INSTANCE;
            if (userInfo.getValue() != null && !TextUtils.isEmpty(userInfo.getValue().getScreenName())) {
                title = getString(R.string.sharing_title_register, userInfo.getValue().getScreenName(), type, getString(R.string.app_name));
            }
        }

        body = getString(R.string.sharing_body, type, url);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_share, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Colours are applied only when a main config is present.
        mainSource.ifPresent(new ThemeColorConsumer(this, view));

        final View close = view.findViewById(R.id.close_button);
        close.setOnClickListener(new CloseClickListener(this));

        final RecyclerView recyclerView = view.findViewById(R.id.itemsRecyclerView);
        Context context = getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        recyclerView.setAdapter(new ShareAdapter(this));
    }
}
