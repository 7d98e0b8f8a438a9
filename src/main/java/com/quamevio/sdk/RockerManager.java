package com.quamevio.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.quamevio.sdk.api.RockerCallback;
import com.quamevio.sdk.models.Mix;
import com.quamevio.sdk.models.MixDownload;
import com.quamevio.sdk.models.QuameVioDb;
import com.quamevio.sdk.models.User;
import com.quamevio.sdk.playback.DownloadService;
import com.quamevio.sdk.prefs.RmrPreferences;

import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Process-wide entry point. initialize must be called first, because context starts null and every
 * operation uses it.
 */
public class RockerManager {

    private Context context;
    private MixApiClient client;

    private RockerManager() {
    }

    /**
     * Lazily builds a client from credentials saved in preferences by initialize.
     */
    private MixApiClient getOrCreateClient(Context context) {
        if (client == null) {
            String username = RmrPreferences.getApiUserName(context);
            String password = RmrPreferences.getApiPassword(context);
            client = new MixApiClient(username, password, context);
        }

        return client;
    }

    /**
     * Holder idiom: the instance is created on first use, and class loading makes creation
     * thread-safe.
     */
    public static RockerManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final RockerManager INSTANCE = new RockerManager();
    }

    /**
     * Add mix to the favorites for user and api client.
     */
    public void addToFavorites(int userId, final int mixId, final RockerCallback<ResponseBody> callback) {
        MixApiClient client = getOrCreateClient(context);

        // The API user name is sent as the download source.
        client.toggleMixAccess(userId, mixId, RmrPreferences.getApiUserName(context), false, callback);
    }

    /**
     * Cancels the download of a Mix
     */
    public void cancelDownload(Mix mix) {
        Intent i = new Intent(context, DownloadService.class);
        i.setAction("com.quamevio.sdk.CANCEL_DOWNLOAD");
        i.putExtra("extra_mix", mix);

        // On O and later DownloadService is started as a foreground service and must then call
        // startForeground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(i);
        } else {
            context.startService(i);
        }
    }

    public void registerUser(String userName, String password, boolean isPro, Map<String, String> details, final RockerCallback<User> callback) {
        MixApiClient client = getOrCreateClient(context);

        String username = RmrPreferences.getApiUserName(context);
        client.registerUser(userName, username, password, isPro, details, callback);
    }

    /**
     * Downloads a Mix
     */
    public void startDownload(Mix mix) {
        Intent i = new Intent(context, DownloadService.class);
        i.setAction("com.quamevio.sdk.START_DOWNLOAD");
        i.putExtra("extra_mix", mix);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(i);
        } else {
            context.startService(i);
        }
    }

    public User getActiveUser() {
        return QuameVioDb.getInstance().getActiveUser(context);
    }

    /**
     * Fetch a list of all Mix IDs that exist in the web application.
     *
     * @param sortBy Order of which to sort the returned mix
     */
    public void fetchExistingMixIds(String sortBy, final RockerCallback<int[]> callback) {
        MixApiClient client = getOrCreateClient(context);

        client.fetchExistingMixIds(null, sortBy, callback);
    }

    /**
     * Returns the mix ids of completed downloads, or an empty list when there are none.
     */
    public ArrayList<Integer> getCompletedDownloadIds() {
        QuameVioDb db = QuameVioDb.getInstance();
        ArrayList<MixDownload> mixDownloads = db.getCompletedDownloads(context);

        ArrayList<Integer> ids = new ArrayList<>(mixDownloads.size());
        for (MixDownload download : mixDownloads) {
            ids.add(download.getMixId());
        }

        return ids;
    }

    /**
     * Fetch mix information
     *
     * @param mixId Mix identifier
     */
    public void fetchMix(int mixId, final RockerCallback<Mix> callback) {
        MixApiClient client = getOrCreateClient(context);

        client.fetchMix(mixId, callback);
    }

    /**
     * Fetch all the mixes defined in the parameter
     */
    public void fetchMixes(int[] mixIds, final RockerCallback<List<Mix>> callback) {
        MixApiClient client = getOrCreateClient(context);

        client.fetchMixes(mixIds, callback);
    }

    public List<Mix> getFavorites() {
        return QuameVioDb.getInstance().getFavorites(context);
    }

    /**
     * Fetch user info
     *
     * @param userId User identifier
     */
    public void fetchUser(int userId, final RockerCallback<User> callback) {
        MixApiClient client = getOrCreateClient(context);

        client.fetchUser(userId, callback);
    }

    /**
     * Fetch a list of recommended mixes
     *
     * @param userId   User identifier
     * @param numMixes Number of specified mixes for the API to return
     */
    public void fetchRecommendations(int userId, Integer numMixes, final RockerCallback<int[]> callback) {
        MixApiClient client = getOrCreateClient(context);

        // mixId is left null, so recommendations are not tied to a particular mix.
        client.fetchRecommendations(userId, numMixes, null, callback);
    }

    /**
     * Log in the user
     *
     * @param userEmail   User identifier
     * @param userPass    Password
     */
    public void loginUser(String userEmail, String userPass, final RockerCallback<Integer> callback) {
        MixApiClient client = getOrCreateClient(context);

        // The stored API user name is sent along with the user's credentials.
        client.loginUser(userEmail, userPass, RmrPreferences.getApiUserName(context), callback);
    }

    /**
     * Remove mix from the favorites for user and api client.
     */
    public void removeFromFavorites(int userId, final int mixId, final RockerCallback<ResponseBody> callback) {
        MixApiClient client = getOrCreateClient(context);

        client.toggleMixAccess(userId, mixId, RmrPreferences.getApiUserName(context), true, callback);
    }

    /**
     * Creates the API client and stores the API credentials.
     *
     * @param applicationContext  Application context which can be obtained by getApplicationContext
     */
    public void initialize(String username, String password, Context applicationContext) {
        // Replaces any existing client, so calls made after this use the new credentials.
        this.client = new MixApiClient(username, password, applicationContext);

        this.context = applicationContext;

        // Credentials are persisted so getOrCreateClient can rebuild a client from preferences.
        RmrPreferences.setApiUserName(applicationContext, username);
        // Uses this.context, so it must stay after the assignment above.
        RmrPreferences.setApiPassword(context, password);
    }
}
