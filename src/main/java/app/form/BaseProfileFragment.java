/*
 * Base screen for picking or editing a profile made of a three-part screen name and an avatar.
 * onCreate reads whether the profile is new, and onViewCreated binds the views, the two styled
 * buttons and the subclass's avatar adapter. onResume then requests the name lists and the first
 * avatars behind a progress dialog. The random button and the subclass's selections fill
 * nameParts, and updateNameText joins them into screenName. The bottom button checks avatarId and
 * the name parts, then either opens the registration form with them or sends a profile update.
 */
package app.form;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prinorix.app.App;
import com.prinorix.entity.UserInfo;
import com.prinorix.network.content.UserNamesContent;
import com.prinorix.ui.view.custom.CodesButton;
import com.prinorix.ui.view.custom.RoundRectLayout;
import com.estrellatv.R;

import androidx.fragment.app.FragmentManager;

import app.analytics.FirebaseTracker;
import app.config.RequestSpec;
import app.media.FontManager;
import app.network.ContentRequestService;
import app.network.request.ApiRequest;
import app.network.request.ApiResponseCallback;
import app.network.request.ContentCallback;
import app.playback.ConfigLoader;
import app.playback.access.UserSession;
import app.post.detail.BaseEpisodeFragment;
import app.download.ui.ViewUtils;
import app.core.ui.image.ImageLoader;

import java8.util.stream.Stream;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import timber.log.Timber;

