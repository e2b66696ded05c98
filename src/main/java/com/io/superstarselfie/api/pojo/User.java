/*
 * Unwraps a JSON object whose single "user" key holds a User_ value, returned by getUser or null
 * when absent.
 */
package com.io.superstarselfie.api.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User {

    @SerializedName("user")
    @Expose
    private User_ user;

    public User_ getUser(){ return user;}
}
