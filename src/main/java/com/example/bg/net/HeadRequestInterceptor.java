/*
 * OkHttp interceptor that adds stored token and version headers to each request, proceeds down the
 * chain, and reports non-2xx responses before returning them.
 */
package com.example.bg.net;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.example.bg.application.MyApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeadRequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request()
                .newBuilder()
                .addHeader("token", SPStaticUtils.getString("token"))
                .addHeader("version", SPStaticUtils.getString("agencyId") + ",Android," + AppUtils.getAppVersionName())
                .build();
        Response response = chain.proceed(request);
        // Failures are only reported, not thrown or replaced, so callers still get the original
        // response.
        if (!response.isSuccessful())
            MyApplication.abnormalInformation(MyApplication.initBody("API", response.toString()));
        return response;
    }
}
