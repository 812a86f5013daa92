/*
 * Tracks the type of the connected network and calls the subclass hook onNetworkChanged when a
 * broadcast shows a connection of a different type from the one last recorded. The constructor
 * seeds lastNetworkType from the network active at creation. onReceive compares each matching
 * broadcast against that value and updates it. decodeString turns packed int arrays into the log
 * tags, messages, service name and action string that both of them use. lastNetworkType is the
 * only per-instance state, and -1 means no connected network is recorded.
 */
package com.sysabex.bip.xmpp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import common.CipherHelper;
import common.Logger;

public abstract class ConnectionInfoBroadcastReceiver extends BroadcastReceiver {

    // placeholder for the string decryption key
    private static int[] cipherKey = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    // opaque counters that are updated along the control flow
    private static int flowCounter = 0;
    private static int flowSeed = 1;
    /**
     * Type of the last connected network seen, as given by NetworkInfo.getType(), or -1 when none
     * is recorded. onReceive compares against it to decide whether to fire onNetworkChanged.
     */
    private int lastNetworkType = -1;

    /**
     * Called from onReceive only after lastNetworkType has been set to the new type, so an
     * implementation sees the new value. It is not called when the connection is lost.
     */
    public abstract void onNetworkChanged();

    /**
     * Seeds lastNetworkType so that a later broadcast for the network already up at construction
     * does not fire onNetworkChanged. A missing service or no active network leaves it at -1.
     */
    public ConnectionInfoBroadcastReceiver(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(decodeString(new int[]{-936026451, 735105018, -632580009, 609593434, -2032710474, -1999699327}, 12).intern());
        NetworkInfo networkInfo;
        if (connectivityManager != null) {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        } else {
            networkInfo = null;
            int next = flowSeed + 61;
            flowCounter = next % 128;
            switch (next % 2 != 0 ? 0 : 1) {
                default:
                    break;
            }
        }
        this.lastNetworkType = -1;
        if (networkInfo != null) {
            Logger.dbg(decodeString(new int[]{-1195555811, 906834193, -632580009, 609593434, -1384249070, 1777279701, -445955435, 2117493578}, 15).intern(), decodeString(new int[]{2069549410, 336114452, -1818003982, -81504541, -318337413, -409251994, 1227041605, 739292325, -213576022, -1798769857, -1509766201, -1213508421, -1615494645, 136857014}, 26).intern() + networkInfo.toString());
            // Only a connected network is recorded. An active but unconnected one leaves the type
            // at -1, so its later connection will fire the hook.
            switch (!networkInfo.isConnected() ? 1 : 0) {
                case 0:
                    this.lastNetworkType = networkInfo.getType();
                    break;
                default:
                    break;
            }
        }
        Logger.dbg(decodeString(new int[]{-1195555811, 906834193, -632580009, 609593434, -1384249070, 1777279701, -445955435, 2117493578}, 15).intern(), decodeString(new int[]{-1503772483, 1793892946, -935987667, -47602099, -934086804, -132812850, -216857702, 411585830, -522437650, -1792226652, -388549629, 1785669692}, 21).intern() + this.lastNetworkType);
        int next = flowCounter + 81;
        flowSeed = next % 128;
        if (next % 2 == 0) {}
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every received intent is logged before its action is checked.
        Logger.dbg(decodeString(new int[]{-1195555811, 906834193, -632580009, 609593434, -1384249070, 1777279701, -445955435, 2117493578}, 15).intern(), decodeString(new int[]{-1472067104, -271022584, 1009042467, -639403136, 1031148781, 399307861}, 10).intern() + intent);
        // Broadcasts whose action differs from the decoded action string are only logged; all
        // tracking happens in the default branch.
        switch (intent.getAction().equals(decodeString(new int[]{-2143257898, -1213279443, 1323518632, -520979089, 1753762385, -584557523, -936026451, 735105018, 1305232960, 1852493532, -2092727513, -1884838658, 512329294, -313013453, 1742159043, 2001996603, 1873535639, -1529680805}, 36).intern()) ? 0 : 1) {
            case 1:
                break;
            default: {
                int next = flowSeed + 35;
                flowCounter = next % 128;
                if (next % 2 != 0) {}
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(decodeString(new int[]{-936026451, 735105018, -632580009, 609593434, -2032710474, -1999699327}, 12).intern());
                // A missing service or no active network both lead to a null here, which the
                // switch below treats as not connected.
                NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
                boolean connected;
                // connected ends up true only when an active NetworkInfo exists and reports
                // isConnected. This also guarantees activeNetworkInfo is non-null where the type
                // comparison below dereferences it.
                switch (activeNetworkInfo != null ? 15 : 46) {
                    case 15: {
                        int step = flowSeed + 17;
                        flowCounter = step % 128;
                        if (step % 2 != 0) {
                            boolean isConnected = activeNetworkInfo.isConnected();
                            try {
                                ((ConnectionInfoBroadcastReceiver) null).superHashCode();
                            } catch (Throwable e) {
                                throw e;
                            }
                            if (!isConnected) {
                                connected = false;
                                break;
                            }
                        } else if (!activeNetworkInfo.isConnected()) {
                            connected = false;
                            break;
                        }
                        connected = true;
                        break;
                    }
                    default:
                        connected = false;
                        break;
                }
                boolean hadNetwork = true;
                // hadNetwork is false while lastNetworkType is -1, so a disconnect with nothing
                // recorded is neither logged nor reset.
                switch (this.lastNetworkType != -1 ? 8 : 95) {
                    case 95:
                        hadNetwork = false;
                        break;
                    default: {
                        int step = flowSeed + 95;
                        flowCounter = step % 128;
                        if (step % 2 != 0) {}
                        break;
                    }
                }
                if (hadNetwork) {
                    int step = flowSeed + 93;
                    flowCounter = step % 128;
                    if (step % 2 != 0) {}
                    // Losing the connection resets the record to -1, and the break leaves the
                    // whole switch, so the type check below is skipped and no callback fires.
                    if (!connected) {
                        Logger.dbg(decodeString(new int[]{-1195555811, 906834193, -632580009, 609593434, -1384249070, 1777279701, -445955435, 2117493578}, 15).intern(), decodeString(new int[]{-2114522852, -1865482167, -655481900, 2143593100, 1811479103, -1992222917, -903324120, -1445302301, -1267219238, 770928200}, 19).intern());
                        this.lastNetworkType = -1;
                        break;
                    }
                }
                // Example: with lastNetworkType -1, a connected network of type 1 fires the hook
                // and records 1. A second broadcast for type 1 does nothing. A disconnect resets
                // to -1, and reconnecting on type 1 fires the hook again. Switching directly from
                // type 1 to type 0 fires it as well.
                if (connected && activeNetworkInfo.getType() != this.lastNetworkType) {
                    Logger.dbg(decodeString(new int[]{-1195555811, 906834193, -632580009, 609593434, -1384249070, 1777279701, -445955435, 2117493578}, 15).intern(), decodeString(new int[]{-2114522852, -1865482167, 1468768154, 1364896772, -1165602778, -2121180040, 1698926175, -1133611567, -277673756, -1545059582, -1615494645, 136857014}, 22).intern() + activeNetworkInfo.toString());
                    // Recording the type before the callback means a repeated broadcast for the
                    // same type is ignored.
                    this.lastNetworkType = activeNetworkInfo.getType();
                    onNetworkChanged();
                }
                break;
            }
        }
    }

