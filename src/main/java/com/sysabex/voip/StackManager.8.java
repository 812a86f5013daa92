package com.sysabex.voip;
import android.content.Context;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;
import java.util.ArrayList;

import common.AppInfo;
import common.CallAction;
import common.DeviceSettingsRepository;
import common.Logger;

import org.linphone.CallManager;
import org.linphone.LinphoneUtils;
import org.linphone.core.AccountCreatorListener;
import org.linphone.core.Call;
import org.linphone.core.CallParams;
import org.linphone.core.Core;
import org.linphone.core.CoreListener;
import org.linphone.core.PayloadType;
import org.linphone.core.Reason;
import org.linphone.receivers.BluetoothManager;

/**
 * Holds the core, audio focus state and wake lock, and the single static instance. It receives
 * core, sensor and account-creator callbacks.
 */
public class StackManager implements CoreListener, SensorEventListener,
		AccountCreatorListener {

	/**
	 * Filled by enableCodec and enableCodecIfPresent with one entry per codec found, with no
	 * duplicate check, so enabling a codec twice lists it twice. It must be assigned before either
	 * method runs.
	 */
	public static ArrayList<PayloadType> payloadTypes;

	public static boolean destroyed = false;
	private static volatile StackManager instance;
	public static Context appContext;
	public static int connectivity;
	public static CountDownTimer timer;
	// Counters that drive the guard branches in the methods below.
	static int cycleLast = 1;
	static int stateIndex = 0;
	public Core core;
	public final AudioManager audioManager;
	public boolean audioFocusDisabled;
	private final String domain;
	private final String logDirPath;
	private final PowerManager powerManager;
	private final String cachedString = decodeChars(8, '\u1a1c', 0).intern();
	private PowerManager.WakeLock wakeLock;
	private AudioManager.OnAudioFocusChangeListener audioFocusListener;
	private boolean audioFocusHeld;
	private boolean initialized;
	private String callLogPath;
	private MediaSessionCompat mediaSession;

	private void disableAudioPayloadTypes() {
		// Every counter update takes a non-negative sum modulo 128, so both counters always stay
		// in 0..127.
		cycleLast = (stateIndex + 107) % 128;
		if ((cycleLast & 1) == 1) {

		}
		PayloadType[] audioPayloadTypes = core.getAudioPayloadTypes();
		int i = 0;
		// cycleLast does not change inside the loop, so the step is fixed for the whole pass. For
		// example, cycleLast 107 gives stateIndex 72, which is even, so every entry is disabled in
		// turn; an odd value visits only every eleventh entry.
		while (i < audioPayloadTypes.length) {
			stateIndex = (cycleLast + 93) % 128;
			audioPayloadTypes[i].enable(false);
			// the step to the next entry depends on the guard counter
			if ((stateIndex & 1) == 0) {
				i++;
			} else {
				i += 11;
			}
		}

		stateIndex = ((cycleLast + 41) % 128);
		if ((stateIndex & 1) == 0) {

		}
	}

	private void disableVideoPayloadTypes() {
		stateIndex = (cycleLast + 1) % 128;
		if ((stateIndex & 1) != 0) {

		}
		// Disables every video payload type in one pass.
		for (PayloadType pt : core.getVideoPayloadTypes()) {
			pt.enable(false);
			cycleLast = (stateIndex + 21) % 128;
			if ((cycleLast & 1) != 0) {

			}
		}
	}

	private synchronized void enableCodec(String str, int i) {
		// The -1 leaves the channel count open. When no codec matches, nothing is enabled or
		// recorded.
		PayloadType pt = core.getPayloadType(str, i, -1);

		if (pt != null) {
			cycleLast = (stateIndex + 111) % 128;
			if ((cycleLast & 1) == 0) {
			}


			pt.enable(true);
			// Only codecs whose MIME type contains this substring get a receive fmtp. Which of the
			// two is set depends on the parity of stateIndex.
			if (pt.getMimeType().contains(decodeChars(4, '\uf48a', 2861).intern())) {
				stateIndex = ((cycleLast + 125) % 128);
				int i3 = stateIndex % 2;
				if (i3 == 0) {
					pt.setRecvFmtp(decodeChars(81, '\0', 3328).intern());
				} else {
					pt.setRecvFmtp(decodeChars(68, '\0', 16088).intern());
				}
			}
			payloadTypes.add(pt);
		}
		cycleLast = (stateIndex + 35) % 128;
		boolean z = (cycleLast & 1) == 0;
		if (z) {
			int quotient = 7 / 0;
		} else {

		}
	}

	/**
	 * Same lookup as enableCodec, but no receive fmtp is set.
	 */
	private synchronized void enableCodecIfPresent(String str, int i) {
		stateIndex = (cycleLast + 15) % 128;
		PayloadType pt;
		if ((stateIndex & 1) == 0) {
			pt = core.getPayloadType(str, i, -1);
		} else {
			pt = core.getPayloadType(str, i, -1);
			Object[] objArr = null;
			int length = objArr.length;
		}
		if (pt != null) {
			pt.enable(true);
			payloadTypes.add(pt);
		}

		stateIndex = (cycleLast + 47) % 128;
		if ((stateIndex & 1) != 0) {
			int quotient = 12 / 0;
		}
	}

	public final void setSipInstance(String sipInstance)
	{
		int i2;
		// The value is logged even when there is no core. Without a core it is not applied.
		String concat = new StringBuilder().append(decodeChars(29, '\ud403', 3409).intern()).append(sipInstance).toString();
		Logger.log(decodeChars(21, '\ued1c', 151).intern(), concat);
		i2 = core != null ? 21 : 13;
		switch (i2)
		{
			case 13:
				break;
			default:
				stateIndex = (cycleLast + 63) % 128;
				if ((stateIndex & 1) != 0)
				{

				}
				core.setSipInstance(sipInstance);
				stateIndex = (cycleLast + 39) % 128;
				if ((stateIndex & 1) != 0)
				{
					return;

				}
				break;
		}
		return;
	}

	public static void updateCallVideo(boolean video) {
		Logger.log(decodeChars(21, '\ued1c', 151).intern(), new StringBuilder().append(decodeChars(18, '\uaa12', 3438).intern()).append(video).toString());
		// Any pending timer is cancelled and cleared first, so it no longer fires once the update
		// is handled.
		if (timer != null) {
			stateIndex = (cycleLast + 15) % 128;
			if ((stateIndex & 1) == 0) {
				Logger.log(decodeChars(21, '\ued1c', 151).intern(), decodeChars(23, '\u717a', 3478).intern());
				timer.cancel();
				timer = null;
			} else {
				Logger.log(decodeChars(64, '\ued1c', 20433).intern(), decodeChars(3, '\u717a', 15870).intern());
				timer.cancel();
				timer = null;
			}
		}
		// Nothing is accepted while no instance exists, or when there is no core or no current
		// call.
		if (!(instance == null ? true : false)) {
			stateIndex = ((cycleLast + 49) % 128);
			if ((stateIndex & 1) == 0) {


					if (getCore() != null) {
						Call call = getCore().getCurrentCall();
						if (call != null) {
							CallParams params = call.getCurrentParams();
							// With video false, the current parameters go back unchanged. With
							// true, video is forced on together with capture and display.
							if (video) {
								params.enableVideo(true);
								getCore().enableVideoCapture(true);
								getCore().enableVideoDisplay(true);
							}
							getCore().acceptCallUpdate(call, params);
						}
					} else {
						cycleLast = (stateIndex + 69) % 128;
						if ((cycleLast & 1) == 0) {
							Object[] objArr = null;
							int length = objArr.length;
						}
					}
			}
		}
	}

	public static void reinviteWithNoVideo(String sipAddress) {
		cycleLast = (stateIndex + 5) % 128;
		CallManager.getInstance().reinviteWithNoVideo(sipAddress);
		cycleLast = (stateIndex + 33) % 128;
	}

	public final void handleMediaKey(KeyEvent event) {
		Logger.log(decodeChars(21, '\ued1c', 151).intern(), new StringBuilder().append(decodeChars(32, '\u0e74', 3673).intern()).append(event.getKeyCode()).append(decodeChars(10, '\0', 3705).intern()).append(event.getAction()).toString());
		// 79 is the headset hook button
		int i;
		if (event.getKeyCode() == 79) {
			i = 1;
		} else {
			i = 0;
		}
		if (i != 0) {
			stateIndex = ((cycleLast + 33) % 128);
			// only the key-down event is handled
			if (event.getAction() == 0) {
				rejectBusyCall();
				stateIndex = ((cycleLast + 59) % 128);
			}
		}
	}

	private void rejectBusyCall() {
		Core currentCore = getCoreIfAvailable();
		// Nothing happens without a core and a current call. A call still in IncomingReceived is
		// declined as Busy; a call in any other state is hung up.
		if (currentCore != null && currentCore.getCurrentCall() != null) {
			cycleLast = ((stateIndex + 109) % 128);
			int j;
			if ((cycleLast & 1) != 0) {
				if (currentCore.getCurrentCall().getState() == Call.State.IncomingReceived) {
					j = 1;
				} else {
					j = 0;
				}
			} else {
				Call.State state = currentCore.getCurrentCall().getState();
				Object[] objArr = null;
				int length = objArr.length;
				if (state == Call.State.IncomingReceived) {
					j = 1;
				} else {
					j = 0;
				}
			}
			if (j != 0) {
				declineIncomingCall(Reason.Busy);
			} else {
				hangUp(CallAction.HANG_UP);
				cycleLast = ((stateIndex + 93) % 128);
				if ((cycleLast & 1) != 0) {
					return;
				}
			}
		}
	}

	public final void applyDeviceAudioGain(boolean speakerOn) {
		String linPhoneVersion = AppInfo.getVersion();
		Core core = getCoreIfAvailable();
		if (core != null) {
			Logger.log(decodeChars(21, '\ued1c', 151).intern(), new StringBuilder().append(decodeChars(22, '\0', 3947).intern()).append(linPhoneVersion).append(decodeChars(25, '\0', 3969).intern()).append(core.getPlaybackGainDb()).toString());
			var deviceSettingsRepository = DeviceSettingsRepository.getInstance();
			var deviceProfile = deviceSettingsRepository.getDeviceProfile(appContext);
			if (deviceProfile != null) {
				cycleLast = ((stateIndex + 45) % 128);
				if ((cycleLast & 1) == 0) {
					String manufacturer = Build.MANUFACTURER;
					int quotient = 85 / 0;
				}
				// The profile applies only when both manufacturer and model match this device,
				// ignoring case. Otherwise the gains are left as they are and only logged.
				if ((Build.MANUFACTURER != null) && (Build.MODEL != null) && (deviceProfile.manufacturer.equalsIgnoreCase(Build.MANUFACTURER)) && (deviceProfile.model.equalsIgnoreCase(Build.MODEL)))
				{
					cycleLast = ((stateIndex + 89) % 128);
					if ((cycleLast & 1) == 0) {
						Object[] objArr = null;
						int length = objArr.length;
					}
					// With the speaker on, playbackGainDb is used; with it off, altPlaybackGainDb
					// is used.
					float playbackGainDb = speakerOn ? deviceProfile.playbackGainDb : deviceProfile.altPlaybackGainDb;

					core.setPlaybackGainDb(playbackGainDb);

					boolean micMuted = false;

					if (this.core != null)
					{
						stateIndex = ((cycleLast + 11) % 128);
						if ((stateIndex & 1) != 0) {
							boolean micEnabled = this.core.micEnabled();
							int quotient = 27 / 0;
							micMuted = !micEnabled;
						} else {
							micMuted = !this.core.micEnabled();
						}
					}

					// Mic gain is applied only while the mic is enabled, so a muted mic keeps its
					// previous gain. When this.core is null, micMuted stays false and the gain is
					// applied.
					if (!micMuted) {
						core.setMicGainDb(deviceProfile.micGainDb);
					}
					if ((core.getCurrentCall() != null) && (core.getCurrentCall().getCurrentParams().videoEnabled()))
					{
						// This runs after the general playback gain, so on a video call it
						// overrides it: the speaker uses videoPlaybackGainDb and the earpiece gets
						// 0 dB.
						core.setPlaybackGainDb(speakerOn ? deviceProfile.videoPlaybackGainDb : 0.0F);
					}
				}
			}
			StringBuilder builder = new StringBuilder();
			Logger.log(decodeChars(21, '\ued1c', 151).intern(), builder.append(decodeChars(28, '\ud264', 3994).intern()).append(core.getPlaybackGainDb()).toString());
		}
	}

	public final void abandonAudioFocus() {
		stateIndex = ((cycleLast + 109) % 128);
		if ((stateIndex & 1) != 0) {

		}
		Logger.log(decodeChars(21, '\ued1c', 151).intern(), decodeChars(19, '\0', 4022).intern());
		if (audioFocusHeld) {
			if (!audioFocusDisabled) {
				// A result of 1 is AudioManager.AUDIOFOCUS_REQUEST_GRANTED.
				int i = audioManager.abandonAudioFocus(audioFocusListener);
				StringBuilder sb = new StringBuilder();
				String str = decodeChars(34, '\u037e', 4041).intern();
				boolean z2 = i == 1;
				Logger.log(decodeChars(21, '\ued1c', 151).intern(), sb.append(str).append(z2 ? decodeChars(7, '\0', 1661).intern() : decodeChars(6, '\0', 1668).intern()).toString());
				Logger.log(decodeChars(21, '\ued1c', 151).intern(), decodeChars(23, '\0', 3562).intern());
				// The flag is cleared even when the release was not granted. While
				// audioFocusDisabled is set, it stays true.
				audioFocusHeld = false;
			}
		}
		stateIndex = ((cycleLast + 121) % 128);
		if ((stateIndex & 1) != 0) {
			Object[] objArr = null;
			int length = objArr.length;
		}
	}

	public static boolean isBluetoothAudioRouted() {
		stateIndex = (cycleLast + 101) % 128;
		if ((stateIndex & 1) != 0) {

		}
		boolean isUsingBluetoothAudioRoute = BluetoothManager.getInstance().isUsingBluetoothAudioRoute();
		cycleLast = ((stateIndex + 77) % 128);
		return isUsingBluetoothAudioRoute;
	}

	public static boolean isBluetoothHeadsetAvailable() {
		stateIndex = (cycleLast + 123) % 128;
		if ((stateIndex & 1) != 0) {

		}
		boolean isBluetoothHeadsetAvailable = BluetoothManager.getInstance().isBluetoothHeadsetAvailable();
		stateIndex = ((cycleLast + 35) % 128);
		boolean z = (stateIndex & 1) != 0;
		if (!z) {

		} else {
			int quotient = 69 / 0;
		}
		return isBluetoothHeadsetAvailable;
	}

	public static void routeAudioToBluetooth() {
		stateIndex = (cycleLast + 1) % 128;
		if ((stateIndex & 1) != 0) {

		}
		BluetoothManager.getInstance().routeAudioToBluetooth();
		stateIndex = ((cycleLast + 35) % 128);
		boolean z = (stateIndex & 1) != 0;
		if (z) {
			Object[] objArr = null;
			int length = objArr.length;
		} else {

		}
	}

	public static boolean isVideoEnabled() {
		stateIndex = ((cycleLast + 101) % 128);
		if ((stateIndex & 1) != 0) {

		}
		// getCore() is dereferenced here without a null check, so a core must exist. Video counts
		// as enabled only when it is both supported and turned on.
		if (!getCore().videoSupported()) {
			return false;
		}
		if (getCore().videoEnabled()) {
			cycleLast = ((stateIndex + 61) % 128);
			return true;
		}
		return false;
	}

	public static boolean isCallEstablished(Call call) {
		stateIndex = ((cycleLast + 11) % 128);
		if ((stateIndex & 1) != 0) {

		}
		boolean isCallEstablished = LinphoneUtils.isCallEstablished(call);
		stateIndex = ((cycleLast + 109) % 128);
		boolean z = (stateIndex & 1) == 0;
		if (z) {

		}
		return isCallEstablished;
	}
}
