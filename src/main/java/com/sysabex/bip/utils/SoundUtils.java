/*
 * Chooses, gates and plays the app's short sounds, and lists the sounds a user can pick. play
 * vibrates when needed, asks shouldPlaySound, opens a raw resource through getSoundDescriptor and
 * plays it once with a MediaPlayer. getSoundUri and buildSoundUri give the same choices as
 * android.resource addresses for callers that play sounds themselves. In this class only play
 * writes the static lastSoundTime, which spaces sounds apart. PnSounds, UriResolver and Companion
 * turn a stored sound preference into an address, and the list methods join the app's sounds with
 * the device's.
 */
package com.sysabex.bip.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.util.Log;
import android.util.Pair;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.ExceptionLogger;
import androidx.annotation.RawRes;
import unnamed.PreferencesProvider;

public class SoundUtils
{

	public static enum PlaySoundType
	{
		SEND_MESSAGE, RECEIVE_MESSAGE, CHAT_IN_RECEIVE_MESSAGE, PUSH_NOTIFICATION, INAPP_NOTIFICATION, CALL, SILENT, 
		MISSED_CALL_NOTIFICATION, BUZZ_MESSAGE_IN_APP, BUZZ_MESSAGE_PN, BUZZ_MESSAGE_RECEIVE, MULTIPARTY_CALL_START, P2P_NOTIFICATION, WELCOME
	}

	/**
	 * Time in ms of the last play call that got past shouldPlaySound, whether or not a sound was
	 * opened; it is 0 until then, so the first checks pass.
	 */
	static long lastSoundTime;

	/**
	 * Play the sound. If mute mode is on or the inapp sound preference is false,
	 * no sound is played.
	 * 
	 * This method does not play any sound if it is called again within 500ms.
	 * 
	 */
	public static void play(Context context, PlaySoundType type)
	{
		// Example: with lastSoundTime 10,000, a call at 10,400 gives 9,900 <= 10,000 and returns
		// here; a call at 10,700 passes this check, but shouldPlaySound still refuses it until
		// 11,000.
		if ((System.currentTimeMillis() - 500) <= lastSoundTime)
			return; // do not play

		// This runs before the sound check. In vibrate mode shouldPlaySound always refuses, so
		// lastSoundTime stays unchanged and each buzz more than 500 ms after the last played sound
		// vibrates.
		vibrateIfNeeded(context, type);

		if (!shouldPlaySound(context, type))
			return;

		AssetFileDescriptor afd = getSoundDescriptor(context, type);
		// afd is null for CALL, MISSED_CALL_NOTIFICATION and any type getSoundDescriptor has no
		// case for; lastSoundTime is still set below.
		if (afd != null)
		{
			final MediaPlayer mediaPlayer = new MediaPlayer();
			try
			{
				mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				// The stream type must be set before prepare, which is why it comes ahead of the
				// prepare call.
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
				Log.d("sound", " sound attempt !");
				mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp)
					{
						Log.d("sound", " sound attempt start!");
						mediaPlayer.start();
					}
				});

				mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp)
					{
						Log.d("sound", " sound attempt release!");
						// Releasing on completion frees the player after one playthrough; in this
						// code only the two listeners hold a reference to it.
						mediaPlayer.release();
					}
				});
				// prepare blocks the calling thread until the resource is ready. The descriptor is
				// closed only after the data source has been set from it.
				mediaPlayer.prepare();
				afd.close();
			}
			catch (IllegalArgumentException e)
			{
				Log.d("sound", " sound error IllegalArgumentException!");
				ExceptionLogger.log(e);
			}
			catch (IllegalStateException e)
			{
				Log.d("sound", " sound error IllegalStateException!");
				ExceptionLogger.log(e);
			}
			catch (IOException e)
			{
				Log.d("sound", " sound error IOException !");
				ExceptionLogger.log(e);
			}
		}

		lastSoundTime = System.currentTimeMillis();
	}

	/**
	 * RECEIVE_MESSAGE plays the saved preferred_message_sound through getPnSoundResId, so an empty
	 * value, or any value other than the four pnsounds names, plays inapp_notify. The other cases
	 * are fixed raw files, and the three buzz types share one.
	 */
	private static AssetFileDescriptor getSoundDescriptor(Context context, PlaySoundType type)
	{
		switch (type)
		{
		case SEND_MESSAGE:
			return context.getResources().openRawResourceFd(R.raw.messagesend);
		case RECEIVE_MESSAGE:
			int resId = PnSounds.getPnSoundResId(context, PreferencesProvider.getPreferences().getString("preferred_message_sound", ""));
			return context.getResources().openRawResourceFd(resId);
		case CHAT_IN_RECEIVE_MESSAGE:
			return context.getResources().openRawResourceFd(R.raw.inchatmessagereceive);
		case PUSH_NOTIFICATION:
			return context.getResources().openRawResourceFd(R.raw.messagereceive);
		case P2P_NOTIFICATION:
			return context.getResources().openRawResourceFd(R.raw.notify);
		case INAPP_NOTIFICATION:
			return context.getResources().openRawResourceFd(R.raw.inapp_notify);
		case SILENT:
			return context.getResources().openRawResourceFd(R.raw.silence);
		case BUZZ_MESSAGE_IN_APP:
		case BUZZ_MESSAGE_PN:
		case BUZZ_MESSAGE_RECEIVE:
			return context.getResources().openRawResourceFd(R.raw.mawio);
		case CALL:
		case MISSED_CALL_NOTIFICATION:
		default:
			return null;
		}
	}

	/**
	 * Get the Uri of a specified type, or null if the sound is not enabled.
	 * 
	 * @param context
	 * @param type
	 * @return
	 */
	public static Uri getSoundUri(Context context, PlaySoundType type)
	{
		// Only the gate is shared with play; this path never updates lastSoundTime.
		if (shouldPlaySound(context, type))
			return buildSoundUri(context, type);

		return null;
	}

	/** The same for a chat's notification (the chats share the app's sound settings). */
	public static Uri getSoundUri(Context context, PlaySoundType type, String jid)
	{
		return getSoundUri(context, type);
	}

	/**
	 * Builds android.resource addresses without checking any preference. PUSH_NOTIFICATION and
	 * INAPP_NOTIFICATION pass the stored preferred_message_sound to getPnSoundUri, so an empty
	 * value gives messagereceive and a device tone address comes back as stored. RECEIVE_MESSAGE
	 * goes through getPnSoundResId instead and falls back to inapp_notify.
	 */
	public static Uri buildSoundUri(Context context, PlaySoundType type)
	{
		int resourcId = 0;

		switch (type)
		{

		case MULTIPARTY_CALL_START:
			resourcId = 2131623972;
			return Uri
			.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + resourcId);

		case SEND_MESSAGE:
			resourcId = R.raw.messagesend;
			return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/"
					+ resourcId);

		case RECEIVE_MESSAGE:
			int resId = PnSounds.getPnSoundResId(context, PreferencesProvider.getPreferences().getString("preferred_message_sound", ""));

			return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + resId);

		case CHAT_IN_RECEIVE_MESSAGE:
			resourcId = R.raw.inchatmessagereceive;
			return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/"
					+ resourcId);

		case PUSH_NOTIFICATION:
			return PnSounds.getPnSoundUri(context, PreferencesProvider.getPreferences().getString("preferred_message_sound", ""));

		case P2P_NOTIFICATION:
			resourcId = R.raw.notify;
			return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/"
					+ resourcId);

		case INAPP_NOTIFICATION:
			return PnSounds.getPnSoundUri(context, PreferencesProvider.getPreferences().getString("preferred_message_sound", ""));

		case BUZZ_MESSAGE_IN_APP:
		case BUZZ_MESSAGE_PN:
		case BUZZ_MESSAGE_RECEIVE:
			resourcId = R.raw.mawio;
			return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/"
					+ resourcId);

		// Missed calls use the same messagereceive file that getSoundDescriptor uses for
		// PUSH_NOTIFICATION.
		case MISSED_CALL_NOTIFICATION:
			resourcId = R.raw.messagereceive;
			return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/"
					+ resourcId);

		// CALL, SILENT and WELCOME give null, so callers must handle a null Uri.
		case CALL:
		case SILENT:
		default:
			return null;
		}

	}

	/**
	 * Pair of String(Tone Name), String(Tone Uri)
	 * 
	 * @return
	 */
	public static List<Pair<String, String>> getNotificationSounds(Context context)
	{
		// Lists the device's notification tones in cursor order. getRingtoneUri takes the cursor's
		// current position, so it is read inside the loop before the cursor moves on.
		RingtoneManager rm = new RingtoneManager(context);
		rm.setType(RingtoneManager.TYPE_NOTIFICATION);

		Cursor cursor = rm.getCursor();

		List<Pair<String, String>> list = new ArrayList<Pair<String, String>>();
		while (cursor.moveToNext())
		{
			String notificationTitle = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
			String notificationUri = rm.getRingtoneUri(cursor.getPosition()).toString();
			list.add(new Pair<String, String>(notificationTitle, notificationUri));
		}
		cursor.close();

		return list;
	}

	/**
	 * Pair of String(Tone name), String(Tone Uri)
	 * 
	 * @return
	 */
	public static List<Pair<String, String>> getRingtones(Context context)
	{
		// The same walk as the Context overload of getNotificationSounds, but over TYPE_RINGTONE.
		RingtoneManager rm = new RingtoneManager(context);
		rm.setType(RingtoneManager.TYPE_RINGTONE);

		Cursor cursor = rm.getCursor();

		List<Pair<String, String>> list = new ArrayList<Pair<String, String>>();
		while (cursor.moveToNext())
		{
			String notificationTitle = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
			String notificationUri = rm.getRingtoneUri(cursor.getPosition()).toString();
			list.add(new Pair<String, String>(notificationTitle, notificationUri));
		}
		cursor.close();

		return list;
	}

	/**
	 * Has no side effects: it reads the ringer mode, the preferences and lastSoundTime but changes
	 * none of them.
	 */
	public static boolean shouldPlaySound(Context context, PlaySoundType type)
	{
		AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		final boolean turnInChatsSound = PreferencesProvider.getPreferences().getBoolean(
				"inapp_sound", true);

		// When the preference is unset, this default of false mutes PUSH_NOTIFICATION, as the
		// notification settings show its Sound switch off. BUZZ_MESSAGE_PN reads it alike.
		final boolean turnNotifications = PreferencesProvider.getPreferences().getBoolean(
				"notification_preferences_sound", false);

		// Silent and vibrate modes refuse every type before any per-type check.
		if (mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT
				|| mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE)
		{
			return false;
		}

		// Types without a case here, namely SILENT, P2P_NOTIFICATION and WELCOME, skip the
		// preference checks and face only the timing checks below.
		switch (type)
		{
		case SEND_MESSAGE:
			if (turnInChatsSound == false)
			{
				return false;
			}
			break;

		case RECEIVE_MESSAGE:
			if (turnInChatsSound == false)
			{
				return false;
			}
			break;

		case CHAT_IN_RECEIVE_MESSAGE:
			boolean inAppNotification = PreferencesProvider.getPreferences().getBoolean(
					"inapp_notifications", true);
			if (inAppNotification == false || turnInChatsSound == false)
			{
				return false;
			}
			break;

		case PUSH_NOTIFICATION:
			if (turnNotifications == false)
			{
				return false;
			}
			break;

		case INAPP_NOTIFICATION:
			boolean inAppNotification2 = PreferencesProvider.getPreferences().getBoolean(
					"inapp_notifications", true);
			if (inAppNotification2 == false || turnInChatsSound == false)
			{
				return false;
			}
			break;

		case BUZZ_MESSAGE_IN_APP:
			boolean inAppNotification3 = PreferencesProvider.getPreferences().getBoolean(
					"inapp_notifications", true);
			if (inAppNotification3 == false || turnInChatsSound == false)
			{
				return false;
			}
			break;

		// BUZZ_MESSAGE_PN is then held only to the 1000 ms spacing below, not to the 2500 ms
		// spacing that PUSH_NOTIFICATION gets.
		case BUZZ_MESSAGE_PN:
			boolean notificationSoundPias = PreferencesProvider.getPreferences().getBoolean(
					"notification_preferences_sound", false);
			if (notificationSoundPias == false)
			{
				return false;
			}
			break;

		case BUZZ_MESSAGE_RECEIVE:
			if (turnInChatsSound == false)
			{
				return false;
			}
			break;

		case MISSED_CALL_NOTIFICATION:
			final boolean callNotificationSound = PreferencesProvider.getPreferences().getBoolean(
					"call_notification_sound_enabled", true);
			if (callNotificationSound == false)
			{
				return false;
			}
			break;

		case MULTIPARTY_CALL_START:
			if (turnInChatsSound == false)
			{
				return false;
			}
			break;

		case CALL:
			final boolean callNotificationSound2 = PreferencesProvider.getPreferences().getBoolean(
					"call_notification_sound_enabled", true);
			if (callNotificationSound2 == false)
			{
				return false;
			}
			break;

		default:
			break;
		}

		// Example: after a sound at 10,000, every type is refused until 11,000, and
		// PUSH_NOTIFICATION until 12,500.
		if (System.currentTimeMillis() < (lastSoundTime + 1000))
			return false;

		if (type == PlaySoundType.PUSH_NOTIFICATION && System.currentTimeMillis() < (lastSoundTime + 2500))
			return false;

		return true;
	}

	/**
	 * Measures from the caller's timestamp, not from lastSoundTime; for example, with 0 passed in
	 * it returns true from 20,000 ms onward. A timestamp in the future gives a negative gap and
	 * false.
	 */
	public static boolean hasCooldownElapsed(long lastTimSoundPlayed)
	{
		if ((System.currentTimeMillis() - lastTimSoundPlayed) >= 20000)
			return true;

		return false;
	}

	private static void vibrateIfNeeded(Context context, PlaySoundType type)
	{
		AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// The 200 ms vibration happens only in vibrate mode, only for BUZZ_MESSAGE_RECEIVE, and
		// only while inapp_vibration, which defaults to true, is on.
		if (mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE)
		{
			final boolean enableVibration = PreferencesProvider.getPreferences().getBoolean(
					"inapp_vibration", true);
			if (enableVibration && type == PlaySoundType.BUZZ_MESSAGE_RECEIVE)
			{
				((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
			}
		}
	}

	/**
	 * Maps the app's pnsounds names to its raw message sounds. getPnSoundUri returns an address
	 * and getPnSoundResId a resource id, and the two fall back differently.
	 */
	public static class PnSounds
	{
		public static final String sound1 = "bip.resource://pnsounds/1";
		public static final String sound2 = "bip.resource://pnsounds/2";
		public static final String sound3 = "bip.resource://pnsounds/3";
		public static final String sound4 = "bip.resource://pnsounds/4";

		private static final String pnSoundPrefix = "bip.resource://pnsounds/";

		public static Uri getPnSoundUri(Context context, String soundURI)
		{
			// The empty string, which is the unset preference, means the default messagereceive.
			// soundURI must not be null; UriResolver passes "" instead of null.
			if (soundURI.equals(""))
			{
				return Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.messagereceive);
			}
			if (soundURI.startsWith(pnSoundPrefix))
			{
				switch (soundURI)
				{
				case sound1:
					return Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.messagereceive1);
				case sound2:
					return Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.messagereceive2);
				case sound3:
					return Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.messagereceive3);
				case sound4:
					return Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.messagereceive4);
				// A pnsounds name other than 1 to 4 also falls back to messagereceive.
				default:
					return Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.messagereceive);
				}
			}
			else
			{
				// Any other text, such as a device tone address from the ringtone lists, is parsed
				// unchanged.
				return Uri.parse(soundURI);
			}
		}

		@RawRes
		public static int getPnSoundResId(Context context, String soundURI)
		{
			// Unlike getPnSoundUri there is no empty-string case: "" and every address outside
			// pnsounds, device tones included, give inapp_notify. context is not read.
			if (soundURI.startsWith(pnSoundPrefix))
			{
				switch (soundURI)
				{
				case sound1:
					return 2131623963;
				case sound2:
					return 2131623964;
				case sound3:
					return 2131623965;
				case sound4:
					return 2131623966;
				default:
					break;
				}
			}
			return R.raw.inapp_notify;
		}

	}

	/**
	 * Joins four app sounds, each a name string with an android.resource address built from
	 * literal ids, with the device's ringtones (TYPE_RINGTONE, not notification tones). The first
	 * element of the result is 4, so list positions 0 to 3 are the app's sounds.
	 */
	public static Pair<Integer, ArrayList<Pair<String, String>>> getDefaultSoundOptions()
	{
		ArrayList<Pair<String, String>> notificationSounds = new ArrayList<Pair<String, String>>();

		List<Pair<String, String>> defaultSounds = new ArrayList<Pair<String, String>>();
		String pnSound0_Uri = ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
				+ BipApplication.getInstance().getPackageName() + "/" + 2131623979;
		defaultSounds.add(new Pair<String, String>(BipApplication.getInstance().getResources()
				.getString(2131690052), pnSound0_Uri));
		defaultSounds.add(new Pair<String, String>(BipApplication.getInstance().getResources()
				.getString(2131690048), ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
				+ BipApplication.getInstance().getPackageName() + "/" + 2131623980));
		defaultSounds.add(new Pair<String, String>(BipApplication.getInstance().getResources()
				.getString(2131690049), ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
				+ BipApplication.getInstance().getPackageName() + "/" + 2131623981));
		defaultSounds.add(new Pair<String, String>(BipApplication.getInstance().getResources()
				.getString(2131690050), ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
				+ BipApplication.getInstance().getPackageName() + "/" + 2131623982));

		List<Pair<String, String>> ringtoneSounds = SoundUtils.getRingtones(BipApplication.getInstance());
		notificationSounds.addAll(defaultSounds);
		notificationSounds.addAll(ringtoneSounds);
		return new Pair<Integer, ArrayList<Pair<String, String>>>(defaultSounds.size(), notificationSounds);
	}


	/** The message sounds to pick from: (number of the app's own, the app's followed by the device's). */
	public static Pair<Integer, ArrayList<Pair<String, String>>> getSounds()
	{
		return getDefaultSoundOptions();
	}

	/** The call sounds, under the name the older per-chat notification page reads them by. */
	public static Pair<Integer, ArrayList<Pair<String, String>>> getNotificationSounds()
	{
		// Unlike getNotificationSounds(Context), which lists device notification tones, this
		// returns getCallSounds' ringtone list with a count of 1.
		return getCallSounds();
	}

	/** The message sounds, under the name the older per-chat notification page reads them by. */
	public static Pair<Integer, ArrayList<Pair<String, String>>> getMessageSounds()
	{
		return getDefaultSoundOptions();
	}

	/** A stored sound address as the player takes it. */
	public static final class UriParser
	{
		/**
		 * Parses the text unchanged, so a pnsounds name stays a bip.resource address; UriResolver
		 * is the path that maps those names to android.resource addresses.
		 */
		public static Uri parse(String sound)
		{
			return Uri.parse(sound);
		}
	}

	/** A sound the user can pick: its shown name and its address. */
	public static final class NotificationSound
	{
		public final String name;
		public final String uri;

		public NotificationSound(String name, String uri)
		{
			this.name = name;
			this.uri = uri;
		}
	}

	/**
	 * The call sounds: (number of the app's own, the app's ringtone followed by the device's ringtones). An
	 * entry is (name, sound address); the address is what a pick stores.
	 */
	public static Pair<Integer, ArrayList<Pair<String, String>>> getCallSounds()
	{
		// The count is 1 because only the app's ringtone entry comes before the device ringtones.
		Context context = BipApplication.getInstance();
		ArrayList<Pair<String, String>> sounds = new ArrayList<Pair<String, String>>();
		sounds.add(new Pair<String, String>(context.getString(R.string.call_sounds_app_ringtone),
				ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + R.raw.ringtone));
		sounds.addAll(getRingtones(context));
		return new Pair<Integer, ArrayList<Pair<String, String>>>(1, sounds);
	}

	/** A stored sound (a pnsounds name or a sound address) as the address it plays from. */
	public static class UriResolver
	{
		public static Uri resolve(String sound)
		{
			// null is treated as the empty string, which gives the default messagereceive address.
			return PnSounds.getPnSoundUri(BipApplication.getInstance(), sound == null ? "" : sound);
		}

		public static Uri getSoundUri(String sound)
		{
			return resolve(sound);
		}
	}

	/**
	 * A single shared instance, reached as SoundUtils.Companion.
	 */
	public static final Companion Companion = new Companion();

	public static final class Companion
	{
		/** The stored sound as the sound lists hold it (its address); null when none is stored. */
		public String getSoundNameById(String sound)
		{
			return sound == null ? null : UriResolver.resolve(sound).toString();
		}

		/** The same, as the older per-chat notification page names it. */
		public String resolveSoundUri(String sound)
		{
			return getSoundNameById(sound);
		}

		/** The stored sound as the address it plays from. */
		public Uri getSoundUri(String sound)
		{
			return UriResolver.resolve(sound);
		}
	}
}