public abstract class BaseProfileFragment extends BaseEpisodeFragment implements DialogInterface.OnCancelListener,
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, AvatarAdapter.ProfileHost, AvatarAdapter.AvatarClickListener {
    public static final int DEFAULT_FLAGS = 0;
    /**
     * Choice lists for the three name parts; the random picker treats index 0 of each list as a
     * placeholder and never picks it.
     */
    public String[] firstNameParts;
    public String[] secondNameParts;
    public String[] thirdNameParts;
    /**
     * Chosen avatar id; a null id always fails submission, and for a new profile an empty id also
     * fails.
     */
    public String avatarId = "";
    public ImageView avatarImage;
    public RoundRectLayout avatarLayout;
    public AvatarAdapter nameAdapter;
    /**
     * Current name parts in order; starts as three empty strings, but loadCurrentUser can replace
     * it with a shorter array built from the saved name.
     */
    public String[] nameParts = new String[]{"", "", ""};
    public ProgressDialog progressDialog;
    public CodesButton randomButton;
    /**
     * Taken from the app component when the fragment is constructed, before any lifecycle call.
     */
    public ImageLoader imageLoader = App.instance.component.getImageLoader();
    public TextView textAvatar;
    public CodesButton submitButton;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public FontManager.FontStyle subtitleStyle;
    public FontManager.FontStyle titleStyle;
    /**
     * Stays true unless onCreate reads a false param_is_new argument; it decides between the
     * registration path and the profile-update path.
     */
    public boolean isNewProfile = true;
    /**
     * Space-joined form of nameParts, rebuilt by updateNameText and sent lower-cased on submit.
     */
    public String screenName = "";

    /**
     * Called by loadCurrentUser with part index 0 to 2, the saved part and that part's choice
     * list.
     */
    public abstract void setNamePartSelected(int i, String str, String[] strArr);

    public abstract AvatarAdapter createAvatarAdapter();

    public abstract RecyclerView.LayoutManager createLayoutManager();

    /**
     * Called after the random button fills a part; index is the chosen position in that part's
     * list and is always at least 1.
     */
    public abstract void onRandomNameChanged(int part, int index);

    public abstract void setupViews(View view, Bundle bundle);

    public abstract View createContentView(LayoutInflater inflater, ViewGroup group, Bundle bundle);

    public abstract void setNameOptions(int i, String[] strArr);

    /**
     * An index past the array's end is ignored, so a name shortened by loadCurrentUser doesn't
     * throw; each accepted change refreshes the shown name.
     */
    public void setNamePart(int i, String value) {
        String[] parts = this.nameParts;
        if (i < parts.length) {
            parts[i] = value;
            updateNameText();
        }
    }

    public void updateNameText() {
        // Empty parts still add separators: {"Brave","Blue","Fox"} gives "Brave Blue Fox", while
        // {"Brave","",""} gives "Brave" followed by two spaces.
        this.screenName = TextUtils.join(" ", this.nameParts);
        this.textAvatar.setText(this.screenName);
    }

    /**
     * Applies the primary font, the toolbar text color and the shared colors to a button, and
     * routes its clicks to onClick; on phones the width becomes -1, which is MATCH_PARENT.
     */
    public final void styleButton(CodesButton codesButton) {
        if (!App.instance.component.getPrefs().isTablet()) {
            codesButton.getLayoutParams().width = -1;
        }
        codesButton.setTypeface(this.titleStyle.typeface);
        codesButton.setTextSize(1, this.titleStyle.size);
        codesButton.setTextColor(toolBarStyle);
        codesButton.setColors(firstValue, secondValue, thirdValue, fourthValue, ViewUtils.dpToPx(40.0f));
        ConfigLoader.applyConfigToView(codesButton);
        codesButton.setOnClickListener(this);
    }

    /**
     * Runs only for an existing profile with a saved screen name. It splits the name on single
     * spaces, trims each piece, maps it through CapitalizeFunction and keeps at most three pieces.
     * For "brave blue fox wolf", only the first three words survive. Afterwards the toolbar
     * updater runs if a toolbar host is present.
     */
    public final void loadCurrentUser() {
        Timber.d("refreshUi", new Object[0]);
        if (!this.isNewProfile) {
            UserInfo userInfo = UserSession.INSTANCE.getValue();
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getScreenName())) {
                this.screenName = userInfo.getScreenName();
                Stream nameStream = java8.util.J8Arrays.stream(this.screenName.split(" "));
                java8.util.function.Function trim = (java8.util.function.Function<String, String>) String::trim;
                Stream trimmed = ((Stream) nameStream).map(trim);
                Stream limited = ((Stream) ((Stream) trimmed).map(CapitalizeFunction.instance)).limit(3L);
                String[] strArr = (String[]) ((Stream) limited).toArray(StringArrayFactory.instance);
                this.nameParts = strArr;
                // Choice selection needs all three parts; a one- or two-word name still updates
                // the text but selects nothing.
                if (strArr != null && strArr.length > 2) {
                    setNamePartSelected(0, strArr[0], this.firstNameParts);
                    setNamePartSelected(1, this.nameParts[1], this.secondNameParts);
                    setNamePartSelected(2, this.nameParts[2], this.thirdNameParts);
                }
                updateNameText();
            }
            java8.util.Optional toolbar = getToolBarHost();
            ToolbarUpdater updater = ToolbarUpdater.INSTANCE;
            Object value = toolbar.orElse(null);
            if (value != null) {
                updater.accept(value);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            // Bundle.getBoolean returns false for a missing key, so arguments without param_is_new
            // make this an existing profile; no arguments at all keep the default true.
            this.isNewProfile = getArguments().getBoolean("param_is_new");
        }
        this.titleStyle = App.instance.component.getFontManager().primaryStyle();
        this.subtitleStyle = App.instance.component.getFontManager().secondaryStyle();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View createContentView = createContentView(layoutInflater, viewGroup, bundle);
        // The toolbar title is set before setupToolBar uses it.
        title = getString(this.isNewProfile ? R.string.choose_profile : R.string.my_profile);
        setupToolBar(createContentView);
        return createContentView;
    }

    @Override
    public void onDestroyView() {
        // The adapter is detached while the view is still in place, before the parent tears the
        // view down.
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-requests the name lists, with UserNamesCallback handling the reply.
        showProgressDialog(R.string.getting_profile_names);
        ContentRequestService contentService = App.instance.component.router;
        UserNamesCallback namesCallback = new UserNamesCallback(this);
        ContentRequestService messagesService = contentService;
        RequestSpec spec = messagesService.requestFactory.createSpec("profile_names");
        messagesService.dispatchRequest("profile_names", messagesService.requestExecutor.newRequest(spec), new ContentCallback<>(UserNamesContent.class, namesCallback, spec));
        // An existing profile shows Save and the session user's avatar; a new profile shows
        // Continue and the default avatar.
        if (!this.isNewProfile) {
            this.submitButton.setText(R.string.save);
            UserInfo userInfo = UserSession.INSTANCE.getValue();
            if (userInfo != null) {
                this.imageLoader.loadImage(userInfo.getAvatar(), this.avatarImage, R.drawable.avatar_list_placeholder);
            }
        } else {
            this.submitButton.setText(R.string._continue);
            this.imageLoader.loadResource(R.drawable.default_avatar, this.avatarImage);
        }
        // Even for a new profile, a signed-in user's avatar id is preloaded.
        UserInfo currentUser = UserSession.INSTANCE.getValue();
        if (currentUser != null) {
            this.avatarId = currentUser.getAvatarId();
        }
        // Clearing the list first makes loadAvatars start from offset 0, since it uses the current
        // avatar count as the start.
        this.nameAdapter.avatars.clear();
        loadAvatars();
        this.refreshLayout.setRefreshing(false);
    }

    /**
     * Reuses one dialog across calls and only swaps its title; does nothing when the fragment
     * isn't attached, because there is no activity to host it. Style 0 is the spinner style.
     */
    public final void showProgressDialog(int i) {
        if (!isAdded()) {
            return;
        }
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(getActivity());
        }
        this.progressDialog.setTitle(i);
        this.progressDialog.setMessage(getString(R.string.account_request_description));
        this.progressDialog.setProgressStyle(0);
        this.progressDialog.show();
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts avatar paging from offset 0; the spinner is stopped right away
        // rather than when the data arrives.
        this.nameAdapter.avatars.clear();
        loadAvatars();
        this.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        boolean valid = true;
        if (id != R.id.btnBottom) {
            if (id == R.id.btnRandom) {
                Random random = new Random();
                // A saved name of fewer than three parts gets its three slots back to fill.
                if (this.nameParts.length < 3) {
                    String[] parts = {"", "", ""};
                    System.arraycopy(this.nameParts, 0, parts, 0, this.nameParts.length);
                    this.nameParts = parts;
                }
                // index 0 holds the empty placeholder, so pick from 1 on
                String[] first = this.firstNameParts;
                // A missing list, or one holding only the placeholder, leaves that part unchanged.
                // For a list of length 5, nextInt(4)+1 gives an index from 1 to 4.
                if (first != null && first.length > 1) {
                    int nextInt = random.nextInt(first.length - 1) + 1;
                    this.nameParts[0] = this.firstNameParts[nextInt];
                    onRandomNameChanged(0, nextInt);
                }
                String[] second = this.secondNameParts;
                if (second != null && second.length > 1) {
                    int nextInt = random.nextInt(second.length - 1) + 1;
                    this.nameParts[1] = this.secondNameParts[nextInt];
                    onRandomNameChanged(1, nextInt);
                }
                String[] third = this.thirdNameParts;
                if (third != null && third.length > 1) {
                    int nextInt = random.nextInt(third.length - 1) + 1;
                    this.nameParts[2] = this.thirdNameParts[nextInt];
                    onRandomNameChanged(2, nextInt);
                }
                updateNameText();
            }
        } else {
            // Validation rules: a null avatarId always fails. A new profile also needs a non-empty
            // avatarId and no name part matching EmptyStringPredicate. An existing profile only
            // needs a non-null id.
            String str = this.avatarId;
            if (str != null) {
                if (this.isNewProfile) {
                    if (!str.equals("")) {
                        Stream partStream = java8.util.J8Arrays.stream(this.nameParts);
                        if (((Stream) partStream).anyMatch(EmptyStringPredicate.instance)) {
                            valid = false;
                        }
                    } else {
                        valid = false;
                    }
                }
            } else {
                valid = false;
            }
            if (valid) {
                if (this.isNewProfile) {
                    if (isAdded()) {
                        // The register form receives the screen name lower-cased in the device's
                        // default locale, together with the avatar id.
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("screenname", this.screenName.toLowerCase(Locale.getDefault()));
                        hashMap.put("avatar", this.avatarId);
                        FragmentManager parentFragmentManager = requireFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = parentFragmentManager.beginTransaction();
                        // Replaces the whole root layout and adds the transaction to the back
                        // stack, so Back returns to this screen.
                        transaction.replace(R.id.rootLayout, AbstractFormFragment.newInstance("register", hashMap, false), null);
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }
                } else {
                    // The update request sends the same lower-cased screen name and avatar id;
                    // ProfileUpdateCallback handles the reply.
                    showProgressDialog(R.string.updating_profile_names);
                    Timber.d("updateProfile", new Object[0]);
                    ContentRequestService contentService = App.instance.component.router;
                    String name = this.screenName.toLowerCase(Locale.getDefault());
                    String avatar = this.avatarId;
                    ProfileUpdateCallback updateCallback = new ProfileUpdateCallback(this);
                    ContentRequestService messagesService = contentService;
                    RequestSpec spec = messagesService.requestFactory.createSpec("profile_update");
                    ApiRequest request = messagesService.requestExecutor.newRequest(spec);
                    request.params.put("avatar", String.valueOf(avatar));
                    request.params.put("screenname", String.valueOf(name));
                    messagesService.dispatchRequest("profile_update", request, new ContentCallback<>(UserInfo.class, updateCallback, spec));
                    ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventResource(R.string.event_registration_attempt);
                    ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventResource(R.string.event_login_register_successful);
                    ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventResource(R.string.event_update_requested);
                }
            } else {
                // Shown whenever validation fails; nothing is sent.
                ViewUtils.showErrorDialog(getActivity(), R.string.data_error_title, R.string.profile_select_error);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        RelativeLayout progressLayout = (RelativeLayout) view.findViewById(R.id.load_progres_layout);
        this.textAvatar = (TextView) view.findViewById(R.id.textAvatar);
        this.textAvatar.setTypeface(this.subtitleStyle.typeface);
        this.textAvatar.setTextSize(1, this.subtitleStyle.size);
        this.textAvatar.setTextColor(toolBarStyle);
        // Placeholder prompt shown until a name is built.
        this.textAvatar.setText(getString(R.string.profile_select, getString(R.string._continue)));
        this.avatarImage = (ImageView) view.findViewById(R.id.iv_current_avatar);
        this.avatarLayout = (RoundRectLayout) view.findViewById(R.id.layout_current_avatar);
        // The header binder runs only when mainSource holds a value.
        java8.util.Optional header = this.mainSource;
        ProfileSettingsConsumer binder = new ProfileSettingsConsumer(this);
        Object value = header.orElse(null);
        if (value != null) {
            binder.accept(value);
        }
        this.randomButton = (CodesButton) view.findViewById(R.id.btnRandom);
        styleButton(this.randomButton);
        this.refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
        this.refreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rvAvatars);
        this.recyclerView = recyclerView;
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(createLayoutManager());
        // The adapter is created after the layout manager is set and is kept in nameAdapter, which
        // onResume and onRefresh clear.
        this.nameAdapter = createAvatarAdapter();
        recyclerView.setAdapter(this.nameAdapter);
        this.submitButton = (CodesButton) view.findViewById(R.id.btnBottom);
        styleButton(this.submitButton);
        // Called last, so the subclass sees every view this method has already bound.
        setupViews(view, bundle);
    }

    /**
     * Asks for avatars starting at the adapter's current count; ProfileDataCallback handles the
     * reply.
     */
    public void loadAvatars() {
        Timber.w("requesting avatars, start %s", new Object[]{this.nameAdapter.getAvatarCount()});
        ContentRequestService contentService = App.instance.component.router;
        int avatarCount = this.nameAdapter.getAvatarCount();
        ProfileDataCallback avatarsCallback = new ProfileDataCallback(this);
        ContentRequestService messagesService = contentService;
        RequestSpec spec = messagesService.requestFactory.createSpec("profile_avatars");
        ApiRequest request = messagesService.requestExecutor.newRequest(spec);
        request.params.put("start", String.valueOf(avatarCount));
        messagesService.dispatchRequest("profile_avatars", request, new ApiResponseCallback<>(avatarsCallback, request.spec));
    }

    /**
     * Returns a new array one longer than the input: an empty entry, then each input entry trimmed
     * with its first character upper-cased in the default locale, all sorted. For example, {"
     * fox","ant"} gives {"", "Ant", "Fox"}. Because "" sorts before any non-empty string, the
     * placeholder stays first. Each entry must be non-empty after trimming for charAt(0) to
     * succeed.
     */
    public final String[] capitalizeAndSort(String[] strArr) {
        // index 0 holds an empty placeholder entry
        String[] strArr2 = new String[strArr.length + 1];
        strArr2[0] = "";
        for (int i = 1; i <= strArr.length; i++) {
            String str = strArr[i - 1].trim();
            strArr2[i] = String.valueOf(str.charAt(0)).toUpperCase(Locale.getDefault()) + str.substring(1);
        }
        Arrays.sort(strArr2);
        return strArr2;
    }
}
