/*
 * Maps a purchase record with its id and owning user id; the timestamps and buyableType are parsed
 * but have no getters.
 */
package com.io.superstarselfie.api.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PurchasePhoto {

    /**
     * Boxed Long, so a missing "id" key gives null rather than 0.
     */
    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("buyable_type")
    @Expose
    private String buyableType;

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
     *     The userId
     */
    public String getUserId() {
        return userId;
    }

}
