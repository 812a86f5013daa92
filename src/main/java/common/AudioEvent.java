package common;

import android.content.Context;
import android.content.Intent;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.pushtotalk.AudioService;

import java.io.File;

import shared.AudioEventRequest;
import shared.MessageAudio;

/**
 * The app's audio events (one instance, o.EventBus.getService): a push-to-talk message posted goes to the PTT player
 * (pushtotalk.AudioService): announced while its file is not here yet, marked downloaded once it is.
 */
public final class AudioEvent {

    public void post(AudioEventRequest request) {
        MessageAudio audio = request.audio;
        Context context = BipApplication.getAppContext();
        Intent intent = new Intent(context, AudioService.class)
                .putExtra("packetID", audio.packetId)
                .putExtra("jid", audio.jid)
                .putExtra("senttime", String.valueOf(audio.recordDate));
        if (audio.isPtt) {
            intent.putExtra("isptt", "1");
        }
        if (audio.isForcePtt) {
            intent.putExtra("isForcePtt", "1");
        }
        if (audio.filePath != null && new File(audio.filePath).isFile()) {
            intent.putExtra("downloadcomplete", "1");
        }
        context.startService(intent);
    }
}
