package com.sysabex.voip;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.os.CountDownTimer;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;
import cipher.PairTransformer;
import org.linphone.core.AccountCreator;
import org.linphone.core.AccountCreatorListener;
import org.linphone.core.Call;
import org.linphone.core.CallLog;
import org.linphone.core.CallStats;
import org.linphone.core.ChatMessage;
import org.linphone.core.ChatRoom;
import org.linphone.core.Content;
import org.linphone.core.Core;
import org.linphone.core.CoreListener;
import org.linphone.core.EcCalibratorStatus;
import org.linphone.core.Event;
import org.linphone.core.Friend;
import org.linphone.core.FriendList;
import org.linphone.core.PresenceModel;
import org.linphone.core.VersionUpdateCheckResult;
import org.linphone.receivers.BluetoothManager;

public class StackManager implements CoreListener, SensorEventListener, AccountCreatorListener {
    static int cycleLast = 1;
    public static int audioMode;
    private static long key = -895100302957031382L;
    private static char[] cipherChars;
    static int stateIndex = 0;
    private final String configDir;
    public static CountDownTimer timer;


    @Override
    public void onSubscribeReceived(Core core, Event linphoneEvent, String s, Content content) {
        cycleLast = (stateIndex + 113) % 128;
        if ((cycleLast % 2 == 0)) {
        }
    }

    @Override
    public void onBuddyInfoUpdated(Core core, Friend linphoneFriend) {
        stateIndex = (cycleLast + 89) % 128;
        if ((stateIndex % 2 != 0)) {
        }
    }

    @Override
    public void onEcCalibrationAudioInit(Core core) {
        cycleLast = (stateIndex + 91) % 128;
    }

    @Override
    public void onEcCalibrationAudioUninit(Core core) {
        stateIndex = (cycleLast + 45) % 128;
    }

    @Override
    public void onFriendListCreated(Core core, FriendList friendList) {
        stateIndex = (cycleLast + 81) % 128;
        if ((stateIndex % 2 != 0)) {
        }
    }

    @Override
    public void onFriendListRemoved(Core core, FriendList friendList) {
        cycleLast = (stateIndex + 73) % 128;
    }

    @Override
    public void onQrcodeFound(Core core, String s) {
        stateIndex = (cycleLast + 65) % 128;
        switch ((stateIndex % 2 != 0) ? 1 : 0) {
            case 0:
                break;
            default:
                try {
                    int i = ((Object[]) null).length;
                    break;
                } catch (Throwable th) {
                    throw th;
                }
        }
    }

    @Override
    public void onCallCreated(Core core, Call call) {
        cycleLast = (stateIndex + 47) % 128;
        if ((cycleLast % 2 == 0)) {
        }
    }

    @Override
    public void onCallStatsUpdated(Core core, Call call, CallStats callStats) {
        stateIndex = (cycleLast + 19) % 128;
        switch ((stateIndex % 2 != 0) ? 1 : 0) {
            case 1:
                try {
                    int i = 13 / 0;
                    break;
                } catch (Throwable th) {
                    throw th;
                }
        }
    }

    @Override
    public void onEcCalibrationResult(Core core, EcCalibratorStatus ecCalibratorStatus, int delayMs) {
        cycleLast = (stateIndex + 93) % 128;
        if ((cycleLast % 2 == 0)) {
        }
    }

    @Override
    public void onNotifyPresenceReceived(Core core, Friend linphoneFriend) {
        cycleLast = (stateIndex + 71) % 128;
        switch ((cycleLast % 2 == 0) ? 0 : 1) {
            case 0:
                try {
                    int i = 45 / 0;
                    break;
                } catch (Throwable th) {
                    throw th;
                }
        }
    }

    @Override
    public void onNotifyPresenceReceivedForUriOrTel(Core core, Friend linphoneFriend, String uriOrTel, PresenceModel presenceModel) {
        stateIndex = (cycleLast + 31) % 128;
        if ((stateIndex % 2 != 0)) {
        }
    }

    @Override
    public void onCallLogUpdated(Core core, CallLog callLog) {
        cycleLast = (stateIndex + 63) % 128;
        switch ((cycleLast % 2 == 0) ? 60 : 53) {
            case 53:
                break;
            default:
                try {
                    ((StackManager) null).superHashCode();
                    break;
                } catch (Throwable th) {
                    throw th;
                }
        }
    }

