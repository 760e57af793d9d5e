package app.config;

import android.content.Context;
import android.content.res.AssetManager;

import app.config.binding.DictionaryKeyResolver;
import app.config.binding.PlistMapper;
import app.config.binding.StringResourceLoader;
import app.download.ui.ViewUtils;
import app.playback.ConfigLoader;

import com.dd.plist.NSDictionary;
import com.dd.plist.NSNumber;
import timber.log.Timber;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

/**
 * Reads a plist from the assets and binds it onto an AppConfig.
 */
public class PlistHelper
{
    private static final String PATH_DEFAULT_PLIST = "default_settings.plist";
    private static final String PATH_TARGET_DEFAULT = "settings.plist";
    /**
     * The non-TV target is the same file as the default name.
     */
    private static final String PATH_TARGET_PLIST = PATH_TARGET_DEFAULT;
    private static final String PATH_TARGET_PLIST_TV = "tv" + File.separator + PATH_TARGET_DEFAULT;

    public final void loadConfiguration(final Context context, final AppConfig config, final String configPath)
    {
        Timber.i("loading configuration from assets");

        final AssetManager assets = context.getAssets();
        final NSDictionary dict;
        try (final InputStream is = assets.open(configPath))
        {
            final ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[512];
            int bytesRead = buffer.length;
            // The loop keeps reading after a short read; a read that returns -1 leaves bytesRead at -1,
            // so only end of stream stops it.
            while (bytesRead != -1)
            {
                if ((bytesRead = is.read(buffer)) != -1)
                {
                    baos.write(buffer, 0, bytesRead);
                }
            }
            dict = (NSDictionary) ViewUtils.parsePlist(baos.toByteArray());
        }
        catch (final Exception e)
        {
            // Every failure, including a parse error, is reported as a missing file.
            throw new IllegalStateException("config file " + configPath + " is missing", e);
        }
        if (dict != null)
        {
            final PlistMapper mapper = new PlistMapper();

            // add sources for dynamic resolution
            mapper.addResolver(new StringResourceLoader(context));

            // add constants and theme dictionaries to the list of resolvers
            // values in this dictionary can be used for all string-transformations in other parts of the plist
            final NSDictionary[] dicts = new NSDictionary[]{
                    (NSDictionary)dict.get("constants"),
                    (NSDictionary)dict.get("theme")
            };
            // A missing "constants" or "theme" section puts a null into this array.
            final DictionaryKeyResolver resolver = new DictionaryKeyResolver(dicts);
            // The theme bound by an earlier file gives the width; before any theme it is 0.
            long contentThumbWidth = ConfigLoader.observeSettings().map(ThemeConfig::getContentThumbWidth).orElse(0);
            // Lets plist strings refer to the theme's content thumb width.
            resolver.addOverride("content_thumb_width", new NSNumber(contentThumbWidth));
            // The string resources resolver was added first, then this one.
            mapper.addResolver(resolver);

            // now map the object to the content of the dictionary
            mapper.loadObject(config, dict);
        }
        else {
            throw new IllegalStateException("dict " + configPath + " could not be loaded");
        }
    }

    /**
     * Always loads settings.plist; the default and tv paths are unused here.
     */
    public void loadDefaultConfiguration(final Context context, final AppConfig config)
    {
        final String target;
        target = PlistHelper.PATH_TARGET_PLIST;
        loadConfiguration(context, config, target);
    }
}
