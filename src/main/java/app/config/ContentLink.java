/*
 * Pairs a key and a link, both bound from plist keys, with a list of content objects that has no
 * PlistField binding.
 */
package app.config;

import app.config.binding.PlistField;
import com.prinorix.entity.CODESContentObject;

import java.util.Collections;
import java.util.List;

public class ContentLink extends BaseModel
{
   @PlistField("key")
   private String key;

   private List<CODESContentObject> objects;

   @PlistField("link")
   private String link;

   public String getKey()
   {
      return key;
   }

   public List<CODESContentObject> getObjects()
   {
      // A null list comes back as the shared immutable empty list, so callers can iterate without
      // a null check but must not add to it.
      return objects == null ? Collections.emptyList() : objects;
   }

   public String getLink()
   {
      return link;
   }

   public void setLink(String link)
   {
      this.link = link;
   }
}
