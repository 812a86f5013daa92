/*
 * Drives recording and playback of a push-to-talk voice clip through RecordingManager's shared
 * recorder and player, and reports to an AudioRecorderCallback. The usual order is startRecording,
 * then stopRecording, which prepares the player and reads durationMs. After that come
 * startPlayback and pausePlayback as needed, and finally sendRecording or release, which deletes
 * the clip. Each start requests transient audio focus and the stop paths abandon it. Recording
 * progress comes from a Handler tick that adds one second per post, while playback progress comes
 * from an AsyncTask polling the player's position.
 */
package com.sysabex.bip.pushtotalk;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.SeekBar;

import com.sysabex.biputil.ui.base.components.BipSeekBar;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.AudioPlayer;
import o.ServiceLocator;
import unnamed.ExceptionLogger;
import common.Logger;
import unnamed.RecordingManager;

public class AudioRecordOperation {
    public static final String LOG_TAG = "PTTLOG";
    /**
     * Static, so one value is shared by every instance. It is set true on each recording tick, and
     * false on construction, when recording stops, when playback finishes unpaused, and when the
     * clip is sent or released.
     */
    public static boolean isPlaybackActive;
    private static final Integer PROGRESS_INTERVAL_MS = 1000;

    private AsyncTask<MediaPlayer, Integer, Void> progressTask;
    /**
     * Elapsed recording time counted in steps of PROGRESS_INTERVAL_MS rather than read from the
     * recorder; resetProgress sets it back to zero.
     */
    private Integer currentPositionMs = 0;
    private Handler handler = new Handler();
    /**
     * Stays 0 until stopRecording reads the prepared player's duration, so seek-bar and progress
     * reports before that pass a maximum of 0.
     */
    private Integer durationMs = 0;
    private AudioRecorderCallback callback = null;

