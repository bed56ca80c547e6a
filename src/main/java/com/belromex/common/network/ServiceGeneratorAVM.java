/*
 * Produces Retrofit service proxies: createService clones the shared 30-second-timeout client,
 * optionally adds a header interceptor, then adds a logging interceptor, and binds the shared
 * Retrofit builder to that client before creating the proxy.
 */
package com.belromex.common.network;

import com.belromex.common.common.Config;
import com.belromex.common.common.Constant;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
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
 * Builds Retrofit services against the AVM host. httpClient and builder are static; each
 * createService call copies httpClient's settings into a client builder of its own, so headers
 * given to one service never reach another.
 */
public class ServiceGeneratorAVM {

    private static OkHttpClient.Builder httpClient =
            new OkHttpClient.Builder()
                    .readTimeout(30, TimeUnit.SECONDS)
                    .connectTimeout(30, TimeUnit.SECONDS);

    /**
     * baseUrl is read once when the class loads, so setting karasam.avm.host later does not move
     * any service.
     */
    private static Retrofit.Builder builder =
            new Retrofit.Builder()
                    .baseUrl(Constant.getAVMHttpsHost())
                    .addConverterFactory(GsonConverterFactory.create());

    public static <S> S createService(Class<S> serviceClass) {
        return createService(serviceClass, null);
    }

    public static <S> S createService(Class<S> serviceClass, final HashMap<String, String> headers) {

        OkHttpClient.Builder client = httpClient.build().newBuilder();

        CookieManager cookieManager = new CookieManager();
        //set policy of cookie
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);

        // Null or empty headers add no interceptor, so the one-argument overload sends requests
        // unchanged.
        if (headers != null && !headers.isEmpty()) {
            client.interceptors().add(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    Request original = chain.request();

                    // Request customization: add request headers
                    Request.Builder requestBuilder = original.newBuilder();

                    // header() replaces any value already set under the same name, so these
                    // headers override ones set on the service method.
                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                        requestBuilder.header(entry.getKey(), entry.getValue());
                    }

                    requestBuilder.method(original.method(), original.body());
                    Request request = requestBuilder.build();
                    return chain.proceed(request);
                }
            });
        }

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Full bodies and headers are logged only in develop mode; added after the header
        // interceptor, logging sees the added headers.
        logging.setLevel(Config.DEVELOP_MODE
                ? HttpLoggingInterceptor.Level.BODY
                : HttpLoggingInterceptor.Level.NONE);
        client.addInterceptor(logging);

        // builder.client swaps the client on the shared builder, so this build uses the client
        // made here.
        Retrofit retrofit = builder.client(client.build()).build();
        return retrofit.create(serviceClass);
    }


}
