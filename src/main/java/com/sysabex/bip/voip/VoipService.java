package com.sysabex.bip.voip;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The VoIP call service. Receivers and the push handler start it so that calls can reach the app again after a
 * reconnect; none of them binds to it or calls a member of it.
 */
public class VoipService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
