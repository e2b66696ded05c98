/*
 * Declares the Retrofit HTTP calls for signing in and password recovery; each method only builds a
 * Call, which the caller must execute or enqueue to send the request.
 */
package com.io.superstarselfie.api.service;

import com.io.superstarselfie.api.pojo.User;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AuthService {

    /**
     * Sends the three values as a form-encoded POST body.
     */
    @FormUrlEncoded
    @POST("api/v3/auth")
    Call<User> getUser(@Field("email") String email, @Field("password") String password, @Field("device_id") String deviceId);

    @POST("api/v3/auth/facebook")
    Call<User> getFacebookUser(@Query("access_token") String token);

    @POST("api/users/forgot")
    Call<com.io.superstarselfie.api.pojo.Error> sendForgotPassword(@Query("email") String email);

}
