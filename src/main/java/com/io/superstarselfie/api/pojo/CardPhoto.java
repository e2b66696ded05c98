/*
 * Maps one photo entry inside a Card's "photos" array. Gson fills the fields from JSON keys, and
 * the getters read them back. The "free" flag arrives as a String and is turned into a boolean
 * only when isFree is called.
 */
package com.io.superstarselfie.api.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CardPhoto {

    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("celebrity_id")
    @Expose
    private String celebrityId;
    @SerializedName("thumb")
    @Expose
    private String thumb;
    @SerializedName("photo")
    @Expose
    private String photo;
    /**
     * Kept as the raw string from JSON; isFree compares it to a literal every time it is called.
     */
    @SerializedName("free")
    @Expose
    private String free;
    /**
     * Declared as a primitive boolean, so a missing "allow_mirror" key reads as false.
     */
    @SerializedName("allow_mirror")
    @Expose
    private boolean allowMirror;
    @SerializedName("cols")
    @Expose
    private String cols;
    @SerializedName("rows")
    @Expose
    private String rows;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    /**
     * 
     * @return
     *     The id
     */
    public Long getId() {
        return id;
    }


    /**
     * 
     * @return
     *     The celebrityId
     */
    public String getCelebrityId() {
        return celebrityId;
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
     *     The photo
     */
    public String getPhoto() {
        return photo;
    }


    /**
     * 
     * @return
     *     The free
     */
    public boolean isFree() {
        // Calls equals on the field itself, so a null free, as left by a missing "free" key,
        // throws NullPointerException here.
        return free.equals("0");
    }

    public boolean isAllowMirror() {
        return allowMirror;
    }

}
