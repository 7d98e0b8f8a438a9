/*
 * Declares the mix server's HTTP endpoints for Retrofit to implement: user registration and login,
 * user info, and mix info, ids, recommendations, checksums, access toggling and play logging. POST
 * calls send form-encoded fields and GET calls send query parameters, with the caller supplying
 * the extra fields or query as a map. Gson turns most replies into the model classes, while
 * ApiServiceGenerator's own converter builds postPlayLog's Response.
 */
package com.quamevio.sdk.api;

import com.quamevio.sdk.api.models.get.ExistingMixIds.ExistingMixIdsResponse;
import com.quamevio.sdk.api.models.get.MixChecksum;
import com.quamevio.sdk.api.models.get.MixInfo.MixInternal;
import com.quamevio.sdk.api.models.get.Recommendations;
import com.quamevio.sdk.api.models.get.UserInfo.UserInfoResponse;
import com.quamevio.sdk.api.models.post.PostUserLogin;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The mix API, relative to ApiServiceGenerator's base URL.
 */
public interface ApiService {
    /**
     * The three named fields and every entry of details go out together in one form body.
     */
    @FormUrlEncoded
    @POST("user/register")
    Call<UserInfoResponse> postUserRegistration(@Field("username") String userName, @Field("email") String email,
                                                @Field("password") String password, @FieldMap Map<String, String> details);

    @FormUrlEncoded
    @POST("user/login")
    Call<PostUserLogin> postUserLogin(@Field("username") String username, @Field("password") String password,
                                      @Field("api_username") String apiUserName);

    @GET("user/info")
    Call<UserInfoResponse> getUserInfo(@Query("user_id") int userId);

    /**
     * The reply is read as a JSON object, and each value becomes a MixInternal under its key.
     */
    @GET("mix/info")
    Call<HashMap<String, MixInternal>> getMix(@QueryMap Map<String, String> query);

    @GET("mix/ids")
    Call<ExistingMixIdsResponse> getAllMixIds(@QueryMap Map<String, String> query);

    @GET("mix/recommendations")
    Call<Recommendations> getRecommendations(@QueryMap Map<String, String> query);

    @GET("mix/checksums")
    Call<MixChecksum> getMixChecksums(@QueryMap Map<String, String> query);

    @FormUrlEncoded
    @POST("user/mix_access")
    Call<ResponseBody> postToggleMixAccess(@FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("mix/play_log")
    Call<Response<ResponseBody>> postPlayLog(@FieldMap Map<String, String> fields);
}
