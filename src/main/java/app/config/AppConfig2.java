/*
 * Holds the top-level app configuration as a BaseModel whose fields are tied to configuration keys
 * through @PlistField, such as "menu", "sections" and "requests". Apart from three getters,
 * members are plain setters and getters that store and return the references as given, with null
 * standing for a value that was never set. getSections replaces null with an empty list, and
 * getServices and getSocial wrap their fields in a java8.util Optional so callers test for
 * presence instead of null.
 */
package app.config;

import app.config.binding.PlistField;
import app.content.plist.form.FormPage;
import app.config2.MediaConfig;
import app.bootstrap.AppConstants;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class AppConfig2 extends BaseModel {

    @PlistField("adapter_feed")
    private ScreenConfig adapter;
    @PlistField("authentication")
    private LoginMethod authentication;
    /**
     * The element class is named in mapOf because Java erases a Map's type arguments at runtime,
     * so reflection on the field alone cannot recover ContentRating; listOf on the List fields
     * serves the same purpose.
     */
    @PlistField(value = "categories", mapOf = ContentRating.class)
    private Map<String, ContentRating> categories;
    @PlistField(value = "forms", mapOf = FormPage.class)
    private Map<String, FormPage> forms;
    @PlistField("launch_parameters")
    private ContentLink launchParameters;
    @PlistField(value = "menu", listOf = MenuItem.class)
    private List<MenuItem> menu;
    @PlistField(value = "passthrough_params", mapOf = String.class)
    private Map<String, String> passthroughParams;
    @PlistField("refresh_interval")
    private Integer refreshInterval;
    @PlistField(value = "requests", mapOf = RemoteAction.class)
    private Map<String, RemoteAction> requests;
    @PlistField("scheme")
    private ColorFilter2 scheme;
    @PlistField("routing_protocol")
    private String routingProtocol;
    @PlistField(value = "sections", listOf = Section.class)
    private List<Section> sections;
    @PlistField("social")
    private Social social;
    @PlistField("level_lock_enabled")
    private Boolean levelLockEnabled;
    @PlistField("authentication_web_example")
    private ProviderInfo authenticationWebExample;


    private MediaConfig services;

    public void setRoutingProtocol(String routingProtocol) {
        this.routingProtocol = routingProtocol;
    }

    public void setScheme(ColorFilter2 scheme) {
        this.scheme = scheme;
    }

    public void setSections(List<Section> sections) {
        this.sections = sections;
    }

    public void setServices(MediaConfig services) {
        this.services = services;
    }

    public void setSocial(Social social) {
        this.social = social;
    }


    public ScreenConfig getAdapter() {
        return this.adapter;
    }


    public LoginMethod getAuthentication() {
        return this.authentication;
    }


    public Map<String, FormPage> getForms() {
        return forms;
    }


    public ContentLink getLaunchParameters() {
        return launchParameters;
    }

    public List<MenuItem> getMenu() {
        return menu;
    }


    public Map<String, String> getPassthroughParams() {
        return passthroughParams;
    }


    /**
     * Boxed and without a default, so this returns null when no interval was set; unboxing it
     * straight into an int would throw NullPointerException.
     */
    public Integer getRefreshInterval() {
        return refreshInterval;
    }


    public Map<String, RemoteAction> getRequests() {
        return requests;
    }


    public String getRoutingProtocol() {
        return routingProtocol;
    }


    /**
     * Never returns null: with no sections it returns the immutable Collections.emptyList(),
     * otherwise the stored list itself, so a caller that changes the returned list changes this
     * config.
     */
    public List<Section> getSections() {
        if (sections != null) {
            Integer sectionLimit = AppConstants.sectionLimit;
            return sections;
        }

        return Collections.emptyList();
    }


    /**
     * Optional.ofNullable yields an empty Optional when setServices was never called or was given
     * null.
     */
    public java8.util.Optional<MediaConfig> getServices() {
        return java8.util.Optional.ofNullable(services);
    }


    public java8.util.Optional<Social> getSocial() {
        return java8.util.Optional.ofNullable(social);
    }


    /**
     * Boxed Boolean with no fallback, so it can be null; callers must null-check before using it
     * as a primitive condition.
     */
    public Boolean getLevelLockEnabled() {
        return levelLockEnabled;
    }

    public void setAdapter(ScreenConfig adapter) {
        this.adapter = adapter;
    }

    public void setAuthentication(LoginMethod authentication) {
        this.authentication = authentication;
    }

    public void setCategories(Map<String, ContentRating> categories) {
        this.categories = categories;
    }

    public void setForms(Map<String, FormPage> forms) {
        this.forms = forms;
    }

    public void setLaunchParameters(ContentLink launchParameters) {
        this.launchParameters = launchParameters;
    }

    public void setLevelLockEnabled(Boolean levelLockEnabled) {
        this.levelLockEnabled = levelLockEnabled;
    }

    public void setMenu(List<MenuItem> menu) {
        this.menu = menu;
    }

    public void setPassthroughParams(Map<String, String> passthroughParams) {
        this.passthroughParams = passthroughParams;
    }

    public void setRequests(Map<String, RemoteAction> requests) {
        this.requests = requests;
    }
}
