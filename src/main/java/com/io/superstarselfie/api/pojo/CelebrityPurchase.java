/*
 * Maps the result of a purchase call: a record id, a success flag and the created and updated
 * timestamps as raw strings.
 */
package com.io.superstarselfie.api.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CelebrityPurchase implements Serializable{

    @SerializedName("id")
    @Expose
    private long id;

    /**
     * Boxed Boolean, so a missing "success" key gives null; unboxing getStatusSuccess() in an if
     * statement would then throw NullPointerException.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;

    @SerializedName("created_at")
    @Expose
    private String createdAt;

    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    /**
     * @return The id
     */
    public long getId() {
        return id;
    }

    /**
     * @return The success
     */
    public Boolean getStatusSuccess() {
        return success;
    }

    /**
     * @return The createdAt
     */
    public String getCreatedAt() {
        return createdAt;
    }

    /**
     * @return The updatedAt
     */
    public String getUpdatedAt() {
        return updatedAt;
    }
}
