package com.quamevio.sdk.api;

import com.ralvenix.fwl.dal.http.ServerUrls;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the mix API client; every request carries HTTP Basic auth with the partner's API
 * credentials.
 */
public class ApiServiceGenerator {

    public static <S> S createService(Class<S> serviceClass, String apiUser, String apiPassword) {
        String credentials = Credentials.basic(apiUser, apiPassword);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().header("Authorization", credentials).build()))
                .build();
        return new Retrofit.Builder()
                .baseUrl(ServerUrls.resolve("https://api.quamevio.com/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()
                .create(serviceClass);
    }
}
