/*
 * Enum that ties each type name used in data to its model class, so a type string can select the
 * class to parse into and items can be matched against a type. Lookups scan values() in
 * declaration order and compare the exact, case-sensitive name. The two finders differ on unknown
 * names: the class lookup falls back to GENERIC's CodesContentObject class, while the enum lookup
 * returns null. Entities reads CUE_PRODUCT_OFFERING's type name when it tags premium cues.
 */
package com.prinorix.entity;

import com.prinorix.entity.cues.Cue;
import com.prinorix.entity.cues.CueRequest;
import com.prinorix.entity.cues.Interaction;
import com.prinorix.entity.cues.Poll;
import com.prinorix.entity.cues.PollChoice;
import com.prinorix.entity.cues.Product;
import com.prinorix.entity.cues.ProductOffering;
import com.prinorix.entity.cues.ad.AdOpVideo;
import com.prinorix.entity.cues.ad.AdStatic;
import com.prinorix.entity.cues.ad.AdVast;
import com.prinorix.entity.cues.ad.AdVideo;
import com.prinorix.entity.message.Message;
import com.prinorix.entity.social.CODESCategory;
import com.prinorix.entity.social.Comment;
import com.prinorix.entity.social.HashTag;
import com.prinorix.entity.social.Image;
import com.prinorix.entity.social.Link;
import com.prinorix.entity.social.Notification;
import com.prinorix.entity.social.Post;

import java8.util.stream.RefStreams;

import java8.util.function.Predicate;
import java8.util.stream.Stream;

public enum ObjectType {

    /**
     * GENERIC's model class is also the fallback that findModelClassByTypename returns for unknown
     * names.
     */
    GENERIC("all", CODESContentObject.class),
    SHOW("show", Show.class),
    VIDEO("video", Video.class),
    AUDIO("audio", Audio.class),
    GAME("game", Game.class),
    COLLECTION("collection", Collection.class),
    CHARACTER("character", Character.class),
    NEWS("news", News.class),
    WEBSITE("website", Website.class),

    RADIO_STATION("station", RadioStation.class),
    RADIO_TRACK("track", RadioTrack.class),

    PLAYLIST("playlist", CODESPlaylist.class),
    BOOK("book", Book.class),

    AVATAR("avatar", Avatar.class),
    MESSAGE("message", Message.class),
    IMAGE("image", Image.class),

    LINK("link", Link.class),
    HASHTAG("hashtag", HashTag.class),
    COMMENT("comment", Comment.class),
    NOTIFICATION("notification", Notification.class),
    POST("post", Post.class),
    USER("user", UserInfo.class),
    CATEGORY("category", CODESCategory.class),

    MARKUP("markup", Markup.class),

    INFO("info", Info.class),
    CUE("cue", Cue.class),

    CUE_PACKAGE_AD_VAST("vast", AdVast.class),
    CUE_PACKAGE_AD_STATIC("static", AdStatic.class),
    CUE_PACKAGE_AD_VID("vid", AdVideo.class),
    CUE_PACKAGE_AD_OP_VID("op_vid", AdOpVideo.class),

    CUE_PACKAGE_POLL("poll", Poll.class),
    CUE_PACKAGE_INTERACTION("interaction", Interaction.class),
    CUE_PACKAGE_REQUEST("request", CueRequest.class),
    CUE_PACKAGE_POLL_CHOICE("poll_choice", PollChoice.class),

    //PURCHASABLE
    CUE_PRODUCT_OFFERING("product_offering", ProductOffering.class),
    /**
     * Type names must stay unique: the class lookup returns the first match in declaration order,
     * while the enum lookup uses findAny.
     */
    CUE_PRODUCT("product", Product.class);

    private final String type;
    private final Class<? extends CODESObject> modelClass;

    ObjectType(String type, Class<? extends CODESObject> modelClass) {
        this.type = type;
        this.modelClass = modelClass;
    }

    /**
     * Example: "vast" gives AdVast.class, while "Vast", an unknown name or null gives
     * CODESContentObject.class, because equals is case-sensitive and never matches null.
     */
    public static Class<? extends CODESObject> findModelClassByTypename(String typename) {
        for (ObjectType type : values()) {
            if (type.type.equals(typename)) {
                return type.modelClass;
            }
        }
        return GENERIC.modelClass;
    }

    /**
     * Uses the same exact match as above but returns the enum constant, or null when nothing
     * matches, so callers must handle null.
     */
    public static ObjectType findObjectTypeByTypename(String typename) {
        return (ObjectType) ((Stream) ((Stream) RefStreams.of(values()))
                .filter((Predicate<ObjectType>) t -> t.type.equals(typename)))
                .findAny()
                .orElse(null);
    }

    public Class<? extends CODESObject> getModelClass() {
        return modelClass;
    }

    public String getTypename() {
        return this.type;
    }

    /**
     * True only when the item's own getObjectType returns this constant; a null item gives false.
     * A subclass that overrides the type does not match its parent: Info extends Video, yet
     * VIDEO.isTypeFor on an Info is false.
     */
    public boolean isTypeFor(CODESObject mediaItem) {
        return mediaItem != null && this.equals(mediaItem.getObjectType());
    }
}
