package com.sysabex.voip;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.SensorEventListener;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import common.BuildFlags;
import common.CallListener;
import common.DtmfListener;
import common.Logger;
import org.linphone.core.AccountCreator;
import org.linphone.core.AccountCreatorListener;
import org.linphone.core.AuthInfo;
import org.linphone.core.AuthMethod;
import org.linphone.core.Call;
import org.linphone.core.ChatRoom;
import org.linphone.core.ConfiguringState;
import org.linphone.core.Core;
import org.linphone.core.CoreListener;
import org.linphone.core.GlobalState;
import org.linphone.core.PayloadType;
import org.linphone.mediastream.Log;

/**
 * Receives core, sensor and account-creator callbacks in one object and passes call events on to
 * the registered listeners.
 */
public class StackManager implements CoreListener, SensorEventListener, AccountCreatorListener
{
  public Core              core;
  public List<CallListener> listeners = new ArrayList<>();
  public boolean callInProgress;
  public boolean audioEnabled;
  public static Context appContext;
  public static CountDownTimer timer;
  private MediaSessionCompat mediaSession;
  public static int audioMode;

  @Override
  public void onLogCollectionUploadProgressIndication(Core core, int offset, int total)
  {
    // Skipping a zero total avoids division by zero. The percentage is integer division: offset
    // 512 of total 2048 logs 25.
    if (total > 0)
      Log.d(decode(42, '\u6832', 2654).intern() + offset + decode(11, '\0', 2696).intern() + total
          + decode(6, '\u95d8', 2707).intern() + String.valueOf(offset * 100 / total));
  }
  public static ArrayList<PayloadType> payloadTypes;
  private boolean initialized;
  static int stateIndex = 0;
  static int cycleLast = 1;
  public boolean firstCodecEnabled;

  @Override
  public void onGlobalStateChanged(Core core, GlobalState state, String message)
  {
    Logger.log(decode(21, '\ued1c', 151).intern(),
        decode(18, '\uaaeb', 2713).intern() + state.toString() + decode(1, '\0', 278).intern());
    // The core is only configured once it reports On. An IllegalArgumentException from setup is
    // logged and not rethrown, so the callback still returns normally.
    if (state == GlobalState.On)
    {
      try
      {
        Log.e(decode(15, '\0', 2731).intern(), decode(24, '\uae87', 2746).intern());
        setupCore(core);
      }
      catch(IllegalArgumentException e)
      {
        Logger.error(decode(21, '\ued1c', 151).intern(), e);
      }
    }
  }

  @Override
  public void onAuthenticationRequested(Core core, AuthInfo authInfo, AuthMethod method)
  {
      Logger.log(decode(21, '\ued1c', 151).intern(), decode(25, '\u0434', 2827).intern() + method.toString());
  }

  @Override
  public void onIsAccountExist(AccountCreator creator, AccountCreator.Status status, String resp) {
    // Only an existing account leads to the link check; every other status is ignored.
    if(status.equals(AccountCreator.Status.AccountExist))
      creator.isAccountLinked();
  }

