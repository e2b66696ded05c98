/*
 * Maps one gallery image entry, with id, sort order, title, full image and thumbnail, read-only
 * after Gson fills it from JSON.
 */
package com.io.superstarselfie.api.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CelebrityGallery implements Serializable {
    @SerializedName("id")
    @Expose
    private long id;
    /**
     * Numeric long, so callers can sort entries by it directly; a missing key gives 0.
     */
    @SerializedName("order")
    @Expose
    private long order;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("thumb")
    @Expose
    private String thumb;

    public long getOrder() {
        return order;
    }

    public long getId() {
        return this.id;
    }

    public String getTitle() {
        return this.title;
    }

    public String getImage() {
        return this.image;
    }
    public String getThumb() {
        return this.thumb;
    }

}
