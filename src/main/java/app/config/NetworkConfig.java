/*
 * Network settings bound from plist keys: hosts, port, protocol, platform, partner, a static
 * config reference, the jwtSecret and hmacSecret strings, a websocket address, a header flag and a
 * nested ScreenConfig. Two getters derive their result rather than returning a field:
 * getDeviceVendor picks a tag from the app session or the device build, and getPlatform maps the
 * names ios, tvos and visionos to Android platform names.
 */
package app.config;

import android.os.Build;

import app.config.binding.PlistField;
import com.prinorix.app.App;

public class NetworkConfig extends BaseModel
{
   /**
    * Bound from the adapter_feed key, although the field and its getter are named adapter.
    */
   @PlistField("adapter_feed")
   private ScreenConfig adapter;

   @PlistField("debug_host")
   private String debugHost;

   @PlistField("host")
   private String host;

   @PlistField("port")
   private String port;

   @PlistField("platform")
   private String platform;

   @PlistField("protocol")
   private String protocol;

   @PlistField("partner")
   private String partner;

   @PlistField("static_config")
   private String staticConfig;

   @PlistField("jwt_secret")
   private String jwtSecret;

   @PlistField("hmac_secret")
   private String hmacSecret;

   @PlistField("uniques_in_header")
   private Boolean uniquesInHeader;

   @PlistField("websocket_url")
   private String webSocketUrl;

   /**
    * Version of the backend API; ApiClient also versions its local data cache with it.
    */
   @PlistField("api_version")
   private Integer apiVersion;

   public Integer getApiVersion()
   {
      return apiVersion;
   }

   public ScreenConfig getAdapter()
   {
      return adapter;
   }

   public String getHmacSecret()
   {
      return hmacSecret;
   }

   public String getHost()
   {
      return host;
   }

   public String getJwtSecret()
   {
      return jwtSecret;
   }

   /**
    * Returns App.instance.sessionToken when it is non-null and non-empty. Otherwise it lowercases
    * Build.MANUFACTURER and tests substrings in a fixed order, returning the tag of the first
    * branch that matches; a manufacturer containing a listed substring anywhere, in any case, gets
    * that branch's tag. A manufacturer such as "Acme Devices" matches none of them and yields
    * "android".
    */
   public String getDeviceVendor()
   {
      if (App.instance != null && App.instance.sessionToken != null && App.instance.sessionToken.length() > 0)
         return App.instance.sessionToken;

      final String manufacturer = Build.MANUFACTURER;
      manufacturer.toLowerCase().contains("sony");
      if (manufacturer.toLowerCase().contains("sony"))
      {
         return "sony";
      }
      else if (manufacturer.toLowerCase().contains("kurio"))
      {
         return "kurio";
      }
      else if (manufacturer.toLowerCase().contains("amazon"))
      {
         return "amazon";
      }
      else if (manufacturer.toLowerCase().contains("hisense"))
      {
         return "hisense";
      }
      manufacturer.toLowerCase().contains("huawei");
      manufacturer.toLowerCase().contains("tcl");
      manufacturer.toLowerCase().contains("jio");
      manufacturer.toLowerCase().contains("klix");
      if (manufacturer.toLowerCase().contains("tanoshi") || manufacturer.toLowerCase().contains("emdoor"))
      {
         return "tanoshi";
      }
      else if (manufacturer.toLowerCase().contains("xiaomi"))
      {
         return "xiaomi";
      }
      else if (manufacturer.toLowerCase().contains("humax"))
      {
         return "humax";
      }
      if (!manufacturer.toLowerCase().contains("skyworth"))
      {
         manufacturer.toLowerCase().contains("swtv");
      }
      manufacturer.toLowerCase().equalsIgnoreCase("sky");
      Build.MODEL.toLowerCase().contains("stream tv");
      if (Build.BRAND != null)
      {
         Build.BRAND.toLowerCase().contains("jio");
      }
      return "Android".toLowerCase();
   }

   /**
    * Compares case-insensitively: "iOS" and "visionOS" give "android", "tvOS" gives "androidtv",
    * and any other value is returned unchanged. The platform key must be loaded, since a null
    * value throws NullPointerException on the first comparison.
    */
   public String getPlatform()
   {
      if (platform.equalsIgnoreCase("ios"))
         return "android";
      if (platform.equalsIgnoreCase("tvos"))
         return "androidtv";
      if (platform.equalsIgnoreCase("visionos"))
         return "android";
      return platform;
   }

   public String getProtocol() {
      return protocol;
   }

    public String getStaticConfig()
    {
        return staticConfig;
    }
}
