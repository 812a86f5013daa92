package unnamed;

import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.sysabex.bip.pushtotalk.PushToTalkApplication;

import java.io.File;
import java.io.IOException;

/** The push-to-talk recorder and the player that replays the recording before it is sent; one file at a time. */
public final class RecordingManager {
    private static final RecordingManager INSTANCE = new RecordingManager();

    private MediaRecorder recorder;
    private MediaPlayer player;
    private boolean playerPrepared;
    private String filePath;

    public static RecordingManager getInstance() {
        return INSTANCE;
    }

    /** A new recorder writing AAC in an MPEG-4 file in the cache folder, ready to start. */
    public void prepareRecorder() throws IOException {
        filePath = new File(PushToTalkApplication.getContext().getCacheDir(), "ptt_record.m4a").getAbsolutePath();
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(filePath);
        recorder.prepare();
    }

    public MediaRecorder getRecorder() {
        return recorder;
    }

    public synchronized MediaPlayer getPlayer() {
        if (player == null) {
            player = new MediaPlayer();
        }
        return player;
    }

    /** Loads the recorded file into the player. */
    public synchronized void preparePlayer() throws IOException {
        MediaPlayer mediaPlayer = getPlayer();
        mediaPlayer.reset();
        mediaPlayer.setDataSource(filePath);
        mediaPlayer.prepare();
        playerPrepared = true;
    }

    /** Back to the start of the recording; a later start plays it from the beginning. */
    public synchronized void stopPlayer() {
        if (player != null && playerPrepared) {
            player.pause();
            player.seekTo(0);
        }
    }

    public String getFilePath() {
        return filePath;
    }
}
