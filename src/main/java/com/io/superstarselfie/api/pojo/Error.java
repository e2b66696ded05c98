/*
 * Maps an error body, taking statusCode from "status_code" and message from the "message" key;
 * neither field has @Expose.
 */
package com.io.superstarselfie.api.pojo;

import com.google.gson.annotations.SerializedName;

public class Error {
    @SerializedName("status_code")
    private int statusCode;
    private String message;
    public int getStatusCode() { return statusCode; }
    public String getMessage(){ return message; }
}
