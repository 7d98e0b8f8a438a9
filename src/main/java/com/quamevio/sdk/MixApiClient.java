/*
 * Wraps a Retrofit ApiService that is built from API credentials, and maps each endpoint's
 * asynchronous result onto a RockerCallback. Successful bodies become model objects, and
 * non-successful responses become an Exception carrying the server's parsed error text. Several
 * calls keep the QuameVioDb cache in step with the server: registered or fetched users and fetched
 * mixes are stored, mix lookups are answered from the cache when it already holds them, login sets
 * the active user, favorite toggles update local favorites, and play logs are deleted once the
 * server accepts them. Every endpoint uses enqueue except fetchMixChecksums, which blocks on
 * execute.
 */
package com.quamevio.sdk;

import android.content.Context;
import android.util.Log;

import com.quamevio.sdk.api.ApiService;
import com.quamevio.sdk.api.ApiServiceGenerator;
import com.quamevio.sdk.api.RockerCallback;
import com.quamevio.sdk.api.models.get.ExistingMixIds.ExistingMixIdsResponse;
import com.quamevio.sdk.api.models.get.MixChecksum;
import com.quamevio.sdk.api.models.get.MixInfo.MixInternal;
import com.quamevio.sdk.api.models.get.Recommendations;
import com.quamevio.sdk.api.models.get.UserInfo.UserInfoResponse;
import com.quamevio.sdk.api.models.post.PostUserLogin;
import com.quamevio.sdk.models.Mix;
import com.quamevio.sdk.models.PlayLog;
import com.quamevio.sdk.models.QuameVioDb;
import com.quamevio.sdk.models.User;
import com.quamevio.sdk.utils.ResponseUtils;
import com.quamevio.sdk.utils.StringUtils;

