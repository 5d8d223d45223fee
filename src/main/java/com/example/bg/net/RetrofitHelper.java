package com.example.bg.net;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the ApiService. The base URL is the "baseUrl" setting (the splash screen writes it when
 * it switches to another API host); when it changes, the next getServer() builds a new service.
 */
public class RetrofitHelper {

    //未设置 baseUrl 时使用的地址（开屏页轮询的第一个域名）
    private static final String DEFAULT_BASE_URL = "https://api.service-one.example/rest/";

    private static volatile RetrofitHelper mInstance;

    private final OkHttpClient mOkHttpClient;
    private String mBaseUrl;
    private ApiService mApiService;

    private RetrofitHelper() {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new HeadRequestInterceptor())
                .build();
    }

    public static RetrofitHelper getInstance() {
        if (mInstance == null) {
            synchronized (RetrofitHelper.class) {
                if (mInstance == null) {
                    mInstance = new RetrofitHelper();
                }
            }
        }
        return mInstance;
    }

    public synchronized ApiService getServer() {
        String baseUrl = SPStaticUtils.getString("baseUrl");
        if (StringUtils.isEmpty(baseUrl)) baseUrl = DEFAULT_BASE_URL;
        // Retrofit needs a base URL that ends with "/".
        if (!baseUrl.endsWith("/")) baseUrl = baseUrl + "/";

        if (mApiService == null || !baseUrl.equals(mBaseUrl)) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(mOkHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            mApiService = retrofit.create(ApiService.class);
            mBaseUrl = baseUrl;
        }
        return mApiService;
    }

}