  public final void setupCodecs(Context context)
  {
    Logger.log(decode(21, '\ued1c', 151).intern(), decode(9, '\0', 2852).intern());
    // A missing flag counts as false
    if (BuildFlags.codecPreferencesEnabled != null ? BuildFlags.codecPreferencesEnabled : false)
      applyCodecPreferences(context);
    else
    {
      // The list is replaced on every codec setup, so entries from an earlier run do not carry
      // over.
      payloadTypes = new ArrayList<>();
      // Everything is disabled first, so after this block only the codecs enabled below remain
      // active.
      disableAudioPayloadTypes();
      disableVideoPayloadTypes();
      enableCodec(decode(4, '\uf48a', 2861).intern(), 48000);
      enableCodec(decode(5, '\ud78c', 2865).intern(), 8000);
      // The three extra audio codecs are offered only while audio is enabled.
      if (audioEnabled)
      {
        Logger.log(decode(21, '\ued1c', 151).intern(), decode(36, '\u3d3b', 2870).intern());
        enableCodec(decode(4, '\uaa60', 2906).intern(), 8000);
        enableCodec(decode(4, '\0', 2910).intern(), 8000);
        enableCodec(decode(4, '\u5cdd', 2914).intern(), 8000);
      }
      // A lookup may return null when the core lacks the codec, so each result is checked. The
      // first video codec follows firstCodecEnabled, the second callInProgress, and the third is
      // always on.
      PayloadType payloadType = core.getPayloadType(decode(4, '\0', 2918).intern(), 90000, -1);
      if (payloadType != null)
        payloadType.enable(firstCodecEnabled);
      payloadType = core.getPayloadType(decode(4, '\ue4cd', 2922).intern(), 90000, -1);
      if (payloadType != null)
        payloadType.enable(callInProgress);
      payloadType = core.getPayloadType(decode(3, '\0', 2926).intern(), 90000, -1);
      if (payloadType != null)
        payloadType.enable(true);
    }
  }

