/*
 * Maps one card record from JSON into fields, with a nested list of CardPhoto entries under the
 * "photos" key. The numeric id is a boxed Long and every other scalar is a String, so callers
 * parse numbers and dates themselves. The getters only read; no setters are shown, so values come
 * only from deserialization.
 */
package com.io.superstarselfie.api.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Card {
    /**
     * Boxed Long rather than long, so id stays null when the JSON has no "id" key instead of
     * becoming 0.
     */
    @SerializedName("id")
    @Expose
    private Long id;
    /**
     * The category id arrives as a String, not a number; compare it as text or parse it first.
     */
    @SerializedName("category_id")
    @Expose
    private String categoryId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("thumb")
    @Expose
    private String thumb;
    @SerializedName("photo")
    @Expose
    private String photo;
    @SerializedName("cover")
    @Expose
    private String cover;
    @SerializedName("twitter")
    @Expose
    private String twitter;
    @SerializedName("google")
    @Expose
    private String google;
    @SerializedName("facebook")
    @Expose
    private String facebook;
    @SerializedName("instagram")
    @Expose
    private String instagram;
    @SerializedName("website")
    @Expose
    private String website;
    @SerializedName("store")
    @Expose
    private String store;
    @SerializedName("order")
    @Expose
    private String order;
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
     * Starts as an empty ArrayList, so a JSON document without a "photos" key leaves an empty list
     * here rather than null.
     */
    @SerializedName("photos")
    @Expose
    private List<CardPhoto> photos = new ArrayList<CardPhoto>();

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
     *     The cover
     */
    public String getCover() {
        return cover;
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
     *     The photos
     */
    public List<CardPhoto> getPhotos() {
        // Returns the card's own list, not a copy, so adding or removing elements through this
        // reference changes the Card itself.
        return photos;
    }

}
