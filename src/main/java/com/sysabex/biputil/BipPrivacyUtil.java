/*
 * Keeps the app-lock settings and timers in PrivacyPrefs under fixed keys, and answers from them
 * whether the lock, passcode and fingerprint prompts are active. Setters store a flag together
 * with the current wall-clock time. Readers compare that stored time with now against a timeout,
 * so a setter must run before its reader gives a meaningful answer. The stored privacy flag gates
 * the lock, fingerprint and input checks: when it is false, each of them reads as inactive.
 * AppLockTimeout maps stored integer ids to durations and localized labels, and
 * FingerprintDeviceState reports what the device's fingerprint support allows.
 */
package com.sysabex.biputil;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import com.sysabex.bip.R;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import util.PrivacyPrefs;

public abstract class BipPrivacyUtil {

	/**
	 * Window used by getPasscodeInputStatus: 60000 ms, against 30000 ms for fingerprint input.
	 */
	public final static long passcodeInputTimeout = TimeUnit.MINUTES.toMillis(1);
	public final static long fingerprintInputTimeout = TimeUnit.SECONDS.toMillis(30);

	/**
	 * Durations behind AppLockTimeout; immediateTimeout is 0 ms, so any positive elapsed time
	 * exceeds it.
	 */
	private final static long oneMinuteTimeout = TimeUnit.MINUTES.toMillis(1);
	private final static long fifteenMinutesTimeout = TimeUnit.MINUTES.toMillis(15);
	private final static long oneHourTimeout = TimeUnit.HOURS.toMillis(1);
	private final static long immediateTimeout = TimeUnit.MILLISECONDS.toMillis(0);

	/**
	 * Locking stores the current time as the start; unlocking stores 0, which isAppLockTimedOut
	 * treats as never started.
	 */
	public static void setAppLockState(boolean lockApp) {
		Calendar currentTime = Calendar.getInstance();
		PrivacyPrefs.putLong("BIP_LOCK_APP_START_TIME_KEY", lockApp ? currentTime.getTimeInMillis() : 0);
		PrivacyPrefs.putBoolean("BIP_LOCK_APP_STATE_KEY", lockApp);
	}

	/**
	 * True only when both the lock and privacy flags are set, a nonzero start time exists, and the
	 * elapsed time strictly exceeds the chosen timeout; e.g. with FIFTEEN_MINUTES, a start 900001
	 * ms ago gives true and one 900000 ms ago gives false.
	 */
	public static boolean isAppLockTimedOut() {
		boolean isAppLocked = PrivacyPrefs.getBoolean("BIP_LOCK_APP_STATE_KEY", false) && PrivacyPrefs.getBoolean("BIP_PRIVACY_APP_STATE_KEY", false);
		long appLockStartTime = PrivacyPrefs.getLong("BIP_LOCK_APP_START_TIME_KEY", 0);
		long currentTime = Calendar.getInstance().getTimeInMillis();
		return isAppLocked && currentTime - appLockStartTime > getAppLockTimeout().getTimeoutValue() && appLockStartTime != 0;
	}

	public static void setAppLockTimeout(AppLockTimeout timeout) {
		PrivacyPrefs.putInt("BIP_LOCK_APP_TIMEOUT_STATE_KEY", timeout.getTimeoutId());
	}

	/**
	 * With nothing stored, the default id 3 resolves to IMMEDIATELY.
	 */
	public static AppLockTimeout getAppLockTimeout() {
		int timeoutId = PrivacyPrefs.getInt("BIP_LOCK_APP_TIMEOUT_STATE_KEY", 3);
		return AppLockTimeout.getInstanceByTimeoutId(timeoutId);
	}

	/**
	 * Returns whether fingerprint input is active within 30 s, paired with the elapsed ms since
	 * the last setFingerprintInputState(true).
	 */
	public static Pair<Boolean, Long> getFingerprintInputStatus() {
		return getInputStatus("BIP_LOCK_FINGERPRINT_INPUT_STATE_TIME_KEY", "BIP_LOCK_FINGERPRINT_INPUT_STATE_KEY", fingerprintInputTimeout);
	}

