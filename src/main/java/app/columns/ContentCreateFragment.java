/*
 * Lets the user compose a post of one of four kinds (status text, link, image or video), either as
 * new content or as a repost of an existing post, under a chosen category. onCreate reads the
 * theme and routing settings to work out colours, the permitted post options and the starting
 * category. onViewCreated builds one radio button per permitted option and checks the first one,
 * which runs onCheckedChanged to set postType, show the matching panel and ask for media
 * permissions. Typing in the status field runs afterTextChanged, which keeps a 500-character
 * counter and the submit state current and can detect a URL, switch to the link option and request
 * a server link preview. buildUploadPost checks the form and packages it for openPreview, while
 * category changes arrive over EventBus only while the fragment is resumed.
 */
package app.columns;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinorix.app.App;
import com.prinorix.entity.defines.Permissions;
import com.prinorix.entity.gallery.MediaItem;
import com.prinorix.entity.social.CODESCategory;
import com.prinorix.entity.social.Link;
import com.prinorix.entity.social.Post;
import com.prinorix.entity.upload.UploadPost;
import com.prinorix.ui.CODESMainActivity;
import com.prinorix.ui.view.custom.BackPressHandledEditText;
import com.estrellatv.R;

import app.playback.ConfigLoader;
import app.config.ListColumns;
import app.config.PlistUtils;
import app.config.RequestSpec;
import app.config.Section;
import app.config.ThemeConfig;
import app.config.VideoConfig;
import app.config2.MediaConfig;
import app.event.CategoryHolder;
import app.media.FontManager;
import app.media.LayoutUtils;
import app.media.MediaQueryTask;
import app.media.StyledTypefaceSpan;
import app.media.ThumbnailPathLoader;
import app.media.VideoQueryTask;
import app.network.ApiCallbacks;
import app.network.ContentRequestService;
import app.network.request.ApiRequest;
import app.network.request.ApiResponseCallback;
import app.playback.access.UserSession;
import app.content.list.GalleryAdapter;
import app.core.ui.image.ImageLoader;
import app.profile.ui.PreviewPostFragment;
import app.cast.section.SectionFragment;
import app.cast.section.ToolBarHost;
import app.download.ui.ViewUtils;

import java8.util.stream.Stream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment that allows the user to compose a new post (a status, link, image or video). Content may also be created
 * as a repost of an existing post, under the context of a selected category.
 */
public class ContentCreateFragment extends SectionFragment implements ToolBarHost, RadioGroup.OnCheckedChangeListener, TextWatcher, View.OnClickListener {

    /**
     * The lowercased name becomes the type string given to UploadPost, and the title-cased name
     * becomes the screen title for new content.
     */
    public enum PostType {
        STATUS, LINK, IMAGE, VIDEO
    }

    public static final int DEFAULT_OPTION_INDEX;

    static {
        DEFAULT_OPTION_INDEX = 0;
    }

    // default/max nr of characters allowed
    private static final int DEFAULT_VALUE = 500;
    /**
     * Loads thumbnail URLs into previewImageView, for both the reposted post and a generated link
     * preview.
     */
    public ImageLoader previewLoader;
    public TextView submitView;

    public TextView statusInfoLabel;
    /**
     * Comes from the theme's quick-post flag and defaults to false when there is no theme.
     * onViewCreated uses it to choose the submit button's label and listener, and to decide
     * whether the preview button is set up.
     */
    public boolean previewEnabled;
    public int accentColor;
    public int errorColor;
    public ViewGroup linkContainer;
    public ViewGroup previewLayout;
    public RecyclerView galleryView;
    public int backgroundColor;
    public boolean optionsEnabled = false;
    /**
     * Set in onCreate to four lines of secondary-style text plus a small margin, then applied as
     * the fixed height of previewLayout.
     */
    public int previewHeight = 0;
    public ImageView previewButtonView;

    // UI elements
    public EditText inputEditText;
    public TextView categoryView;
    public ViewGroup statusBarContainer;
    public RadioGroup optionRadioGroup;
    public TextView previewBodyView;
    public ImageView previewImageView;
    public ImageView previewDisclosureView;
    public ImageView refreshLinkView;
    public BackPressHandledEditText linkEditText;
    /**
     * The order of this list matters. Radio buttons are added in the same order, so an option's
     * index here is also its child index in optionRadioGroup, and afterTextChanged relies on that
     * to find the link button.
     */
    public List<Permissions.PostCreate> permittedOptions = new ArrayList<>();

