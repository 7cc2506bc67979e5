/*
 * Declares the four sports endpoints as a Retrofit interface and builds a working instance of it
 * on demand, with a Gson converter and an OkHttp client. Each call to getInstanceSports makes a
 * new client and Retrofit and reads AppConstants.sportsBaseUrl at that moment, so a changed base
 * URL applies only to services built afterwards.
 */
package com.weltatec.apps.ptvsports.Utils;

import android.os.Handler;
import android.os.Looper;

import com.weltatec.apps.ptvsports.Model.CategoryServiceResponse;
import com.weltatec.apps.ptvsports.Model.ResponseWrapper;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** The sports service: requests carry AppConstants.apiKey once set; answers arrive on the main thread. */
public class WebServiceFactory {

    public interface SportsService {
        /**
         * The Gson converter expects a JSON string literal here, quotes included, and yields what
         * is inside the quotes.
         */
        @GET("key")
        Call<String> getAPIKey();

        @GET("categories")
        Call<CategoryServiceResponse> getAllChannelsWithCategory(@Query("version") String version, @Query("language") String language, @Query("platform") String platform);

        @GET("events")
        Call<ResponseWrapper> getEvents(@Query("param") String param, @Query("hiddenParam") String hiddenParam, @Query("appVersion") String appVersion);

        /**
         * The entity id fills the path segment; Retrofit rejects a null entity id when it builds
         * the request.
         */
        @GET("stream/{entityId}")
        Call<String> getStreamUrl(@Path("entityId") String entityId, @Query("videoPackageId") String videoPackageId, @Query("videoChannel") boolean videoChannel);
    }

    public static SportsService getInstanceSports() {
        // The interceptor reads apiKey on each request, not when the client is built, so a key
        // stored later is still sent; while the key is null, requests go out unchanged.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(AppConstants.apiKey == null ? chain.request() : chain.request().newBuilder().header("apiKey", AppConstants.apiKey).build())).build();
        // Retrofit requires the base URL to end in a slash. Posting callbacks through a
        // main-looper Handler lets onResponse and onFailure touch views and show toasts directly.
        return new Retrofit.Builder().baseUrl(AppConstants.sportsBaseUrl).client(client).callbackExecutor(new Handler(Looper.getMainLooper())::post).addConverterFactory(GsonConverterFactory.create()).build().create(SportsService.class);
    }
}
