package com.io.superstarselfie.api.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the signed-in user, as the "user" object of User or as the bare answer of the
 * profile update.
 */
public class User_ {
    @SerializedName("id")
    @Expose
    private long id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("api_token")
    @Expose
    private String apiToken;
    @SerializedName("facebook_id")
    @Expose
    private String facebookId;
    @SerializedName("phone")
    @Expose
    private String phone;
    /**
     * The server's date, "yyyy-MM-dd".
     */
    @SerializedName("birthday")
    @Expose
    private String birthday;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public String getApiToken() {
        return apiToken;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public String getPhone() {
        return phone;
    }

    public String getBirthday() {
        return birthday;
    }
}
