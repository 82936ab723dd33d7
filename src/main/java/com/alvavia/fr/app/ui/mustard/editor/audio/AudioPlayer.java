/*
 * Wraps one MediaPlayer for looping playback of a single audio path. It tracks prepared, state and
 * targetState so that a start request made before the player is ready is held until later.
 * setMusicPath resets the player and prepares the new source. The prepared listener set in the
 * constructor sets prepared and carries out a pending start. start and startFrom either re-prepare
 * a stopped player, reload the path or record the request, and they call MediaPlayer.start only
 * once prepared is true. stop keeps the path loaded so a later start can prepare it again, while
 * release discards the MediaPlayer.
 */
package com.alvavia.fr.app.ui.mustard.editor.audio;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;


import org.apache.log4j.Logger;
import timber.log.Timber;

public class AudioPlayer {

    /**
     * Runtime simple class name, used as the tag for the android Log calls in start.
     */
    private final String TAG = getClass().getSimpleName();

    private MediaPlayer player;
    /**
     * Set true only by the prepared listener and cleared by stop, resetPlayer and release; pause,
     * stop and seekTo do nothing while it is false.
     */
    private boolean prepared = false;
    /**
     * state records the last transition taken; targetState holds a start requested while the
     * player was not yet prepared.
     */
    private static int STATE_IDLE = 0;
    private static int STATE_PREPARING = 1;
    private static int STATE_STARTED = 2;
    private static int STATE_STOPPED = 3;
    private int state = STATE_IDLE;
    private int targetState = STATE_IDLE;
    private String musicPath;
    private boolean released = false;
    /**
     * Track length in milliseconds, read right after prepare; seekTo and startFrom wrap positions
     * by it because the track loops.
     */
    private int duration;

    public AudioPlayer() {
        player = new MediaPlayer();
        // A pending start is consumed by resetting targetState to idle before playing, so it fires
        // once per request.
        player.setOnPreparedListener(mp -> {
            Timber.d("OnPreparedListener mTargetState=" + targetState);
            prepared = true;
            if (targetState == STATE_STARTED) {
                targetState = STATE_IDLE;
                player.start();
            }
        });
    }

    /**
     * Loads the current path again (setMusicPath skips a path equal to the current one, so it is
     * cleared first); a reload still preparing starts playback once prepared.
     */
    private void reloadToStart() {
        String path = musicPath;
        musicPath = null;
        setMusicPath(path);
        if (state == STATE_PREPARING) {
            targetState = STATE_STARTED;
        }
    }

    public void setMusicPath(String path) {
        Timber.d("setMusicPath path=" + path);
        // An equal path, including null against null, returns without touching playback;
        // reloadToStart clears musicPath first to get past this check.
        if (TextUtils.equals(musicPath, path)) {
            return;
        }
        // resetPlayer decides whether to reset by looking at the old musicPath, so it has to run
        // before the new path is stored.
        resetPlayer();
        musicPath = path;
        // A null or empty path leaves the player reset with no data source.
        if (TextUtils.isEmpty(musicPath)) {
            return;
        }
        // state stays PREPARING after a successful prepare until stop or resetPlayer changes it,
        // so prepared, not state, is what allows playback.
        state = STATE_PREPARING;
        try {
            player.setDataSource(musicPath);
            player.prepare();
            player.setLooping(true);
            duration = player.getDuration();
            released = false;
            Timber.d("setMusicPath mDuration=" + duration);
        } catch (Exception e) {
            // musicPath keeps the new value here, so the reset clears the player and flags while
            // the path stays recorded.
            resetPlayer();
            Timber.e(e, "setMusicPath error");
            Logger.getLogger("AudioHelper").error("setMusicPath error message:", e);
        }
    }


