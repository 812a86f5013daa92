/*
 * Turns connectivity and time zone broadcasts into callbacks for subclasses. The constructor
 * records the type of the network that is connected at that moment. onReceive then compares each
 * later network broadcast against that stored type, calls onConnectionLost or
 * onConnectionEstablished, and sends the matching command to VoipService. Some other actions stop
 * the chat and VoIP services; two others lead to onTimeZoneChanged, one of them only after
 * comparing the zone offset saved in preferences. Action names, log text and extra keys are built
 * at runtime by decode, and every instance shares the static counters with decode.
 */
package com.sysabex.bip.xmpp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.voip.VoipService;
import com.sysabex.voip.StackManager;

import java.nio.ByteBuffer;
import java.util.TimeZone;

import util.DeviceIds;
import common.Logger;
import o.PreferenceStore;

public abstract class ConnectionStateBroadcastReceiver extends BroadcastReceiver {
    /**
     * Together with flowSeed this holds a step value kept in 0..127 by modulo 128; several
     * branches in this class choose their path by the parity of a sum built from these counters.
     */
    private static int flowCounter = 0;
    private static int flowSeed = 1;
    /**
     * In decode's XOR branch this is multiplied by the character index, and in its other branch it
     * is subtracted from the index to form a divisor.
     */
    private static long decodeKey = 4162263992964081024L;
    /**
     * Filled once by the static initializer and read only by decode, at the offsets its callers
     * pass.
     */
    private static char[] encodedChars;
    /**
     * A value of -1 means no connected network is known. Otherwise it holds the NetworkInfo type
     * of the last connected network seen, which onReceive uses to tell a new or switched
     * connection from a repeated one.
     */
    private int networkType = -1;

