/*
 * Declares the Retrofit form-encoded calls that create a user account and edit an existing user's
 * profile.
 */
package com.io.superstarselfie.api.service;

import com.io.superstarselfie.api.pojo.User;
import com.io.superstarselfie.api.pojo.User_;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.PATCH;
import retrofit2.http.POST;

public interface RegisterService {

    @FormUrlEncoded
    @POST("api/v3/users")
    Call<User> registerUser(@Field("name") String name, @Field("email") String email, @Field("password") String password, @Field("gender") String gender);

    /**
     * The caller supplies _method, which is sent as an ordinary form field alongside the PATCH
     * verb; the reply is parsed as User_, not User.
     */
    @PATCH("api/v3/users")
    @FormUrlEncoded
    Call<User_> updateUser(@Field("api_token") String token, @Field("gender") String gender, @Field("name") String name, @Field("phone") String phone, @Field("bday") String bday, @Field("_method") String method);

}
