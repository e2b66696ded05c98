/*
 * Maps a celebrity photo from JSON, together with its purchase data: whether it can be bought, its
 * store purchasing id and a nested Celebrity. Gson fills every field except price, which the
 * caller sets afterwards through setPrice. isFree derives a boolean from the raw "free" string.
 */
package com.io.superstarselfie.api.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CelebrityPhoto implements Serializable {

    @SerializedName("id")
    @Expose
    private long id;
    @SerializedName("celebrity_id")
    @Expose
    private String celebrityId;
    @SerializedName("thumb")
    @Expose
    private String thumb;
    @SerializedName("photo")
    @Expose
    private String photo;
    @SerializedName("free")
    @Expose
    private String free;
    @SerializedName("allow_mirror")
    @Expose
    private boolean allowMirror;
    @SerializedName("rows")
    @Expose
    private String rows;
    @SerializedName("cols")
    @Expose
    private String cols;
    @SerializedName("android_purchasing_id")
    @Expose
    private String purchasingId;
    /**
     * isBuyable reads this flag; a missing "purchase_item" key leaves it false.
     */
    @SerializedName("purchase_item")
    @Expose
    private boolean purchaseItem;

    private String price;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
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
        // True only when free is exactly "1"; "0", "true" or any other text gives false, and a
        // null free throws NullPointerException.
        return free.equals("1");
    }

    /**
     *
     * @return
     *     The rows
     */
    public String getRows() {
        return rows;
    }

    /**
     *
     * @return
     *     The cols
     */
    public String getCols() {
        return cols;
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

    public boolean isAllowMirror() {
        return allowMirror;
    }

    public String getPurchasingId() {
        return purchasingId;
    }

    public boolean isBuyable() { return purchaseItem;}

    /**
     * This is the only setter shown in the class; price stays null until it is called.
     */
    public void setPrice(String price){
        this.price = price;
    }

    public String getPrice(){
        return price;
    }


}
