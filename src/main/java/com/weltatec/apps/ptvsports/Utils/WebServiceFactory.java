package com.weltatec.apps.ptvsports.Utils;

import com.weltatec.apps.ptvsports.Model.CategoryServiceResponse;
import com.weltatec.apps.ptvsports.Model.ResponseWrapper;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Makes the sports service's client: its requests carry AppConstants.apiKey once it is set, and its
 * answers arrive on the main thread, on any host.
 */
public class WebServiceFactory {

    public interface SportsService {
        @GET("key")
        Call<String> getAPIKey();

        @GET("categories")
        Call<CategoryServiceResponse> getAllChannelsWithCategory(@Query("version") String version, @Query("language") String language, @Query("platform") String platform);

        @GET("events")
        Call<ResponseWrapper> getEvents(@Query("param") String param, @Query("hiddenParam") String hiddenParam, @Query("appVersion") String appVersion);

        /** The stream URL of a "Live Channels" video. */
        @GET("stream/{entityId}")
        Call<String> getStreamUrl(@Path("entityId") String entityId, @Query("videoPackageId") String videoPackageId, @Query("videoChannel") boolean videoChannel);
    }

    public static SportsService getInstanceSports() {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                if (AppConstants.apiKey != null)
                    request = request.newBuilder().header("apiKey", AppConstants.apiKey).build();
                return chain.proceed(request);
            }
        }).build();
        final Handler main = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder().baseUrl(AppConstants.sportsBaseUrl).client(client)
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable runnable) {
                        main.post(runnable);
                    }
                })
                .addConverterFactory(GsonConverterFactory.create()).build().create(SportsService.class);
    }
}
