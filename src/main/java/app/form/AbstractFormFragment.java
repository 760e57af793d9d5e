/*
 * Turns a form definition, looked up by name in the app config, into a vertical list of
 * single-line fields, multi-line text areas, labels, checkboxes, buttons and spacers. When a
 * button is pressed, it sends the entered values to a login, registration, Facebook or form-post
 * request. newInstance stores the form name, extra submissions and secure flag as arguments, and
 * onCreate reads them back along with theme sizes, fonts and the FormPage. When the secure flag is
 * set, onCreate first asks form_get_handler, and onCreateView builds the form right away only if
 * it is not waiting for that answer. buildForm fills focusables, editableFields, requiredFields,
 * checkBoxes, pickerField and submitButton, and updateSubmitState, focusField, onClick and
 * collectFormValues all read those shared lists. Subclasses supply the layout, the single-line
 * field view and per-view styling.
 */
package app.form;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinorix.app.App;
import com.prinorix.entity.UserInfo;
import com.prinorix.network.content.CompletionResponse;
import com.prinorix.network.content.PermissionCheckContent;
import com.prinorix.network.exception.DataRequestException;
import com.prinorix.ui.SplashActivity;
import com.prinorix.ui.view.custom.CodesButton;
import com.prinorix.ui.view.custom.CodesFieldLayout;
import com.estrellatv.R;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;

import androidx.fragment.app.FragmentManager;