	public static Pair<Boolean, Long> getPasscodeInputStatus() {
		return getInputStatus("BIP_LOCK_PASSCODE_INPUT_STATE_TIME_KEY", "BIP_LOCK_PASSCODE_INPUT_STATE_KEY", passcodeInputTimeout);
	}

	public static void setPrivacyAppState(boolean privacyAppState) {
		PrivacyPrefs.putBoolean("BIP_PRIVACY_APP_STATE_KEY", privacyAppState);
	}

	public static boolean isPrivacyAppEnabled() {
		return PrivacyPrefs.getBoolean("BIP_PRIVACY_APP_STATE_KEY", false);
	}

	/**
	 * Turns false as soon as isAppLockTimedOut turns true, even though the privacy flag stays set.
	 */
	public static boolean isPrivacyAppVisible() {
		return PrivacyPrefs.getBoolean("BIP_PRIVACY_APP_STATE_KEY", false) && !isAppLockTimedOut();
	}

	public static void setPrivacyFingerprintState(boolean privacyFingerprintState) {
		PrivacyPrefs.putBoolean("BIP_PRIVACY_FINGERPRINT_STATE_KEY", privacyFingerprintState);
	}

	/**
	 * Fingerprint counts as enabled only while the privacy flag is also on.
	 */
	public static boolean isPrivacyFingerprintEnabled() {
		return PrivacyPrefs.getBoolean("BIP_PRIVACY_FINGERPRINT_STATE_KEY", false) && PrivacyPrefs.getBoolean("BIP_PRIVACY_APP_STATE_KEY", false);
	}

	public static void setPrivacyOutput(String privacyPasscode) {
		PrivacyPrefs.putString("BIP_PRIVACY_OUTPUT_KEY", privacyPasscode);
	}

	public static String getPrivacyOutput() {
		return PrivacyPrefs.getString("BIP_PRIVACY_OUTPUT_KEY", null);
	}

	public static void setPasscodeFailedAttempts(int failedAttempts) {
		PrivacyPrefs.putInt("BIP_LOCK_PASSCODE_FAILED_ATTEMPTS_KEY", failedAttempts);
	}

	public static int getPasscodeFailedAttempts() {
		return PrivacyPrefs.getInt("BIP_LOCK_PASSCODE_FAILED_ATTEMPTS_KEY", 0);
	}

	/**
	 * The checks run in order, so missing hardware is reported before missing enrollments; below
	 * API 23, FingerprintManager is never queried and VERSION_DOES_NOT_ALLOW is returned.
	 */
	public static FingerprintDeviceState getFingerprintDeviceState(Context context) {
		boolean isInitialAPILevelReached = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
		if (isInitialAPILevelReached) {
			FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
			// A null manager falls through every branch to UNKNOWN_ERROR.
			if (fingerprintManager != null && !fingerprintManager.isHardwareDetected())
				return FingerprintDeviceState.DEVICE_HARDWARE_DOES_NOT_ALLOW;
			else if (fingerprintManager != null && !fingerprintManager.hasEnrolledFingerprints())
				return FingerprintDeviceState.NO_ENROLLED_FINGERPRINTS;
			else if (fingerprintManager != null)
				return FingerprintDeviceState.FINGERPRINT_ALLOW;
			else
				return FingerprintDeviceState.UNKNOWN_ERROR;
		}
		return FingerprintDeviceState.VERSION_DOES_NOT_ALLOW;
	}

	/**
	 * The first value is true only while the input flag and the privacy flag are set and fewer
	 * than inputTimeout ms have passed since the stored start; the second value is the raw elapsed
	 * time. With no stored start the time defaults to 0, so the elapsed value equals the current
	 * epoch millis.
	 */
	private static Pair<Boolean, Long> getInputStatus(String inputStateTimeKey, String inputStateKey, long inputTimeout) {

		boolean isInputActivated = PrivacyPrefs.getBoolean(inputStateKey, false) && PrivacyPrefs.getBoolean("BIP_PRIVACY_APP_STATE_KEY", false);
		long inputStartTime = PrivacyPrefs.getLong(inputStateTimeKey, 0);
		long currentTime = Calendar.getInstance().getTimeInMillis();
		boolean isInputTimedOut = isInputActivated && (currentTime - inputStartTime) < inputTimeout;
		long timeFromInputStartTimeToNow = currentTime - inputStartTime;
		return new Pair<>(isInputTimedOut, timeFromInputStartTimeToNow);
	}

