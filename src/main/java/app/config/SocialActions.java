/*
 * Holds five strings for social actions: comment, post, reaction, repost and share post. Each is
 * bound from the plist key in its annotation, and a getter returns null when its key was absent.
 */
package app.config;

import app.config.binding.PlistField;

public final class SocialActions extends BaseModel
{
   @PlistField("comment")
   private String comment;

   @PlistField("post")
   private String post;

   @PlistField("reaction")
   private String reaction;

   @PlistField("repost")
   private String repost;

   @PlistField("share_post")
   private String sharePost;

   public String getComment()
   {
      return comment;
   }

   public String getPost()
   {
      return post;
   }

   public String getReaction()
   {
      return reaction;
   }

   public String getRepost()
   {
      return repost;
   }

   public String getSharePost()
   {
      return sharePost;
   }
}
