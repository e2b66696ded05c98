/*
 * Holds the per-tab on/off switches read from JSON by Gson, one boolean per key, exposed through
 * read-only isXxxActive getters. Nothing in the class sets a value after parsing. A key missing
 * from the JSON leaves its tab false, because primitive boolean fields default to false.
 */
package com.io.superstarselfie.api.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ActiveTabs {

    @SerializedName("home")
    @Expose
    private boolean home;
    @SerializedName("selfies")
    @Expose
    private boolean selfies;
    @SerializedName("photos")
    @Expose
    private boolean photos;
    @SerializedName("store")
    @Expose
    private boolean store;
    @SerializedName("instagram")
    @Expose
    private boolean instagram;
    @SerializedName("news")
    @Expose
    private boolean news;
    @SerializedName("tickets")
    @Expose
    private boolean tickets;
    @SerializedName("songs")
    @Expose
    private boolean songs;
    /**
     * The JSON key is "scoreboard", but the getter that reads it is named isTableActive, so a
     * search for "scoreboard" will not find that getter.
     */
    @SerializedName("scoreboard")
    @Expose
    private boolean scoreboard;
    @SerializedName("matches")
    @Expose
    private boolean matches;

    /**
     * @return The home
     */
    public boolean isHomeActive() {
        return home;
    }

    public boolean isSelfiesActive() {
        return selfies;
    }
    /**
     * @return The photos
     */
    public boolean isPhotosActive() {
        return photos;
    }

    /**
     * @return The store
     */
    public boolean isStoreActive() {
        return store;
    }

    /**
     * @return The instagram
     */
    public boolean isInstagramActive() {
        return instagram;
    }
    /**
     * @return The news
     */
    public boolean isNewsActive() {
        return news;
    }

    /**
     * @return The tickets
     */
    public boolean isTicketsActive() {
        return tickets;
    }
    /**
     * @return The songs
     */
    public boolean isSongsActive() {
        return songs;
    }
    /**
     * @return The table
     */
    public boolean isTableActive() {
        // Returns the value parsed from the "scoreboard" key. Change the key and this getter
        // together.
        return scoreboard;
    }

    public boolean isMatchesActive() {
        return matches;
    }

}