import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MixApiClient {

    /**
     * Log tag used by the cache-hit message in fetchMixes.
     */
    public static final String TAG = "a";
    /**
     * Local cache that every callback below reads or writes, always together with the context
     * field.
     */
    private QuameVioDb db = QuameVioDb.getInstance();
    private ApiService apiService;
    /**
     * Passed to each database call and to PlayLog.getHttpEntity; only fetchUser checks it for null
     * before caching.
     */
    private Context context;

    public MixApiClient(String username, String password, Context context) {
        // The credentials are used only to build the service and are not kept on this object.
        apiService = createService(username, password);
        this.context = context;
    }

    /**
     * Register a new user
     */
    public void registerUser(final String userName, String email, String password, boolean isPro, Map<String, String> details, final RockerCallback<User> callback) {
        String subscriptionId;
        // The pro flag is sent as subscription_id, with "2" for pro accounts and "1" otherwise.
        if (isPro) {
            subscriptionId = "2";
        } else {
            subscriptionId = "1";
        }

        // A null map is replaced so the subscription id can still be sent. A non-null map is
        // modified in place, so the caller's own map gains the subscription_id entry.
        if (details == null) {
            details = new HashMap<>();
        }
        details.put("subscription_id", subscriptionId);

        apiService.postUserRegistration(userName, email, password, details).enqueue(new Callback<UserInfoResponse>() {
            @Override
            public void onResponse(Call<UserInfoResponse> call, Response<UserInfoResponse> response) {
                // The user is cached before the callback runs, so code inside onSuccess can
                // already read it from the database. Any non-2xx status becomes an Exception built
                // from the server's error message.
                if (response.isSuccessful()) {
                    UserInfoResponse userInfo = response.body();
                    User user = new User(userInfo);
                    db.addUser(context, user);
                    callback.onSuccess(user);
                } else {
                    callback.onError(new Exception(ResponseUtils.parseError(response).getError()));
                }
            }

            @Override
            public void onFailure(Call<UserInfoResponse> call, Throwable t) {
                // Transport failures pass the Throwable through unchanged; every other endpoint in
                // this class handles onFailure the same way.
                callback.onError(t);
            }
        });
    }

    /**
     * Flush the cached mix play logs to the server
     */
    public void flushMixLogs() {
        // Posts one stored batch using a callback that ignores both outcomes; accepted logs are
        // still deleted from the database inside postPlayLogs.
        ArrayList<PlayLog> playLogs = db.getMixLogBatch(context);
        postPlayLogs(playLogs, new RockerCallback<Response<ResponseBody>>() {
            @Override
            public void onSuccess(Response<ResponseBody> r) {
            }

            @Override
            public void onError(Throwable t) {
            }
        });
    }

    public void fetchExistingMixIds(Integer mixDjId, String sortBy, final RockerCallback<int[]> callback) {

        // Both filters are optional. A null id, or a null or empty sort key, is left out of the
        // query entirely instead of being sent empty.
        Map<String, String> queryMap = new HashMap<>();

        if (mixDjId != null) {
            queryMap.put("mix_dj_id", String.valueOf(mixDjId));
        }

        if (sortBy != null && !sortBy.isEmpty()) {
            queryMap.put("sortby", sortBy);
        }

        apiService.getAllMixIds(queryMap).enqueue(new Callback<ExistingMixIdsResponse>() {
            @Override
            public void onResponse(Call<ExistingMixIdsResponse> call, Response<ExistingMixIdsResponse> response) {
                if (response.isSuccessful()) {

                    ExistingMixIdsResponse r = response.body();
                    // The body's mix_id value is turned into a String[] by StringUtils and then
                    // into the int[] handed to the callback.
                    String[] mixIdsString = StringUtils.toStringArray(r.getMix_id());
                    int[] returnIds = StringUtils.toIntArray(mixIdsString);

                    callback.onSuccess(returnIds);

                } else {
                    callback.onError(new Exception(ResponseUtils.parseError(response).getError()));
                }
            }

            @Override
            public void onFailure(Call<ExistingMixIdsResponse> call, Throwable t) {
                callback.onError(t);
            }
        });
    }

    /**
     * Delegates to ApiServiceGenerator; the constructor calls it once to build this client's own
     * service.
     */
    public ApiService createService(String apiUsername, String apiPassword) {
        return ApiServiceGenerator.createService(ApiService.class, apiUsername, apiPassword);
    }

    /**
     * Fetch mix information
     *
     * @param mixId Mix identifier
     */
    public void fetchMix(final int mixId, final RockerCallback<Mix> callback) {
        // On a cache hit the callback runs synchronously on the calling thread and no request is
        // made.
        if (db.containsMix(context, mixId)) {
            callback.onSuccess(db.getMix(context, mixId));
            return;
        }

        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("mix_id", String.valueOf(mixId));

        apiService.getMix(queryMap).enqueue(new Callback<HashMap<String, MixInternal>>() {
            @Override
            public void onResponse(Call<HashMap<String, MixInternal>> call, Response<HashMap<String, MixInternal>> response) {
                if (response.isSuccessful()) {
                    HashMap<String, MixInternal> responseData = response.body();
                    // The response is keyed by mix id as a string, so the requested id is looked
                    // up by its decimal form, for example 42 becomes "42".
                    Mix mix = new Mix(responseData.get(String.valueOf(mixId)));
                    db.addMix(context, mix);
                    callback.onSuccess(mix);
                } else {
                    callback.onError(new Exception(ResponseUtils.parseError(response).getError()));
                }
            }

            @Override
            public void onFailure(Call<HashMap<String, MixInternal>> call, Throwable t) {
                callback.onError(t);
            }
        });
    }

    /**
     * Fetch all the mixes defined in the parameter.
     */
    public void fetchMixes(final int[] mixIds, final RockerCallback<List<Mix>> callback) {

        // The result is served locally only when every requested id is cached. If even one id is
        // missing, the request asks for all of mixIds, not just the missing ones.
        List<Integer> missingMixIds = db.getMissingMixList(context, mixIds);
        if (missingMixIds.size() == 0) {
            List<Mix> mixes = db.getMixesIn(context, mixIds);

            callback.onSuccess(mixes);
            Log.d(TAG, "Returning mixes from the database cache");
            return;
        }

        Map<String, String> queryMap = new HashMap<>();

        // The ids are joined into a single mix_id value; with a null array, the request is sent
        // with no mix_id at all.
        if (mixIds != null) {
            queryMap.put("mix_id", StringUtils.join(mixIds));
        }

        apiService.getMix(queryMap).enqueue(new Callback<HashMap<String, MixInternal>>() {
            @Override
            public void onResponse(Call<HashMap<String, MixInternal>> call, Response<HashMap<String, MixInternal>> response) {
                if (response.isSuccessful()) {
                    HashMap<String, MixInternal> responseList = response.body();
                    List<Mix> mixes = new ArrayList<>();

                    // The list follows the response map's iteration order, not the order of
                    // mixIds, and each mix received is cached before the callback runs.
                    for (MixInternal mixInternal : responseList.values()) {
                        Mix mix = new Mix(mixInternal);
                        mixes.add(mix);
                        db.addMix(context, mix);
                    }

                    callback.onSuccess(mixes);

                } else {
                    callback.onError(new Exception(ResponseUtils.parseError(response).getError()));
                }
            }

            @Override
            public void onFailure(Call<HashMap<String, MixInternal>> call, Throwable t) {
                callback.onError(t);
            }
        });
    }

    /**
     * Fetch a list of recommended mixes
     */
    public void fetchRecommendations(Integer userId, Integer numMixes, Integer mixId, final RockerCallback<int[]> callback) {
        // Only non-null arguments become query parameters, so the server applies its own defaults
        // for any omitted value.
        Map<String, String> queryMap = new HashMap<>();

        if (userId != null) {
            queryMap.put("user_id", String.valueOf(userId));
        }

        if (numMixes != null) {
            queryMap.put("num_mixes", String.valueOf(numMixes));
        }

        if (mixId != null) {
            queryMap.put("mix_id", String.valueOf(mixId));
        }

        apiService.getRecommendations(queryMap).enqueue(new Callback<Recommendations>() {
            @Override
            public void onResponse(Call<Recommendations> call, Response<Recommendations> response) {
                if (response.isSuccessful()) {
                    Recommendations r = response.body();

                    // Splits on commas together with any surrounding whitespace, so "4, 8 ,15"
                    // gives ["4","8","15"], which toIntArray then turns into ints.
                    String[] temp = r.getMix_id().split("\\s*,\\s*");
                    int[] recommendationsArr = StringUtils.toIntArray(temp);
                    callback.onSuccess(recommendationsArr);
                } else {
                    callback.onError(new Exception(ResponseUtils.parseError(response).getError()));
                }
            }

            @Override
            public void onFailure(Call<Recommendations> call, Throwable t) {
                callback.onError(t);
            }
        });
    }

    /**
     * Fetch user info
     */
    public void fetchUser(int userId, final RockerCallback<User> callback) {
        apiService.getUserInfo(userId).enqueue(new Callback<UserInfoResponse>() {
            @Override
            public void onResponse(Call<UserInfoResponse> call, Response<UserInfoResponse> response) {
                if (response.isSuccessful()) {

                    UserInfoResponse userInfo = response.body();
                    User user = new User(userInfo);
                    // Unlike registerUser, a null context here skips caching, but the callback
                    // still receives the user.
                    if (context != null) {
                        db.addUser(context, user);
                    }
                    callback.onSuccess(user);

                } else {
                    callback.onError(new Exception(ResponseUtils.parseError(response).getError()));
                }
            }

            @Override
            public void onFailure(Call<UserInfoResponse> call, Throwable t) {
                callback.onError(t);
            }
        });
    }

    /**
     * Synchronous: execute blocks the calling thread until the response arrives and throws
     * IOException on transport failure. PreloadService calls it from its worker thread.
     */
    protected Response<MixChecksum> fetchMixChecksums(Map<String, String> queryMap) throws IOException {
        return apiService.getMixChecksums(queryMap).execute();
    }

    protected void postPlayLogs(ArrayList<PlayLog> playLogs, final RockerCallback<Response<ResponseBody>> callback) {
        // Each log is posted as its own request, so requests overlap and can finish in any order.
        // An empty list sends nothing and never calls the callback.
        for (int i = 0; i < playLogs.size(); i++) {

            final PlayLog playLog = playLogs.get(i);
            // The loop index is copied into a final local so the anonymous callback knows which
            // position it answers for.
            final int logBatchPosition = i;

            apiService.postPlayLog(playLog.getHttpEntity(context)).enqueue(new Callback<Response<ResponseBody>>() {
                @Override
                public void onResponse(Call<Response<ResponseBody>> call, Response<Response<ResponseBody>> response) {
                    if (response.isSuccessful()) {
                        // A log is deleted locally only after the server accepts it, so logs whose
                        // post fails stay in the database.
                        db.removeMixLog(context, playLog);

                        //Call the callback with the last response
                        if (logBatchPosition == playLogs.size() - 1) {
                            // onSuccess fires only for the log at the last index, and only if that
                            // post succeeds. Each failing log calls onError separately, so one
                            // batch can report several errors.
                            callback.onSuccess(response.body());
                        }
                    } else {
                        callback.onError(new Exception(ResponseUtils.parseError(response).getError()));
                    }
                }

                @Override
                public void onFailure(Call<Response<ResponseBody>> call, Throwable t) {
                    callback.onError(t);
                }
            });
        }
    }

    public void loginUser(String username, String password, String apiUserName, final RockerCallback<Integer> callback) {
        apiService.postUserLogin(username, password, apiUserName).enqueue(new Callback<PostUserLogin>() {
            @Override
            public void onResponse(Call<PostUserLogin> call, Response<PostUserLogin> response) {
                if (response.isSuccessful()) {
                    String userIdStr = response.body().getUser_id();
                    // An id counts only if StringUtils.isNumeric accepts it and it is not "0" once
                    // trimmed. Otherwise the login still reports success, but with null and no
                    // active user set.
                    if (StringUtils.isNumeric(userIdStr) && !userIdStr.trim().equals("0")) {
                        Integer user = Integer.parseInt(userIdStr);
                        db.setActiveUser(context, user);
                        callback.onSuccess(user);
                    } else {
                        callback.onSuccess(null);
                    }
                } else {
                    callback.onError(new Exception(ResponseUtils.parseError(response).getError()));
                }
            }

            @Override
            public void onFailure(Call<PostUserLogin> call, Throwable t) {
                callback.onError(t);
            }
        });
    }

    /**
     * Add/remove mix to/from the favorites for user and api client.
     */
    public void toggleMixAccess(int userId, final int mixId, String downloadSource, final boolean isRemove, final RockerCallback<ResponseBody> callback) {
        // user_id, mix_id and download_source are always sent; the action key is added only when
        // removing, so its absence means add.
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("user_id", String.valueOf(userId));
        queryMap.put("mix_id", String.valueOf(mixId));
        queryMap.put("download_source", downloadSource);

        if (isRemove) {
            queryMap.put("action", "remove");
        }

        apiService.postToggleMixAccess(queryMap).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // The local favorites change only after the server confirms, so a failed
                    // request leaves the cache as it was.
                    if (isRemove) {
                        db.removeMixFromFavorites(context, mixId);
                    } else {
                        db.addMixToFavorites(context, mixId);
                    }
                    callback.onSuccess(response.body());
                } else {
                    callback.onError(new Exception(ResponseUtils.parseError(response).getError()));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onError(t);
            }
        });
    }
}
