/*
 * Maps a celebrity record from JSON. Nearly all fields are public Strings, plus a primitive id and
 * a nested ActiveTabs object bound to the "active" key. The getters return the fields unchanged.
 * Other records here, such as CelebrityPhoto and CelebrityBuyableItem, embed this type under their
 * "celebrity" key, so it comes back inside those responses too.
 */
package com.io.superstarselfie.api.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Celebrity implements Serializable {
    @SerializedName("free")
    @Expose
    public String free;

    /**
     * Holds the "songs" value as text; ActiveTabs.isSongsActive is a separate boolean that says
     * whether the songs tab is shown.
     */
    @SerializedName("songs")
    @Expose
    public String songs;

    /**
     * Primitive long, so a record parsed without an "id" key has id 0, not null.
     */
    @SerializedName("id")
    @Expose
    public long id;

    @SerializedName("bio")
    @Expose
    public String bio;

    @SerializedName("category_id")
    @Expose
    public String categoryId;

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("photo")
    @Expose
    public String photo;

    @SerializedName("cover")
    @Expose
    public String cover;

    @SerializedName("thumb")
    @Expose
    public String thumb;

    @SerializedName("twitter")
    @Expose
    public String twitter;

    @SerializedName("google")
    @Expose
    public String google;

    @SerializedName("facebook")
    @Expose
    public String facebook;

    @SerializedName("instagram")
    @Expose
    public String instagram;

    @SerializedName("website")
    @Expose
    public String website;

    @SerializedName("store")
    @Expose
    public String store;

    @SerializedName("tickets")
    @Expose
    public String tickets;

    @SerializedName("matches")
    @Expose
    public String matches;

    /**
     * Read through getTable, not through a getter named after the key.
     */
    @SerializedName("scoreboard")
    @Expose
    public String scoreboard;

    /**
     * Bound to the JSON key "active", not "tabs"; a missing key leaves this null, so callers of
     * getTabs must check for null before calling the isXxxActive methods.
     */
    @SerializedName("active")
    @Expose
    private ActiveTabs tabs;

    @SerializedName("cols")
    @Expose
    public String cols;

    @SerializedName("rows")
    @Expose
    public String rows;

    @SerializedName("created_at")
    @Expose
    public String createdAt;

    @SerializedName("updated_at")
    @Expose
    public String updatedAt;

    /**
     * Sets only the id; every other field stays null, or 0 for primitives, until set directly or
     * filled by Gson.
     */
    public Celebrity(long id){
        this.setId(id);
    }

    /**
     * Autoboxes the primitive field, so the returned Long is never null; a missing id shows up as
     * 0.
     */
    public Long getId() {
        return id;
    }

    public void setId(long id){
        this.id = id;
    }
    /**
     *
     * @return
     *     The categoryId
     */
    public String getCategoryId() {
        return categoryId;
    }

    /**
     *
     * @return
     *     The name
     */
    public String getName() {
        return name;
    }

    /**
     *
     * @return
     *     The bio
     */
    public String getBio() {
        return bio;
    }
    /**
     *
     * @return
     *     The photo
     */
    public String getPhoto() {
        return photo;
    }
    /**
     *
     * @return
     *     The cover
     */
    public String getCover() {
        return cover;
    }

    /**
     *
     * @return
     *     The thumb
     */
    public String getThumb() {
        return thumb;
    }
    /**
     *
     * @return
     *     The twitter
     */
    public String getTwitter() {
        return twitter;
    }

    /**
     *
     * @return
     *     The google
     */
    public String getGoogle() {
        return google;
    }

    /**
     *
     * @return
     *     The facebook
     */
    public String getFacebook() {
        return facebook;
    }

    /**
     *
     * @return
     *     The instagram
     */
    public String getInstagram() {
        return instagram;
    }

    /**
     *
     * @return
     *     The website
     */
    public String getWebsite() {
        return website;
    }

    /**
     *
     * @return
     *     The store
     */
    public String getStore() {
        return store;
    }

    /**
     *
     * @return
     *     The tickets
     */
    public String getTickets() {
        return tickets;
    }

    /**
     *
     * @return
     *     The songs
     */
    public String getSongs() {
        return songs;
    }

    /**
     * Returns the "scoreboard" value; this getter and ActiveTabs.isTableActive both map "table" to
     * that key.
     */
    public String getTable() {
        return scoreboard;
    }

    public String getMatches() {
        return matches;
    }

    public String getFree() {
        return free;
    }

    public String getCols() {
        return cols;
    }

    public String getRows() {
        return rows;
    }

    public ActiveTabs getTabs() {
        return tabs;
    }
}
