/*
 * Builds a Retrofit implementation of a service interface such as ApiService. Its OkHttp client
 * sets one Basic Authorization header on every request. Replies typed Response<...> go through a
 * custom converter, and all other replies fall to Gson.
 */
package com.quamevio.sdk.api;

import com.ralvenix.fwl.dal.http.ServerUrls;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the mix API client; every request carries HTTP Basic auth with the partner's API
 * credentials.
 */
public class ApiServiceGenerator {

    public static <S> S createService(Class<S> serviceClass, String apiUser, String apiPassword) {
        // Encoded once here and reused for every request the client makes.
        String credentials = Credentials.basic(apiUser, apiPassword);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().header("Authorization", credentials).build()))
                .build();
        return new Retrofit.Builder()
                .baseUrl(ServerUrls.resolve("https://api.quamevio.com/"))
                .addConverterFactory(new Converter.Factory() {
                    // ApiService.postPlayLog's result is the reply itself: its body as a Response
                    @Override
                    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                        // Any type other than Response<...> is declined with null, so Retrofit
                        // tries the next factory, Gson.
                        if (!(type instanceof ParameterizedType) || ((ParameterizedType) type).getRawType() != Response.class) {
                            return null;
                        }
                        // Looks up Retrofit's built-in converter for a plain ResponseBody.
                        Converter<ResponseBody, ResponseBody> buffered = retrofit.responseBodyConverter(ResponseBody.class, annotations);
                        // Wraps the converted body as a successful Response, so the Call yields a
                        // Response<ResponseBody> holding the body.
                        return body -> Response.success(buffered.convert(body));
                    }
                })
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()
                .create(serviceClass);
    }
}
