/*
 * Extends VideoConfig with the general launch settings: launch screen map, premium header image,
 * theme, static files, translations, and a disabled title and message. Fields carry Gson names for
 * JSON, PlistField names for plist binding, or both.
 */
package app.config2;

import app.config.VideoConfig;
import app.config.binding.PlistField;

import java.util.HashMap;

public class LaunchConfig extends VideoConfig {

    /**
     * Carries both a Gson name and a PlistField name, so both kinds of binding use
     * "launch_screen".
     */
    @com.google.gson.annotations.SerializedName(value = "launch_screen")
    @PlistField(value = "launch_screen")
    private HashMap<String, Object> launchScreen;

    /**
     * Has only a Gson name and no PlistField annotation.
     */
    @com.google.gson.annotations.SerializedName(value = "premium_header_image")
    private PremiumHeaderImage premiumHeaderImage;

    @com.google.gson.annotations.SerializedName(value = "theme")
    @PlistField(value = "theme")
    private ThemeConfig theme;

    @com.google.gson.annotations.SerializedName(value = "disabled_message")
    private String disabledMessage;

    @com.google.gson.annotations.SerializedName(value = "disabled_title")
    private String disabledTitle;

    /**
     * Has only a PlistField name, like translations below.
     */
    @PlistField(value = "static_files")
    private StaticFilesConfig staticFiles;

    @PlistField(value = "translations")
    private TranslationsConfig translations;

	public HashMap<String, Object> getLaunchScreen() {
		return launchScreen;
	}

	public PremiumHeaderImage getPremiumHeaderImage() {
		return premiumHeaderImage;
	}

	public StaticFilesConfig getStaticFiles() {
		return staticFiles;
	}

    public ThemeConfig getTheme() {
        return theme;
    }

    public TranslationsConfig getTranslations() {
        return translations;
    }

    /**
     * The disabled title and message are the only fields here with setters, so they can be
     * replaced after loading.
     */
    public void setDisabledMessage(String disabledMessage) {
        this.disabledMessage = disabledMessage;
    }

    public void setDisabledTitle(String disabledTitle) {
        this.disabledTitle = disabledTitle;
    }

    public String getDisabledMessage() {
        return disabledMessage;
    }

    public String getDisabledTitle() {
        return disabledTitle;
    }
}
