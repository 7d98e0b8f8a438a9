/*
 * Holds one constant: a client id and secret pair, Base64-encoded with the trailing line break
 * trimmed.
 */
package com.ralvenix.fwl.utils;

import android.util.Base64;

public interface ApiCredentials {
    String encodedKey = Base64.encodeToString("YOUR_CLIENT_ID:YOUR_CLIENT_SECRET".getBytes(),
            Base64.DEFAULT).trim();
}
