/*
 * Declares voice chat control: setup with init and unInit, a callback, volume and mute switches,
 * joining and leaving channels, and turning an int error code into a string.
 */
package sg.torneto.common.service;

import android.content.Context;

public interface IVoiceService {

    void setData(String key, String data);

    void init(Context context, int type);

    void unInit();

    void setCallback(Object callback);

    void setAutoSendStatus(boolean autoSendStatus);

    void setVolume(int volume);

    void setSpeakerMute(boolean mute);

    void setMicrophoneMute(boolean mute);

    void joinChannelSingleMode(String roomId, String mAccessToken, int streamID, boolean noSendAudioSream);

    void leaveChannelAll();

    String getTalkErrorCode(int errorCode);

}
