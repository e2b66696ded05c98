/*
 * Wraps one shared Retrofit client for the app's backend. Each public method creates a service
 * interface, enqueues one asynchronous request and reports either the decoded body or a readable
 * message to a ResponseListener. getInstance must be given a Context before any request, because
 * error handling reads strings from that stored context and may log out through it. Every request
 * becomes the tracked current call, so cancelApiCall can stop the latest one. HTTP error bodies go
 * through getError, while transport and decoding failures go through treatFailureMessage, which
 * logs the user out for unrecognized errors.
 */
package com.io.superstarselfie.api;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.io.superstarselfie.BuildConfig;
import com.io.superstarselfie.R;
import com.io.superstarselfie.api.pojo.Article;
import com.io.superstarselfie.api.pojo.Card;
import com.io.superstarselfie.api.pojo.Celebrity;
import com.io.superstarselfie.api.pojo.CelebrityGallery;
import com.io.superstarselfie.api.pojo.CelebrityPhoto;
import com.io.superstarselfie.api.pojo.CelebrityPurchase;
import com.io.superstarselfie.api.pojo.Error;
import com.io.superstarselfie.api.pojo.User;
import com.io.superstarselfie.api.pojo.User_;
import com.io.superstarselfie.api.service.AuthService;
import com.io.superstarselfie.api.service.CelebrityService;
import com.io.superstarselfie.api.service.RegisterService;
import com.io.superstarselfie.util.AppUtil;
import com.io.superstarselfie.util.listener.ResponseListener;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Api {

    /**
     * A single shared instance, built on the first getInstance call and reused afterwards.
     */
    private static Api instance;
    private Retrofit retrofit;
    /**
     * The context is static and is overwritten on every getInstance call, so error messages and
     * logout use whichever context asked last.
     */
    private static Context mContext;

    /**
     * Builds the HTTP client and Retrofit once per instance. Every request method creates its
     * service proxy from this retrofit object.
     */
    public Api() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // request bodies carry passwords and tokens, so they are not logged
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);

        // Reads and connects may each take up to 60 seconds before OkHttp fails the call with a
        // SocketTimeoutException, which treatFailureMessage turns into the timeout message.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS).build();

        // When the system property superstarselfie.endpoint is set, it replaces the build-time
        // endpoint. Retrofit rejects a base URL that does not end in a slash. Gson decodes all
        // response bodies into the pojo types.
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("superstarselfie.endpoint", BuildConfig.ENDPOINT))
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build();
    }

    /**
     * Only the first call constructs the client; later calls reuse it and just replace the stored
     * context.
     */
    public static Api getInstance(Context context) {
        mContext = context;

        if (instance == null) {
            instance = new Api();
        }

        return instance;
    }

    /************
     * AUTH API *
     ***********/

    public void getUser(String email, String pass, String uuid, final ResponseListener listener) {
        // Each request method follows the same pattern: create the service, record the call,
        // enqueue it, then pass the body to onSuccess on a 2xx response or a message from getError
        // otherwise. Transport failures go to treatFailureMessage. Retrofit on Android delivers
        // these callbacks on the main thread.
        AuthService service = retrofit.create(AuthService.class);

        Call<User> call = service.getUser(email, pass, uuid);
        // Recording the call before enqueueing lets cancelApiCall stop it. A later request
        // replaces it, so only the most recent call can be cancelled.
        setCurrentCall(call);
        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(@NonNull Call<User> call, @NonNull Response<User> response) {
                if (response.isSuccessful()) {
                    listener.onSuccess(response.body());
                } else {
                    // A non-2xx response never reaches onSuccess, even when it carries a body;
                    // that body is decoded for its message instead.
                    listener.onFailure(getError(response.errorBody()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<User> call, @NonNull Throwable t) {
                listener.onFailure(treatFailureMessage(t));
            }
        });
    }

    /**
     * Follows the same flow as getUser, with only the Facebook token as input.
     */
    public void getFacebookUser(String facebookToken, final ResponseListener listener) {
        AuthService service = retrofit.create(AuthService.class);

        Call<User> call = service.getFacebookUser(facebookToken);
        setCurrentCall(call);
        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(@NonNull Call<User> call, @NonNull Response<User> response) {
                if (response.isSuccessful()) {
                    listener.onSuccess(response.body());
                } else {
                    listener.onFailure(getError(response.errorBody()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<User> call, @NonNull Throwable t) {
                listener.onFailure(treatFailureMessage(t));
            }
        });
    }

    public void registerUser(String name, String email, String pass, String gender, final ResponseListener listener) {
        RegisterService service = retrofit.create(RegisterService.class);

        Call<User> call = service.registerUser(name, email, pass, gender);
        setCurrentCall(call);
        call.enqueue(new Callback<User>() {
            @Override
            public void onResponse(@NonNull Call<User> call, @NonNull Response<User> response) {
                if (response.isSuccessful()) {
                    // Unlike the other methods, this one unwraps the response and passes its
                    // nested user to onSuccess, so listeners receive the inner object rather than
                    // the body itself.
                    listener.onSuccess(response.body().getUser());
                } else {
                    listener.onFailure(getError(response.errorBody()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<User> call, @NonNull Throwable t) {
                listener.onFailure(treatFailureMessage(t));
            }
        });
    }

    /******************
     * CELEBRITIES API*
     *****************/

    public void getCelebrities(String apiToken, String langCode, final ResponseListener listener) {
        CelebrityService service = retrofit.create(CelebrityService.class);

        Call<List<Celebrity>> call = service.getCelebrities(apiToken, langCode);
        setCurrentCall(call);
        call.enqueue(new Callback<List<Celebrity>>() {
            @Override
            public void onResponse(@NonNull Call<List<Celebrity>> call, @NonNull Response<List<Celebrity>> response) {
                if (response.isSuccessful()) {
                    listener.onSuccess(response.body());
                } else {
                    listener.onFailure(getError(response.errorBody()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Celebrity>> call, @NonNull Throwable t) {
                listener.onFailure(treatFailureMessage(t));
            }
        });
    }

    public void getArticles(String apiToken, long celebrityId, String langCode, final ResponseListener listener) {
        CelebrityService service = retrofit.create(CelebrityService.class);

        // The service takes the celebrity id first and the token second, the reverse of this
        // method's parameter order.
        Call<List<Article>> call = service.getArticles(celebrityId, apiToken, langCode);
        setCurrentCall(call);
        call.enqueue(new Callback<List<Article>>() {
            @Override
            public void onResponse(@NonNull Call<List<Article>> call, @NonNull Response<List<Article>> response) {
                if (response.isSuccessful()) {
                    listener.onSuccess(response.body());
                } else {
                    listener.onFailure(getError(response.errorBody()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Article>> call, @NonNull Throwable t) {
                listener.onFailure(treatFailureMessage(t));
            }
        });
    }

    public void getCelebrityPhotos(String apiToken, long celebrityId, String isStoreItem, final ResponseListener listener) {
        CelebrityService service = retrofit.create(CelebrityService.class);

        // isStoreItem goes to the service unchanged as a string, and the celebrity id comes before
        // the token, as in getArticles.
        Call<List<CelebrityPhoto>> call = service.getCelebrityPhotos(celebrityId, apiToken, isStoreItem);
        setCurrentCall(call);
        call.enqueue(new Callback<List<CelebrityPhoto>>() {
            @Override
            public void onResponse(@NonNull Call<List<CelebrityPhoto>> call, @NonNull Response<List<CelebrityPhoto>> response) {
                if (response.isSuccessful()) {
                    listener.onSuccess(response.body());
                } else {
                    listener.onFailure(getError(response.errorBody()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<CelebrityPhoto>> call, @NonNull Throwable t) {
                listener.onFailure(treatFailureMessage(t));
            }
        });
    }

    public void getCelebrityGallery(String apiToken, long celebrityId, final ResponseListener listener) {
        CelebrityService service = retrofit.create(CelebrityService.class);

        Call<List<CelebrityGallery>> call = service.getCelebrityGallery(celebrityId, apiToken);
        setCurrentCall(call);
        call.enqueue(new Callback<List<CelebrityGallery>>() {
            @Override
            public void onResponse(@NonNull Call<List<CelebrityGallery>> call, @NonNull Response<List<CelebrityGallery>> response) {
                if (response.isSuccessful()) {
                    listener.onSuccess(response.body());
                } else {
                    listener.onFailure(getError(response.errorBody()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<CelebrityGallery>> call, @NonNull Throwable t) {
                listener.onFailure(treatFailureMessage(t));
            }
        });
    }

    public void sendForgotPassword(String email, final ResponseListener listener) {
        AuthService service = retrofit.create(AuthService.class);

        // The success body is decoded as an Error pojo, so on success listeners receive that
        // object rather than a message string.
        Call<Error> call = service.sendForgotPassword(email);
        setCurrentCall(call);
        call.enqueue(new Callback<Error>() {
            @Override
            public void onResponse(@NonNull Call<Error> call, @NonNull Response<Error> response) {
                if (response.isSuccessful()) {
                    listener.onSuccess(response.body());
                } else {
                    listener.onFailure(getError(response.errorBody()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<Error> call, @NonNull Throwable t) {
                listener.onFailure(treatFailureMessage(t));
            }
        });
    }

    public void updateUser(String apiToken, String gender, String name, String phone,
                      String bday, final ResponseListener listener) {
        RegisterService service = retrofit.create(RegisterService.class);

        // The literal "patch" is sent as the last argument, after the profile fields.
        Call<User_> call = service.updateUser(apiToken, gender, name, phone, bday, "patch");
        setCurrentCall(call);
        call.enqueue(new Callback<User_>() {
            @Override
            public void onResponse(@NonNull Call<User_> call, @NonNull Response<User_> response) {
                if (response.isSuccessful()) {
                    listener.onSuccess(response.body());
                } else {
                    listener.onFailure(getError(response.errorBody()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<User_> call, @NonNull Throwable t) {
                listener.onFailure(treatFailureMessage(t));
            }
        });
    }

    public void getCards(String apiToken, final ResponseListener listener) {
        CelebrityService service = retrofit.create(CelebrityService.class);

        // Returns a single Card object rather than a list and takes only the token.
        Call<Card> call = service.getCards(apiToken);
        setCurrentCall(call);
        call.enqueue(new Callback<Card>() {
            @Override
            public void onResponse(@NonNull Call<Card> call, @NonNull Response<Card> response) {
                if (response.isSuccessful()) {
                    listener.onSuccess(response.body());
                } else {
                    listener.onFailure(getError(response.errorBody()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<Card> call, @NonNull Throwable t) {
                listener.onFailure(treatFailureMessage(t));
            }
        });
    }

    public void getTeams(String apiToken, String langCode, final ResponseListener listener) {
        CelebrityService service = retrofit.create(CelebrityService.class);

        // Decodes to the same Celebrity list type as getCelebrities and reports it the same way.
        Call<List<Celebrity>> call = service.getTeams(apiToken, langCode);
        setCurrentCall(call);
        call.enqueue(new Callback<List<Celebrity>>() {
            @Override
            public void onResponse(@NonNull Call<List<Celebrity>> call, @NonNull Response<List<Celebrity>> response) {
                if (response.isSuccessful()) {
                    listener.onSuccess(response.body());
                } else {
                    listener.onFailure(getError(response.errorBody()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Celebrity>> call, @NonNull Throwable t) {
                listener.onFailure(treatFailureMessage(t));
            }
        });
    }

    public void getCelebrityPurchaseItems(String apiToken, long celebrityId, final ResponseListener listener) {
        CelebrityService service = retrofit.create(CelebrityService.class);

        // Uses getCelebrityBuyableItems but yields the same CelebrityPhoto list type as
        // getCelebrityPhotos.
        Call<List<CelebrityPhoto>> call = service.getCelebrityBuyableItems(celebrityId, apiToken);
        setCurrentCall(call);
        call.enqueue(new Callback<List<CelebrityPhoto>>() {
            @Override
            public void onResponse(@NonNull Call<List<CelebrityPhoto>> call, @NonNull Response<List<CelebrityPhoto>> response) {
                if (response.isSuccessful()) {
                    listener.onSuccess(response.body());
                } else {
                    listener.onFailure(getError(response.errorBody()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<CelebrityPhoto>> call, @NonNull Throwable t) {
                listener.onFailure(treatFailureMessage(t));
            }
        });
    }

    public void purchaseItem(String apiToken, final String itemSku, final ResponseListener listener) {
        CelebrityService service = retrofit.create(CelebrityService.class);

        // itemSku is sent with the token, and the decoded CelebrityPurchase goes to onSuccess.
        Call<CelebrityPurchase> call = service.purchaseCelebrityPhoto(apiToken, itemSku);
        setCurrentCall(call);
        call.enqueue(new Callback<CelebrityPurchase>() {
            @Override
            public void onResponse(@NonNull Call<CelebrityPurchase> call, @NonNull Response<CelebrityPurchase> response) {
                if (response.isSuccessful()) {
                    listener.onSuccess(response.body());
                } else {
                    listener.onFailure(getError(response.errorBody()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<CelebrityPurchase> call, @NonNull Throwable t) {
                listener.onFailure(treatFailureMessage(t));
            }
        });
    }

    public void payloadPurchase(String apiToken, String payload, String skuCode, final ResponseListener listener) {
        CelebrityService service = retrofit.create(CelebrityService.class);

        Call<CelebrityPurchase> call = service.payloadPurchase(apiToken, payload, skuCode);
        setCurrentCall(call);
        call.enqueue(new Callback<CelebrityPurchase>() {
            @Override
            public void onResponse(@NonNull Call<CelebrityPurchase> call, @NonNull Response<CelebrityPurchase> response) {
                if (response.isSuccessful()) {
                    listener.onSuccess(response.body());
                } else {
                    listener.onFailure(getError(response.errorBody()));
                }
            }

            @Override
            public void onFailure(@NonNull Call<CelebrityPurchase> call, @NonNull Throwable t) {
                listener.onFailure(treatFailureMessage(t));
            }
        });
    }

    /**************
     * UTILS API  *
     *************/

    private Call<?> currentCall;

    /**
     * Cancels only the most recently enqueued call, and only if it is not already cancelled; with
     * no call recorded it does nothing. Retrofit reports a cancelled call to its callback's
     * onFailure, so the listener still hears about it.
     */
    public void cancelApiCall()
    {
        if(currentCall != null && !currentCall.isCanceled())
        {
            currentCall.cancel();
        }
    }

    /**
     * Every request method calls this right after building its call.
     */
    private void setCurrentCall(Call<?> currentCall)
    {
        this.currentCall = currentCall;
    }

    /**
     * Decodes an HTTP error body with the same Gson converter Retrofit uses, expecting a JSON
     * object that maps to Error, and returns its message for display. An IOException while
     * decoding, such as a body that is not valid JSON, falls back to the generic unknown-exception
     * string.
     */
    private String getError(ResponseBody errorBody) {
        String s;
        try {
            Converter<ResponseBody, Error> converter =
                    retrofit.responseBodyConverter(Error.class, new Annotation[0]);
            Error error = converter.convert(errorBody);
            // When the message text contains the Gson lenient-parsing hint, a localized generic
            // message replaces that technical text; any other message is returned as sent.
            s = error.getMessage().contains("Use JsonReader.setLenient(true)") ? mContext.getString(R.string.unknown_exception) : error.getMessage();
        } catch (IOException e) {
            Log.e("API", e.getMessage());
            s = mContext.getString(R.string.unknown_exception);
        }

        return s;
    }

    /**
     * Maps a transport failure to a localized message: timeouts and unresolvable hosts get
     * specific strings, and every other throwable gets the generic one.
     */
    private String treatFailureMessage(Throwable t) {

        String message;

        if (t instanceof SocketTimeoutException) {
            message = mContext.getString(R.string.timeout_exception);
        } else if (t instanceof UnknownHostException) {
            message = mContext.getString(R.string.unknown_host_exception);
        } else {
            message = mContext.getString(R.string.unknown_exception);

            // Any other failure reaches this branch and logs the user out. That includes the
            // IOException from a cancelled call and a converter error while decoding a successful
            // response.
            Log.e("API", t.getMessage());
            //force logout if there's a fatal retrofit error
            Activity currentActivity = (Activity) mContext;
            AppUtil.logout(currentActivity);
        }

        return message;
    }
}
