/*
 * Supplies three broadcast receivers for a playback service to register. Each turns a system event
 * into a PAUSE or PLAY action and starts the same service with it, so commands arrive through its
 * onStartCommand. Only the media button receiver reads state, asking a RockerPlayService whether
 * it is playing.
 */
package com.quamevio.sdk.utils;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.quamevio.sdk.playback.RockerPlayService;

/**
 * The playback service's receivers. Unplugging a headset and audio becoming noisy pause it; a media
 * button plays, pauses or toggles. Each sends the command to the service as its intent.
 */
public class RockerPlayUtils {
    private final Service service;

    private final BroadcastReceiver headsetPlugReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A state of 0 means unplugged. The default of 1 keeps a plug-in or a missing extra
            // from pausing.
            if (intent.getIntExtra("state", 1) == 0) send("com.quamevio.sdk.PAUSE");
        }
    };

    private final BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            send("com.quamevio.sdk.PAUSE");
        }
    };

    private final BroadcastReceiver mediaButtonReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            KeyEvent key = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            // Only the key-down half of a press acts, so one press sends one command rather than
            // two.
            if (key == null || key.getAction() != KeyEvent.ACTION_DOWN) return;
            // Any service other than a RockerPlayService counts as not playing, so a toggle then
            // sends PLAY.
            boolean playing = service instanceof RockerPlayService && ((RockerPlayService) service).isPlaying();
            // Other key codes send nothing. Play-pause and the headset hook toggle: while playing,
            // they send PAUSE.
            if (key.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY) send("com.quamevio.sdk.PLAY");
            else if (key.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PAUSE) send("com.quamevio.sdk.PAUSE");
            else if (key.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || key.getKeyCode() == KeyEvent.KEYCODE_HEADSETHOOK)
                send(playing ? "com.quamevio.sdk.PAUSE" : "com.quamevio.sdk.PLAY");
        }
    };

    public RockerPlayUtils(Service service) {
        this.service = service;
    }

    private void send(String action) {
        service.startService(new Intent(service, service.getClass()).setAction(action));
    }

    public BroadcastReceiver getHeadsetPlugReceiver() {
        return headsetPlugReceiver;
    }

    public BroadcastReceiver getMediaButtonReceiver() {
        return mediaButtonReceiver;
    }

    public BroadcastReceiver getNoisyReceiver() {
        return noisyReceiver;
    }
}