    /**
     * Each run adds one interval and reposts itself, so after three ticks the callback has seen
     * 1000, 2000 and 3000. The chain ends when resetProgress removes it, or when callback is null
     * at run time.
     */
    Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (callback != null) {
                isPlaybackActive = true;
                currentPositionMs += PROGRESS_INTERVAL_MS;

                callback.onPositionChanged(currentPositionMs);
                handler.postDelayed(progressRunnable, PROGRESS_INTERVAL_MS);
            }
        }
    };

    /**
     * Uses minute-of-hour in UTC so ms is read as a duration with no local offset, e.g. 75000
     * gives "01:15". The result only spans values under one hour, so 3,661,000 gives "01:01".
     */
    public static String formatTime(Integer ms) {
        final DateFormat format = new SimpleDateFormat("mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(ms));
    }

    private AudioManager audioManager;

    public AudioRecordOperation(BipSeekBar seekBar, final AudioRecorderCallback callback) {
        this.callback = callback;
        audioManager = (AudioManager) PushToTalkApplication.getContext().getSystemService(Context.AUDIO_SERVICE);

        // Only user drags act: the shared player seeks to the bar position, and the callback gets
        // that position against durationMs. The fromUser check ignores programmatic setProgress
        // calls.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    RecordingManager.getInstance().getPlayer().seekTo(seekBar.getProgress());
                    seekBar.setProgress(progress);
                    AudioRecordOperation.this.callback.onProgress(progress, durationMs);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The completion listener is attached to whichever player RecordingManager holds at
        // construction time.
        RecordingManager.getInstance().getPlayer().setOnCompletionListener(completionListener);

        isPlaybackActive = false;
    }

    /**
     * Tears down playback, clears ticks and focus, and deletes the clip. If the file is already
     * gone, delete() returns false and nothing is logged; an exception, such as one from a null
     * path, is caught and logged.
     */
    public void release() {
        if (progressTask != null) {
            progressTask.cancel(true);
        }
        RecordingManager.getInstance().getPlayer().pause();
        RecordingManager.getInstance().stopPlayer();
        resetProgress();
        isPlaybackActive = false;
        audioManager.abandonAudioFocus(audioFocusListener);

        //auto delete file on player/seekbar exit
        try {
            String path = RecordingManager.getInstance().getFilePath();
            File fileToDelete = new File(path);
            if (fileToDelete.delete()) {
                Logger.info(AudioRecordOperation.class.getName(), "File deleted on exit" + path);
            }
        } catch (Exception ex) {
            Logger.error(AudioRecordOperation.class.getName(), "File deleted on exit", ex);
        }
    }

    /**
     * Same teardown as release, but the file, the audio focus and isPlaybackActive are left
     * unchanged.
     */
    public void stopPlayback() {
        if (progressTask != null) {
            progressTask.cancel(true);
        }
        RecordingManager.getInstance().getPlayer().pause();
        RecordingManager.getInstance().stopPlayer();
        resetProgress();
    }

    public void pausePlayback() {
        // The state goes to PAUSED before pausing. The progress task ends once the player stops
        // playing, so its onPostExecute then sees PAUSED and does not report completion.
        callback.setState(AudioRecorderCallback.PlayingStates.PAUSED);
        RecordingManager.getInstance().getPlayer().pause();
        callback.onProgress(RecordingManager.getInstance().getPlayer().getCurrentPosition(), durationMs);
        audioManager.abandonAudioFocus(audioFocusListener);
    }

    public void refresh() {

    }

    public void startPlayback() {
        // Nothing happens if focus is not granted. Cancelling an earlier progress task makes
        // AsyncTask call onCancelled instead of onPostExecute, so only the new task can report
        // completion.
        int result = audioManager.requestAudioFocus(audioFocusListener, // Use the music stream.
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            if (progressTask != null) {
                progressTask.cancel(true);
            }

            // PLAYING is set before start, so a focus loss during playback is reported through
            // onFocusLostWhilePlaying.
            callback.setState(AudioRecorderCallback.PlayingStates.PLAYING);
            RecordingManager.getInstance().getPlayer().start();
            progressTask = new PlaybackProgressTask();
            PlaybackProgressTask playbackTask = (PlaybackProgressTask) progressTask;
            playbackTask.execute(RecordingManager.getInstance().getPlayer());
        }
    }

    public void sendRecording() {
        isPlaybackActive = false;
        if (progressTask != null) {
            progressTask.cancel(true);
        }

        RecordingManager.getInstance().stopPlayer();
        if (RecordingManager.getInstance() != null && RecordingManager.getInstance().getFilePath() != null) {
            File fileToShare = new File(RecordingManager.getInstance().getFilePath());
            if (!fileToShare.exists()) {
                return;
            }
            long fileLength = fileToShare.length();
            // The clip goes to onRecordingSaved only if it exists and is between 1 and 10,239,999
            // bytes; otherwise the method returns without telling the callback.
            if (fileLength > 0 && fileLength < 10240000) {
                if (callback != null) {
                    callback.onRecordingSaved(RecordingManager.getInstance().getFilePath());
                }
            }
        }
    }

    public String getRecordingPath() {
        return RecordingManager.getInstance().getFilePath();
    }

    /**
     * Returns true only when focus is granted and the recorder prepares and starts; an
     * IllegalStateException or IOException is logged and gives false. Position 0 is reported
     * before ticks start, so the display resets at once.
     */
    public boolean startRecording() {
        int result = audioManager.requestAudioFocus(audioFocusListener, // Use the music stream.
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            try {
                RecordingManager.getInstance().prepareRecorder();
                RecordingManager.getInstance().getRecorder().start();
                callback.onPositionChanged(0);
                startProgressUpdates();
            } catch (IllegalStateException e) {
                ExceptionLogger.log(e);
                return false;
            } catch (IOException e) {
                ExceptionLogger.log(e);
                return false;
            }
            return true;
        }
        Logger.warn("AudioRecordOperation::StartRecording failed requestAudioFocus result:" + result);
        return false;
    }

    /**
     * Synchronized. It zeroes the counter and drops any queued tick, so no position updates arrive
     * until the chain is posted again.
     */
    private synchronized void resetProgress() {
        currentPositionMs = 0;
        handler.removeCallbacks(progressRunnable);
    }

    private void startProgressUpdates() {
        // Resetting first keeps a second start from leaving two tick chains running; the first
        // update comes one interval later.
        resetProgress();
        handler.postDelayed(progressRunnable, PROGRESS_INTERVAL_MS);
    }

    public int getDurationMs() {
        return durationMs;
    }

    public void stopRecording() {
        isPlaybackActive = false;

        try {
            // Stop errors are logged, and the finally block still clears ticks, abandons focus and
            // releases the recorder.
            RecordingManager.getInstance().getRecorder().stop();
        } catch (Exception e) {
            Logger.error(LOG_TAG, " StopRecording", e);
            ExceptionLogger.log(e);
        } finally {
            resetProgress();
            audioManager.abandonAudioFocus(audioFocusListener);
            RecordingManager.getInstance().getRecorder().release();
        }
        // Once the recorder is released, the player is prepared on the clip and its duration is
        // read. If this fails, durationMs keeps its previous value and onDurationSet is not
        // called.
        ServiceLocator.get(AudioPlayer.class).prepare(PushToTalkApplication.getContext());
        try {
            RecordingManager.getInstance().preparePlayer();
            durationMs = RecordingManager.getInstance().getPlayer().getDuration();
            callback.onDurationSet(durationMs);
        } catch (Exception e) {
            Logger.error(LOG_TAG, " StopRecording", e);
            ExceptionLogger.log(e);
        }
    }

    /**
     * On a worker thread it publishes the player's position on every pass of the loop while the
     * player plays. onProgressUpdate forwards each value on the UI thread to callback.onProgress
     * along with durationMs. When the loop ends, onPostExecute reports completion unless the
     * callback state is PAUSED.
     */
    class PlaybackProgressTask extends AsyncTask<MediaPlayer, Integer, Void> {
        protected Void doPlayback(MediaPlayer... players) {
            if (players[0] != null & !isCancelled()) {
                while (players[0].isPlaying()) {
                    publishProgress(players[0].getCurrentPosition());
                }
            }
            return null;
        }

        protected void updateProgress(Integer... values) {
            super.onProgressUpdate(values);
            callback.onProgress(values[0], durationMs);
        }

        @Override
        protected Void doInBackground(MediaPlayer... voids) {
            return doPlayback(voids);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            updateProgress(values);
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            onPlaybackFinished(aVoid);
        }

        /**
         * Completion is skipped for PAUSED because pausePlayback has already reported the position
         * and abandoned focus.
         */
        protected void onPlaybackFinished(Void aVoid) {
            super.onPostExecute(aVoid);

            if (callback.getState() != AudioRecorderCallback.PlayingStates.PAUSED) {
                audioManager.abandonAudioFocus(audioFocusListener);
                callback.onPlaybackComplete();
                callback.onDurationSet(durationMs);
                isPlaybackActive = false;
            }

        }
    }

    /**
     * Only a permanent AUDIOFOCUS_LOSS is handled; transient losses are ignored. Focus is
     * abandoned and the callback is told whether playback was under way.
     */
    AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                audioManager.abandonAudioFocus(audioFocusListener);
                if (callback.getState() == AudioRecorderCallback.PlayingStates.PLAYING) {
                    callback.onFocusLostWhilePlaying();
                } else {
                    callback.onFocusLost();
                }
            }
        }
    };

    /**
     * When the player reaches the end, progress is reported as 0 so the bar resets, and focus is
     * abandoned.
     */
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {

            if (callback != null) {
                callback.onProgress(0, durationMs);
            }
            if (audioManager != null) {
                audioManager.abandonAudioFocus(audioFocusListener);
            }
        }
    };

    /**
     * The runnable, the listeners and the task read this field on each call, so a new callback
     * takes effect at their next call; a null callback stops the tick chain at its next run.
     */
    public void setCallback(final AudioRecorderCallback callback) {
        this.callback = callback;
    }


    /**
     * Holds a PlayingStates value beside the event hooks. The state is null until setState is
     * first called, so it matches neither PLAYING nor PAUSED in the checks above.
     */
    public abstract static class AudioRecorderCallback {
        public enum PlayingStates {
            PLAYING,
            PAUSED,
            IDLE
        }

        public abstract void onFocusLost();

        public abstract void onFocusLostWhilePlaying();

        public abstract void onRecordingStopped();

        public abstract void onRecordingStarted();

        public abstract void onPositionChanged(Integer time);

        public abstract void onDurationSet(int time);

        public abstract void onRecordingSaved(String path);

        public abstract void onProgress(int time, int maxTime);

        public abstract void onPlaybackComplete();

        private PlayingStates state;

        public void setState(final PlayingStates state) {
            this.state = state;
        }

        public PlayingStates getState() {
            return state;
        }

    }

}
