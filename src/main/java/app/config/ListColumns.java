/*
 * Holds two columns of MenuEntry objects, left and right. The listOf attribute gives the binding
 * the element type of each list, and the setters replace a list outright rather than merging into
 * it.
 */
package app.config;

import app.config.binding.PlistField;

import java.io.Serializable;
import java.util.List;

public final class ListColumns extends BaseModel implements Serializable
{
   @PlistField(value = "left", listOf = MenuEntry.class)
   private List<MenuEntry> left;

   @PlistField(value = "right", listOf = MenuEntry.class)
   private List<MenuEntry> right;

   public List<MenuEntry> getLeft()
   {
      return left;
   }

   public List<MenuEntry> getRight()
   {
      return right;
   }

   public void setLeft(List<MenuEntry> left)
   {
      this.left = left;
   }

   public void setRight(List<MenuEntry> right)
   {
      this.right = right;
   }
}
