/*
 * Maps a purchasable item that links a celebrity to a store purchasing id. The item carries both
 * the celebrityId foreign key as a String and the full nested Celebrity object from the
 * "celebrity" key. All access is read-only after Gson fills the fields.
 */
package com.io.superstarselfie.api.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CelebrityBuyableItem implements Serializable {

    @SerializedName("id")
    @Expose
    private long id;
    @SerializedName("celebrity_id")
    @Expose
    private String celebrityId;
    /**
     * Bound to the JSON key "android_purchasing_id"; getPurchasingId returns this raw string to
     * match the item against a store product.
     */
    @SerializedName("android_purchasing_id")
    @Expose
    private String purchasingId;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    /**
     * Nested object parsed with the Celebrity mapping; it is null when the JSON has no "celebrity"
     * key.
     */
    @SerializedName("celebrity")
    @Expose
    private Celebrity celebrity;

    /**
     *
     * @return
     *     The id
     */
    public long getId() {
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
     *     The createdAt
     */
    public String getCreatedAt() {
        return createdAt;
    }

    /**
     *
     * @return
     *     The updatedAt
     */
    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     *
     * @return
     *     The celebrity
     */
    public Celebrity getCelebrity() {
        return celebrity;
    }

    public String getPurchasingId(){
        return purchasingId;
    }
}