    static {
        // Reads the string's ISO-8859-1 bytes as big-endian UTF-16 chars, two bytes per char, into
        // a table of 678 chars; any failure is rethrown unchanged through sneakyThrow.
        try {
            char[] chars = new char[678];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 678);
            encodedChars = chars;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public ConnectionStateBroadcastReceiver(Context context) {
        // Captures the state at construction so that the first network broadcast is compared
        // against it. networkType stays -1 if the manager is absent, no network is active, or the
        // active one is not connected.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(decode(12, '\0', 0).intern());
        NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        this.networkType = -1;
        if (activeNetworkInfo != null) {
            Logger.debug(decode(15, '\ue451', 12).intern(), decode(26, '\0', 27).intern() + activeNetworkInfo.toString());
            if (activeNetworkInfo.isConnected()) {
                // Advances the shared counters; with flowSeed at 1 the sum is 122, so flowCounter
                // becomes 122.
                int step = flowSeed + 121;
                flowCounter = step % 128;
                this.networkType = activeNetworkInfo.getType();
                if (step % 2 != 0) {
                    // Only runs when the flow counters lose their parity
                    ((ConnectionStateBroadcastReceiver) null).superHashCode();
                }
            }
        }
        Logger.debug(decode(15, '\ue451', 12).intern(), decode(21, '\0', 53).intern() + this.networkType);
        int step = flowCounter + 67;
        flowSeed = step % 128;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // One tag is reused for the logs on the network and service-stopping paths.
        String tag = decode(15, '\ue451', 12).intern();
        Logger.debug(tag, decode(10, '\0', 74).intern() + intent);
        // Value 0, meaning the action matched the first name, has no case label and goes straight
        // to default, which stops the services. Every other action enters case 1.
        switch (!intent.getAction().equals(decode(37, '\0', 84).intern()) ? 1 : 0) {
            case 1:
                // Matching this name, or the one checked below, skips everything in case 1 and
                // falls into default; three actions in total therefore stop the services.
                if (!intent.getAction().equals(decode(40, '\u23ea', 121).intern())) {
                    int step = flowCounter + 119;
                    flowSeed = step % 128;
                    if (!intent.getAction().equals(decode(40, '\uacb1', 161).intern())) {
                        // Reached only when the action is neither time zone action. Only the
                        // network action tested below does work here; every other action returns
                        // with no effect.
                        if (!intent.getAction().equals(decode(38, '\0', 284).intern())) {
                            if (!intent.getAction().equals(decode(30, '\0', 322).intern())) {
                                if (intent.getAction().equals(decode(36, '\u81a2', 447).intern())) {
                                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(decode(12, '\0', 0).intern());
                                    NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
                                    if (activeNetworkInfo != null) {
                                        Logger.debug(tag, decode(32, '\0', 483).intern() + this.networkType + decode(17, '\0', 515).intern() + activeNetworkInfo.getSubtypeName());
                                        // Roaming is passed on only when the stack exists and its
                                        // core is set, so a broadcast arriving before that is not
                                        // replayed later.
                                        if (StackManager.hasInstance()) {
                                            StackManager manager = StackManager.getInstance();
                                            boolean roaming = activeNetworkInfo.isRoaming();
                                            if (StackManager.hasInstance()) {
                                                int roamingStep = flowSeed + 21;
                                                flowCounter = roamingStep % 128;
                                                Logger.info(StackManager.decode(32, '\uc2d3', 1504).intern());
                                                if (manager.core != null) {
                                                    manager.core.setRoamingStatus(roaming);
                                                }
                                            }
                                        }
                                    }
                                    // A missing NetworkInfo counts the same as a disconnected one.
                                    boolean isConnected;
                                    if (activeNetworkInfo != null) {
                                        int checkStep = flowSeed + 35;
                                        flowCounter = checkStep % 128;
                                        if (activeNetworkInfo.isConnected()) {
                                            int connectedStep = flowCounter + 113;
                                            flowSeed = connectedStep % 128;
                                            isConnected = true;
                                        } else {
                                            isConnected = false;
                                        }
                                    } else {
                                        isConnected = false;
                                    }
                                    // The lost path runs only once per outage, because networkType
                                    // is reset to -1 and a second disconnected broadcast fails the
                                    // first test.
                                    if (this.networkType != -1 && !isConnected) {
                                        int lostStep = flowCounter + 37;
                                        flowSeed = lostStep % 128;
                                        Logger.debug(tag, decode(19, '\uee53', 532).intern());
                                        this.networkType = -1;
                                        onConnectionLost();
                                        // The VoIP service gets a command extra under the same key
                                        // on both paths, but with a different value on each.
                                        if (DeviceIds.isVoipSupported()) {
                                            Intent voipIntent = new Intent(BipApplication.getInstance(), VoipService.class);
                                            voipIntent.putExtra(decode(17, '\ud181', 551).intern(), decode(12, '\uee05', 568).intern());
                                            // From API 26 on, a background app must use
                                            // startForegroundService; older releases use
                                            // startService.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                int serviceStep = flowSeed + 65;
                                                flowCounter = serviceStep % 128;
                                                if (serviceStep % 2 != 0) {
                                                    voipIntent.putExtra(decode(81, '\0', 26491).intern(), false);
                                                    BipApplication.getInstance().startForegroundService(voipIntent);
                                                } else {
                                                    voipIntent.putExtra(decode(21, '\0', 580).intern(), true);
                                                    BipApplication.getInstance().startForegroundService(voipIntent);
                                                }
                                            } else {
                                                BipApplication.getInstance().startService(voipIntent);
                                            }
                                        }
                                    } else if (isConnected && activeNetworkInfo.getType() != this.networkType) {
                                        Logger.debug(tag, decode(22, '\0', 601).intern() + activeNetworkInfo.toString());
                                        this.networkType = activeNetworkInfo.getType();
                                        onConnectionEstablished();
                                        if (DeviceIds.isVoipSupported()) {
                                            Intent voipIntent = new Intent(BipApplication.getInstance(), VoipService.class);
                                            voipIntent.putExtra(decode(17, '\ud181', 551).intern(), decode(9, '\u449d', 623).intern());
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                int serviceStep = flowSeed + 59;
                                                flowCounter = serviceStep % 128;
                                                voipIntent.putExtra(decode(21, '\0', 580).intern(), true);
                                                BipApplication.getInstance().startForegroundService(voipIntent);
                                            } else {
                                                BipApplication.getInstance().startService(voipIntent);
                                            }
                                        }
                                    } else if (isConnected) {
                                        // A connected broadcast for the type already recorded only
                                        // logs; which message is logged depends on the parity of
                                        // logStep.
                                        int sameStep = flowCounter + 33;
                                        flowSeed = sameStep % 128;
                                        if (activeNetworkInfo.getType() == this.networkType) {
                                            int logStep = flowCounter + 49;
                                            flowSeed = logStep % 128;
                                            if (logStep % 2 == 0) {
                                                Logger.debug(tag, decode(35, '\u5299', 3231).intern());
                                            } else {
                                                Logger.debug(tag, decode(46, '\u5299', 632).intern());
                                            }
                                        }
                                    }
                                }
                                return;
                            }
                        }
                        // Compares offsets at the current instant rather than zone IDs. With a
                        // saved zone at offset 3600000 ms and a new default also at 3600000 ms,
                        // the code breaks without saving or notifying. A missing saved zone always
                        // saves and notifies.
                        if (intent.getAction().equals(decode(38, '\0', 284).intern())) {
                            SharedPreferences preferences = PreferenceStore.getPreferences();
                            String savedZone = preferences.getString(decode(21, '\0', 352).intern(), null);
                            String id = TimeZone.getDefault().getID();
                            long currentTimeMillis = System.currentTimeMillis();
                            if (savedZone != null && TimeZone.getTimeZone(savedZone).getOffset(currentTimeMillis)
                                    == TimeZone.getTimeZone(id).getOffset(currentTimeMillis)) {
                                break;
                            }
                            // The new ID is saved before the callback, so a repeat broadcast with
                            // the same offset is ignored.
                            preferences.edit().putString(decode(21, '\0', 352).intern(), id).apply();
                            Logger.debug(decode(23, '\0', 373).intern(), decode(20, '\ucf97', 396).intern());
                            onTimeZoneChanged();
                            break;
                        }
                        // This action calls onTimeZoneChanged without any offset check.
                        if (intent.getAction().equals(decode(30, '\0', 322).intern())) {
                            Logger.debug(decode(19, '\ucf77', 416).intern(), decode(12, '\u36c6', 435).intern());
                            onTimeZoneChanged();
                        }
                        break;
                    }
                }
                // These actions fall through to stopping the services
            default: {
                // ChatService is stopped through the receiving context, while VoipService is
                // stopped through the application instance.
                Logger.debug(tag, decode(16, '\u045f', 201).intern());
                context.stopService(new Intent(context, ChatService.class));
                Logger.debug(decode(11, '\ueaa7', 217).intern(), decode(56, '\0', 228).intern());
                Intent voipIntent = new Intent(context, VoipService.class);
                BipApplication.getInstance().stopService(voipIntent);
                break;
            }
        }
    }

    // Decodes a string from the embedded character table
    private static String decode(int length, char key, int offset) {
        // Builds length chars from encodedChars starting at offset. On an even loopStep, char i is
        // table[offset + i] XOR i*decodeKey XOR key, cut to its low 16 bits, and the index
        // advances by one. On an odd loopStep, a division formula reads table[offset - i] and the
        // index jumps by 83. The branch comes from the shared counters, so the result depends on
        // their state as well as on the arguments.
        char[] chars = new char[length];
        int step = flowCounter + 21;
        flowSeed = step % 128;
        int index = 0;
        while (index < length) {
            int loopStep = flowSeed + 73;
            flowCounter = loopStep % 128;
            if (loopStep % 2 != 0) {
                chars[index] = (char) (int) (encodedChars[offset - index] / (index - decodeKey) + key);
                index += 83;
            } else {
                chars[index] = (char) (int) (encodedChars[offset + index] ^ index * decodeKey ^ key);
                index++;
            }
        }
        String result = new String(chars);
        int endStep = flowSeed + 55;
        flowCounter = endStep % 128;
        if (endStep % 2 != 0) {
            int fault = 37 / 0;
        }
        return result;
    }

    /**
     * Called after one time zone action once its offset check finds a change, and after the other
     * time zone action every time.
     */
    public abstract void onTimeZoneChanged();

    /**
     * Called only when a previously connected network is no longer connected, before the VoIP
     * service is told.
     */
    public abstract void onConnectionLost();

    /**
     * Called when a connected network appears whose type differs from the recorded one, after
     * networkType is updated.
     */
    public abstract void onConnectionEstablished();

    /**
     * The cast to the erased type T lets a checked Throwable escape without being declared. Its
     * RuntimeException return type lets callers write throw sneakyThrow(...) so the compiler sees
     * the path end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Calls the superclass hashCode, bypassing any override in a subclass.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