import app.ui.actions.common.PickerListener;
import app.download.ui.ViewUtils;
import app.post.detail.BaseEpisodeFragment;
import app.media.FontManager;
import app.media.PreferencesHelper;
import app.analytics.AnalyticsListener;
import app.analytics.FacebookLoginManager;
import app.analytics.FacebookLoginCallback;
import app.analytics.FirebaseTracker;
import app.epg.header.IntScaleFunction;
import app.epg.header.ThemedButton;
import app.playback.ConfigLoader;
import app.playback.MapValueGetter;
import app.playback.access.FreeToPlaySession;
import app.playback.access.UserSession;
import app.config.AppConfig2;
import app.config.RemoteAction;
import app.config.RequestSpec;
import app.config.ThemeConfig;
import app.content.plist.form.FormField;
import app.content.plist.form.FormPage;
import app.deeplink.Router;
import app.network.ContentRequestService;
import app.network.request.ApiRequest;
import app.network.request.ContentCallback;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractFormFragment extends BaseEpisodeFragment implements View.OnClickListener, PickerListener, DialogInterface.OnCancelListener, AnalyticsListener {

    /**
     * Focus position that buildForm resets focusIndex to, and the position focusField treats as
     * current before any Next key press.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Form definition for formName, set in onCreate; it falls back to a new empty FormPage when
     * the name is empty or the lookup yields nothing, and buildForm reads its rows and title.
     */
    public FormPage formData;

    /**
     * Single-line fields and text areas in row order. The "match" check in onClick compares each
     * entry with the one just before it, and onStart indexes this list by the form's start
     * positions, so the order matters.
     */
    public ArrayList<CodesFieldLayout> editableFields;

    /**
     * Fields and text areas whose row is not optional; the submit button stays disabled until each
     * of them holds at least one character.
     */
    public ArrayList<CodesFieldLayout> requiredFields;

    /**
     * Each checkbox paired with its row. Registration sends "1" or "0" under the row's parameter,
     * and a non-optional box must be checked before submit is enabled.
     */
    public List<androidx.core.util.Pair<TextView, FormField>> checkBoxes = new ArrayList<>();

    /**
     * The date field whose text setPickerText replaces; with several date rows only the last one
     * built is kept here.
     */
    public CodesFieldLayout pickerField;

    /**
     * Brand color from the theme, or 0 without one; it tints checked checkboxes and the focused
     * text of non-rounded buttons.
     */
    public int appColor;

    /**
     * Read from the theme's form-row text view height; a multi-line text area gets this minus
     * toolBarIcon as its text view height.
     */
    public int fieldHeight;

    /**
     * Minimum height for plain text rows, from the theme's form-row text height, 0 without a
     * theme.
     */
    public int textMinHeight;

    /**
     * Read from the theme's form-row field height; styleField gives every field this minus
     * toolBarIcon as its text view height.
     */
    public int labelHeight;

    /**
     * Read from the theme's form-row button height; rounded buttons get half of it as their
     * gradient radius, so 48 becomes 24.
     */
    public int cornerRadius;

    /**
     * When the theme enables button text shadow, rounded buttons get a text shadow.
     */
    public boolean useMaterial;


    /**
     * Font for "primary" rows and the typeface for any row with weight "bold"; rounded buttons
     * start from it.
     */
    public FontManager.FontStyle primaryStyle;

    /**
     * Base font for fields, text rows and non-rounded buttons, taken from the font manager's
     * secondary style.
     */
    public FontManager.FontStyle defaultStyle;

    /**
     * Font and color of field error text, and the font for rows whose font is "error".
     */
    public FontManager.FontStyle errorStyle;

    /**
     * Typeface for rows with weight "bold-italic", taken from the primary italic style.
     */
    public FontManager.FontStyle boldItalicStyle;

    /**
     * Typeface for rows with weight "italic", taken from the secondary italic style.
     */
    public FontManager.FontStyle italicStyle;

    /**
     * Font for rows whose font is "nav", taken from the navigation title style.
     */
    public FontManager.FontStyle navStyle;

    /**
     * Key into the config's forms map. It is sent as the "form" parameter on generic posts, and
     * "feedback" and "delete_account" change which request is built.
     */
    public String formName;

    /**
     * True when the arguments ask for a secure form and no plan is loaded; the form is then not
     * built in onCreateView and a form_get_handler request goes out in onCreate.
     */
    public boolean useToken = false;

    /**
     * Sent as "token" on generic form posts; String.valueOf turns a null token into the text
     * "null". The generic post branch runs only when this or a plan is present.
     */
    public String token = null;

    /**
     * Last known password: the digest made in submitRegistration, or the escaped text of a
     * "password" field captured by collectFormValues.
     */
    public String password;

    /**
     * Kept in step with the submit button's enabled state by setSubmitEnabled.
     */
    public boolean submitEnabled = true;

    /**
     * Login and registration parameters; the map is cleared and refilled on each press, so no
     * values carry over between attempts.
     */
    public final Map<String, String> extraParams = new HashMap<>();

    /**
     * Extra key/value pairs from the arguments. Registration escapes them and puts them after the
     * form values, so they replace form values that share a key.
     */
    public HashMap<String, String> submissions;

    /**
     * Obtained in onAttach; it hides the soft keyboard after the last Next press and when a
     * non-typing field gets focus.
     */
    public InputMethodManager inputMethodManager;

    /**
     * Fields and text areas in row order; each field's index equals its position here, and only
     * the entry at focusIndex is left focusable.
     */
    public final List<View> focusables = new ArrayList<>();

    /**
     * Position in focusables of the one view currently made focusable.
     */
    public int focusIndex = DEFAULT_INDEX;

    /**
     * Last rounded button whose row is marked submit, or null; with null, updateSubmitState does
     * nothing, while setSubmitEnabled would fail on it.
     */
    public CodesButton submitButton;

    /**
     * Set once the view exists, so a form that arrives later from the form handler is built then.
     */
    public boolean viewCreated;

    /**
     * Label used only for focus logging: the text of a TextView, the hint of a field's edit text,
     * or the class's simple name for anything else, with empty text standing in for null.
     */
    public String describeView(View view) {
        if(view instanceof TextView) {
            TextView textView = (TextView)view;
            return textView.getText() != null ? textView.getText().toString() : "";
        } else if(view instanceof CodesFieldLayout) {
            CodesFieldLayout text = (CodesFieldLayout)view;
            return text.getEditText().getHint() != null ? text.getEditText().getHint().toString() : "";
        }

        return view.getClass().getSimpleName();
    }

    /**
     * Picker callback that writes the chosen value into the date field; it does nothing on forms
     * without one.
     */
    @Override
    public void setPickerText(String text) {
        if(pickerField != null) {
            pickerField.setText(text);
        }
    }

    /**
     * Layout inflated in onCreateView; buildForm adds every row into its container_form_layout
     * view, and onViewCreated sizes that view.
     */
    public abstract int getLayoutId();

    /**
     * Always creates a DefaultFormFragment. The three argument keys must match the ones onCreate
     * reads, and secureForm is stored under the token flag.
     */
    public static AbstractFormFragment newInstance(String formName, HashMap<String, String> submissions, boolean secureForm) {
        AbstractFormFragment fragment = new DefaultFormFragment();
        Bundle args = new Bundle();
        args.putString("param_form_name", formName);
        args.putSerializable("param_form_submissions", submissions);
        args.putBoolean("param_form_use_token", secureForm);
        fragment.setArguments(args);

        return fragment;
    }


    /**
     * Always clears the pending free-to-play product. Only on the splash screen does it pop the
     * back stack back to entry 0, or to entry 1 when a BaseAssetsFragment or TVMenuFragment is
     * present. The flag 1 makes the pop inclusive, so that entry goes too.
     */
    public void closeMenu(){
        FreeToPlaySession.INSTANCE.pendingProduct = null;

        if (SplashActivity.isSplashScreen(getActivity())) {
            try {
                Object manager = getParentFragmentManagerOptional().orElse(null);
                if (manager != null) {
                    FragmentManager fragmentManager = (FragmentManager) manager;
                    // With neither tagged fragment present and three entries, entry 0's id is
                    // popped inclusively and the stack empties; a shorter stack makes
                    // getBackStackEntryAt throw, which the catch below logs.
                    fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(fragmentManager.findFragmentByTag("BaseAssetsFragment") == null && fragmentManager.findFragmentByTag("TVMenuFragment") == null ? 0 : 1).getId(), 1);
                }
            } catch (IndexOutOfBoundsException e) {
                timber.log.Timber.d("AbstractFormFramgnet Can't close menu when going to Splash - IndexOutOfBoundsException");
            } catch (IllegalStateException e) {
                timber.log.Timber.d("AbstractFormFramgnet Can't close menu when going to Splash - IllegalStateException");
            }
        }
    }

    /**
     * Maps the server message, lowercased, to a user string. The three credential messages share
     * the invalid-login text, and any unknown message shows the generic failure. The failure is
     * logged even when the fragment is detached, but it is tracked and shown in an alert only
     * while attached.
     */
    public final void handleLoginError(DataRequestException exception) {
        String message = exception.getMessage();
        timber.log.Timber.w("login error: %s", message);
        if(getActivity() == null || !isAdded()) return;

        String msg;
        // Matching is exact after lowercasing, so "Invalid Credentials" matches while "Invalid
        // credentials." with a trailing period falls to the default.
        switch (message.toLowerCase()) {
            case "invalid credentials":
                msg = getString(R.string.login_invalid_description);
                break;

            case "failed to validate the input data":
                msg = getString(R.string.login_invalid_description);
                break;

            case "invalid username/password.":
                msg = getString(R.string.login_invalid_description);
                break;

            case "max devices activated.":
                msg = getString(R.string.login_max_devices_description);
                break;

            case "email exists":
                msg = getString(R.string.register_email_exists);
                break;

            case "username is taken":
                msg = getString(R.string.register_username_taken);
                break;

            default:
                msg = getString(R.string.request_failed);
                break;
        }

        ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventWithParams(R.string.event_login_register_failure, java8.util.Maps.of("Error", msg));
        ViewUtils.showAlertDialog(getActivity(), R.string.whoops, msg);
    }

    /**
     * Puts the Facebook error text into the localized error string, logs it and shows an alert
     * with no button listener.
     */
    public void showFacebookError(String message) {
        String msg = getString(R.string.error_facebook_login, message);
        timber.log.Timber.e(msg);
        ViewUtils.showAlertDialogWithListener(getActivity(), R.string.whoops, msg, null);
    }

    /**
     * Cancelling a dialog needs no action here, so it is ignored.
     */
    @Override
    public void onCancel(DialogInterface di) {
    }

    /**
     * Handles the keyboard's Next action by moving focus one step through focusables, and hides
     * the keyboard when already at the last one. For example, with three focusables and focusIndex
     * 2, 3 is not below 3, so the keyboard closes. Other actions return false and keep their
     * default handling.
     */
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch(actionId) {
            case EditorInfo.IME_ACTION_NEXT:
                if(focusIndex + 1 < focusables.size()) {
                    focusField(++focusIndex);
                } else {
                    inputMethodManager.hideSoftInputFromWindow(textView.getWindowToken(), 0);
                }
                return true;
        }
        return false;
    }

    /**
     * Registers from a name, email and optional avatar. The username keeps only letters,
     * lowercased, and the screen name keeps letters and spaces, trimmed; "Ann-Marie 2" becomes
     * "annmarie" and "AnnMarie". The request goes out with LoginSuccessCallback.
     */
    public void submitRegistration(String userId, String email, String screenName, String username, Uri userAvatar) {
        String usernameSanitized = username.replaceAll("[^a-zA-Z]", "").trim().toLowerCase();
        String screenNameSanitized = screenName.replaceAll("[^a-zA-Z ]", "").trim();
        // The password is the hex MD5 digest of 16 random bytes and the sanitized username, so
        // nobody can work it out from the public name; the app keeps it with the user's login.
        String passwordEncoded;
        try {
            // The random salt is fed to the digest first and the username bytes last, so the same
            // username gives a different 32-character hex password each time.
            byte[] bytesOfMessage = usernameSanitized.getBytes("UTF-8");

            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] salt = new byte[16];
            new SecureRandom().nextBytes(salt);
            md.update(salt);
            byte[] theDigest = md.digest(bytesOfMessage);
            passwordEncoded = okio.ByteString.of(theDigest).hex();


        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
            passwordEncoded = usernameSanitized;
        }
        // Kept on the fragment so later steps of the login flow can read the generated password.
        this.password = passwordEncoded;

        HashMap<String, String> params = new HashMap<>();
        params.put("username", usernameSanitized);
        params.put("password", passwordEncoded);
        params.put("email", email);
        params.put("screenname", screenNameSanitized);
        // avatar_url is sent only when an avatar is given; the other four keys are always present.
        if (userAvatar != null) {
            params.put("avatar_url", userAvatar.toString());
        }

        showProgress();
        ((ContentRequestService) App.instance.component.router).register(params, new LoginSuccessCallback(this));
    }

    /**
     * Moves focus to focusables[newIndex]. Negative indexes are ignored, and the previous view is
     * made non-focusable first so that only one entry stays focusable. For a field, the inner edit
     * text takes focus, and the keyboard is hidden when the field does not accept typing, as with
     * date and dropdown rows.
     */
    public final void focusField(int newIndex) {
        if(newIndex < 0) return;

        // Runs before the range check, so it relies on focusIndex still pointing inside
        // focusables.
        if(newIndex != focusIndex)
            focusables.get(focusIndex).setFocusable(false);

        if(newIndex >= 0 && newIndex < focusables.size()) {
            focusIndex = newIndex;
            View newView = focusables.get(newIndex);
            newView.setFocusable(true);
            newView.setFocusableInTouchMode(true);
            timber.log.Timber.d("setting focus to '%1$s'[%2$d]", describeView(newView), newIndex);

            if(newView instanceof CodesFieldLayout) {
                CodesFieldLayout field = ((CodesFieldLayout)newView);
                field.editText.requestFocus();
                if(!field.inputEnabled)
                    inputMethodManager.hideSoftInputFromWindow(newView.getWindowToken(), 0);
            } else {
                newView.requestFocus();
            }
        } else {
            timber.log.Timber.w("requested focus to invalid view newIndex %s", newIndex);
        }
    }

    /**
     * Keeps the flag and the button together; callers must have a submitButton, which
     * updateSubmitState checks first.
     */
    public final void setSubmitEnabled(boolean enabled) {
        submitEnabled = enabled;
        submitButton.setEnabled(enabled);
    }

    /**
     * Each edit in a styled field re-runs updateSubmitState, so the submit button follows the
     * required fields as the user types.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSubmitState();
        }
    };

    /**
     * Applies theme sizes, colors, fonts and the text watcher to one field or text area. The
     * corner radius is the field theme's ratio scaled with IntScaleFunction by this fragment's
     * ratio, which is first passed through ScrollOffsetFunction; either theme missing gives 0.
     */
    public void styleField(CodesFieldLayout field, FormField fieldRow) {
        final int cornerRadiusRatio = (Integer) mainSource.map(ThemeConfig::getElementsCornerRadiusRatio)
                .map(new ScrollOffsetFunction(this))
                .orElse(0);

        field.setTextViewHeight(labelHeight - toolBarIcon);

        int fieldTextColor = toolBarStyle;
        // The underline color is derived from the field's text color, and the hint color from
        // black, both blended with a factor of 0.1.
        int underlineColor = ViewUtils.blendColor(fieldTextColor, 0.1f);
        int hintColor = ViewUtils.blendColor(Color.BLACK, 0.1f);
        int borderSize = ViewUtils.dpToPx(1);

        field.underlineColor = underlineColor;
        field.hintColor = hintColor;
        field.cornerRadius = (Integer) field.themeConfig.map(ThemeConfig::getElementsCornerRadiusRatio)
                .map(new IntScaleFunction(cornerRadiusRatio))
                .orElse(0);
        field.borderSize = borderSize;
        // The background is created only after the colors, radius and border above have been
        // assigned to the field.
        field.editText.setBackground(field.createBackground());
        field.setTextColor(fieldTextColor);

        // The edit text passed here must be an AppCompatEditText, because applyTypeface casts it
        // for both "field" and "textview" rows.
        applyTypeface(defaultStyle.typeface, defaultStyle.size, field.getEditText(), fieldRow);
        field.setErrorColor(errorStyle.color);
        field.setErrorTypeFace(errorStyle.typeface);
        field.setErrorTextSize(errorStyle.size);

        // The watcher is attached here, after buildForm has already set autofill and preset text,
        // so that text does not trigger a submit check for each field; buildForm checks once at
        // the end.
        field.editText.addTextChangedListener(textWatcher);
    }

    /**
     * Starts from the given typeface and size. The row's font replaces both, and its weight then
     * replaces only the typeface, with "bold" using the primary typeface. For example, font "nav"
     * with weight "italic" gives the italic typeface at the nav size. The view is then cast by row
     * type, so it must match; other types are left untouched, and a null row does nothing.
     */
    public final void applyTypeface(Typeface typeFace, float size, View view, FormField row) {
        if (row == null) {
            return;
        }

        if ("primary".equalsIgnoreCase(row.getFont())) {
            typeFace = primaryStyle.typeface;
            size = primaryStyle.size;
        } else if ("error".equalsIgnoreCase(row.getFont())) {
            typeFace = errorStyle.typeface;
            size = errorStyle.size;
        } else if ("nav".equalsIgnoreCase(row.getFont())) {
            typeFace = navStyle.typeface;
            size = navStyle.size;
        }

        if ("bold".equalsIgnoreCase(row.getWeight())) {
            typeFace = primaryStyle.typeface;
        } else if ("italic".equalsIgnoreCase(row.getWeight())) {
            typeFace = italicStyle.typeface;
        } else if ("bold-italic".equalsIgnoreCase(row.getWeight())) {
            typeFace = boldItalicStyle.typeface;
        }

        // A row with a null type would throw here; buildForm skips such rows before calling.
        switch (row.getType()) {
            case "button":
                if (row.getStyle() == null || row.getStyle().equalsIgnoreCase("rounded")) {
                    CodesButton btn = (CodesButton) view;
                    btn.setTypeface(typeFace);
                    // Sizes are applied in dip units, so a style size of 16 means 16dp whatever
                    // the screen density.
                    btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
                } else {
                    Button btn = (Button) view;
                    btn.setTypeface(typeFace);
                    btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
                }
                break;

            case "text":
                TextView tv = (TextView) view;
                tv.setTypeface(typeFace);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
                break;

            case "textview":
            case "field":
                androidx.appcompat.widget.AppCompatEditText et = (androidx.appcompat.widget.AppCompatEditText) view;
                et.setTypeface(typeFace);
                et.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
                break;

        }
    }

    /**
     * Sets the title, sets up the toolbar and resets the shared lists. It then builds one view per
     * row into the container, skipping null rows, rows with no type and unknown types, and finally
     * enables or disables submit.
     */
    public void buildForm(View view) {
        if (formData != null) {
            this.title = formData.getTitle();
        }

        setupToolBar(view);

        LinearLayout container = view.findViewById(R.id.container_form_layout);
        // The lists and focus position are reset on every build, so a second build starts the
        // focus chain and required checks from scratch.
        focusables.clear();
        checkBoxes.clear();
        focusIndex = DEFAULT_INDEX;
        editableFields = new ArrayList<>();
        requiredFields = new ArrayList<>();

        // With no rows the method returns before updateSubmitState, and submitButton keeps
        // whatever it held before.
        if (formData == null || formData.getRows() == null) {
            return;
        }

        FormField row;

        for (int i = 0; i < formData.getRows().size(); i++) {
            row = (FormField) formData.getRows().get(i);
            if (row == null) continue;
            if (row.getType() == null) continue;

            switch (row.getType()) {
                case "field":
                    // Single-line fields come from the subclass, so each form style can supply its
                    // own field view.
                    CodesFieldLayout fv = createFieldLayout();

                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(5, 5, 5, 5);
                    fv.setLayoutParams(lp);
                    fv.setHint(ViewUtils.localize(getContext(), row.getPlaceholder()));

                    // Each later input type replaces the earlier one, so the last matching setting
                    // wins; a secure row with the email keyboard ends up with the email input
                    // type.
                    fv.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                    if (row.isSecure()) {
                        fv.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    }

                    // Date rows cannot be typed into: a click opens the date picker, which writes
                    // back through setPickerText into this field.
                    if (row.isDate()) {
                        fv.setInputType(InputType.TYPE_DATETIME_VARIATION_DATE);
                        pickerField = fv;
                        fv.setEditable(false);
                        pickerField.setOnClickListener(new DatePickerClickListener(this, row));
                    }

                    // Dropdown rows cannot be typed into either; a click opens an options dialog
                    // bound to this row and field.
                    if (row.isDropdown()) {
                        fv.setEditable(false);
                        fv.setOnClickListener(new OptionsDialogClickListener(this, row, fv));
                    }

                    if (row.getKeyboard() != null && row.getKeyboard().equals("email")) {
                        fv.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    }

                    // A row may carry a preset error, shown as soon as the form is built.
                    if (row.getError() != null && !TextUtils.isEmpty(row.getError())) {
                        fv.setError(ViewUtils.localize(getContext(), row.getError()));
                    }

                    // A return key of "done" submits through FormSubmitListener, and any other
                    // value, including none, makes the key move to the next field through
                    // onEditorAction.
                    if (row.getReturn() != null && row.getReturn().equalsIgnoreCase("done")) {
                        fv.setImeOptions(EditorInfo.IME_ACTION_DONE);
                        fv.setOnEditorActionListener(new FormSubmitListener(this));
                    } else {
                        fv.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                        fv.setOnEditorActionListener(this::onEditorAction);
                    }
                    fv.setOnFocusChangeListener(new FieldFocusListener(this, fv));

                    // onClick validation, collectFormValues and the generic post all read the row
                    // back through formField.
                    fv.formField = row;

                    // Autofill runs before the preset value, so a non-empty configured value
                    // replaces the user's data; an empty value leaves the autofill in place.
                    if (row.getAutoFill() != null) {
                        fv.setText(getUserValue(ViewUtils.localize(getContext(), row.getAutoFill())));
                    }

                    if (row.getValue() != null) {
                        if (row.getValue().length() > 0) {
                            fv.setText(ViewUtils.localize(getContext(), row.getValue()));
                        }
                    }
                    styleField(fv, row);
                    container.addView(fv);
                    applyStyle(fv);

                    // Optional rows are left out of requiredFields, so they never block submit by
                    // being empty.
                    if (!row.isOptional()) {
                        requiredFields.add(fv);
                    }

                    editableFields.add(fv);
                    // The index is read before adding, so the field's index equals its position in
                    // focusables; the first field gets 0.
                    fv.index = focusables.size();
                    focusables.add(fv);
                    break;

                case "text":
                    // A checkbox row is a horizontal layout with weight sum 1: the label takes 0.9
                    // and the box takes 0.1.
                    if (row.isCheckbox()) {
                        LinearLayout layout = new LinearLayout(getContext());
                        layout.setWeightSum(1f);
                        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        layout.setOrientation(LinearLayout.HORIZONTAL);

                        layout.addView(createTextView(row, true));

                        CheckBox cb = new CheckBox(getContext());
                        LinearLayout.LayoutParams layoutParamsCb = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParamsCb.setMargins(10, 10, 10, 10);
                        layoutParamsCb.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                        layoutParamsCb.weight = 0.1f;
                        cb.setLayoutParams(layoutParamsCb);
                        int brandColor = appColor;
                        int defaultColor = toolBarStyle;
                        int grayColor = ViewUtils.isDark(defaultColor) ? Color.BLACK : Color.WHITE;
                        int grayColor2 = ViewUtils.blendColor(grayColor, 0.3f);
                        // The first matching row wins, and a negated attribute means that state
                        // must be absent: unchecked and focused gives the default color, unchecked
                        // and unfocused gives the blended color, and checked gives the brand
                        // color.
                        int states[][] = {
                                {android.R.attr.state_enabled, -android.R.attr.state_checked, android.R.attr.state_focused},
                                {android.R.attr.state_enabled, -android.R.attr.state_checked, -android.R.attr.state_focused},
                                {android.R.attr.state_enabled, android.R.attr.state_checked}
                        };
                        int colors[] = {
                                defaultColor,
                                ViewUtils.blendColor(defaultColor, 0.7f),
                                brandColor
                        };

                        cb.setButtonTintList(new ColorStateList(states, colors));
                        // Only a value of exactly "1" starts checked; null and anything else start
                        // unchecked.
                        cb.setChecked("1".equals(row.getValue()));
                        cb.setOnClickListener(new ActionClickListener(this));
                        checkBoxes.add(new androidx.core.util.Pair(cb, row));
                        layout.addView(cb);

                        container.addView(layout);
                    } else {
                        // Plain text rows are display only and are not tracked in any list.
                        container.addView(createTextView(row, false));
                    }

                    break;

                // Buttons without a style, or with "rounded", become CodesButtons with capitalized
                // text and a gradient, while any other style becomes a transparent ThemedButton.
                // Both route clicks to onClick, which reads the row back from the button.
                case "button":
                    lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(10, 10, 10, 10);

                    if (row.getStyle() == null || row.getStyle().equalsIgnoreCase("rounded")) {
                        CodesButton btn = new CodesButton(getActivity());
                        btn.setLayoutParams(lp);
                        btn.setText(ViewUtils.capitalize(ViewUtils.localize(getContext(), row.getText())));
                        applyTypeface(primaryStyle.typeface, primaryStyle.size, btn, row);
                        btn.setTextColor(toolBarStyle);

                        btn.setGradient(firstValue, secondValue, thirdValue, fourthValue, cornerRadius
                                * 0.5f);
                        if (useMaterial) {
                            app.media.ViewUtils.applyTextShadow(btn);
                        }
                        btn.setOnClickListener(this);
                        container.addView(btn);
                        // The submit button is not enabled here; updateSubmitState at the end of
                        // buildForm decides its state. Other rounded buttons are always enabled.
                        if (row.isSubmit()) {
                            submitButton = btn;
                        } else {
                            btn.setEnabled(true);
                        }
                        btn.formField = row;
                        warnIfRelativeLink(row);

                        applyStyle(btn);
                    } else {
                        ThemedButton btn = new ThemedButton(getActivity());
                        btn.setLayoutParams(lp);
                        btn.setText(ViewUtils.localize(getContext(), row.getText()));
                        applyTypeface(defaultStyle.typeface, defaultStyle.size, btn, row);
                        // A focused button uses the app color; the empty state set matches every
                        // other state, which then uses toolBarStyle.
                        btn.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_focused}, new int[0]},
                                new int[]{appColor, toolBarStyle}));
                        btn.setBackgroundColor(Color.TRANSPARENT);
                        btn.setAllCaps(false);
                        btn.setOnClickListener(this);
                        app.media.ViewUtils.addRippleForeground(btn);
                        container.addView(btn);
                        btn.iconConfig = row;
                        warnIfRelativeLink(row);

                        applyStyle(btn);
                    }

                    break;
                // A spacer's height comes from the row's spacing in dp, or 44dp when none is
                // given; a non-numeric spacing makes Integer.parseInt throw.
                case "spacer":
                    View view2 = new View(getActivity());
                    LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp2.setMargins(0, 0, 0, 0);
                    view2.setLayoutParams(lp2);
                    if (row.getSpacing() != null) {
                        view2.getLayoutParams().height = ViewUtils.dpToPx(Integer.parseInt(row.getSpacing()));
                    } else {
                        view2.getLayoutParams().height = ViewUtils.dpToPx(44);
                    }
                    applyStyle(view2);
                    container.addView(view2);
                    break;

                // Multi-line text areas are built directly rather than through createFieldLayout,
                // show five lines, and take autofill keys without localizing them.
                case "textview":
                    CodesFieldLayout textArea = new CodesFieldLayout(getActivity());
                    LinearLayout.LayoutParams textAreaParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    textAreaParams.setMargins(5, 5, 5, 5);
                    textArea.setLayoutParams(textAreaParams);
                    textArea.setHint(ViewUtils.localize(getContext(), row.getPlaceholder()));
                    textArea.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT
                            | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                    textArea.setMultiTextLine(5);
                    textArea.setOnFocusChangeListener(new FieldFocusHandler(this, textArea));
                    textArea.formField = row;

                    if (row.getAutoFill() != null) {
                        textArea.setText(getUserValue(row.getAutoFill()));
                    }

                    if (row.getValue() != null && row.getValue().length() > 0) {
                        textArea.setText(ViewUtils.localize(getContext(), row.getValue()));
                    }
                    styleField(textArea, row);
                    // Set after styleField, which had already applied labelHeight, so text areas
                    // end up with the taller fieldHeight minus toolBarIcon.
                    textArea.setTextViewHeight(fieldHeight - toolBarIcon);
                    container.addView(textArea);

                    if (!row.isOptional()) {
                        requiredFields.add(textArea);
                    }
                    applyStyle(textArea);

                    editableFields.add(textArea);
                    textArea.index = focusables.size();
                    focusables.add(textArea);
                    break;
            }

        }

        // Runs once after all rows exist, so the submit button starts enabled only if the preset
        // and autofilled values already satisfy every requirement.
        updateSubmitState();

    }

    /**
     * Leaves submit disabled when any required field is null or empty, or any non-optional
     * checkbox is unchecked, and enables it otherwise. For example, with one required field
     * holding "a" and a required box unchecked, submit stays disabled. Checkbox pairs with a null
     * side are skipped.
     */
    public final void updateSubmitState() {
        if (submitButton == null) {
            return;
        }
        for (CodesFieldLayout field : requiredFields) {
            if (field == null) {
                setSubmitEnabled(false);
                return;
            } else if (field.editText.getText().length() <= 0) {
                setSubmitEnabled(false);
                return;
            }
        }
        for (androidx.core.util.Pair<TextView, FormField> cb : checkBoxes) {
            if (cb.first == null || cb.second == null) {
                continue;
            }
            boolean optional = cb.second.isOptional();
            // Only real CheckBox entries are checked here; other TextViews in the list never block
            // submit.
            if(cb.first instanceof CheckBox) {
                if (!optional && !((CheckBox) cb.first).isChecked()) {
                    setSubmitEnabled(false);
                    return;
                }
            }
        }
        setSubmitEnabled(true);
    }

    /**
     * Passes results on to the Facebook callback manager, which stays null until the Facebook
     * branch in onClick creates it, before the normal fragment handling.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        CallbackManager callbackManager = ((FacebookLoginManager) App.instance.component.getFacebookAuth()).callbackManager;
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The keyboard manager is taken as soon as a context exists, before any view or focus handling
     * needs it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * On the submit button, validates the fields and stops if any error was counted. For any
     * CodesButton or ThemedButton with a link, it then runs the linked action.
     */
    @Override
    public void onClick(View v) {
        if(v == submitButton) {
            timber.log.Timber.d("checkValidData");
            boolean formReady = false;
            if(editableFields != null) {
                int errorCount = 0;
                int i = 0;
                boolean showError = false;
                for (CodesFieldLayout field : editableFields) {
                    if (field.formField != null) {
                        // A required field is in error when empty, and the error state is cleared
                        // again once it has text.
                        if (!field.formField.isOptional()) {
                            showError = field.editText.getText().length() <= 0;
                            field.setErrorState(showError);
                        }
                        // "confirmation" requires the typed text to equal the row's placeholder,
                        // ignoring case.
                        if (field.formField.getValidation() != null && field.formField.getValidation().equalsIgnoreCase("confirmation")
                                && field.formField.getPlaceholder() != null && !field.formField.getPlaceholder().equalsIgnoreCase(field.getText())) {
                            showError = true;
                            field.setErrorState(showError);
                            field.setError("Value MUST match EXACTLY");
                        } else if (field.formField.getValidation() != null && field.formField.getValidation().equalsIgnoreCase("match") && i > 0) {
                            showError = !field.getText().equals(editableFields.get(i - 1).getText());
                            field.setErrorState(showError);
                        } else if (field.formField.getValidation() != null && field.formField.getValidation().equalsIgnoreCase("email") && i > 0) {
                            showError = !Patterns.EMAIL_ADDRESS.matcher(field.getText()).matches();
                            field.setErrorState(showError);
                        }
                        if (showError) {
                            errorCount++;
                        }
                    }
                    i++;
                }
                formReady = errorCount == 0;
            }

            if(!formReady) {

                return;
            }
        }

        // Rounded buttons keep their row in formField, and themed buttons keep it in iconConfig.
        FormField fm = null;
        if (v instanceof CodesButton) {
            fm = ((CodesButton) v).formField;
        } else if (v instanceof ThemedButton) {
            fm = ((ThemedButton) v).iconConfig;
        }
        if (fm != null && fm.getLink() != null) {
            Uri uri = Uri.parse(fm.getLink());
            if ("local".equals(uri.getScheme())) {
                String requestType = uri.getAuthority();

                // Login collects the form values, builds the "login" request, applies the app's
                // auth token and expects a UserInfo result in LoginSuccessCallback, then tracks
                // the attempt.
                if ("login".equalsIgnoreCase(requestType)) {
                    extraParams.clear();
                    collectFormValues(extraParams);

                    showProgress();
                    ContentRequestService service = (ContentRequestService) App.instance.component.router;
                    LoginSuccessCallback callback = new LoginSuccessCallback(this);
                    RequestSpec spec = service.requestFactory.createSpec("login");
                    ApiRequest request = service.requestExecutor.newRequest(spec);
                    request.addParams(extraParams);
                    ((RemoteAction) spec).setParameters(extraParams);
                    service.applyAuth(request, App.instance.getAuthToken());
                    service.dispatchRequest("login", request, new ContentCallback<>(UserInfo.class, callback, spec));
                    ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventResource(R.string.event_login_attempt);
                } else if ("register".equalsIgnoreCase(requestType)) {
                    extraParams.clear();
                    collectFormValues(extraParams);
                    // Every checkbox row is sent under its parameter as "1" or "0", and any other
                    // paired view sends its text.
                    for (androidx.core.util.Pair<TextView, FormField> cb : checkBoxes) {
                        if (cb.first == null || cb.second == null) {
                            continue;
                        }

                        String cbvalue = "";
                        if(cb.first instanceof CheckBox) {
                            cbvalue = ((CheckBox)cb.first).isChecked() ? "1" : "0";
                        } else {
                            cbvalue = ((TextView)cb.first).getText().toString();
                        }

                        extraParams.put(cb.second.getParameter(), cbvalue);
                    }

                    if (submissions != null) {
                        Map<String, String> registerParams = extraParams;
                        for (Map.Entry<String, String> entry : submissions.entrySet()) {
                            String parameterValue = entry.getValue();
                            if (parameterValue != null) {
                                // The same escaping as collectFormValues: "a b,c+d" becomes
                                // "a%20b%2Cc%2Bd". Other characters pass through unchanged, and
                                // entries with null values are skipped.
                                parameterValue = parameterValue.replaceAll(" ", "%20")
                                        .replaceAll(",", "%2C")
                                        .replaceAll("\\+", "%2B");
                                registerParams.put(entry.getKey(), parameterValue);
                            }
                        }
                    }

                    showProgress();
                    ((ContentRequestService) App.instance.component.router).register(extraParams
                            , new LoginSuccessCallback(this));
                    ((FirebaseTracker) App.instance.component.getDiscovery()).trackEventResource(R.string.event_registration_requested);
                } else if ("returntologin".equalsIgnoreCase(requestType)) {
                    // Pops the top back stack entry inclusively, then pops to entry 1, or entry 2
                    // when a BaseAssetsFragment or TVMenuFragment is present, if the stack has
                    // more entries than that index.
                    Object manager = getParentFragmentManagerOptional().orElse(null);
                    if (manager != null) {
                        FragmentManager fragmentManager = (FragmentManager) manager;

                        if (fragmentManager.getBackStackEntryCount() > 0){
                            fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getId(), 1);
                        }

                        int topIndex = fragmentManager.findFragmentByTag("BaseAssetsFragment") == null && fragmentManager.findFragmentByTag("TVMenuFragment") == null ? 1 : 2;

                        if (topIndex < fragmentManager.getBackStackEntryCount()) {
                            fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(topIndex).getId(), 1);
                        }
                    }

                } else if("facebook".equalsIgnoreCase(requestType)) {
                    // Each press creates a new callback manager and registers it, which
                    // onActivityResult then uses. A current unexpired token fetches the profile
                    // directly, and otherwise login is started asking for public_profile and
                    // email.
                    FacebookLoginManager facebookAuth = (FacebookLoginManager) App.instance.component.getFacebookAuth();
                    timber.log.Timber.Tree logger = timber.log.Timber.asTree();
                    logger.d("Login with facebook");
                    facebookAuth.callbackManager = CallbackManager.Factory.create();
                    LoginManager.getInstance().registerCallback(facebookAuth.callbackManager, new FacebookLoginCallback(facebookAuth, this));
                    AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
                    if (currentAccessToken != null && !currentAccessToken.isExpired()) {
                        logger.d("Facebook: token exist");
                        facebookAuth.fetchProfile(currentAccessToken, this);
                    } else {
                        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
                    }
                }
                else if (token != null || ConfigLoader.getPlan() != null) {
                    showProgress();

                    HashMap<String, String> params = new HashMap<>();

                    for(CodesFieldLayout field : editableFields) {
                        // Empty fields and fields whose row has no parameter are left out, and
                        // values are sent unescaped here, unlike login and registration.
                        if(!TextUtils.isEmpty(field.getText()) && field.formField.getParameter() != null) {
                            params.put(field.formField.getParameter(), field.getText());
                        }
                    }
                    if (formName != null) {
                        params.put("form", formName);
                        // delete_account also carries the current user's id when one is known.
                        if ("delete_account".equalsIgnoreCase(formName) && !TextUtils.isEmpty(UserSession.currentUserId())) {
                            params.put("uid", UserSession.currentUserId());
                        }
                    }

                    String handlerName = "form_post_handler";
                    // The authority profile_edit expects UserInfo back, the feedback form expects
                    // a PermissionCheckContent, and every other form expects a CompletionResponse.
                    if ("profile_edit".equalsIgnoreCase(requestType)) {
                        ContentRequestService service = (ContentRequestService) App.instance.component.router;
                        UserInfoSaveCallback callback = new UserInfoSaveCallback(this);
                        RequestSpec spec = service.requestFactory.createSpec("form_post_handler");
                        ApiRequest request = service.requestExecutor.newRequest(spec);
                        request.params.put("token", String.valueOf(token));
                        for (Map.Entry<String, String> entry : params.entrySet()) {
                            request.addParam(entry.getKey(), entry.getValue());
                        }
                        service.dispatchRequest("form_post_handler", request, new ContentCallback<>(UserInfo.class, callback, spec));
                    } else if (formName != null && "feedback".equalsIgnoreCase(formName)) {
                        ContentRequestService service = (ContentRequestService) App.instance.component.router;
                        FeedbackSubmitCallback callback = new FeedbackSubmitCallback(this);
                        RequestSpec spec = service.requestFactory.createSpec("form_post_handler");
                        ApiRequest request = service.requestExecutor.newRequest(spec);
                        request.params.put("token", String.valueOf(token));
                        for (Map.Entry<String, String> entry : params.entrySet()) {
                            request.addParam(entry.getKey(), entry.getValue());
                        }
                        service.dispatchRequest("form_post_handler", request, new ContentCallback<>(PermissionCheckContent.class, callback, spec));
                    } else {
                        ContentRequestService service = (ContentRequestService) App.instance.component.router;
                        AccountDeleteCallback callback = new AccountDeleteCallback(this);
                        // With a plan loaded, the form name itself becomes the handler, so
                        // formName "contact" builds and dispatches a "contact" request instead of
                        // form_post_handler.
                        if (ConfigLoader.getPlan() != null && params.containsKey("form")) {
                            handlerName = params.get("form");
                        }
                        RequestSpec spec = service.requestFactory.createSpec(handlerName);
                        ApiRequest request = service.requestExecutor.newRequest(spec);
                        request.params.put("token", String.valueOf(token));
                        for (Map.Entry<String, String> entry : params.entrySet()) {
                            request.addParam(entry.getKey(), entry.getValue());
                        }
                        service.dispatchRequest(handlerName, request, new ContentCallback<>(CompletionResponse.class, callback, spec));
                    }
                }
            } else {
                // Non-local links, such as web ones, are handed to the router as they are.
                Router.routeSequence(fm.getLink());
            }
        }

    }

    /**
     * Reads theme sizes with 0 or false defaults, then the arguments, then looks up the form and
     * fonts. When a secure form is wanted it asks form_get_handler first, and that answer decides
     * what is built later.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appColor = (Integer) mainSource.map(ThemeConfig::getAppColor)
                .orElse(0);
        fieldHeight = (Integer) mainSource.map(ThemeConfig::getFormRowTextViewHeight)
                .orElse(0);
        textMinHeight = (Integer) mainSource.map(ThemeConfig::getFormRowTextHeight)
                .orElse(0);
        labelHeight = (Integer) mainSource.map(ThemeConfig::getFormRowFieldHeight)
                .orElse(0);
        cornerRadius = (Integer) mainSource.map(ThemeConfig::getFormRowButtonHeight)
                .orElse(0);
        useMaterial = (Boolean) mainSource.map(ThemeConfig::isButtonTextShadowEnabled)
                .orElse(Boolean.FALSE);


        Bundle params = getArguments();
        if (params != null) {
            formName = params.getString("param_form_name");
            // Read from getArguments() again, which returns the same bundle as params.
            submissions = (HashMap<String, String>) getArguments().getSerializable("param_form_submissions");
            useToken = params.getBoolean("param_form_use_token");
        }

        // A loaded plan always disables the token request, so the form is built straight away in
        // onCreateView.
        if (ConfigLoader.getPlan() != null) {
            useToken = false;
        }
        // An empty or null form name skips the lookup and gives an empty FormPage, which builds no
        // rows.
        this.formData = TextUtils.isEmpty(formName)
                        ? new FormPage()
                        : (FormPage) ConfigLoader.configStream()
                                .map(AppConfig2::getForms)
                                .map(new MapValueGetter(formName))
                                .orElse(new FormPage());

        primaryStyle = App.instance.component.getFontManager().primaryStyle();
        defaultStyle = App.instance.component.getFontManager().secondaryStyle();
        errorStyle = App.instance.component.getFontManager().errorStyle();
        boldItalicStyle = App.instance.component.getFontManager().primaryItalicStyle();
        italicStyle = App.instance.component.getFontManager().secondaryItalicStyle();
        navStyle = App.instance.component.getFontManager().navTitleStyle();

        // The progress indicator is shown before the request; String.valueOf sends "null" if
        // formName is null.
        if (useToken) {
            showProgress();
            ContentRequestService service = (ContentRequestService) App.instance.component.router;
            PermissionCheckCallback callback = new PermissionCheckCallback(this);
            RequestSpec spec = service.requestFactory.createSpec("form_get_handler");
            ApiRequest request = service.requestExecutor.newRequest(spec);
            request.params.put("form", String.valueOf(formName));
            service.dispatchRequest("form_get_handler", request, new ContentCallback<>(PermissionCheckContent.class, callback, spec));
        }
    }


    /**
     * Resets the title, which buildForm then sets from the form. A secure form gets only its
     * toolbar here and is built once the form handler answers.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        this.title = "";

        if (!useToken) {
            buildForm(view);
        } else {
            setupToolBar(view);
        }

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Hides the keyboard so it does not stay open over whatever replaces the form.
        hideKeyboard();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Prefers the form's authenticated start index and falls back to its start index, each used
     * only when it lies within editableFields. It focuses that field and toggles the keyboard; for
     * example, start 1 with three fields focuses the second.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (editableFields != null) {
            CodesFieldLayout startField = null;

            if (formData != null) {
                if (formData.getStartAuthenticated() != null
                        && editableFields.size() > formData.getStartAuthenticated()
                        && formData.getStartAuthenticated() >= 0) {
                    startField = editableFields.get(formData.getStartAuthenticated());
                } else if (formData.getStart() != null
                        && editableFields.size() > formData.getStart()
                        && formData.getStart() >= 0) {
                    startField = editableFields.get(formData.getStart());
                }
            }

            if (startField != null) {
                // editableFields and focusables hold the same field objects, so indexOf converts
                // the editable index into a focus index.
                int index = focusables.indexOf(startField);
                focusField(index);
                startField.getEditText();
                toggleKeyboard();
            }
        }
    }

    /**
     * Runs after onCreateView, so the form may already be built. The form container is capped at
     * 350dp wide on tablets and fills the width elsewhere.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;

        View container = view.findViewById(R.id.container_form_layout);
        if (container != null) {
            container.getLayoutParams().width = App.instance.component.getPrefs().isTablet() ? ViewUtils.dpToPx(350) : ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    /**
     * Subclass hook run on each built field, button, spacer and label so that form styles can add
     * their own look.
     */
    public abstract void applyStyle(View view);

    /**
     * Supplies the single-line field view for "field" rows; text areas do not use it.
     */
    public abstract CodesFieldLayout createFieldLayout();

    /**
     * Builds a label for a text row, taking 0.9 of the width when it sits beside a checkbox. The
     * row's gravity is combined with vertical centering, and the label gets the toolBarStyle color
     * and the textMinHeight floor.
     */
    public final TextView createTextView(FormField row, boolean checkBox) {
        TextView tv2 = new TextView(getActivity());
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp2.setMargins(10, 10, 10, 10);
        if(checkBox) {
            lp2.weight = 0.9f;
        }
        tv2.setLayoutParams(lp2);
        tv2.setText(ViewUtils.localize(getContext(), row.getText()));
        tv2.setGravity(row.getGravity() | Gravity.CENTER_VERTICAL);
        applyTypeface(defaultStyle.typeface, defaultStyle.size, tv2, row);
        tv2.setTextColor(toolBarStyle);
        tv2.setMinHeight(textMinHeight);
        applyStyle(tv2);

        return tv2;
    }

    /**
     * Adds each field whose parameter value is non-empty to params under its row's parameter,
     * escaping spaces, commas and plus signs. Fields with an empty value or no parameter are left
     * out.
     */
    public final void collectFormValues(Map<String, String> params) {
        for (CodesFieldLayout field : editableFields) {
            String value = field.getParameterValue();
            if (!TextUtils.isEmpty(value)) {

                String parameterValue = field.getText();
                if (parameterValue != null) {
                    parameterValue = parameterValue.replaceAll(" ", "%20")
                            .replaceAll(",", "%2C")
                            .replaceAll("\\+", "%2B");
                }
                if ("username".equalsIgnoreCase(field.formField.getParameter())) {
                }
                if ("email".equalsIgnoreCase(field.formField.getParameter())) {
                }
                // The stored password is the field's escaped display text, so "my pass" is kept as
                // "my%20pass".
                if ("password".equalsIgnoreCase(field.formField.getParameter())) {
                    password = parameterValue;
                }


                if (field.formField.getParameter() != null) {
                    parameterValue = field.getParameterValue();
                    if (parameterValue != null) {
                        parameterValue = parameterValue.replaceAll(" ", "%20")
                                .replaceAll(",", "%2C")
                                .replaceAll("\\+", "%2B");
                    }
                    // The value sent is the field's parameter value, escaped, which may differ
                    // from its display text.
                    params.put(field.formField.getParameter(), parameterValue);
                }
            }
        }
    }

    public final void warnIfRelativeLink(FormField row) {
        // Verify relative paths
        if (row.getLink() != null) {
            if (!row.getLink().contains("http://") && !row.getLink().contains("https://")
                    && !row.getLink().contains("web://")) {
                if (row.getLink().contains("forgotpassword")) {


                } else {

                }
            }
        }
    }

    /**
     * Returns "" unless a user is logged in. "username", "screen_name" and "email" come from the
     * user info, matched ignoring case, and "password" comes from preferences; any other key also
     * gives "".
     */
    public final String getUserValue(String autofill) {
        String result = "";
        if (UserSession.isLoggedIn()) {
            UserInfo user = UserSession.INSTANCE.getValue();
            if ("username".equalsIgnoreCase(autofill)) {
                result = user != null ? user.getUsername() : "";
            } else if ("screen_name".equalsIgnoreCase(autofill)) {
                result = user != null ? user.getScreenName() : "";
            } else if ("email".equalsIgnoreCase(autofill)) {
                result = user != null ? user.getEmail() : "";
            } else if ("password".equalsIgnoreCase(autofill)) {
                result = PreferencesHelper.getString("password");
            }
        }
        return result;
    }


}
