/*
 * Android JobService that brings up the MQTT manager when a job starts. onCreate creates a
 * SubscriptionSet and registers the receiver for one action. onStartJob stores the JobParameters,
 * which the receiver's delayed Runnable later passes to jobFinished. It then wraps a
 * ManagerInitCallable for this service in a Task, applies TaskPlugins.assembly, subscribes the
 * result observer, and keeps the subscription in the set. onDestroy clears that set and
 * unregisters the receiver. Each logged or registered string comes from decodeString, which runs a
 * char array through KeyDecoder with decodeKey.
 */
package com.sysabex.bip.mqtt;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import common.Logger;
import common.KeyDecoder;
import common.ManagerInitCallable;
import common.SubscriptionSet;
import common.Task;
import common.TaskPlugins;

public class BipMqttJobService extends JobService {
	private SubscriptionSet mqttClient;
	private static long decodeKey = 7998520479744858078L;
	// Branch counters: rotationA always stays even and rotationB odd.
	static int rotationA = 0;
	static int rotationB = 1;
	private Context serviceContext;
	/**
	 * Created per service instance and bound to it, so its Runnable finishes this service's job.
	 */
	private final BroadcastReceiver receiver = new BipMqttJobService$1(this);
	/**
	 * Package-private so the receiver's Runnable can read it; it stays null until onStartJob runs.
	 */
	JobParameters jobParameters;

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.log(decodeString(new char[]{}).intern(),
				decodeString(new char[]{}).intern());
		this.serviceContext = this;
		this.mqttClient = new SubscriptionSet();
		IntentFilter filter = new IntentFilter();
		filter.addAction(decodeString(new char[]{}).intern());
		// This registration is paired with the unregisterReceiver call in onDestroy.
		registerReceiver(this.receiver, filter);
		int step = rotationB + 91;
		rotationA = step % 128;
		if ((step % 2 != 0)) {
			int length = ((Object[]) null).length;
		}
	}

	@Override
	public void onDestroy() {
		int step = rotationA + 5;
		rotationB = step % 128;
		if ((step % 2 != 0)) {
		}
		super.onDestroy();
		Logger.log(decodeString(new char[]{}).intern(),
				decodeString(new char[]{}).intern());
		this.mqttClient.clear();
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered, and any exception here is swallowed so destruction still completes.
		try {
			unregisterReceiver(this.receiver);
			step = rotationB + 31;
			rotationA = step % 128;
			step %= 2;
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onStartJob(JobParameters parameters) {
		Logger.log(decodeString(new char[]{}).intern(),
				decodeString(new char[]{}).intern());
		this.jobParameters = parameters;
		Logger.log(decodeString(new char[]{}).intern(),
				decodeString(new char[]{}).intern());
		this.mqttClient.add(TaskPlugins.assembly.apply(Task.create(new ManagerInitCallable(this)))
				.subscribe(new BipMqttJobService$2(this)));
		int step = rotationB + 45;
		rotationA = step % 128;
		if ((step % 2 != 0)) {
			int quotient = 3 / 0;
		}
		// Returning true tells the system the work goes on after this method returns, so the job
		// stays active until jobFinished is called.
		return true;
	}

	@Override
	public boolean onStopJob(JobParameters parameters) {
		int step = rotationA + 7;
		rotationB = step % 128;
		if ((step % 2 != 0)) {
		}
		Logger.log(decodeString(new char[]{}).intern(),
				decodeString(new char[]{}).intern());
		step = rotationB + 107;
		rotationA = step % 128;
		if ((step % 2 != 0)) {
		}
		// Returning false asks the system not to reschedule a job that was stopped before it
		// finished.
		return false;
	}

	/**
	 * Initialises the instance returned by BipMqttManager.getInstance() with the given service and
	 * always returns true.
	 */
	public static Boolean initManager(BipMqttJobService service) {
		int step = rotationB + 51;
		rotationA = step % 128;
		if ((step % 2 != 0)) {
		}
		BipMqttManager.getInstance().initialize(service);
		Boolean result = Boolean.valueOf(true);
		step = rotationB + 111;
		rotationA = step % 128;
		if ((step % 2 != 0)) {
		}
		return result;
	}

	// Decodes an obfuscated string constant; the first four chars are a prefix.
	private static String decodeString(char[] array) {
		int step = rotationB + 63;
		rotationA = step % 128;
		char[] chars;
		int index;
		if (step % 2 != 0) {
			chars = KeyDecoder.decode(decodeKey, array);
			index = 2;
		} else {
			chars = KeyDecoder.decode(decodeKey, array);
			index = 4;
		}
		// On the path where index starts at 4 and steps by one, each char is XORed with one of the
		// first four chars and with (index - 4) times decodeKey, truncated to char. For example,
		// index 6 uses chars[2] and 2 * decodeKey.
		while (index < chars.length) {
			int next = rotationA + 67;
			rotationB = next % 128;
			if (next % 2 == 0) {
				int quotient = index / 5;
				chars[index] = (char) (chars[index] ^ chars[index << 3] ^ quotient & decodeKey);
				index += 51;
			} else {
				chars[index] = (char) (chars[index] ^ chars[index % 4] ^ (index - 4) * decodeKey);
				index++;
			}
		}
		// The first four chars serve only as the XOR key and are dropped, so the decoded array
		// needs at least four chars or the String constructor throws.
		return new String(chars, 4, chars.length - 4);
	}
}