  /**
   * A stored preference keyed by mime type, separator and clock rate overrides the defaults. Types
   * without a stored key get the same defaults as setupCodecs.
   */
  private void applyCodecPreferences(Context context)
  {
    Logger.log(decode(21, '\ued1c', 151).intern(), decode(9, '\0', 2852).intern());
    payloadTypes = new ArrayList<>();
    disableAudioPayloadTypes();
    disableVideoPayloadTypes();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    for (PayloadType pt : Arrays.asList(core.getAudioPayloadTypes()))
    {
      if (prefs.contains(pt.getMimeType() + decode(1, '\u06ac', 2929).intern() + pt.getClockRate()))
      {
        pt.enable(prefs.getBoolean(pt.getMimeType() + decode(1, '\u06ac', 2929).intern() + pt.getClockRate(), false));
        if (pt.getMimeType().equalsIgnoreCase(decode(4, '\uf48a', 2861).intern()))
        {
          // An empty value leaves the bitrate alone. Non-numeric text makes Integer.valueOf throw
          // NumberFormatException, and -1 also means no change.
          String uploadBandwidth = prefs.getString(decode(21, '\0', 2930).intern(), "");
          if (!TextUtils.isEmpty(uploadBandwidth))
          {
            int br = Integer.valueOf(uploadBandwidth);
            if (br != -1)
            {
              // The log shows the value times 1000, but the unscaled value is applied: "32" logs
              // 32000 and sets 32.
              Logger.log(decode(21, '\ued1c', 151).intern(), decode(57, '\uc855', 2951).intern() + br * 1000);
              pt.setNormalBitrate(br);
            }
          }
        }
      }
      else
      {
        if (pt.getMimeType().equalsIgnoreCase(decode(4, '\uf48a', 2861).intern()))
        {
          // Only the 48000 Hz variant of this codec is enabled by default; other clock rates stay
          // disabled.
          if (pt.getClockRate() == 48000)
          {
            enableCodecIfPresent(decode(4, '\uf48a', 2861).intern(), 48000);
            String uploadBandwidth = prefs.getString(decode(21, '\0', 2930).intern(), "");
            if (!TextUtils.isEmpty(uploadBandwidth))
            {
              int br = Integer.valueOf(uploadBandwidth);
              if (br != -1)
              {
                Logger.log(decode(21, '\ued1c', 151).intern(), decode(57, '\uc855', 2951).intern() + br * 1000);
                pt.setNormalBitrate(br);
              }
            }
          }
        }
        if (pt.getMimeType().equalsIgnoreCase(decode(5, '\ud78c', 2865).intern()))
        {
          if (pt.getClockRate() == 8000)
            enableCodecIfPresent(decode(5, '\ud78c', 2865).intern(), 8000);
        }
        if (pt.getMimeType().equalsIgnoreCase(decode(4, '\uaa60', 2906).intern()))
        {
          if (pt.getClockRate() == 8000)
            enableCodecIfPresent(decode(4, '\uaa60', 2906).intern(), 8000);
        }
        if (pt.getMimeType().equalsIgnoreCase(decode(4, '\0', 2910).intern()))
        {
          if (pt.getClockRate() == 8000)
            enableCodecIfPresent(decode(4, '\0', 2910).intern(), 8000);
        }
        if (pt.getMimeType().equalsIgnoreCase(decode(4, '\u5cdd', 2914).intern()))
        {
          if (pt.getClockRate() == 8000)
            enableCodecIfPresent(decode(4, '\u5cdd', 2914).intern(), 8000);
        }
      }
    }
    // Video types follow the same rule: a stored preference wins, otherwise the defaults apply at
    // 90000 Hz.
    for (PayloadType pt : Arrays.asList(core.getVideoPayloadTypes()))
    {
      if (prefs.contains(pt.getMimeType() + decode(1, '\u06ac', 2929).intern() + pt.getClockRate()))
        pt.enable(prefs.getBoolean(pt.getMimeType() + decode(1, '\u06ac', 2929).intern() + pt.getClockRate(), false));
      else
      {
        if (pt.getMimeType().equalsIgnoreCase(decode(4, '\0', 2918).intern()))
        {
          if (pt.getClockRate() == 90000)
          {
            PayloadType payloadType = core.getPayloadType(decode(4, '\0', 2918).intern(), 90000, -1);
            if (payloadType != null)
              payloadType.enable(firstCodecEnabled);
          }
        }
        if (pt.getMimeType().equalsIgnoreCase(decode(4, '\ue4cd', 2922).intern()))
        {
          if (pt.getClockRate() == 90000)
          {
            PayloadType payloadType = core.getPayloadType(decode(4, '\ue4cd', 2922).intern(), 90000, -1);
            if (payloadType != null)
              payloadType.enable(callInProgress);
          }
        }
        if (pt.getMimeType().equalsIgnoreCase(decode(3, '\0', 2926).intern()))
        {
          if (pt.getClockRate() == 90000)
          {
            PayloadType payloadType = core.getPayloadType(decode(3, '\0', 2926).intern(), 90000, -1);
            if (payloadType != null)
              payloadType.enable(true);
          }
        }
      }
    }
  }
  @Override
  public void onDtmfReceived(Core core, Call call, int dtmf)
  {
    Logger.log(decode(21, '\ued1c', 151).intern(), decode(15, '\0', 2812).intern() + dtmf);
    // Only listeners that also implement DtmfListener receive the digit. The list must not be
    // changed from inside a callback, because the ArrayList iterator would throw
    // ConcurrentModificationException.
    for (CallListener listener : listeners)
    {
      if (listener instanceof DtmfListener)
        ((DtmfListener)listener).onDtmfReceived(dtmf);
    }
  }
  @Override
  public void onOnRestartInvite(Core core, Call call)
  {
    Logger.log(decode(21, '\ued1c', 151).intern(), decode(15, '\0', 2770).intern());
  }
  @Override
  public void onLogCollectionUploadStateChanged(Core core, Core.LogCollectionUploadState state, String info)
  {
    Log.d(decode(18, '\0', 2785).intern() + state.toString() + decode(9, '\u0b00', 2803).intern() + info);
  }
  @Override
  public void onIsComposingReceived(Core core, ChatRoom chatRoom)
  {
    Log.d(decode(32, '\ucfc5', 2590).intern() + chatRoom.getPeerAddress().asStringUriOnly());
  }
  @Override
  public void onConfiguringStatus(Core core, ConfiguringState state, String message)
  {
    Log.d(decode(29, '\uab14', 2622).intern() + state.toString() + decode(2, '\u76e6', 2651).intern() + message
        + decode(1, '\u12b7', 2653).intern());
  }
}
