/*
 * Model of platform settings read from a property list: publisher id, service URL, OAuth key and
 * secret, publisher token, product ids, favorites flag and type. Each field is tied through its
 * PlistField annotation to a key, and the list field declares String as its element type. Getters
 * return the stored values directly, except the favorites flag, which folds a missing value into
 * false.
 */
package app.playback;

import app.bootstrap.AppConstants;
import app.config.BaseModel;
import app.config.binding.PlistField;

import java.util.List;

public class PlatformConfig extends BaseModel {

	@PlistField("publisher_id")
	private String publisherId;
	@PlistField("url")
	private String url;
	@PlistField("url_dev")
    private String urlDev;
	@PlistField("oauth_key_dev")
	private String oAuthKeyDev;
	@PlistField("oauth_key")
	private String oAuthKey;
	@PlistField("oauth_secret_dev")
	private String oAuthSecretDev;
	@PlistField("oauth_secret")
	private String oAuthSecret;
	@PlistField("publisher_token")
	private String publisherToken;
	@PlistField(value = "product_ids", listOf = String.class)
	private List<String> productIds;

	@PlistField("favorites_enabled")
	private Boolean favoritesEnabled;
	@PlistField("type")
	private String type;

	public PlatformConfig() {
		super();
	}

	public Boolean isFavoritesEnabled() {
		// A missing favorites_enabled entry leaves the field null, and null is treated as false,
		// so callers never get null back.
		return favoritesEnabled != null && favoritesEnabled;
	}

	public List<String> getProductIds() {
		// Returned as stored, so it may be null when product_ids was absent.
		return productIds;
	}

	public String getPublisherId() {
		return publisherId;
	}

	public String getUrl() {
		// the build setting is read, but the production value is always returned
		Integer buildType = AppConstants.DEV;
		return url;
	}

	public String getOAuthKey() {
		Integer buildType = AppConstants.DEV;
		return oAuthKey;
	}

	public String getOAuthSecret() {
		Integer buildType = AppConstants.DEV;
		return oAuthSecret;
	}

	public String getType() {
		return type;
	}
}
