/*
 * Builds a Retrofit proxy for a service interface. Each createService call assembles a fresh
 * OkHttp client with 30-second read and connect timeouts, an optional header interceptor and a
 * logging interceptor, then points Retrofit with a Gson converter at the HTTPS host. The
 * one-argument form passes null headers, so its client adds none. The interceptor reads the
 * caller's map on every request rather than a copy, so later changes to that map reach requests
 * sent afterwards.
 */
package com.belromex.common.network;

import com.belromex.common.common.Config;
import com.belromex.common.common.Constant;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit services against Constant.getHttpsHost(), like ServiceGeneratorAVM does for the
 * AVM host. Each call gets its own client, so headers given to one service never reach another.
 */
public class ServiceGenerator {

    public static <S> S createService(Class<S> serviceClass) {
        return createService(serviceClass, null);
    }

    public static <S> S createService(Class<S> serviceClass, final HashMap<String, String> headers) {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS);

        // With a null or empty map no interceptor is added, so requests carry only what the
        // service interface itself sets.
        if (headers != null && !headers.isEmpty()) {
            httpClient.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    Request.Builder requestBuilder = chain.request().newBuilder();
                    // A header without a value, such as the cookie before any login, is left out.
                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                        if (entry.getValue() != null) {
                            // header() replaces any earlier value of the same name instead of
                            // adding a second one.
                            requestBuilder.header(entry.getKey(), entry.getValue());
                        }
                    }
                    return chain.proceed(requestBuilder.build());
                }
            });
        }

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Logging is added after the header interceptor, so in develop mode the logged request
        // already has the added headers; level NONE logs nothing.
        logging.setLevel(Config.DEVELOP_MODE
                ? HttpLoggingInterceptor.Level.BODY
                : HttpLoggingInterceptor.Level.NONE);
        httpClient.addInterceptor(logging);

        // Gson fills the model classes by their field names, such as sessionID in AccountModel.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.getHttpsHost())
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();
        return retrofit.create(serviceClass);
    }
}
