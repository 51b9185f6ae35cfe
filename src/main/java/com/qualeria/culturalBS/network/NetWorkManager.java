package com.qualeria.culturalBS.network;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One OkHttp client shared by every model. When the system property "culturalBS.backend" is set
 * (e.g. "http://127.0.0.1:8089/"), its scheme, host and port replace those of every base URL.
 */
public class NetWorkManager {

    private static NetWorkManager instance;
    private OkHttpClient client;

    private NetWorkManager() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized NetWorkManager builder() {
        if (instance == null) {
            instance = new NetWorkManager();
        }
        return instance;
    }

    public Retrofit getRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(backendUrl(baseUrl))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * baseUrl with scheme, host and port taken from the backend setting, when it is set.
     */
    private static HttpUrl backendUrl(String baseUrl) {
        HttpUrl url = HttpUrl.get(baseUrl);
        String backend = System.getProperty("culturalBS.backend");
        if (backend == null || backend.length() == 0) {
            return url;
        }
        HttpUrl target = HttpUrl.get(backend);
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    public void connectionStop() {
        client.dispatcher().cancelAll();
    }
}