    // state
    public PostType postType = PostType.STATUS;

    public Post post; // The post being reposted. If null, new content is being created
    /**
     * Starts from the routing config's default category, is replaced by the reposted post's first
     * category when there is one, and is later replaced by each CategoryHolder event.
     */
    public CODESCategory category;
    /**
     * Stays null until a link preview result is stored. buildUploadPost refuses a LINK post while
     * it is null, and resetForm clears it.
     */
    public Link link = null;

    // adapter
    public GalleryAdapter mediaAdapter;

    /**
     * Its executor runs the background image and video queries started by loadImages and
     * loadVideos.
     */
    public ThumbnailPathLoader contentLoader;

    /**
     * Every value derived from this Optional has a fallback, so the composer still works when no
     * theme settings are present.
     */
    public java8.util.Optional<ThemeConfig> appConfig = ConfigLoader.observeSettings();
    /** The theme's text colour, which the composer's fields are drawn in. */
    public int foregroundColor = appConfig.map(ThemeConfig::getTextColorValue).orElse(Color.BLACK);
    /** The screen density as a whole factor, the unit of the composer's margins. */
    public int density = (int) Resources.getSystem().getDisplayMetrics().density;

    /**
     * Runs before any view exists, so it only works out the values that onViewCreated will later
     * apply to the views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only Boolean.FALSE is used as the fallback, so quick post stays off unless the theme
        // turns it on.
        previewEnabled = appConfig.map(ThemeConfig::isEnableQuickPost).orElse(Boolean.FALSE);
        // determine the background color to be used for components from the foreground color
        backgroundColor = (ViewUtils.isDarkColor(foregroundColor) ? Color.WHITE : Color.BLACK);
        accentColor = appConfig.map(ThemeConfig::getAppColor).orElse(0);
        errorColor = settings.errorStyle().color;
        // When no section was supplied, builds one titled with the repost string and a nav bar
        // with an empty left item. Because the clear button is only shown when the left item is
        // non-null, this fallback section never shows it.
        if (section == null) {
            section = new Section();
            section.setTitle(getString(R.string.re_post));
            ListColumns column = new ListColumns();
            column.setLeft(null);
            section.setNav(column);
        }
        // The right nav item is cleared in every case, whether the section was supplied or built
        // above.
        section.getNav().setRight(null);
        previewLoader = App.instance.component.getImageLoader();
        contentLoader = new ThumbnailPathLoader();
        Bundle args = getArguments();
        if (args != null) {
            // A post under the "post" argument turns the screen into a repost. With no arguments,
            // post stays null and new content is composed.
            post = (Post) args.getSerializable("post");
        }
        // Example: with a density of 2 and dpToPx(14) returning 28 for a 14-size secondary font,
        // clearMargins is 6 and the preview height is 28 * 4 + 6 = 118 pixels.
        int clearMargins = 3 * density;
        final FontManager.FontStyle secondaryStyle = settings.secondaryStyle();
        int subtitleHeight = ViewUtils.dpToPx(secondaryStyle.size) * 4 + clearMargins;
        previewHeight = subtitleHeight;

        // The routing config's post entry is cast to VideoConfig, and becomes null when the
        // routing config has no post entry.
        VideoConfig postConfig = (VideoConfig) ConfigLoader.observeRouting().map(MediaConfig::getPost).orElse(null);
        // The list is reset before it is filled, so it reflects only this pass. When the config is
        // missing or disabled it stays empty: no option buttons are created and postType stays
        // STATUS.
        permittedOptions = new ArrayList<>();
        if (postConfig != null && postConfig.isEnabled()) {
            // Each allowed post create is tested by PostCreatePermissionPredicate, and those that
            // pass go to PostCreateConsumer, which is given this fragment.
            Stream options = java8.util.stream.StreamSupport.stream(postConfig.getAllowedPostCreates());
            Stream allowedOptions = ((Stream) options).filter(PostCreatePermissionPredicate.INSTANCE);
            ((Stream) allowedOptions).forEach(new PostCreateConsumer(this));

            // The default category is applied first so that the reposted post's category below can
            // replace it. Both steps run only when the post config is enabled.
            Object defaultCategory = postConfig.getDefaultCategory().orElse(null);
            if (defaultCategory != null) {
                category = (CODESCategory) defaultCategory;
            }
            if (post != null) {
                // The post's first category is converted with PlistUtils.toCategory. A post with
                // no category keeps the default.
                Object postCategory = post.getFirstCategory().map(PlistUtils::toCategory).orElse(null);
                if (postCategory != null) {
                    category = (CODESCategory) postCategory;
                }
            }
        }
        // Logs the final option list so the buttons built later can be checked against it.
        timber.log.Timber.d("PermittedOptions: %1$s", permittedOptions);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's own layout parameters are not
        // applied from a parent at this point.
        return inflater.inflate(R.layout.fragment_create_content, null);
    }

    @Override
    public void onDestroyView() {
        // Detaches the watcher added in onViewCreated before the views go away. Otherwise text
        // callbacks could reach views of a destroyed layout.
        inputEditText.removeTextChangedListener(this);
        super.onDestroyView();
    }

    /**
     * Looks up every view, styles it from the theme values computed in onCreate, creates the
     * option buttons and listeners, and shows the reposted post when there is one.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initialize ui components
        statusBarContainer = view.findViewById(R.id.statusBarContainer);
        inputEditText = view.findViewById(R.id.statusEditText);
        categoryView = view.findViewById(R.id.categoryView);
        statusInfoLabel = view.findViewById(R.id.statusInfoLabelView);
        linkContainer = view.findViewById(R.id.linkContainerLayout);
        linkEditText = view.findViewById(R.id.linkEditText);
        refreshLinkView = view.findViewById(R.id.refreshLinkView);
        previewLayout = view.findViewById(R.id.previewLayout);
        previewBodyView = view.findViewById(R.id.previewBodyView);
        previewDisclosureView = view.findViewById(R.id.previewDisclosureView);
        previewImageView = view.findViewById(R.id.previewImageView);
        optionRadioGroup = view.findViewById(R.id.optionRadioGroup);
        galleryView = view.findViewById(R.id.galleryView);

        // The clear button is only wired when the section's nav has a left item and the trash icon
        // can be loaded; in that case its clicks reach onClick.
        if (section != null && section.getNav() != null && section.getNav().getLeft() != null) {
            // Setting up the "clear" button
            final Drawable trashIcon = ViewUtils.loadDrawable(getContext(), "feature_trash");
            if (trashIcon != null) {
                trashIcon.setColorFilter(settings.primaryStyle().color, PorterDuff.Mode.SRC_ATOP);
                ImageView shareButton = view.findViewById(R.id.clearView);
                shareButton.setImageDrawable(trashIcon);
                shareButton.setVisibility(View.VISIBLE);
                shareButton.setOnClickListener(this);
            }
        }

        final FontManager.FontStyle primaryStyle = settings.primaryStyle();
        submitView = view.findViewById(R.id.submitView);
        ViewUtils.applyStyle(submitView, primaryStyle);
        LayoutUtils.setHorizontalMargins(submitView, density);
        submitView.setTextColor(accentColor);
        previewButtonView = view.findViewById(R.id.previewView);

        // With quick post on, the button reads "Post" and the preview button is shown when its
        // icon loads. Otherwise the button reads "Next" and gets a different listener.
        if (previewEnabled) {
            submitView.setText(ViewUtils.toTitleCase(getString(R.string.post)));
            submitView.setOnClickListener(new PublishClickListener(this));

            final Drawable shareButtonIcon = ViewUtils.loadDrawable(getContext(), "feature_preview");
            if (shareButtonIcon != null) {
                shareButtonIcon.setColorFilter(settings.primaryStyle().color, PorterDuff.Mode.SRC_ATOP);
                previewButtonView.setImageDrawable(shareButtonIcon);
                previewButtonView.setVisibility(View.VISIBLE);
                previewButtonView.setOnClickListener(this);
                previewButtonView.setOnClickListener(new ComposerClickListener(this));
            }

        } else {
            submitView.setText(getString(R.string.next));
            submitView.setOnClickListener(new ComposerSecondaryClickListener(this));
        }

        List<Permissions.PostCreate> options = permittedOptions;

        // Initialize the option icons and their respective selected states
        int iconSize = ViewUtils.dpToPx(50f);
        optionRadioGroup.setOrientation(LinearLayout.HORIZONTAL);
        optionRadioGroup.getLayoutParams().height = iconSize + 2 * density;
        optionRadioGroup.setBackgroundColor(backgroundColor);
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconSize, iconSize);
        params.setMargins(density, density, density, density);
        for (Permissions.PostCreate option : options) {
            RadioButton radioButton = new RadioButton(getContext());
            radioButton.setLayoutParams(params);

            // The icon is found by the option's lowercased name; for example, LINK looks up
            // "social_create_link". When no drawable matches, the button keeps its default look.
            Drawable onIcon = ViewUtils.loadDrawable(getContext(), "social_create_" + option.name().toLowerCase());

            if (onIcon != null) {
                int offColor = foregroundColor;
                Drawable offDrawable = onIcon;
                // Copies are made through the constant state and mutated so the off tint and the
                // on tint do not share one drawable. When there is no constant state, the original
                // drawable is used untinted for that state.
                final Drawable.ConstantState offState = onIcon.getConstantState();
                if (offState != null) {
                    offDrawable = offState.newDrawable().mutate();
                    offDrawable.setColorFilter(offColor, PorterDuff.Mode.SRC_ATOP);
                }

                int onColor = accentColor;
                final Drawable.ConstantState onState = onIcon.getConstantState();
                if (onState != null) {
                    onIcon = onState.newDrawable().mutate();
                    onIcon.setColorFilter(onColor, PorterDuff.Mode.SRC_ATOP);
                }

                // Combines the accent-tinted icon for the checked state with the foreground-tinted
                // icon for the unchecked state.
                Drawable createIcon = ViewUtils.createSelector(onIcon, offDrawable, 500);
                radioButton.setButtonDrawable(createIcon);
            }
            // onCheckedChanged only recognises the R.id.post_create_* ids. A button whose option
            // id matches none of them falls to the default branch and leaves postType unchanged.
            radioButton.setId(option.getId());
            optionRadioGroup.addView(radioButton);
        }
        mediaAdapter = new GalleryAdapter();
        galleryView.setAdapter(mediaAdapter);
        // Shows device media in a four-column grid. The adapter's selectedItems are what
        // buildUploadPost later sends.
        galleryView.setLayoutManager(new GridLayoutManager(getContext(), 4));

        // The listener is attached before the first button is checked, so that checking it runs
        // onCheckedChanged and sets the starting postType and panel visibility.
        optionRadioGroup.setOnCheckedChangeListener(this);
        int numCreatedOptions = optionRadioGroup.getChildCount();
        if (numCreatedOptions > 0) {
            ((RadioButton) optionRadioGroup.getChildAt(0)).setChecked(true);
        }

        previewLayout.getLayoutParams().height = previewHeight;
        // Limits the thumbnail to a third of the screen width so the preview text keeps room.
        previewImageView.setMaxWidth(LayoutUtils.getScreenWidth() / 3);

        ViewUtils.applyStyleAndColor(inputEditText, primaryStyle, foregroundColor);
        ViewUtils.applyStyleAndColor(statusInfoLabel, settings.errorStyle(), foregroundColor);
        ViewUtils.applyStyleAndColor(categoryView, primaryStyle, accentColor);
        ViewUtils.applyStyleAndColor(linkEditText, settings.secondaryStyle(), foregroundColor);
        ViewUtils.applyStyleAndColor(previewBodyView, settings.secondaryStyle(), foregroundColor);

        LayoutUtils.setMargins(inputEditText, density);
        LayoutUtils.setMargins(statusInfoLabel, density);
        LayoutUtils.setMargins(categoryView, density);
        LayoutUtils.setMargins(previewBodyView, density);
        LayoutUtils.setMargins(previewImageView, density);
        LayoutUtils.setMargins(previewDisclosureView, density);
        LayoutUtils.setHorizontalMargins(linkEditText, density);
        LayoutUtils.setTopMargin(linkContainer, density);
        LayoutUtils.setTopMargin(previewLayout, density);

        if (inputEditText != null) {
            inputEditText.setBackgroundColor(Color.TRANSPARENT);
        }
        if (linkEditText != null) {
            linkEditText.setBackgroundColor(Color.TRANSPARENT);
        }
        if (linkContainer != null) {
            linkContainer.setBackgroundColor(backgroundColor);
        }
        if (statusBarContainer != null) {
            statusBarContainer.setBackgroundColor(backgroundColor);
        }
        if (previewLayout != null) {
            previewLayout.setBackgroundColor(backgroundColor);
        }

        // Every divider uses the text colour at 25% opacity, so dividers follow the theme without
        // any extra setting.
        int dividerColor = ViewUtils.withAlpha(foregroundColor, 0.25f);
        LayoutUtils.setBackgroundColorById(view, R.id.statusBarDivider, dividerColor);
        LayoutUtils.setBackgroundColorById(view, R.id.optionDivider, dividerColor);
        LayoutUtils.setBackgroundColorById(view, R.id.linkContainerTopDivider, dividerColor);
        LayoutUtils.setBackgroundColorById(view, R.id.linkContainerBottomDivider, dividerColor);
        LayoutUtils.setBackgroundColorById(view, R.id.previewTopDivider, dividerColor);
        LayoutUtils.setBackgroundColorById(view, R.id.previewBottomDivider, dividerColor);

        // The counter starts at the full 500 because the field is empty when the view is created.
        inputEditText.addTextChangedListener(this);
        statusInfoLabel.setText(formatCharsRemaining(DEFAULT_VALUE));

        final FontManager.FontStyle linkStyle = settings.primaryStyle();
        // The refresh button is sized to one line of primary text plus two density margins, so it
        // lines up with the link field.
        int linkButtonSize = ViewUtils.dpToPx(linkStyle.size) + 2 * density;
        refreshLinkView.getLayoutParams().width = linkButtonSize;
        refreshLinkView.getLayoutParams().height = linkButtonSize;
        refreshLinkView.setColorFilter(foregroundColor);
        previewDisclosureView.setColorFilter(foregroundColor);

        if (category != null) {
            categoryView.setText(category.getName());
        }

        // Set up all the listeners
        previewLayout.setOnClickListener(new ShareClickListener(this));
        refreshLinkView.setOnClickListener(new DisableRefreshClickListener(this));
        categoryView.setOnClickListener(new AddContentClickListener(this));

        // With an empty status field this disables submit and preview from the start.
        updateSubmitState();

        // show the post being reposted
        if (post != null) {
            // A repost has a fixed type, so the option bar is hidden and disabled and the preview
            // shows the original post instead.
            optionRadioGroup.setVisibility(View.GONE);
            optionRadioGroup.setEnabled(false);
            showLinkPreview();
        }

        linkEditText.setOnBackPressedListener(new BackPressListener(this));
        linkEditText.setOnEditorActionListener(new PostEditorActionListener(this));
        // Sets the hint as a span so that the hint alone uses the secondary font while typed text
        // keeps the primary style.
        final EditText editView = inputEditText;
        Typeface font = settings.secondaryStyle().typeface;
        String hint = getString(R.string.post_status_hint);
        StyledTypefaceSpan fontSpan = new StyledTypefaceSpan(font);
        SpannableString span = new SpannableString(hint);
        span.setSpan(fontSpan, 0, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        editView.setHint(span);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means onCategoryUpdated only receives
        // events while the fragment is resumed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Returns early when the fragment is detached or the views are not bound yet, because it
        // needs getString and the label.
        if (statusInfoLabel == null || !isAdded()) {
            return;
        }

        // Example: 510 typed characters give -10, which paints the counter in errorColor and
        // disables submit through updateSubmitState.
        int charsRemaining = DEFAULT_VALUE - editable.length();
        statusInfoLabel.setTextColor(
                charsRemaining < 0 ? errorColor : foregroundColor
        );
        statusInfoLabel.setText(formatCharsRemaining(charsRemaining));
        updateSubmitState();
        // URL detection is skipped once the link field has text, so a link is detected only while
        // that field is empty.
        if (linkEditText.getText().length() > 0) {
            return;
        }

        if (postType != PostType.STATUS && postType != PostType.LINK) {
            return;
        }

        // The check only runs right after a space, that is, once a word is finished. Example: with
        // "see example.com " and the cursor after the trailing space, the text is scanned.
        int cursorPos = inputEditText.getSelectionStart();
        if (cursorPos <= 0 || editable.toString().charAt(cursorPos - 1) != ' ') {
            //did not complete the entry of the next word
            return;
        }
        // Takes the first WEB_URL match found anywhere in the text, which may not be the word just
        // finished.
        Matcher matcher = Patterns.WEB_URL.matcher(editable.toString());
        if (matcher.find()) {
            String url = matcher.group();
            timber.log.Timber.d("URL extracted: %s", url);
            if (postType == PostType.STATUS) {
                List<Permissions.PostCreate> postCreateOptions = permittedOptions;
                // Uses LINK's position in permittedOptions as the child index of its radio button.
                // Checking that button runs onCheckedChanged, which sets postType to LINK and
                // shows the link container.
                int linkIndex = postCreateOptions.indexOf(Permissions.PostCreate.LINK);
                // If we find a URL and the currently selected option is status,
                // We will advance to link PostType so we can provide link preview data.
                if (linkIndex >= 0 && optionRadioGroup.getChildCount() > linkIndex) {
                    RadioButton linkBtn = (RadioButton) optionRadioGroup.getChildAt(linkIndex);
                    linkBtn.setChecked(true);
                }
            }
            // Set the value to the link text box and we build the preview of the url.
            linkEditText.setText(url);
            generateLinkPreview();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int pos, int arg2, int arg3) {

    }

    /**
     * Runs on the main thread because it updates categoryView. A null category clears the field
     * but leaves the old name on screen.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onCategoryUpdated(CategoryHolder event) {
        // The event's category may be null, so the logging reads its name only when it is present.
        timber.log.Timber.d("CategoryUpdated %1$s", event.category != null ? event.category.getName() : null);
        category = event.category;
        if (category != null) {
            categoryView.setText(category.getName());
        }
    }

    /**
     * Handle status option selection by updating the layout/choice
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        linkContainer.setVisibility(View.GONE);
        previewLayout.setVisibility(View.GONE);
        galleryView.setVisibility(View.GONE);
        final String readAllPermission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            readAllPermission = Manifest.permission.READ_MEDIA_IMAGES;
        } else {
            readAllPermission = Manifest.permission.READ_EXTERNAL_STORAGE;
        }
        switch (checkedId) {
            default:
                break;
            case R.id.post_create_status:
                postType = PostType.STATUS;
                break;
            case R.id.post_create_link:
                postType = PostType.LINK;
                linkContainer.setVisibility(View.VISIBLE);
                // The link preview reappears only if an earlier preview left body text.
                if (previewBodyView.getText().length() > 0) {
                    previewLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.post_create_image:
                postType = PostType.IMAGE;
                // When permission is already granted, images load at once. Otherwise the request's
                // result comes back to onRequestPermissionsResult under request code 358. In both
                // cases the gallery is shown and stays empty until items load.
                if (androidx.core.content.ContextCompat.checkSelfPermission(getContext(), readAllPermission) == PackageManager.PERMISSION_GRANTED) {
                    loadImages();
                } else {
                    requestPermissions(new String[]{readAllPermission}, 358);
                }
                galleryView.setVisibility(View.VISIBLE);
                break;
            case R.id.post_create_video:
                postType = PostType.VIDEO;
                final String videoPermission;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    videoPermission = Manifest.permission.READ_MEDIA_VIDEO;
                } else {
                    videoPermission = Manifest.permission.READ_EXTERNAL_STORAGE;
                }
                // Handled the same way as images, but using the video permission and request code
                // 359.
                if (androidx.core.content.ContextCompat.checkSelfPermission(getContext(), videoPermission) == PackageManager.PERMISSION_GRANTED) {
                    loadVideos();
                } else {
                    requestPermissions(new String[]{videoPermission}, 359);
                }
                galleryView.setVisibility(View.VISIBLE);
                break;
        }
        // A repost always keeps the repost title. New content shows the type name, for example
        // "Image".
        if (post != null) {
            title = getString(R.string.re_post);
        } else {
            title = ViewUtils.toTitleCase(postType.name());
        }

        clearToolBar();

        updateSubmitState();
    }

    /**
     * Only the first grant result is read. A denial for either code shows the same blocked-photos
     * snackbar.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 358) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImages();
            } else {
                ViewUtils.showSnackbar(getView(), R.string.photos_blocked);
            }
        } else if (requestCode == 359) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadVideos();
            } else {
                ViewUtils.showSnackbar(getView(), R.string.photos_blocked);
            }
        }
    }

    /**
     * Turns submit and preview off when the text is over 500 characters, or when a status post is
     * empty. Examples: 0 characters as STATUS gives 500, so both are disabled; 0 characters as
     * IMAGE is enabled; 501 characters gives -1 and is disabled for any type.
     */
    public final void updateSubmitState() {
        int charsRemaining = DEFAULT_VALUE - inputEditText.length();
        // an empty status can't be submitted
        if (charsRemaining < 0 || (charsRemaining >= DEFAULT_VALUE && postType == PostType.STATUS)) {
            submitView.setEnabled(false);
            submitView.setAlpha(0.5f);
            previewButtonView.setEnabled(false);
            previewButtonView.setAlpha(0.5f);
        } else {
            submitView.setEnabled(true);
            submitView.setAlpha(1f);
            previewButtonView.setEnabled(true);
            previewButtonView.setAlpha(1f);
        }
    }