    // Decrypts a string packed as pairs of chars per int, in blocks of four chars
    private static String decodeString(int[] encoded, int length) {
        // Each loop step takes two ints and splits each into its high and low 16 bits, forming
        // four chars. It runs them through CipherHelper.transform and stores them at twice the int
        // index. Six ints give a 12-char buffer filled in three steps, while eight ints with
        // length 15 drop the last of 16 chars. encoded must have an even length, because each step
        // reads index + 1.
        char[] block = new char[4];
        char[] decoded = new char[encoded.length << 1];
        // Cloned on every call, so whatever transform does to the array it is given never reaches
        // the shared cipherKey.
        int[] key = (int[]) cipherKey.clone();
        int next = flowSeed + 13;
        flowCounter = next % 128;
        int index;
        switch (next % 2 != 0 ? 1 : 0) {
            case 1:
                index = 0;
                break;
            default:
                index = 0;
                break;
        }
        while (true) {
            switch (index < encoded.length ? 91 : 96) {
                case 96: {
                    // length trims the chars left over from filling whole four-char blocks. It
                    // must not exceed twice encoded.length, or the String constructor throws.
                    String result = new String(decoded, 0, length);
                    int step = flowSeed + 81;
                    flowCounter = step % 128;
                    if (step % 2 != 0) {}
                    return result;
                }
                default: {
                    int step = flowCounter + 25;
                    flowSeed = step % 128;
                    if (step % 2 == 0) {}
                    // The shift keeps the high half and the char cast keeps the low 16 bits, so
                    // each int carries two chars.
                    block[0] = (char) (encoded[index] >> 16);
                    block[1] = (char) encoded[index];
                    block[2] = (char) (encoded[index + 1] >> 16);
                    block[3] = (char) encoded[index + 1];
                    try {
                        CipherHelper.transform(block, key, false);
                    } catch (Exception e) {
                        throw e;
                    }
                    decoded[index << 1] = block[0];
                    decoded[(index << 1) + 1] = block[1];
                    decoded[(index << 1) + 2] = block[2];
                    decoded[(index << 1) + 3] = block[3];
                    index += 2;
                    continue;
                }
            }
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