    public void start() {
        Log.e(TAG, "start mIsPrepared=" + prepared + " mState=" + state + " mCurrentPath=" + musicPath);
        if (TextUtils.isEmpty(musicPath)) return;
        // For example, after stop(), state is STOPPED and prepared is false, so the existing data
        // source is prepared again with a pending start. An idle player reloads the path, and one
        // still preparing only records the request.
        if (!prepared && state == STATE_STOPPED) {
            try {
                targetState = STATE_STARTED;
                state = STATE_PREPARING;
                player.prepare();
            } catch (Exception e) {
                resetPlayer();
                e.printStackTrace();
                Log.e(TAG, "start error ", e);
            }
        } else if (!prepared && state != STATE_PREPARING) {
            //start when uninitiated
            reloadToStart();
        } else if (!prepared && state == STATE_PREPARING) {
            //change the target state to STATE_STARTED when preparing
            targetState = STATE_STARTED;
        }

        // In every unprepared case the actual start is left to the prepared listener.
        if (!prepared) {
            return;
        }

        try {
            player.start();
        } catch (Exception e) {
            resetPlayer();
            Log.e(TAG, "start error ", e);
            Logger.getLogger("AudioHelper").error("start error message:", e);
        }
    }

    public void pause() {
        if (TextUtils.isEmpty(musicPath) || !prepared) return;
        player.pause();
    }

    public void stop() {
        // The data source and musicPath are kept; STATE_STOPPED tells start that prepare can be
        // called again without setDataSource.
        if (TextUtils.isEmpty(musicPath) || !prepared) return;
        player.stop();
        prepared = false;
        state = STATE_STOPPED;
        targetState = STATE_IDLE;
    }

    public void seekTo(long time) {
        if (TextUtils.isEmpty(musicPath) || !prepared) return;
        //repeat play
        if (duration > 0) {
            // Example: time 25000 with duration 10000 seeks to 5000; taking the modulo before the
            // int cast keeps the position below duration.
            player.seekTo((int) (time % duration));
            Timber.d("seekTo position=" + time + " mDuration=" + duration + " result=" + time % duration);
        }
    }

    private void resetPlayer() {
        // With no path set, the MediaPlayer is not reset and the prepared and state fields are
        // left as they are.
        if (!TextUtils.isEmpty(musicPath)) {
            try {
                player.reset();
            } catch (Exception e) {
                Timber.e(e, "setup error");
                Logger.getLogger("AudioHelper").error("setup error message:", e);
            }
            prepared = false;
            state = STATE_IDLE;
            targetState = STATE_IDLE;
        }
        released = false;
    }

    /**
     * The MediaPlayer is only stopped when a prepared track exists, but it is released and
     * released is set in every case.
     */
    public void release() {
        if (!TextUtils.isEmpty(musicPath) && prepared) {
            player.stop();
        }
        player.release();
        prepared = false;
        state = STATE_IDLE;
        targetState = STATE_IDLE;
        musicPath = null;
        released = true;
    }

    /**
     * Follows the same decisions as start, but seeks to the wrapped position before playing; a
     * start deferred to the prepared listener begins without this seek.
     */
    public void startFrom(long currentPlayTime) {
        Timber.d("start mIsPrepared=" + prepared + " mState=" + state + " mCurrentPath=" + musicPath);
        if (TextUtils.isEmpty(musicPath)) return;
        if (!prepared && state == STATE_STOPPED) {
            try {
                targetState = STATE_STARTED;
                state = STATE_PREPARING;
                player.prepare();
            } catch (Exception e) {
                resetPlayer();
                e.printStackTrace();
                Timber.e(e, "start error");
            }
        } else if (!prepared && state != STATE_PREPARING) {
            reloadToStart();
        } else if (!prepared && state == STATE_PREPARING) {
            targetState = STATE_STARTED;
        }

        if (!prepared) {
            return;
        }

        try {
            // With a duration of 0 the modulo throws ArithmeticException, which this catch turns
            // into a player reset.
            player.seekTo((int) (currentPlayTime % duration));
            player.start();
        } catch (Exception e) {
            resetPlayer();
            Timber.e(e, "start error");
            Logger.getLogger("AudioHelper").error("start error message:", e);
        }
    }
}
