/*
 * Drives the mini music-player panel from the shared RmrPlayback player and sends the panel's
 * button presses back to it. attachView keeps the panel view weakly and makes this presenter the
 * controls listener. onResume registers playerInfoListener, which copies each player-info update
 * into the MusicPlayerView: button states, visibility, play/pause icon, title, cover, progress
 * bars and time labels. stopPlayback removes that listener again. Play, Previous and Next first
 * pass canPlay, which checks the subscription and may open the on-hold, paused or
 * workout-selection screen instead. The last player info received is kept for the mix-info button.
 */
package com.ralvenix.fwl.screens.rmr;

import android.net.Uri;
import android.view.View;

import com.ralvenix.fwl.FitnessApplication;
import com.ralvenix.fwl.cache.ConfigRepository;
import com.ralvenix.fwl.dal.billing.SubscriptionManager;
import com.ralvenix.fwl.dal.billing.SubscriptionStatus;
import com.ralvenix.fwl.dal.billing.SubscriptionType;
import com.ralvenix.fwl.dal.rmr.MixDao;
import com.ralvenix.fwl.screens.onhold.OnHoldActivity;
import com.ralvenix.fwl.screens.onhold.OnPauseActivity;
import com.ralvenix.fwl.screens.rmr.mixinfo.MixInfoActivity;
import com.ralvenix.fwl.signin.PlaybackSource;
import com.ralvenix.fwl.signin.RmrPlayback;
import com.ralvenix.fwl.widget.MusicPlayerView;
import com.quamevio.sdk.models.Mix;
import com.quamevio.sdk.models.MixTrack;
import com.quamevio.sdk.models.RMRPlayerInfo;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class MusicPanelPresenter extends RmrPresenter implements
        MusicPlayerView.PlayerControlsListener {

    /**
     * When false, the listener never shows the panel and never hides it with setVisibility; it can
     * still hide it through ViewHelper while a preview plays.
     */
    private final boolean showPanel;

    /**
     * Applied only in attachView.
     */
    private int panelVisibility = View.GONE;

    /**
     * Held weakly, so the presenter does not keep the panel view reachable; it is null before
     * attachView and after detachView, and then getMusicPlayerView returns null.
     */
    private WeakReference<MusicPanelView> viewRef;

    /**
     * Latest update from playerInfoListener; it stays null until the first update, which
     * onMixInfoClicked checks.
     */
    private RMRPlayerInfo playerInfo;

    /**
     * Separate from the base class's private manager; canPlay and the listener's visibility check
     * both read it.
     */
    private final SubscriptionManager subscriptionManager2 = new SubscriptionManager();

    private RmrPlayback.PlayerInfoListener playerInfoListener = new RmrPlayback.PlayerInfoListener() {
        @Override
        public void onPlayerInfo(RMRPlayerInfo info) {
            MusicPanelPresenter.this.playerInfo = info;
            MusicPlayerView mView = getMusicPlayerView();
            // Empty info skips the whole update, so the panel keeps its last state.
            if (!playerInfo.isEmpty()) {
                if (mView != null) {
                    mView.setNextEnabled(RmrPlayback.getInstance().hasNext());
                    // Matches onPreviousClicked: from 3 seconds on, Previous restarts the track,
                    // so it stays enabled even on the first track, for example at 5 seconds.
                    if (RmrPlayback.getInstance().hasPrevious() || playerInfo.getCurrentPosition() >= 3) {
                        mView.setPreviousEnabled(true);
                    } else {
                        mView.setPreviousEnabled(false);
                    }
                }
                // Player state 3 with looping off finishes and releases playback and hides the
                // panel; otherwise the panel is shown only for a non-basic account.
                if (playerInfo.getPlayerState() == 3 && !RmrPlayback.getInstance().isLooping()) {
                    RmrPlayback.getInstance().finish();
                    RmrPlayback.getInstance().release();
                    if (mView != null && showPanel) {
                        mView.setVisibility(View.GONE);
                    }
                } else if (mView != null && showPanel
                        && !subscriptionManager2.isBasicAccount2()) {
                    mView.setVisibility(View.VISIBLE);
                }
                // The visibility steps above guard the view themselves; every step below needs it.
                if (mView == null) {
                    return;
                }
                // The panel stays hidden while a mix preview is playing.
                if (MixRepository.getPreviewMix() != null) {
                    common.helpers.base.ViewHelper.setVisible(mView, false);
                    return;
                } else if (showPanel) {
                    common.helpers.base.ViewHelper.setVisible(mView, true);
                    mView.setVisibility(View.VISIBLE);
                }
                // A negative mix id hides the details area; for zero or positive ids this code
                // leaves that area as it is.
                if (playerInfo.getMixId() < 0) {
                    mView.setDetailsVisibility(View.INVISIBLE);
                }
                mView.setIsRepeat(RmrPlayback.getInstance().isLooping());

                // Player state 1 shows the PAUSE button; every other state shows PLAY.
                if (playerInfo.getPlayerState() == 1) {
                    mView.setMainButton(MusicPlayerView.PlayButtonState.PAUSE);

                } else {
                    mView.setMainButton(MusicPlayerView.PlayButtonState.PLAY);
                }

                MixTrack track = playerInfo.getCurrentTrack();
                if (track != null) {
                    mView.setTitle(RmrPresenter.getTrackDisplayName(track));
                }

                // The cover and the fallback title need a positive mix id and RMR enabled. A mix
                // the DAO cannot find clears the cover, and the mix title is used only when there
                // is no current track.
                if (playerInfo.getMixId() > 0
                        && ConfigRepository.INSTANCE.getUserConfig().isRMREnabled()) {
                    Mix mix = MixDao.getInstance().getMix(FitnessApplication.getInstance(),
                            playerInfo.getMixId());
                    mView.setCover(mix == null ? null : Uri.parse(mix.getArt()));
                    if (track == null && mix != null) {
                        mView.setTitle(mix.getTitle());
                    }
                } else {
                    mView.setCover(null);
                }
                // Position is in seconds, max length in milliseconds.
                float progressK;
                if (playerInfo.getMaxLength() != 0) {
                    // Example: position 90 s and max length 180000 ms give 90 / 180 = 0.5.
                    progressK = (float) playerInfo.getCurrentPosition()
                            / (playerInfo.getMaxLength()
                            / 1000);
                } else {
                    progressK = 0f;
                }
                mView.setProgress(progressK);
                long bufferProgress = playerInfo.getBufferProgress();
                // Buffer progress is a percentage of the length in seconds. For example, 180000 ms
                // at 50 gives 180 * 50 / 100 = 90.
                mView.setBufferProgress((int) (playerInfo.getMaxLength() / 1000
                        * bufferProgress / 100L));
                // Seconds are split into mm:ss, so 125 gives "02:05".
                mView.setStartLabel(String.format(Locale.US, "%02d:%02d",
                        playerInfo.getCurrentPosition() / 60,
                        playerInfo.getCurrentPosition() % 60));
                // The length is turned from ms to seconds first, so 180000 gives "03:00".
                mView.setEndLabel(String.format(Locale.US, "%02d:%02d",
                        playerInfo.getMaxLength() / 1000 / 60,
                        playerInfo.getMaxLength() / 1000 % 60));
            }
        }
    };

    /**
     * Initial panel visibility stays GONE.
     */
    public MusicPanelPresenter(boolean showPanel) {
        this.showPanel = showPanel;
    }

    /**
     * panelActive chooses the visibility that attachView applies once.
     */
    public MusicPanelPresenter(boolean showPanel, boolean panelActive) {
        this.showPanel = showPanel;
        this.panelVisibility = panelActive ? View.VISIBLE : View.GONE;
    }

    @Override
    public void onVisibilityChanged(boolean value) {
    }

    private void openSelectForWorkout() {
        if (view != null) {
            view.openTab("SelectForWorkout");
        }
    }

    // Checks whether playback may go on; without premium it opens the matching subscription screen.
    private boolean canPlay() {
        SubscriptionStatus subscriptionStatus = subscriptionManager2
                .getSubscriptionStatus2();
        boolean premiumFeaturesAvailable = !subscriptionStatus
                .isBasicAccount();
        if (!premiumFeaturesAvailable) {
            // A basic account may still play a local playlist. Otherwise it is sent to the screen
            // for its subscription type, and playback is finished.
            if (RmrPlayback.getInstance().isLocalPlaylist()) {
                return true;
            }
            handleSubscriptionStatus2(subscriptionStatus.getType());
            RmrPlayback.getInstance().finish();
            return false;
        } else if (!ConfigRepository.INSTANCE.getUserConfig().isRMREnabled()
                && !RmrPlayback.getInstance().isLocalPlaylist()) {
            return false;
        }

        return true;
    }

    private void openOnHoldScreen() {
        if (view != null) {
            view.startActivity(OnHoldActivity.class, OnHoldActivity.createArgs("MUSIC"), false);
        }
    }

    /**
     * Any subscription type other than these three opens nothing.
     */
    private void handleSubscriptionStatus2(SubscriptionType type) {
        if (type == SubscriptionType.ONHOLD) {
            openOnHoldScreen();
        } else if (type == SubscriptionType.PAUSED) {
            openPausedScreen();
        } else if (type == SubscriptionType.FREE) {
            openSelectForWorkout();
        }
    }

    private void openPausedScreen() {
        if (view != null) {
            view.startActivity(OnPauseActivity.class, OnPauseActivity.createArgs("MUSIC"), false);
        }
    }

    @Override
    public void onMusicPanelClicked() {
        // Without a router, the tap is neither logged nor acted on.
        if (view != null) {
            com.ralvenix.fwl.signin.EventLogger.obtainInstance().logEventName
                    ("TAP_MUSICPANEL");
            view.startActivity(RMRMainActivity.class, null, false);
        }
    }

    @Override
    public void onMainButtonClicked(MusicPlayerView.PlayButtonState state) {
        switch (state) {
            case PLAY:

                // Only PLAY is gated; the source is LOCAL for a local playlist, otherwise RMR.
                // PAUSE pauses with no checks.
                if (canPlay()) {
                    RmrPlayback.getInstance().play(
                            RmrPlayback.getInstance().isLocalPlaylist() ? PlaybackSource.LOCAL
                                    : PlaybackSource.RMR);
                }
                break;
            case PAUSE:
                RmrPlayback.getInstance().pause();
                break;
        }
    }

    @Override
    public void stopPlayback() {
        // The base call stops preview timers and ends any running preview; after that the panel
        // receives no updates until onResume adds the listener again.
        super.stopPlayback();
        RmrPlayback.getInstance().removeListener(playerInfoListener);
    }

    @Override
    public void onPreviousClicked() {
        if (canPlay()) {
            RmrPlayback mp = RmrPlayback.getInstance();
            // From 3 seconds on Previous restarts the current track; before that it moves to the
            // previous track.
            if (mp.getPlaybackPosition() >= 3) {
                mp.seekToStart();
            } else {
                mp.playPrevious();
            }
        }
    }

    @Override
    public void setRepeat(boolean b) {
        RmrPlayback.getInstance().setLooping(b);
    }

    @Override
    public void onMixInfoClicked() {
        // This needs a received player info, a positive mix id and a router; a mix the DAO cannot
        // find opens nothing.
        if (playerInfo != null && playerInfo.getMixId() > 0 && view != null) {
            FitnessApplication application = FitnessApplication.getInstance();
            Mix mix = MixDao.getInstance().getMix(application,
                    playerInfo.getMixId());
            if (mix != null)
                view.startActivity(MixInfoActivity.class, MixInfoActivity.createArgs(mix), false);
        }
    }

    public void attachView(RmrView view) {
        // Any RmrView passed here must also be a MusicPanelView, or the cast throws
        // ClassCastException.
        final MusicPanelView panelView = (MusicPanelView) view;
        viewRef = new WeakReference<>(panelView);
        final MusicPlayerView mView = panelView.getMusicPanelView();
        if (mView != null) {
            mView.setListener(this);
            // panelVisibility is applied only here; later changes come from playerInfoListener.
            mView.setVisibility(panelVisibility);
        }
    }

    protected MusicPlayerView getMusicPlayerView() {
        // Returns null when no view is attached or the weak reference has been cleared.
        if (viewRef != null && viewRef.get() != null) {
            return viewRef.get().getMusicPanelView();
        } else {
            return null;
        }
    }

    @Override
    public void detachView() {
        // Only the widget's controls listener is cleared; playerInfoListener stays registered but
        // finds no view.
        if (getMusicPlayerView() != null) {
            getMusicPlayerView().setListener(null);
        }
        viewRef = null;
    }

    @Override
    protected RmrView getRmrView() {
        return viewRef == null ? null : viewRef.get();
    }

    @Override
    public void onSeek(float progress) {
        // The widget's fraction is passed through unchanged.
        RmrPlayback.getInstance().seekToFraction(progress);
    }

    @Override
    public void onNextClicked() {
        if (canPlay()) {
            RmrPlayback.getInstance().playNext();
        }
    }

    public void onResume() {
        // Pairs with stopPlayback, which removes this listener.
        RmrPlayback.getInstance().addListener(playerInfoListener);
    }

}
