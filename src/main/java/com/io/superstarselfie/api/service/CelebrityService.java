/*
 * Declares the Retrofit calls for celebrity content and in-app purchases. Every request carries
 * the session token as the api_token query parameter. Listing calls also pass a language, and
 * per-celebrity calls put the numeric id into the URL path. Each method returns an unexecuted Call
 * that the caller runs.
 */
package com.io.superstarselfie.api.service;

import com.io.superstarselfie.api.pojo.Article;
import com.io.superstarselfie.api.pojo.Card;
import com.io.superstarselfie.api.pojo.Celebrity;
import com.io.superstarselfie.api.pojo.CelebrityGallery;
import com.io.superstarselfie.api.pojo.CelebrityPhoto;
import com.io.superstarselfie.api.pojo.CelebrityPurchase;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CelebrityService {

    /**
     * Registers a purchase with the Android purchasing id; both values go in the query string even
     * though this is a POST.
     */
    @POST("api/v3/purchases")
    Call<CelebrityPurchase> purchaseCelebrityPhoto(@Query("api_token") String apiToken, @Query("android_purchasing_id") String androidPurchasingId);

    @GET("api/v3/celebrities/{celebrityId}/purchases")
    Call<List<CelebrityPhoto>> getCelebrityBuyableItems(@Path("celebrityId") long celebrityId, @Query("api_token") String apiToken);

    @GET("api/v3/celebrities/{id}/articles")
    Call<List<Article>> getArticles(@Path("id") long celebrityId, @Query("api_token") String apiToken, @Query("language") String language);

    @GET("api/v3/celebrities")
    Call<List<Celebrity>> getCelebrities(@Query("api_token") String apiToken, @Query("language") String language);

    @GET("api/v3/celebrities/{celebrityId}/images")
    Call<List<CelebrityGallery>> getCelebrityGallery(@Path("celebrityId") long celebrityId, @Query("api_token") String apiToken);

    /**
     * Uses a fixed path segment rather than a celebrity id, and returns one Card object rather
     * than a list.
     */
    @GET("api/v3/celebrities/corinthians")
    Call<Card> getCards(@Query("api_token") String apiToken);

    /**
     * get_store_item is typed as a String, so the caller chooses its exact textual value.
     */
    @GET("api/v3/celebrities/{celebrityId}/photos")
    Call<List<CelebrityPhoto>> getCelebrityPhotos(@Path("celebrityId") long celebrityId, @Query("api_token") String apiToken, @Query("get_store_item") String getStoreItem);

    @GET("api/v3/celebrities/teams")
    Call<List<Celebrity>> getTeams(@Query("api_token") String apiToken, @Query("language") String language);

    /**
     * A GET that sends the purchase payload and the Android purchasing id, and returns the same
     * CelebrityPurchase type as purchaseCelebrityPhoto.
     */
    @GET("api/v3/purchases/payload")
    Call<CelebrityPurchase> payloadPurchase(@Query("api_token") String apiToken, @Query("payload") String payload, @Query("android_purchasing_id") String androidPurchasingId);

}
