package com.ralvenix.fwl.dal.rmr;

import android.net.Uri;

import com.quamevio.sdk.models.Mix;

/**
 * Helpers over the SDK's Mix for the app's player.
 */
public class MixUtils {

    /**
     * A mix without a technical length gets its length in minutes instead, so the player doesn't
     * take it as already ended.
     */
    public static void prepare(Mix mix) {
        if (mix.getTechnicalLength() <= 0) {
            mix.setTechnicalLength(mix.getLength() * 60L);
        }
    }

    public static long getDurationMillis(Mix mix) {
        return mix.getTechnicalLength() * 1000;
    }

    public static Uri getCoverUri(Mix mix) {
        return Uri.parse(mix.getArt());
    }
}
