package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stands in for Firebase's FirebaseInstanceIdService, which firebase-iid 20.1.5 no longer holds:
 * a service with no instance id to refresh, which nothing binds to.
 */
public class FirebaseInstanceIdService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
