/*
 * Holds video playback and purchase settings bound from configuration keys, several of which are
 * also mapped for Gson through @SerializedName. Getters turn absent values into fixed defaults:
 * counts become 0, the countdown becomes 10, and product lists become empty. Two enabled checks
 * read the same field with opposite fallbacks. getAllowedPostCreates matches configured option
 * strings against Permissions.PostCreate constant names, and isOmsdkAndroidEnabled reads a string
 * flag from the untyped omsdk map.
 */
package app.config;

import app.config.binding.PlistField;

import com.prinorix.entity.cues.Product;
import com.prinorix.entity.defines.Permissions;
import com.prinorix.entity.social.CODESCategory;

import com.google.gson.annotations.SerializedName;

import java8.util.J8Arrays;

import java8.util.stream.Stream;
import java8.util.stream.Collector;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class VideoConfig extends BaseModel implements Serializable {

    @PlistField("provider")
    private String provider;

    @PlistField("enabled")
    private Boolean enabled;

    @PlistField("subscription_enabled")
    private Boolean subscriptionEnabled;

    @PlistField(value = "products", listOf = Product.class)
    private List<Product> products;

    @PlistField("allow_invalid_products")
    private Boolean allowInvalidProducts;

    @PlistField("max_res")
    private Integer maxRes;

    @PlistField(value = "create_options", listOf = String.class)
    @SerializedName("create_options")
    private List<String> createOptions;

    @PlistField("autoplay_countdown_duration")
    @SerializedName("autoplay_countdown_duration")
    private Integer autoplayCountdownDuration;

    @PlistField("max_autoplays")
    @SerializedName("max_autoplays")
    private Integer maxAutoPlays;

    @PlistField("max_autotime")
    @SerializedName("max_autotime")
    private Integer maxAutoTime;

    @PlistField("free_to_play")
    private NotificationSettings freeToPlay;

    @PlistField("linear_player")
    private VideoSettings linearPlayer;

    @PlistField("default_category")
    private CODESCategory defaultCategory;


    /**
     * Untyped values; isOmsdkAndroidEnabled honours only a String stored under "android_enabled".
     */
    @PlistField("omsdk")
    private HashMap<String, Object> omsdk;

    private String type;


    /**
     * Falls back to 10 when no duration is configured.
     */
    public int getAutoplayCountdownDuration() {
        return autoplayCountdownDuration != null ? autoplayCountdownDuration : 10;
    }


    /**
     * Keeps each PostCreate constant whose exact name appears in createOptions; List.contains uses
     * equals, so matching is case-sensitive and strings that match no constant are dropped. A null
     * option list gives an immutable empty set. The stream steps use raw types, so the final cast
     * to Set is unchecked.
     */
    public Set<Permissions.PostCreate> getAllowedPostCreates() {
        if (createOptions == null)
            return Collections.emptySet();

        Stream values = J8Arrays.stream(Permissions.PostCreate.values());
        Stream filtered = ((Stream) values).filter((java8.util.function.Predicate<Permissions.PostCreate>) create -> createOptions.contains(create.name()));
        Collector toSet = java8.util.stream.Collectors.toSet();
        return (Set) ((Stream) filtered).collect(toSet);
    }


    public java8.util.Optional<CODESCategory> getDefaultCategory() {
        return java8.util.Optional.ofNullable(this.defaultCategory);
    }


    public NotificationSettings getFreeToPlay() {
        return freeToPlay;
    }


    public VideoSettings getLinearPlayer() {
        return linearPlayer;
    }


    /**
     * Each of these numeric limits returns 0 when unset, so callers cannot tell an explicit 0 from
     * a missing value.
     */
    public int getMaxAutoPlays() {
        return this.maxAutoPlays != null ? maxAutoPlays : 0;
    }


    public int getMaxAutoTime() {
        return maxAutoTime != null ? maxAutoTime : 0;
    }


    public int getMaxRes() {
        return maxRes != null ? maxRes : 0;
    }

    /**
     * Defaults to true, and only a String under "android_enabled" can change it, through
     * Boolean.parseBoolean: "false" gives false, "TRUE" gives true, and "yes" gives false. A
     * non-String value, even a Boolean false, leaves the result true.
     */
    public boolean isOmsdkAndroidEnabled() {
        boolean value = true;
        if (omsdk != null && omsdk instanceof HashMap) {
            if (omsdk.containsKey("android_enabled") && omsdk.get("android_enabled") instanceof String) {
                value = Boolean.parseBoolean((String) omsdk.get("android_enabled"));
            }
        }
        return value;
    }

    /**
     * Never null: an unset list becomes an immutable empty list.
     */
    public List<Product> getProducts() {
        return products == null ? Collections.emptyList() : products;
    }


    public String getProvider() {
        return provider;
    }


    public boolean isSubscriptionEnabled() {
        return subscriptionEnabled != null ? subscriptionEnabled : false;
    }


    public boolean isAllowInvalidProducts() {
        // Null-safe: absent means false.
        return allowInvalidProducts != null && allowInvalidProducts;
    }


    /**
     * Both this and isEnabledByDefault return the stored flag when it is set; they differ only
     * when it is null, where this gives false and isEnabledByDefault gives true.
     */
    public boolean isEnabled() {
        return enabled != null ? enabled : false;
    }

    public boolean isEnabledByDefault() {
        return enabled != null ? enabled : true;
    }

    public void setAllowInvalidProducts(Boolean allowInvalidProducts) {
        this.allowInvalidProducts = allowInvalidProducts;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public void setSubscriptionEnabled(Boolean subscriptionEnabled) {
        this.subscriptionEnabled = subscriptionEnabled;
    }
}
