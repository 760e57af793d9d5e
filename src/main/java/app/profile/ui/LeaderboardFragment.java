/*
 * Leaderboard screen. It logs an analytics event when created. When the view is made, it themes
 * the background and draws the avatar frame as a white-bordered circle. It shows a header for the
 * signed-in user, and otherwise hides it. If no section is set, it fetches the "leaderboard"
 * section with a "get_section" request; if one is set, it reloads it. Clicking the header
 * background opens the signed-in user's profile route.
 */
package app.profile.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.UserInfo;
import com.prinorix.network.content.SectionContent;
import com.prinorix.ui.view.custom.RoundRectLayout;
import com.estrellatv.R;

import app.analytics.FirebaseTracker;
import app.config.RequestSpec;
import app.deeplink.Router;
import app.config.ThemeConfig;
import app.media.ViewUtils;
import app.network.request.ApiRequest;
import app.network.request.ContentCallback;
import app.network.ContentRequestService;
import app.playback.access.UserSession;
import app.util.UiUtils;
import app.bootstrap.AppConstants;

import java.util.Objects;

/**
 * Leaderboard Fragment
 *
 */
public class LeaderboardFragment extends ProfileBaseFragment {
    public static final int DEFAULT_VALUE4 = 0;
    /** The signed-in user's header, kept to the height of its avatar and one line of stats. */
    public ConstraintLayout headerLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((FirebaseTracker) App.instance.component.getDiscovery())
                .trackEventResource(R.string.event_leader_board_screen_loaded);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_leaderboard, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Title is taken here only if a section already exists; otherwise the section load
        // callback has to supply it.
        if (section != null) {
            title = section.getTitle();
        }
        clearToolBar();
        Object themeValue = themeConfig.orElse(null);
        if (themeValue != null) {
            ThemeConfig theme = (ThemeConfig) themeValue;
            if (getContext() != null) {
                String backgroundColor = theme.getAppBackground(getContext());
                if (backgroundColor != null) {
                    UiUtils.applyBackground(getContext(), view, backgroundColor);
                }
            }
            // Frame styling happens only inside the theme branch, so with no theme the avatar
            // keeps its layout defaults.
            RoundRectLayout layout = view.findViewById(R.id.imageLayout);
            // A radius of half the image size makes the frame a circle, e.g. an 80px image gets a
            // 40px radius.
            layout.setCornerRadius(getResources().getDimension(R.dimen.user_profile_image_size) * 0.5f);
            layout.setBorder(Color.WHITE, theme.getDividerHeight());
        }
        View main_appbar = view.findViewById(R.id.main_appbar);
        headerLayout = (ConstraintLayout) main_appbar;
        if (UserSession.isLoggedIn()) {
            main_appbar.setVisibility(View.VISIBLE);
            int smallImageSize = (int) getResources().getDimension(R.dimen.user_profile_small_image_size);
            // Fails fast with a NullPointerException if no stats style is set, before its size is
            // read below.
            Objects.requireNonNull(statsStyle);
            Integer normalValue = AppConstants.DEFAULT_VALUE;
            // Example: a 40px small avatar, a stats text size of 14px and spacing 8 give 40 + 14 +
            // 3 × 8 = 78px.
            int headerMaxHeight = smallImageSize + UiUtils.toPixels(statsStyle.size) + (spacing * 3);
            headerLayout.setMaxHeight(headerMaxHeight);
            UiUtils.applyTextStyle(nameView, statsStyle);
            // Half the spacing above the name separates it from the avatar row.
            ViewUtils.setMarginsEach(nameView, 0, spacing / 2, 0, 0);
            nameView.setTextColor(Color.WHITE);
            View gradientView = view.findViewById(R.id.profileBackgroundGradient);
            if (gradientView != null) {
                // Fixed colour stops laid over the header background, passed with false as the
                // second argument.
                gradientView.setBackground(UiUtils.createGradient(
                        new int[]{0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000,
                                0x11000000, 0x88000000, 0xFF000000}, false));
            }
            // Observes the session with the view's lifecycle owner rather than the fragment's, so
            // the observer is tied to this view.
            UserSession.INSTANCE.observe(getViewLifecycleOwner(), new UserInfoObserver(this));
        } else {
            // Signed-out users get no header at all, not an empty one.
            main_appbar.setVisibility(View.GONE);
        }
        if (section == null) {
            showProgress();
            ContentRequestService service = App.instance.component.router;
            SectionLoadCallback2 callback = new SectionLoadCallback2(this);
            ContentRequestService api = service;
            // Builds the request by hand: a spec for "get_section", a request from it, then
            // section_id set to "leaderboard".
            RequestSpec spec = api.requestFactory.createSpec("get_section");
            ApiRequest request = api.requestExecutor.newRequest(spec);
            request.params.put("section_id", "leaderboard");
            // ContentCallback parses the reply as SectionContent and passes it on to
            // SectionLoadCallback2.
            api.dispatchRequest("get_section", request, new ContentCallback<>(SectionContent.class, callback, spec));
        } else {
            reload();
        }
    }

    @Override
    public void onClick(final View view) {
        // Also needs an attached context, so clicks after detach are ignored.
        if (view.getId() == R.id.headerBackgroundView && getContext() != null) {
            CODESContentObject userInfo = UserSession.INSTANCE.getValue();
            // With no session user, an empty id is routed.
            Router.routeSchemeAuthority("user", userInfo != null ? userInfo.getPrimaryId() : "");
        }
    }
}
