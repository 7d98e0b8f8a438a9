/*
 * Holds the mutable state for volume ducking: the level before ducking, the level being faded
 * toward, the per-tick step for each direction and the level last applied. The service's fade
 * runnables read and update it on each tick, and its audio-focus listener sets it when a duck
 * begins or ends.
 */
package com.quamevio.sdk.playback;

public class FadeState {
    private float currentVolume;
    private float savedVolume;
    private float fadeInStep;
    private float fadeOutStep;
    /**
     * Each fade keeps stepping only while the current level is on the far side of this value.
     */
    private float targetVolume;
    private boolean pausedByFocus = false;
    private boolean ducking = false;

    public float getCurrentVolume() {
        return currentVolume;
    }

    public void setCurrentVolume (float currentVolume) {
        this .currentVolume = currentVolume;
    }

    public void setPausedByFocus(boolean pausedByFocus) {
        this .pausedByFocus = pausedByFocus;
    }

    public float getSavedVolume () {
        return savedVolume;
    }

    public void setSavedVolume(float savedVolume) {
        this .savedVolume = savedVolume;
    }

    public float getFadeOutStep () {
        return fadeOutStep;
    }

    public void setFadeOutStep(float fadeOutStep) {
        this .fadeOutStep = fadeOutStep;
    }

    public float getFadeInStep () {
        return fadeInStep;
    }

    public void setFadeInStep(float fadeInStep) {
        this .fadeInStep = fadeInStep;
    }

    public float getTargetVolume () {
        return this .targetVolume;
    }

    public void setTargetVolume(float targetVolume) {
        this .targetVolume = targetVolume;
    }

    public boolean isDucking () {
        return this .ducking;
    }

    public void setDucking (boolean ducking) {
        this .ducking = ducking;
    }

}