    /**
     * Does nothing until the adapter and loader exist. With no context, the callback gets an empty
     * list straight away; otherwise MediaQueryTask runs on the loader's executor and reports to a
     * PostListCallback bound to this fragment.
     */
    public final void loadImages() {
        // load images
        if (mediaAdapter != null && contentLoader != null) {
            Context context = getContext();
            PostListCallback callback = new PostListCallback(this);
            if (context == null) {
                callback.onItemsLoaded(Collections.emptyList());
            } else {
                contentLoader.executor.submit(new MediaQueryTask(contentLoader, context, callback));
            }
        }
    }

    /**
     * Same as loadImages, but runs VideoQueryTask.
     */
    public final void loadVideos() {
        // load videos
        if (mediaAdapter != null && contentLoader != null) {
            Context context = getContext();
            PostListCallback callback = new PostListCallback(this);
            if (context == null) {
                callback.onItemsLoaded(Collections.emptyList());
            } else {
                contentLoader.executor.submit(new VideoQueryTask(contentLoader, context, callback));
            }
        }
    }

    public final void generateLinkPreview() {
        String url = linkEditText.getText().toString();
        if (TextUtils.isEmpty(url)) {
            timber.log.Timber.w("Can't generate preview for empty link");
            url = null;
        } else {
            if (!URLUtil.isNetworkUrl(url)) {
                //url invalid, prepend http
                url = "http://" + url;
            }
            //check if domainUrl is a valid domain
            if (!Patterns.WEB_URL.matcher(url).matches()) {
                //check if domainUrl. with .com is a valid domain
                String trialUrl = url + ".com";
                if (Patterns.WEB_URL.matcher(trialUrl).matches()) {
                    //url + .com is a valid domain
                    url = trialUrl;
                } else {
                    //we have no idea how to process this url
                    timber.log.Timber.w("Can't generate preview for link %1$s with .com", url);
                    url = null;
                }
            }
            // A URL that passed the pattern can still have no authority once parsed, so it is
            // checked again here.
            if (url != null) {
                Uri uri = Uri.parse(url);
                String host = uri.getAuthority();
                if (TextUtils.isEmpty(host)) {
                    // not a valid URL
                    timber.log.Timber.w("Can't generate preview for link %1$s", url);
                    url = null;
                } else if (!host.startsWith("www")) {
                    // prefix the host with www
                    url = uri.buildUpon().authority("www." + host).toString();
                }
            }
        }

        // The normalised URL is written back, and the field and refresh button are disabled and
        // dimmed while the request runs. The request uses the "generate_link_preview" spec with
        // the URL under "link_url", and its result goes to a LinkPreviewCallback bound to this
        // fragment.
        if (url != null) {
            linkEditText.setText(url);
            linkEditText.setEnabled(false);
            refreshLinkView.setEnabled(false);
            linkEditText.setAlpha(0.5f);
            ApiCallbacks apiCallbacks = App.instance.component.router;
            LinkPreviewCallback callback = new LinkPreviewCallback(this);
            ContentRequestService service = (ContentRequestService) apiCallbacks;
            RequestSpec spec = service.requestFactory.createSpec("generate_link_preview");
            ApiRequest request = service.requestExecutor.newRequest(spec);
            request.params.put("link_url", url);
            service.dispatchRequest("generate_link_preview", request, new ApiResponseCallback<>(callback, spec));
        } else {
            previewLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A null result from buildUploadPost means a message was already shown, so nothing opens. The
     * preview fragment is only shown when the host is CODESMainActivity, but the keyboard is
     * hidden either way.
     */
    public final void openPreview() {
        final UploadPost uploadPost = buildUploadPost();
        if (uploadPost != null) {
            Fragment fragment = new PreviewPostFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_post", uploadPost);
            fragment.setArguments(bundle);
            if (getActivity() instanceof CODESMainActivity) {
                ((CODESMainActivity) getActivity()).showFragment(fragment, "CreateContentPreviewFragment");
            }
            hideKeyboard();
        }
    }

    /**
     * Returns null, after showing a message, in three cases: the user is not logged in, a link
     * post has no preview yet, or a media post has neither a selection nor body text.
     */
    public final UploadPost buildUploadPost() {
        if (!UserSession.isLoggedIn()) {
            ViewUtils.showToast(getContext(), R.string.post_login);
            return null;
        }

        // Retrieve the current provided body message.
        String body = inputEditText.getText().toString();
        // Assumption here is that the post must have a link preview prior to posting
        if (postType == PostType.LINK && link == null) {
            // When a link was typed but no preview is visible, another preview is requested. The
            // method still returns null, so the user has to submit again once the preview arrives.
            if (linkEditText.length() > 0) {
                if (previewLayout.getVisibility() != View.VISIBLE) {
                    ViewUtils.showToast(getContext(), R.string.post_link_review);
                    // request the preview of the entered link
                    generateLinkPreview();
                }
            } else {
                ViewUtils.showToast(getContext(), R.string.post_link_preview);
            }
            return null;
        }

        // Records the thumbnail size as "width x height", for example "640x480". A drawable
        // reports -1 when it has no intrinsic size, and the format is then skipped. link is
        // non-null here because of the check above.
        if (postType == PostType.LINK && previewImageView != null && previewImageView.getDrawable() != null) {
            int width = previewImageView.getDrawable().getIntrinsicWidth();
            int height = previewImageView.getDrawable().getIntrinsicHeight();
            if (width != -1 && height != -1) {
                link.setThumbnailFormat(String.format("%sx%s", width, height));
            }
        }
        List<MediaItem> medias = null;
        if (postType == PostType.IMAGE || postType == PostType.VIDEO) {
            // The adapter's own selection list is passed on. A media post with no selection but
            // some body text is sent with null media.
            if (mediaAdapter != null && !mediaAdapter.selectedItems.isEmpty()) {
                medias = mediaAdapter.selectedItems;
            } else if (body.isEmpty()) {
                //no item selected and no body message available to build the post
                ViewUtils.showToast(getContext(), getString(R.string.error_creating_empty_post, ViewUtils.toTitleCase(postType.name())), Toast.LENGTH_SHORT);
                return null;
            }
        }

        // The type string is the lowercased enum name, for example "video". post is null for new
        // content.
        return new UploadPost(body, postType.name().toLowerCase(), post, category, link, medias);
    }

    public final String formatCharsRemaining(int charsRemaining) {
        // Example: 12 gives "12 " followed by the localised characters-remaining text.
        return String.format("%s %s", charsRemaining, getString(R.string.characters_remaining));
    }

    /**
     * Clearing the status field runs afterTextChanged, which resets the counter to 500 and updates
     * the submit state. post is also cleared, so any later submission is treated as new content.
     */
    public void resetForm() {
        // Reset the entered text, link and preview.
        inputEditText.setText("");
        link = null;
        post = null;
        linkEditText.setText("");
        previewBodyView.setText("");
        previewImageView.setImageResource(android.R.color.transparent);
        previewLayout.setVisibility(View.GONE);
        // Reset the current selected option to status post.
        postType = PostType.STATUS;
        if (optionRadioGroup.getChildCount() > 0) {
            RadioButton linkBtn = (RadioButton) optionRadioGroup.getChildAt(0);
            linkBtn.setChecked(true);
        }
    }

    /**
     * Handles three cases in order: a reposted post shows its HTML body and thumbnail, no link
     * hides the preview, and a link shows its host and name.
     */
    public final void showLinkPreview() {
        if (post != null) {
            previewLayout.setVisibility(View.VISIBLE);
            previewBodyView.setText(ViewUtils.parseHtml(post.getBody(), null, previewBodyView.getCurrentTextColor()));
            if (!TextUtils.isEmpty(post.getThumbnailUrl())) {
                previewImageView.setVisibility(View.VISIBLE);
                previewLoader.load(post.getThumbnailUrl(), previewImageView);
            } else {
                previewImageView.setVisibility(View.GONE);
            }
        } else if (link == null) {
            previewLayout.setVisibility(View.GONE);
        } else {
            previewLayout.setVisibility(View.VISIBLE);
            TextView view = previewBodyView;
            String linkTitle = "";
            Link value = link;
            Spanned spanned;
            if (value == null) {
                spanned = new SpannableString("");
            } else {
                Uri uri = Uri.parse(value.getLinkUrl());
                String authority = uri.getAuthority();
                if (!TextUtils.isEmpty(authority)) {
                    linkTitle = authority + "\n";
                }

                spanned = ViewUtils.parseHtml(String.format("%1$s<b>%2$s<b/>", linkTitle, value.getName()), null, Color.BLACK);
            }
            view.setText(spanned);
            // When the link has no thumbnail URL, the image view is hidden so the text takes the
            // row.
            if (!TextUtils.isEmpty(link.getThumbnailUrl())) {
                previewImageView.setVisibility(View.VISIBLE);
                previewLoader.load(link.getThumbnailUrl(), previewImageView);
            } else {
                previewImageView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Handles only the clear button; clicks from any other view that reach this method are
        // ignored.
        if (v.getId() == R.id.clearView) {
            resetForm();
        }
    }
}
