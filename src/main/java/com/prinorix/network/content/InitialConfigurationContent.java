/*
 * Startup configuration response: user info, refresh interval, media services, content ratings,
 * menu, authentication, screen adapter, remote requests, forms, launch and passthrough parameters,
 * sections, colour scheme, messages and social settings. Most getters wrap their field in
 * Optional, and service getters pick one member of MediaConfig. Menu items and requests can be
 * merged in after parsing. preprocess runs a ResourceResolver over the requests, forms and
 * sections present at that moment, so anything added later stays unresolved unless preprocess runs
 * again.
 */
package com.prinorix.network.content;

import com.prinorix.app.App;
import com.prinorix.entity.UserInfo;

import app.config.ThemeConfig;
import app.playback.ConfigLoader;
import app.content.plist.form.FormPage;
import app.config.ContentLink;
import app.config.ContentRating;
import app.config.ColorFilter2;
import app.config.LoginMethod;
import app.config.MenuItem;
import app.config.RemoteAction;
import app.config.ScreenConfig;
import app.config.Section;
import app.config.Social;
import app.config.VideoConfig;
import app.config.binding.ResourceResolver;
import app.config2.LaunchConfig;
import app.config2.MediaConfig;
import app.network.Preprocessable;

import java8.util.Optional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InitialConfigurationContent extends BaseContent implements Preprocessable
{
    /**
     * Only the first entry is exposed, through getUserInfo.
     */
    private UserInfo[] objects;
    private Integer refreshInterval;
    private MediaConfig services;
    private String routingProtocol;
    private Map <String, ContentRating> categories;
    private Boolean levelLockEnabled;
    private List<MenuItem> menu;

    private LoginMethod authentication;
    private ScreenConfig adapter;

    private Map<String, RemoteAction> requests;
    private Map<String, FormPage> forms;
    private ContentLink launchParameters;
    private Map<String, String> passthroughParams;

    private List<Section> sections;

    private ColorFilter2 scheme;

    private Map<String, String> messagesOn;

    private Social social;

    /**
     * Creates the menu list on first use, then appends in order. Passing null makes addAll throw
     * NullPointerException.
     */
    public void addMenuItems (List<MenuItem> items) {
        if (menu == null) {
            menu = new ArrayList<>();
        }
        menu.addAll (items);
    }

    /**
     * Existing keys are overwritten by the incoming map. A null argument only makes sure
     * this.requests exists and adds nothing.
     */
    public void addRequests (Map <String, RemoteAction> requests) {
        // This reassigns the parameter, which shadows the field, not the stored map.
        if (requests == null) {
            requests = new HashMap<>();
        }
        if (this.requests == null) {
            this.requests = new HashMap<>();
        }
        this.requests.putAll (requests);
    }

    public Optional<ScreenConfig> getAdapter() {
        return Optional.ofNullable (adapter);
    }

    public Optional<LoginMethod> getAuthentication() {
        return Optional.ofNullable (authentication);
    }

    public Optional<Map<String, ContentRating>> getCategories() {
        return Optional.ofNullable (categories);
    }

    public Optional<Map<String, FormPage>> getForms() {
        return Optional.ofNullable (forms);
    }

    /**
     * Empty when services is null or when MediaConfig has no general entry; the radio and video
     * getters work the same way.
     */
    public Optional<LaunchConfig> getGeneralService() {
        return Optional.ofNullable (services).map (MediaConfig::getGeneral);
    }

    public Optional<ContentLink> getLaunchParameters() {
        return Optional.ofNullable (launchParameters);
    }

    public Optional<Boolean> getLevelLockEnabled() {
        return Optional.ofNullable (levelLockEnabled);
    }

    public Optional<List<MenuItem>> getMenu() {
        return Optional.ofNullable (menu);
    }

    /**
     * Never null: a missing map becomes an empty map, which cannot be modified.
     */
    public Map<String, String> getMessagesOn() {
        return messagesOn == null ? Collections.emptyMap() : messagesOn;
    }

    public Optional<Map<String, String>> getPassthroughParams() {
        return Optional.ofNullable (passthroughParams);
    }

    public Optional<VideoConfig> getRadioService() {
        return Optional.ofNullable (services).map (MediaConfig::getRadio);
    }

    public Optional<Integer> getRefreshInterval() {
        return Optional.ofNullable (refreshInterval);
    }

    public Optional<Map<String, RemoteAction>> getRequests() {
        return Optional.ofNullable (requests);
    }

    public Optional<String> getRoutingProtocol() {
        return Optional.ofNullable (routingProtocol);
    }

    public Optional<ColorFilter2> getScheme() {
        return Optional.ofNullable (scheme);
    }

    public Optional<List<Section>> getSections() {
        return Optional.ofNullable (sections);
    }

    public Optional<MediaConfig> getServices() {
        return Optional.ofNullable (services);
    }

    public Optional<Social> getSocial() {
        return Optional.ofNullable (social);
    }

    /**
     * Empty when the array is null or empty; otherwise holds the first user.
     */
    public Optional <UserInfo> getUserInfo() {
        return Optional.ofNullable ((objects != null && objects.length > 0) ? objects[0] : null);
    }

    public Optional<VideoConfig> getVideoService() {
        return Optional.ofNullable (services).map (MediaConfig::getVideo);
    }

    /**
     * The resolver draws on the settings stream, the service stream and the application instance.
     * resolveObject is given each object in place, and its result is not stored.
     */
    @Override
    public void preprocess() {
        ResourceResolver resolver = new ResourceResolver (ConfigLoader.observeSettings(), ConfigLoader.serviceStream(),
            App.instance);
        // The thumbnail width key is registered before any object is resolved, so it is available
        // to every resolveObject call. It falls back to 0 when no settings are present.
        resolver.addKey ("content_thumb_width", ConfigLoader.observeSettings().map(ThemeConfig::getContentThumbWidth).orElse(0));
        // Requests and forms are walked through their map values only; their keys are not passed
        // to the resolver.
        if (requests != null) {
            for (RemoteAction action : requests.values()) {
                resolver.resolveObject (action);
            }
        }
        if (forms != null) {
            for (FormPage page : forms.values()) {
                resolver.resolveObject (page);
            }
        }
        if (sections != null) {
            for (Section section : sections) {
                resolver.resolveObject (section);
            }
        }
    }

    public void setAdapter (ScreenConfig adapter) {
        this.adapter = adapter;
    }

    public void setAuthentication (LoginMethod authentication) {
        this.authentication = authentication;
    }

    public void setForms (Map <String, FormPage> forms) {
        this.forms = forms;
    }

    public void setMenuItems (List<MenuItem> menu) {
        this.menu = menu;
    }

    public void setObjects (UserInfo[] objects) {
        this.objects = objects;
    }

    public void setRequests (Map <String, RemoteAction> requests) {
        this.requests = requests;
    }

    public void setSections (List<Section> sections) {
        this.sections = sections;
    }

    public void setServices (MediaConfig services) {
        this.services = services;
    }
}
