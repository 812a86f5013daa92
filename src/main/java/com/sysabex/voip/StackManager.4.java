package com.sysabex.voip;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import common.Logger;
import common.CallListener;
import org.linphone.core.AccountCreatorListener;
import org.linphone.core.Core;
import org.linphone.core.CoreListener;
import org.linphone.core.PayloadType;
import org.linphone.mediastream.Log;
import org.linphone.receivers.BluetoothManager;

/**
 * Owns the call core, audio mode and focus, the ringtone player and the vibrator. release and
 * startRinging are synchronized on the instance.
 */
public class StackManager implements CoreListener, SensorEventListener,
		AccountCreatorListener {

	// Counters stepped on each call; their parity picks between branches, some of which throw.
	static int stateIndex = 0;
	static int cycleLast = 1;
	public Core core;
	public List<CallListener> listeners = new ArrayList<>();
	public final AudioManager audioManager;
	private final Resources resources;
	private final Vibrator vibrator;
	private boolean audioFocusHeld;
	private Timer timer2;
	private AudioManager.OnAudioFocusChangeListener audioFocusListener;
	public boolean autoAnswer;
	private MediaPlayer mediaPlayer;
	public static boolean destroyed;
	public static ArrayList<PayloadType> payloadTypes;

	public static int audioMode;

	private MediaSessionCompat mediaSession;
	public static Context appContext;

	/**
	 * A missing path is a no-op. The file is renamed before deletion so the original name is freed
	 * even if delete fails. If the rename fails, the file is deleted in place. Delete results are
	 * never checked.
	 */
	private static void deleteFile(String path) throws IOException {
		File f = new File(path);

		if (!f.exists()) {
			return;
		}

		// The new name is the absolute path with the millisecond clock appended, e.g. "a.db" plus
		// those digits.
		File f2 = new File(f.getAbsolutePath() + System.currentTimeMillis());
		boolean success = f.renameTo(f2);

		if (!success) {
			f.delete();
			return;
		}
		int i = stateIndex + 99;
		cycleLast = i % 128;
		if (i % 2 != 0) {
			f2.delete();
		} else {
			f2.delete();
			int length = ((Object[]) null).length;
		}
		int i2 = stateIndex + 91;
		cycleLast = i2 % 128;
		if (i2 % 2 == 0) {
			((StackManager) null).superHashCode();
		}
	}

	/**
	 * Copies a raw resource into a private app file. Mode 0 overwrites any existing file. Both
	 * streams are closed on success and on failure, and a failure is rethrown after closing.
	 */
	private void copyRawResource(int id, String to) throws IOException {
		InputStream in = null;
		OutputStream out = null;

		int cycle = cycleLast + 25;
		stateIndex = cycle % 128;

		try {
			out = appContext.openFileOutput(to, 0);
			in = resources.openRawResource(id);

			byte[] buff = new byte[8048];
			int read;
			int i = stateIndex + 3;
			cycleLast = i % 128;
			// Only the bytes actually read are written, so a short final chunk is not padded from
			// the 8048-byte buffer.
			while ((read = in.read(buff)) != -1) {
				out.write(buff, 0, read);
			}
		} catch (Throwable e) {
			if (out != null) {
				out.flush();
				out.close();
			}
			if (in != null) {
				in.close();
				int i3 = stateIndex + 53;
				cycleLast = i3 % 128;
			}
			throw e;
		}
		if (out != null) {
			int i = stateIndex + 71;
			cycleLast = i % 128;
			if (i % 2 != 0) {
				out.flush();
				out.close();
			} else {
				out.flush();
				out.close();
				int i2 = 45 / 0;
			}
		}
		if (in != null) {
			in.close();
			int i3 = stateIndex + 45;
			cycleLast = i3 % 128;
		}
	}

	/**
	 * The destroyed flag is set before teardown. A RuntimeException from stop is only logged, and
	 * core is cleared in finally so no later call reuses a half-stopped core.
	 */
	public final synchronized void release() {
		int i = cycleLast + 43;
		stateIndex = i % 128;
		destroyed = true;
		BluetoothManager.getInstance().destroy();
		try {
			if (this.timer2 != null) {
				this.timer2.cancel();
				int i3 = cycleLast + 73;
				stateIndex = i3 % 128;
			}
			if (this.core != null) {
				int i5 = cycleLast + 87;
				stateIndex = i5 % 128;
				this.core.stop();
				this.core = null;
			}
		} catch (RuntimeException e) {
			Log.e(e, new Object[0]);
		} finally {
			this.core = null;
		}
	}

	/**
	 * Returns the static context, which may be null; startRinging checks for that.
	 */
	public static Context getAppContext() {
		int i = cycleLast + 19;
		stateIndex = i % 128;
		Context ctx = appContext;
		int i3 = cycleLast + 113;
		stateIndex = i3 % 128;
		if (i3 % 2 != 0) {
			int length = ((Object[]) null).length;
		}
		return ctx;
	}

	/**
	 * Switches to MODE_IN_COMMUNICATION only when not already in it; otherwise it just logs.
	 */
	private void applyAudioRoute() {
		if (audioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION) {
			int i = cycleLast + 97;
			int i2 = i % 128;
			stateIndex = i2;
			if (i % 2 != 0) {
				Object[] objArr = new Object[1];
				objArr[1] = decodeString(70, '\ua193', 6804).intern();
				Log.w(objArr);
			} else {
				Log.w(decodeString(60, '\ua193', 1536).intern());
			}
		} else {
			Log.d(decodeString(42, '\0', 1596).intern());
			audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
			int i3 = stateIndex + 105;
			int i4 = i3 % 128;
			cycleLast = i4;
		}
	}

	/**
	 * Does nothing while focus is held. The flag is set only when the request is granted, so a
	 * refused request is retried on the next call.
	 */
	private void requestAudioFocus(int stream) {
		int i2 = stateIndex + 17;
		int i3 = i2 % 128;
		cycleLast = i3;
		if (i2 % 2 == 0) {
			boolean held = audioFocusHeld;
			int zero = 47 / 0;
			if (held) {
				Logger.log(decodeString(21, '\ued1c', 151).intern(), decodeString(73, '\uadd8', 1674).intern());
				return;
			}
		} else if (audioFocusHeld) {
			Logger.log(decodeString(21, '\ued1c', 151).intern(), decodeString(73, '\uadd8', 1674).intern());
			return;
		}

		// Duration hint 2 is AUDIOFOCUS_GAIN_TRANSIENT.
		int focusGranted = this.audioManager.requestAudioFocus(this.audioFocusListener, stream, 2);

		String tag = decodeString(21, '\ued1c', 151).intern();
		StringBuilder message = new StringBuilder().append(decodeString(23, '\0', 1638).intern());
		String label;
		if (focusGranted == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
			int i4 = cycleLast + 21;
			stateIndex = i4 % 128;
			label = i4 % 2 != 0 ? decodeString(75, '\0', 9775).intern()
					: decodeString(7, '\0', 1661).intern();
		} else {
			label = decodeString(6, '\0', 1668).intern();
		}
		Logger.log(tag, message.append(label).toString());
		if (focusGranted == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
			Logger.log(decodeString(21, '\ued1c', 151).intern(), decodeString(21, '\u583a', 3541).intern());
			Context ctx = appContext;
			if (ctx == null) {
				Logger.log(decodeString(21, '\ued1c', 151).intern(), decodeString(38, '\0', 3585).intern());
			} else {
				Logger.log(decodeString(21, '\ued1c', 151).intern(), decodeString(16, '\ud8a7', 3623).intern());
				// The media session is created once and kept. With a null context, focus is still
				// marked held but no session is made.
				if (this.mediaSession == null) {
					// Media session routing headset button events to HeadsetButtonReceiver.
					ComponentName eventReceiver = new ComponentName(ctx.getPackageName(),
							HeadsetButtonReceiver.class.getName());
					Intent intent = new Intent(decodeString(34, '\u54e5', 3639).intern());
					// 134217728 is FLAG_UPDATE_CURRENT.
					PendingIntent mediaButtonIntent = PendingIntent.getBroadcast(ctx, 0,
							intent, 134217728);
					this.mediaSession = new MediaSessionCompat(ctx, decodeString(8, '\u1a1c', 0).intern(),
							eventReceiver, mediaButtonIntent);
					this.mediaSession.setCallback(new StackManager.MediaSessionCallback());
					// 3 = FLAG_HANDLES_MEDIA_BUTTONS (1) | FLAG_HANDLES_TRANSPORT_CONTROLS (2).
					this.mediaSession.setFlags(3);
					this.mediaSession.setActive(true);
					// Actions 566 = PLAY_PAUSE 512 + SKIP_TO_NEXT 32 + SKIP_TO_PREVIOUS 16 + PLAY
					// 4 + PAUSE 2. State 1 is STATE_STOPPED.
					PlaybackStateCompat state = new PlaybackStateCompat.Builder()
							.setActions(566L)
							.setState(1, 0L, 1.0F, SystemClock.elapsedRealtime())
							.build();
					this.mediaSession.setPlaybackState(state);
					int i4 = stateIndex + 37;
					cycleLast = i4 % 128;
				}
			}

			this.audioFocusHeld = true;
		}
	}

	/**
	 * With neither ringing nor vibrate, it only logs and leaves autoAnswer unchanged. Otherwise
	 * autoAnswer is set even if setup fails, since errors are caught and logged.
	 */
	public final synchronized void startRinging(boolean ringing, boolean vibrate, String path) {
		String tag = decodeString(21, '\ued1c', 151).intern();
		Logger.log(tag, decodeString(12, '\ua572', 1747).intern());
		if (!ringing && !vibrate) {
			int i5 = cycleLast + 99;
			stateIndex = i5 % 128;
			if (i5 % 2 != 0) {
				Logger.log(tag, decodeString(67, '\0', 3565).intern());
			} else {
				Logger.log(tag, decodeString(26, '\0', 1759).intern());
			}
		} else {
			this.audioManager.setMode(AudioManager.MODE_RINGTONE);
			try {
				boolean ringerAllowsVibration;
				if (this.audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
					ringerAllowsVibration = true;
				} else {
					int i6 = cycleLast + 87;
					stateIndex = i6 % 128;
					ringerAllowsVibration = this.audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
				}
				// A silent ringer mode skips vibration.
				if (ringerAllowsVibration && this.vibrator != null && vibrate) {
					int i7 = stateIndex + 63;
					cycleLast = i7 % 128;
					int i8 = i7 % 2;
					if (i8 == 0) {
						// Pattern: 0 ms wait, then 1 s on and 1 s off, repeating.
						long[] delay = { 0, 1000, 1000 };
						this.vibrator.vibrate(delay, 0);
					} else {
						long[] delay = { 0, 1000, 1000 };
						this.vibrator.vibrate(delay, 1);
					}
				}
				if (ringing) {
					// An existing player means ringing is already under way, so no second player
					// is made.
					if (this.mediaPlayer != null) {
						Logger.log(tag, decodeString(15, '\u61f6', 1833).intern());
					} else {
						// SCO is turned off and focus is taken on stream 2 (STREAM_RING) before
						// the player is built.
						BluetoothManager.getInstance().disableBluetoothSCO();
						this.requestAudioFocus(2);
						this.mediaPlayer = new MediaPlayer();
						this.mediaPlayer.setAudioStreamType(2);

						// An explicit path wins, then the saved preference, then a URI to the
						// bundled resource. Without a context the system default ringtone is used
						// and the argument is ignored.
						String ringtonePath = path;
						if (appContext != null) {
							int id = appContext.getResources().getIdentifier(
									decodeString(8, '\0', 3501).intern(), decodeString(3, '\0', 3509).intern(),
									appContext.getPackageName());
							String defaultPath = decodeString(19, '\0', 1795).intern() + appContext.getPackageName()
									+ decodeString(1, '\u787a', 2025).intern() + id;
							if (TextUtils.isEmpty(ringtonePath)) {
								ringtonePath = PreferenceManager.getDefaultSharedPreferences(appContext)
										.getString(decodeString(29, '\0', 3512).intern(), defaultPath);
							}
						} else {
							ringtonePath = Settings.System.DEFAULT_RINGTONE_URI.toString();
						}

						FileInputStream fis = null;
						try {
							// Paths with either prefix are loaded as URIs; anything else is opened
							// as a file by descriptor.
							if (!ringtonePath.startsWith(decodeString(10, '\ua94b', 1785).intern())
									&& !ringtonePath.startsWith(decodeString(19, '\0', 1795).intern())) {
								fis = new FileInputStream(ringtonePath);
								this.mediaPlayer.setDataSource(fis.getFD());
								fis.close();
								int i9 = cycleLast + 61;
								stateIndex = i9 % 128;
							} else {
								this.mediaPlayer.setDataSource(appContext, Uri.parse(ringtonePath));
							}
							if (fis != null) {
								int i10 = stateIndex + 89;
								cycleLast = i10 % 128;
								if (i10 % 2 != 0) {
									fis.close();
								} else {
									fis.close();
									int length = ((Object[]) null).length;
								}
							}
						} catch (IOException e) {
							// A failed data source is only logged. prepare below then throws into
							// the outer catch.
							Logger.logError(tag, decodeString(19, '\ue13b', 1814).intern(), e);
						} finally {
							if (fis != null) {
								fis.close();
							}
						}

						// Synchronous prepare; playback loops until the player is stopped.
						this.mediaPlayer.prepare();
						this.mediaPlayer.setLooping(true);
						this.mediaPlayer.start();
					}
				}
			} catch (Exception e2) {
				Logger.logError(tag, decodeString(27, '\0', 1848).intern(), e2);
			}

			this.autoAnswer = true;
		}
	}

}
