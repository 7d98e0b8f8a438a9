/*
 * Static entry points that forward to the single MixPlayer instance, so callers need no reference
 * to the player.
 */
package com.quamevio.sdk.playback;

import com.quamevio.sdk.models.Mix;
import com.quamevio.sdk.models.MixTrack;

public class PlayerFacade {
    public static Mix getCurrentMix() {
        return getPlayer().getCurrentMix();
    }

    public static MixTrack getCurrentTrack() {
        return getPlayer().getCurrentTrack();
    }

    public static MixPlayer getPlayer() {
        return MixPlayer.getInstance();
    }
}
