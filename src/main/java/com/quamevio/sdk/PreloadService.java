/*
 * Runs an incremental refresh of the mix cache at most once per calendar day as an IntentService.
 * onHandleIntent accepts only the action_update_cache action with a receiver extra, creates the
 * MixApiClient from the intent's credentials on first use, and then calls updateCache. updateCache
 * reads the last update time from preferences and synchronously asks the server for mixes changed
 * since that date. It then fetches those mixes through MixApiClient.fetchMixes and reports either
 * the updated count or an error message through the ResultReceiver. On Android O and later the
 * service also runs in the foreground.
 */
package com.quamevio.sdk;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.os.ResultReceiver;

import androidx.core.app.NotificationCompat;

import com.quamevio.sdk.api.RockerCallback;
import com.quamevio.sdk.api.models.get.MixChecksum;
import com.quamevio.sdk.models.Mix;
import com.quamevio.sdk.prefs.RmrPreferences;
import com.quamevio.sdk.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class PreloadService extends IntentService {

    private static final String TAG = PreloadService.class.getSimpleName();

    private MixApiClient mixApi;
    /**
     * Replaced by each handled intent; sendError and sendUpdatedCount use whichever receiver was
     * set last.
     */
    private ResultReceiver receiver;
    private NotificationManager notificationManager;

    public PreloadService() {
        super(TAG);
    }

    private void sendError(final String error) {
        Bundle bundle = new Bundle();
        bundle.putString("update_error", error);
        // Result code 4332 marks an error with its message under update_error; code 4004 below
        // carries the count under updated_mix_count.
        receiver.send(4332, bundle);
    }

    private void sendUpdatedCount(final int updatedCount) {
        Bundle bundle = new Bundle();
        bundle.putInt("updated_mix_count", updatedCount);
        receiver.send(4004, bundle);
    }

    private void updateCache() {

        Map<String, String> queryMap = new HashMap<>();

        // get the last update date
        final long lastUpdateDateStatMs = RmrPreferences.getLastUpdateDate(this);

        // The first run only records a baseline and reports 0, so the earliest fetch happens at
        // least one calendar day later.
        if (lastUpdateDateStatMs == -1L) {
            // If there is NO last update date defined - that means no last update happened,
            // so set today as the last update date.
            RmrPreferences.setLastUpdateDate(this, DateTime.now().getMillis());

            // Nothing to update yet, just return.
            sendUpdatedCount(0);
            return;

        } else {
            DateTime dateTime = new DateTime(lastUpdateDateStatMs);

            //set the last update date
            queryMap.put("modified_date", dateTime.toString("yyyy-MM-dd"));

            //do it only if at least one day has passed since the last update date
            if (Days.daysBetween(dateTime.toLocalDate(), DateTime.now().toLocalDate()).getDays() < 1) {
                // daysBetween compares local dates, so it counts calendar days. An update stored
                // at 23:00 allows another run at 00:30 the next day, while one stored at 08:00
                // blocks every run until the date changes.
                sendUpdatedCount(0);
                return;
            }
        }

        try {
            // request a list of updated mixes since the last update date
            Response<MixChecksum> checksumTraktApiResponse = mixApi.fetchMixChecksums(queryMap);

            // A null response or null body is reported as zero updates rather than an error.
            if (checksumTraktApiResponse != null && checksumTraktApiResponse.body() != null) {
                // Get the response check sums and new mix IDs for new mixes
                MixChecksum checksumResponse = checksumTraktApiResponse.body();
                List<String> newMixIds = checksumResponse.getUpdatedMixes();
                // The ids arrive as strings and are copied into an array so StringUtils.toIntArray
                // can convert them.
                String[] newMixIdsArray = new String[newMixIds.size()];
                newMixIdsArray = newMixIds.toArray(newMixIdsArray);

                // Convert the IDs to ints for fetching the new mixes.
                int[] formattedNewMixIds = StringUtils.toIntArray(newMixIdsArray);

                // Get the new mixes.
                mixApi.fetchMixes(formattedNewMixIds, new RockerCallback<List<Mix>>() {
                    @Override
                    public void onSuccess(List<Mix> mixes) {
                        sendUpdatedCount(mixes.size());
                        // The stored date moves forward only after the mixes are fetched. On error
                        // it stays put, so the next run asks again from the same date.
                        RmrPreferences.setLastUpdateDate(PreloadService.this, DateTime.now().getMillis());
                    }

                    @Override
                    public void onError(Throwable t) {
                        sendError(t.getMessage());
                    }
                });

            } else {
                sendUpdatedCount(0);
            }
        } catch (Exception e) {
            // Exceptions here, such as IOException from the blocking checksum call, become an
            // error message for the receiver instead of escaping onHandleIntent.
            sendError(e.getMessage());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Only on Android O and later does the service create the rmr_sdk channel and call
        // startForeground with an ongoing, empty-titled notification; older versions skip both
        // steps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            String NOTIFICATION_CHANNEL_ID = "rmr_sdk";
            String channelName = NOTIFICATION_CHANNEL_ID;
            NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(chan);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
            Notification notification = builder.setOngoing(true)
                    .setChannelId(NOTIFICATION_CHANNEL_ID)
                    .setContentTitle("")
                    .setPriority(1)
                    .setCategory("service")
                    .build();

            startForeground(1, notification);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {

            final String action = intent.getAction();
            if (!"action_update_cache".equals(action)) {
                return;
            }

            // Create a new update cache request
            if (intent.hasExtra("receiver")) {

                // The client is built once per service instance, so credentials in later intents
                // are ignored while this instance lives.
                if (mixApi == null) {
                    String username = intent.getStringExtra("username");
                    String password = intent.getStringExtra("password");
                    mixApi = new MixApiClient(username, password, this);
                }

                // The receiver must be set before updateCache, because both send methods use it.
                receiver = intent.getParcelableExtra("receiver");

                updateCache();
            }
        }
    }
}
