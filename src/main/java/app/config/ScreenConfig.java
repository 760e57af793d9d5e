/*
 * Configuration for one screen or feed: ad settings, an adapter map, a CRM adapter, forms, menu,
 * sections, services, layout style, URL and type. It also holds localized variants of forms, menu,
 * sections and services in maps keyed by string. Annotated fields are bound from the plist keys in
 * their annotations; the localized ones use keys ending in an underscore, with mapOf, mapOfList or
 * mapOfMap naming the value type. The putAll methods merge into the existing localized maps, while
 * the setLocalized methods swap in a new map.
 */
package app.config;

import app.config.binding.PlistField;
import app.content.plist.form.FormPage;
import app.config2.MediaConfig;
import app.playback.PlatformConfig;
import com.google.gson.internal.LinkedTreeMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScreenConfig extends BaseModel
{
   @PlistField("adSchedule")
   private String adSchedule;

   @PlistField("ad_url")
   private String adUrl;

   /**
    * Has no PlistField annotation, unlike the other fields; in this class only setAdapter assigns
    * it.
    */
   private LinkedTreeMap adapter;

   @PlistField("crm_adapter")
   private PlatformConfig crmAdapter;

   /**
    * mapOf tells the binding that each value in the map is a FormPage.
    */
   @PlistField(value = "forms", mapOf = FormPage.class)
   private Map<String, FormPage> forms;

   @PlistField("jwt_secret")
   private String jwtSecret;
   /**
    * The key that the adapter's feed requests send; without it the adapter config can't load.
    */
   @PlistField("api_key")
   private String apiKey;

   @PlistField(value = "menu", listOf = MenuItem.class)
   private List<MenuItem> menu;

   @PlistField(value = "sections", listOf = Section.class)
   private List<Section> sections;

   @PlistField("services")
   private MediaConfig services;

   @PlistField("style")
   private String style;

   /**
    * Each entry maps a string key to a whole map of forms, hence mapOfMap rather than mapOf.
    */
   @PlistField(value = "forms_", mapOfMap = FormPage.class)
   private Map<String, Map<String, FormPage>> translatedForms;

   /**
    * Each entry maps a string key to a list of menu items.
    */
   @PlistField(value = "menu_", mapOfList = MenuItem.class)
   private Map<String, List<MenuItem>> translatedMenu;

   @PlistField(value = "sections_", mapOfList = Section.class)
   private Map<String, List<Section>> translatedSections;

   @PlistField(value = "services_", mapOf = MediaConfig.class)
   private HashMap<String, MediaConfig> translatedServices;

   @PlistField("url")
   private String url;

   @PlistField("type")
   private String type;

   /**
    * Requires translatedMenu to be non-null, since putAll on a null field throws
    * NullPointerException. Keys already present are overwritten by the incoming lists.
    */
   public void putAllTranslatedMenu(Map<String, List<MenuItem>> translatedMenu)
   {
      this.translatedMenu.putAll(translatedMenu);
   }

   public void putAllTranslatedSections(Map<String, List<Section>> translatedSections)
   {
      this.translatedSections.putAll(translatedSections);
   }

   public void putAllTranslatedServices(Map<String, MediaConfig> translatedServices)
   {
      // Takes any Map and copies its entries into the HashMap field, with the same non-null
      // requirement as the other putAll methods.
      this.translatedServices.putAll(translatedServices);
   }

   public String getAdSchedule()
   {
      return adSchedule;
   }

   public String getAdUrl()
   {
      return adUrl;
   }

   public LinkedTreeMap getAdapter()
   {
      return adapter;
   }

   public PlatformConfig getCrmAdapter()
   {
      return crmAdapter;
   }

   public Map<String, FormPage> getForms()
   {
      return forms;
   }

   public String getJwtSecret()
   {
      return jwtSecret;
   }

   public String getType()
   {
      return type;
   }

   public List<MenuItem> getMenu()
   {
      return menu;
   }

   public List<Section> getSections()
   {
      return sections;
   }

   public MediaConfig getServices()
   {
      return services;
   }

   /**
    * Returns the style field under a different name.
    */
   public String getLayoutStyle()
   {
      return style;
   }

   public Map<String, Map<String, FormPage>> getLocalizedForms()
   {
      return translatedForms;
   }

   public Map<String, List<MenuItem>> getLocalizedMenus()
   {
      return translatedMenu;
   }

   public Map<String, List<Section>> getLocalizedSections()
   {
      return translatedSections;
   }

   public Map<String, MediaConfig> getLocalizedServices()
   {
      return translatedServices;
   }

   public String getUrl()
   {
      return url;
   }

   public void setAdSchedule(String adSchedule)
   {
      this.adSchedule = adSchedule;
   }

   public void setAdapter(final LinkedTreeMap adapter)
   {
      this.adapter = adapter;
   }

   public void setForms(Map<String, FormPage> forms)
   {
      this.forms = forms;
   }

   public void setMenu(List<MenuItem> menu)
   {
      this.menu = menu;
   }

   public void setSections(List<Section> sections)
   {
      this.sections = sections;
   }

   public void setServices(MediaConfig services)
   {
      this.services = services;
   }

   public void putAllTranslatedForms(Map<String, Map<String, FormPage>> translatedForms)
   {
      this.translatedForms.putAll(translatedForms);
   }

   public String getApiKey()
   {
      return apiKey;
   }

   /**
    * Replaces the localized sections, unlike putAllTranslatedSections, which adds to them.
    */
   public void setLocalizedSections(HashMap<String, List<Section>> localizedSections)
   {
      // Keeps the caller's map itself rather than a copy, so later putAllTranslatedSections calls
      // also change that map.
      this.translatedSections = localizedSections;
   }

   /**
    * As with the sections, the given map is stored by reference.
    */
   public void setLocalizedForms(HashMap<String, Map<String, FormPage>> localizedForms)
   {
      this.translatedForms = localizedForms;
   }

   public void setLocalizedMenus(HashMap<String, List<MenuItem>> localizedMenus)
   {
      this.translatedMenu = localizedMenus;
   }

   public void setLocalizedServices(HashMap<String, MediaConfig> localizedServices)
   {
      this.translatedServices = localizedServices;
   }
}
