/*
 * Models one navigable section of the app's layout, bound from configuration keys via @PlistField,
 * with nested child sections and content rows, columns or items. Getters apply the defaults that
 * callers depend on: boxed flags fall back to fixed values, the section id and headers never come
 * back null, and getItems picks one of three lists by precedence. Icon lookup and the EPG check
 * also consult the logged-in state in UserSession and the global AppConstants.epgMode. fromRow
 * builds a section around a single row in code rather than from configuration.
 */
package app.config;

import android.text.TextUtils;

import app.config.binding.PlistField;
import app.playback.access.UserSession;
import app.download.ui.ViewUtils;
import app.bootstrap.AppConstants;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.defines.ItemsStyle;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class Section extends BaseModel implements Serializable, Cloneable {

    @PlistField("title")
    private String title;
    /**
     * Starts true and has no configuration key; fromRow turns it off so a wrapped row shows no
     * section title.
     */
    private boolean enableTitle = true;
    @PlistField("section_id")
    private String sectionId;
    @PlistField("link")
    private String link;
    @PlistField("service")
    private String service;
    @PlistField("library")
    private String library;
    @PlistField("section")
    private String section;
    @PlistField(value = "rows", listOf = ContentSection.class)
    private List<ContentSection> rows;
    @PlistField(value = "columns", listOf = ContentSection.class)
    private List<ContentSection> columns;
    @PlistField(value = "items", listOf = ContentSection.class)
    private List<ContentSection> items;
    @PlistField(value = "children", listOf = Section.class)
    private List<Section> children;
    @SerializedName("header")
    private List<CODESContentObject> headers;
    @PlistField("items_style")
    private String itemsStyle;
    /**
     * Has no configuration key and no setter, so it keeps Java's default of 0 unless set by other
     * means.
     */
    private int showcaseStartIndex;
    @PlistField("scheme")
    private ColorFilter2 scheme;
    /**
     * A list of string lists with no configuration key; it is filled only through
     * setRequiredPermissions.
     */
    private List<List<String>> requiredPermissions;
    @PlistField("include_in_menu")
    private Boolean includeInMenu;
    @PlistField("layout_only")
    private Boolean layoutOnly;
    @PlistField("animate_icon")
    private Boolean animateIcon;
    @PlistField("icon")
    private String icon;
    @PlistField("icon_back")
    private String iconBack;
    @PlistField("icon_selected")
    private String iconSelected;
    @PlistField("authenticated")
    private MenuItemStyle authenticated;
    @PlistField("logo")
    private String logo;
    @PlistField("endpoint")
    private String endPoint;
    @PlistField("epg")
    private String epg;
    @PlistField(value = "allowed_linear_video_ids", listOf = String.class)
    private List<String> allowedLinearVideoIds;
    @PlistField("color")
    private String color;
    @PlistField("epg_schedule_header_scale_factor")
    private String epgScheduleHeaderScaleFactor;
    @PlistField("missing_permissions_fallback")
    private AccessRestrictions missingPermissionsFallback;
    @PlistField("epg_channel_numbers_enabled")
    private Boolean epgChannelNumbersEnabled;
    @PlistField("epg_schedule_header_enabled")
    private Boolean epgScheduleHeaderEnabled;
    @PlistField("nav")
    private ListColumns nav;

    /**
     * Wraps one row as a section: the row's title and type become the section's title and section
     * name, the title is hidden, nav is an empty ListColumns, and the row becomes the only element
     * of an immutable items list styled "columns". With rows and columns left null, getItems falls
     * through to that one-element list.
     */
    public static Section fromRow(ContentSection row) {
        Section section = new Section();
        section.setTitle(row.getTitle());
        section.setSection(row.getType());
        section.setEnableTitle(false);
        section.setNav(new ListColumns());
        section.setItems(Collections.singletonList(row));
        section.setItemsStyle("columns");

        return section;
    }

    public List<String> getAllowedLinearVideoIds() {
        return allowedLinearVideoIds;
    }

    public MenuItemStyle getAuthenticated() {
        return authenticated;
    }

    /**
     * Starts from "" and the section's own icon of the requested kind if non-empty, then overrides
     * it with the authenticated style's icon when that is non-empty and the user is logged in.
     * Example: icon "home", authenticated icon "home_on" gives "home" when logged out and
     * "home_on" when logged in; with neither set the result is "". A null iconType makes the
     * switch throw NullPointerException.
     */
    public String getAuthenticatedIconByType (IconType iconType) {
        String value = "";
        switch (iconType) {
            case ICON:
                if (!TextUtils.isEmpty(getIcon())) {
                    value = getIcon();
                }
                if(getAuthenticated() != null
                        && !TextUtils.isEmpty(getAuthenticated().getIcon())
                        && UserSession.isLoggedIn()) {
                    value = getAuthenticated().getIcon();
                }
                break;
            case ICON_BACK:
                if (!TextUtils.isEmpty(getIconBack())) {
                    value = getIconBack();
                }
                if(getAuthenticated() != null
                        && !TextUtils.isEmpty(getAuthenticated().getIconBack())
                        && UserSession.isLoggedIn()) {
                    value = getAuthenticated().getIconBack();
                }
                break;
            case ICON_SELECTED:
                if (!TextUtils.isEmpty(getIconSelected())) {
                    value = getIconSelected();
                }
                if(getAuthenticated() != null
                        && !TextUtils.isEmpty(getAuthenticated().getIconSelected())
                        && UserSession.isLoggedIn()) {
                    value = getAuthenticated().getIconSelected();
                }
                break;
        }

        return value;
    }

    public List<Section> getChildren() {
        return children;
    }


    public String getColor() {
        return color;
    }


    /**
     * Falls back to 0.6 when the configured text is null or empty; otherwise the text is parsed,
     * so "0.8" yields 0.8f, while non-numeric text makes Float.parseFloat throw
     * NumberFormatException.
     */
    public float getEPGScheduleHeaderScaleFactor () {
        float factor = 0.6f; // default
        if (!TextUtils.isEmpty(epgScheduleHeaderScaleFactor)) {
            factor = Float.parseFloat(epgScheduleHeaderScaleFactor);
        }
        return factor;
    }


    public String getEndPoint() {
        return endPoint;
    }

    /**
     * The showcase check runs before the null check, so a showcase returns an empty list even when
     * headers were configured.
     */
    public List<CODESContentObject> getHeaders() {
        if (ItemsStyle.isShowcases(this))
            // don't pass headers down if this is a showcase
            return Collections.emptyList();

        if (headers == null)
            return Collections.emptyList();

        return headers;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconBack() {
        return iconBack;
    }

    public String getIconSelected() {
        return iconSelected;
    }

    /**
     * Precedence is columns, then rows, then items, and an empty list counts as absent. Example:
     * columns empty and rows holding two entries returns rows. If none of these apply, the final
     * return hands back items as stored, which can be null or empty.
     */
    public List<ContentSection> getItems() {
        if (columns != null && !columns.isEmpty())
            return columns;
        else if (rows != null && !rows.isEmpty())
            return rows;
        else if (items != null && !items.isEmpty() && ItemsStyle.isShowcases(this)) {
            // for showcases only the first item is used
            return Collections.singletonList(items.get(0));
        }
        return items;
    }


    public String getItemsStyle() {
        return itemsStyle;
    }


    public String getLibrary() {
        return library;
    }


    public String getLink() {
        return link;
    }

    public String getLogo() {
        return logo;
    }


    public AccessRestrictions getMissingPermissionsFallback() {
        return missingPermissionsFallback;
    }

    public ListColumns getNav() {
        return nav;
    }

    public List<List<String>> getRequiredPermissions() {
        return requiredPermissions;
    }

    public ColorFilter2 getScheme() {
        return scheme;
    }


    public String getSection() {
        return section;
    }


    public String getSectionId() {
        // Never null: a missing id becomes "".
        return sectionId == null ? "" : sectionId;
    }


    public String getService() {
        return service;
    }


    public int getShowcaseStartIndex() {
        return showcaseStartIndex;
    }


    public String getTitle() {
        return title;
    }


    public boolean isAnimateIcon() {
        // Unlike the other boxed flags, which default to false, icon animation defaults to true
        // when unset.
        return animateIcon != null ? animateIcon : true;
    }


    /**
     * When AppConstants.epgMode is above 0 and the section name contains "epg", the result is true
     * whatever the epg value. Example: epgMode 1 and section "epg_grid" gives true; with epgMode 0
     * the answer comes from ViewUtils.toBoolean applied to the epg string.
     */
    public Boolean isEPG() {
        if ((AppConstants.epgMode > 0 && section != null && section.contains("epg")) ||
                (AppConstants.epgMode > 1 &&  section != null && section.contains("epg"))) {
            return true;
        }

        return ViewUtils.toBoolean(epg);
    }


    public Boolean isEPGChannelNumbersEnabled() {
        return epgChannelNumbersEnabled != null ? epgChannelNumbersEnabled : false;
    }

    public Boolean isEPGScheduleHeaderEnabled() {
        return epgScheduleHeaderEnabled != null ? epgScheduleHeaderEnabled : false;
    }


    public boolean isEnableTitle() {
        return enableTitle;
    }


    public boolean isIncludeInMenu() {
        return includeInMenu != null ? includeInMenu : false;
    }


    public boolean isLayoutOnly() {
        return layoutOnly != null ? layoutOnly : false;
    }

    public void setAuthenticated(MenuItemStyle authenticated) {
        this.authenticated = authenticated;
    }

    public void setColor(String color) {
        this.color = color;
    }


    /**
     * Takes a primitive, so once called the flag can no longer be null and its getter's false
     * fallback stops applying.
     */
    public void setEPGChannelNumbersEnabled(boolean epgChannelNumbersEnabled) {
        this.epgChannelNumbersEnabled = epgChannelNumbersEnabled;
    }


    public void setEPGScheduleHeaderEnabled(boolean epgScheduleHeaderEnabled) {
        this.epgScheduleHeaderEnabled = epgScheduleHeaderEnabled;
    }


    public void setEnableTitle(boolean enableTitle) {
        this.enableTitle = enableTitle;
    }


    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }


    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconBack(String iconBack) {
        this.iconBack = iconBack;
    }

    public void setIconSelected(String iconSelected) {
        this.iconSelected = iconSelected;
    }

    public void setIncludeInMenu(Boolean includeInMenu) {
        this.includeInMenu = includeInMenu;
    }

    public void setItems(List<ContentSection> items) {
        this.items = items;
    }


    public void setItemsStyle(String itemsStyle) {
        this.itemsStyle = itemsStyle;
    }


    public void setLayoutOnly(Boolean layoutOnly) {
        this.layoutOnly = layoutOnly;
    }


    public void setLibrary(String library) {
        this.library = library;
    }


    public void setLink(String link) {
        this.link = link;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }


    public void setMissingPermissionsFallback(AccessRestrictions missingPermissionsFallback) {
        this.missingPermissionsFallback = missingPermissionsFallback;
    }

    public void setNav(ListColumns nav) {
        this.nav = nav;
    }


    public void setRequiredPermissions(List<List<String>> requiredPermissions) {
        this.requiredPermissions = requiredPermissions;
    }


    public void setRows(List<ContentSection> rows) {
        this.rows = rows;
    }


    public void setSection(String section) {
        this.section = section;
    }


    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the result of super.clone cast to Section; any CloneNotSupportedException comes from
     * that call.
     */
    @Override
    public Section clone() throws CloneNotSupportedException {
        return (Section) super.clone();
    }

    /**
     * Chooses which pair of plain and authenticated icon values getAuthenticatedIconByType
     * compares.
     */
    public enum IconType {
        ICON, ICON_BACK, ICON_SELECTED
    }
}