	public static void resetPasscodeFailedAttempts() {
		PrivacyPrefs.putInt("BIP_LOCK_PASSCODE_FAILED_ATTEMPTS_KEY", 0);
	}

	/**
	 * Only enabling writes a new start time; disabling keeps the old time and clears the flag,
	 * which alone makes getInputStatus report false.
	 */
	public static void setFingerprintInputState(boolean inputState) {
		if (inputState)
			PrivacyPrefs.putLong("BIP_LOCK_FINGERPRINT_INPUT_STATE_TIME_KEY", Calendar.getInstance().getTimeInMillis());
		PrivacyPrefs.putBoolean("BIP_LOCK_FINGERPRINT_INPUT_STATE_KEY", inputState);
	}

	public static void setPasscodeInputState(boolean inputState) {
		if (inputState)
			PrivacyPrefs.putLong("BIP_LOCK_PASSCODE_INPUT_STATE_TIME_KEY", Calendar.getInstance().getTimeInMillis());
		PrivacyPrefs.putBoolean("BIP_LOCK_PASSCODE_INPUT_STATE_KEY", inputState);
	}

	public enum FingerprintDeviceState {
		FINGERPRINT_ALLOW, VERSION_DOES_NOT_ALLOW, DEVICE_HARDWARE_DOES_NOT_ALLOW, NO_ENROLLED_FINGERPRINTS, UNKNOWN_ERROR
	}

	/**
	 * Ids 0 to 3 are what setAppLockTimeout persists, so renumbering them changes the meaning of
	 * stored settings.
	 */
	public enum AppLockTimeout {
		ONE_MINUTE(oneMinuteTimeout, 0), FIFTEEN_MINUTES(fifteenMinutesTimeout, 1), ONE_HOUR(oneHourTimeout, 2), IMMEDIATELY(immediateTimeout, 3);

		/**
		 * Converts ms into a count for the plural resources: 60000/60/1000 = 1 minute,
		 * 900000/60/1000 = 15 minutes, 3600000/60/60/1000 = 1 hour; the int cast happens before
		 * division, and each value fits in an int. Any other id gets the fixed immediate string.
		 */
		public static String getTimeoutName(AppLockTimeout timeout, Context context) {
			String timeoutName;
			int oneMinTime;
			switch (timeout.getTimeoutId()) {
				case 0:
					oneMinTime = (int) oneMinuteTimeout / 60 / 1000;
					timeoutName = context.getResources().getQuantityString(R.plurals.passcode_timeout_minutes, oneMinTime, oneMinTime);
					break;
				case 1:
					oneMinTime = (int) fifteenMinutesTimeout / 60 / 1000;
					timeoutName = context.getResources().getQuantityString(R.plurals.passcode_timeout_minutes, oneMinTime, oneMinTime);
					break;
				case 2:
					oneMinTime = (int) oneHourTimeout / 60 / 60 / 1000;
					timeoutName = context.getResources().getQuantityString(R.plurals.passcode_timeout_hours, oneMinTime, oneMinTime);
					break;
				default:
					timeoutName = context.getString(R.string.passcode_timeout_immediately);
					break;

			}
			return timeoutName;
		}

		/**
		 * Unknown ids fall back to IMMEDIATELY, the same result as id 3.
		 */
		public static AppLockTimeout getInstanceByTimeoutId(int id) {
			switch (id) {
				case 0:
					return ONE_MINUTE;
				case 1:
					return FIFTEEN_MINUTES;
				case 2:
					return ONE_HOUR;
				case 3:
					return IMMEDIATELY;
				default:
					return IMMEDIATELY;

			}
		}

		private final long timeoutValue;

		public final long getTimeoutValue() {
			return timeoutValue;
		}
		
		private final int timeoutId;

		public final int getTimeoutId() {
			return timeoutId;
		}

		AppLockTimeout(long timeoutValue, int timeoutId) {
			this.timeoutValue = timeoutValue;
			this.timeoutId = timeoutId;
		}
	}
}