    @Override
    public void onTransferStateChanged(Core core, Call transfered, Call.State callState) {
        stateIndex = (cycleLast + 109) % 128;
    }

    @Override
    public void onCallEncryptionChanged(Core core, Call call, boolean b, String s) {
        cycleLast = (stateIndex + 115) % 128;
        if ((cycleLast % 2 == 0)) {
        }
    }

    @Override
    public void onNetworkReachable(Core core, boolean reachable) {
        stateIndex = (cycleLast + 35) % 128;
        switch ((stateIndex % 2 != 0) ? 1 : 0) {
            case 0:
                break;
            default:
                try {
                    int i = ((Object[]) null).length;
                    break;
                } catch (Throwable th) {
                    throw th;
                }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        stateIndex = (cycleLast + 45) % 128;
        if ((stateIndex % 2 != 0)) {
        }
    }

    @Override
    public void onMessageReceived(Core linphoneCore, ChatRoom linphoneChatRoom, ChatMessage linphoneChatMessage) {
        cycleLast = (stateIndex + 67) % 128;
        if ((cycleLast % 2 == 0)) {
        }
    }

    @Override
    public void onRecoverAccount(AccountCreator creator, AccountCreator.Status status, String s) {
        stateIndex = (cycleLast + 59) % 128;
        if ((stateIndex % 2 != 0)) {
        }
    }

    @Override
    public void onCreateAccount(AccountCreator creator, AccountCreator.Status status, String s) {
        stateIndex = (cycleLast + 5) % 128;
        switch ((stateIndex % 2 != 0) ? 43 : 11) {
            case 43:
                try {
                    int i = ((Object[]) null).length;
                    break;
                } catch (Throwable th) {
                    throw th;
                }
        }
    }

    @Override
    public void onVersionUpdateCheckResultReceived(Core core, VersionUpdateCheckResult versionUpdateCheckResult, String s, String s1) {
        cycleLast = (stateIndex + 21) % 128;
        switch ((cycleLast % 2 == 0) ? 46 : 24) {
            case 24:
                break;
            default:
                try {
                    ((StackManager) null).superHashCode();
                    break;
                } catch (Throwable th) {
                    throw th;
                }
        }
    }

    @Override
    public void onLinkAccount(AccountCreator creator, AccountCreator.Status status, String s) {
        cycleLast = (stateIndex + 9) % 128;
        if ((cycleLast % 2 == 0)) {
        }
    }

    @Override
    public void onIsAccountActivated(AccountCreator creator, AccountCreator.Status status, String s) {
        stateIndex = (cycleLast + 69) % 128;
        if ((stateIndex % 2 != 0)) {
        }
    }

    @Override
    public void onActivateAlias(AccountCreator creator, AccountCreator.Status status, String s) {
        cycleLast = (stateIndex + 11) % 128;
        switch ((cycleLast % 2 == 0) ? 1 : 0) {
            case 0:
                break;
            default:
                try {
                    ((StackManager) null).superHashCode();
                    break;
                } catch (Throwable th) {
                    throw th;
                }
        }
    }

    @Override
    public void onIsAliasUsed(AccountCreator creator, AccountCreator.Status status, String s) {
        cycleLast = (stateIndex + 91) % 128;
        if ((cycleLast % 2 == 0)) {
        }
    }

    @Override
    public void onIsAccountLinked(AccountCreator creator, AccountCreator.Status status, String s) {
        stateIndex = (cycleLast + 7) % 128;
        switch ((stateIndex % 2 != 0) ? 29 : 53) {
            case 29:
                try {
                    ((StackManager) null).superHashCode();
                    break;
                } catch (Throwable th) {
                    throw th;
                }
        }
    }

    @Override
    public void onActivateAccount(AccountCreator creator, AccountCreator.Status status, String s) {
        stateIndex = (cycleLast + 21) % 128;
        switch ((stateIndex % 2 != 0) ? 71 : 32) {
            case 71:
                try {
                    ((StackManager) null).superHashCode();
                    break;
                } catch (Throwable th) {
                    throw th;
                }
        }
    }

    @Override
    public void onUpdateAccount(AccountCreator creator, AccountCreator.Status status, String s) {
        stateIndex = (cycleLast + 119) % 128;
        if ((stateIndex % 2 != 0)) {
        }
    }

    @Override
    public void onNewSubscriptionRequested(Core core, Friend linphoneFriend, String s) {
        stateIndex = (cycleLast + 35) % 128;
        if ((stateIndex % 2 != 0)) {
        }
    }

    @Override
    public void onChatRoomStateChanged(Core core, ChatRoom chatRoom, ChatRoom.State state) {
        stateIndex = (cycleLast + 87) % 128;
        if ((stateIndex % 2 != 0)) {
        }
    }

    @Override
    public void onReferReceived(Core core, String s) {
        cycleLast = (stateIndex + 51) % 128;
        switch ((cycleLast % 2 == 0) ? 0 : 1) {
            case 1:
                break;
            default:
                try {
                    int i = 29 / 0;
                    break;
                } catch (Throwable th) {
                    throw th;
                }
        }
    }

    @Override
    public void onMessageReceivedUnableDecrypt(Core core, ChatRoom chatRoom, ChatMessage chatMessage) {
        stateIndex = (cycleLast + 89) % 128;
        if ((stateIndex % 2 != 0)) {
        }
    }

    public static String getBluetoothDeviceName2() {
        String name;
        stateIndex = (cycleLast + 85) % 128;
        switch ((stateIndex % 2 != 0) ? 1 : 0) {
            case 0:
                name = BluetoothManager.getInstance().getBluetoothDeviceName();
                break;
            default:
                name = BluetoothManager.getInstance().getBluetoothDeviceName();
                int i = ((Object[]) null).length;
                break;
        }
        stateIndex = (cycleLast + 53) % 128;
        switch ((stateIndex % 2 == 0) ? 1 : 0) {
            case 0:
                try {
                    ((StackManager) null).superHashCode();
                    break;
                } catch (Throwable th) {
                    throw th;
                }
            default:
                break;
        }
        return name;
    }

    // Decodes a run of cipherChars starting at offset, xor-ing each char with its index times key and the seed
    public static String decryptString(int length, char seed, int offset) {
        char[] result;
        int index;
        cycleLast = (stateIndex + 27) % 128;
        switch ((cycleLast % 2 == 0) ? 0 : 1) {
            case 0:
                result = new char[length];
                index = 1;
                break;
            default:
                result = new char[length];
                index = 0;
                break;
        }
        while (index < length) {
            cycleLast = (stateIndex + 3) % 128;
            result[index] = (char) (int) ((long) cipherChars[offset + index] ^ (long) index * key ^ seed);
            index++;
        }
        return new String(result);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    class MediaSessionCallback extends MediaSessionCompat.Callback {
        private static int flipCounter = 0;
        private static int flipIndex = 1;
        private static char keyA = 62076;
        private static char keyB = 9395;
        private static char keyC = 36753;
        private static char keyD = 37124;

        MediaSessionCallback() {
            super();
        }

        @Override // android.support.v4.media.session.MediaSessionCompat.Callback
        public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
            flipIndex = (flipCounter + 99) % 128;
            if ((flipIndex % 2 == 0)) {
            }
            KeyEvent event = (KeyEvent) mediaButtonEvent.getExtras().get(decodeString(new char[]{}).intern());
            StackManager.this.handleMediaKey(event);
            flipIndex = (flipCounter + 11) % 128;
            switch ((flipIndex % 2 == 0) ? 0 : 1) {
                case 0:
                    try {
                        int i = 16 / 0;
                        break;
                    } catch (Throwable th) {
                        throw th;
                    }
            }
            return true;
        }

        // Decodes the input two chars at a time; the first decoded char holds the string's length
        private static String decodeString(char[] encoded) {
            int index;
            char[] decoded;
            char[] pair;
            flipCounter = (flipIndex + 21) % 128;
            switch ((flipCounter % 2 != 0) ? 1 : 0) {
                case 0:
                    decoded = new char[encoded.length];
                    pair = new char[2];
                    index = 0;
                    break;
                default:
                    decoded = new char[encoded.length];
                    pair = new char[5];
                    index = 1;
                    break;
            }
            while (true) {
                switch ((index < encoded.length) ? 1 : 0) {
                    case 0:
                        return new String(decoded, 1, decoded[0]);
                    default:
                        flipIndex = (flipCounter + 109) % 128;
                        if ((flipIndex % 2 == 0)) {
                        }
                        pair[0] = encoded[index];
                        pair[1] = encoded[index + 1];
                        PairTransformer.transform(pair, keyA, keyB, keyC, keyD);
                        decoded[index] = pair[0];
                        decoded[index + 1] = pair[1];
                        index += 2;
                        break;
                }
            }
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
