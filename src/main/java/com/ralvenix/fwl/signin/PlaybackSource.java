package com.ralvenix.fwl.signin;

/**
 * What RmrPlayback plays: nothing yet, a mix, a mix's preview, or local tracks.
 */
public enum PlaybackSource {
    NOT_SET, RMR, RMR_PREVIEW, LOCAL
}
