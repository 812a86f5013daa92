/*
 * Sets up a full-user-orientation screen with a web view and a back button, then takes a link
 * either from a query parameter of the launching URI or from an intent extra. Depending on boolean
 * intent extras, it posts a GamingEvent on the shared EventBus. When that extra is false and no
 * URI was given, it also parses a GameListEntity from a JSON extra, saves it through
 * GameListManager and posts a second GamingEvent. Every extra and parameter name is produced at
 * runtime by decodeString from the static keyChars table. onBackPressed sets an OK result before
 * leaving, and closeActivity finishes a given instance.
 */
package com.sysabex.bip.ui.gaming;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.sysabex.bip.R;
import com.sysabex.bip.gaming.models.entities.GameListEntity;
import com.sysabex.bip.ui.base.BaseFragmentActivity;

import java.io.StringReader;
import java.lang.reflect.Type;

import o.BackClickListener;
import o.EventBus;
import o.GameListManager;
import o.GamingEvent;
import common.JsonConverter;
import common.Logger;
import com.google.gson.reflect.TypeToken;

public class PlayGameActivity extends BaseFragmentActivity {

    /**
     * Two counters kept modulo 128 and shared by all methods: each step adds a constant to one
     * counter and stores the remainder in the other, and the parity of the sum picks a switch
     * branch.
     */
    private static int stateIndex = 0;
    private static int stateIndexNext = 1;
    /**
     * decodeString reads characters from keyChars and subtracts charOffset from each;
     * decodeFromBytes and decodeFromChars choose which of its input arrays supplies the indices.
     */
    private static boolean decodeFromChars = true;
    private static char[] keyChars = {};
    private static boolean decodeFromBytes = true;
    private static int charOffset = 128;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Logger.log(decodeString(null,
                new byte[]{}, null, 127).intern(),
                decodeString(null,
                new byte[]{}, null, 127).intern());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
        setContentView(R.layout.activity_play_gaming);
        findViewById(R.id.web_view_gaming);
        findViewById(R.id.headerNavigationBackButtonInner).setOnClickListener(new BackClickListener(this));
        // A URI on the intent means a link launch: the link then comes from its query parameter,
        // and the JSON save further down is skipped.
        Uri data = getIntent().getData();
        String link;
        if (data == null) {
            // The parity of stateIndex + 75 picks the extra that supplies the link: an odd sum
            // reads the key decoded with offset 127, an even one the key decoded with offset 111.
            int state = stateIndex + 75;
            stateIndexNext = state % 128;
            link = state % 2 == 0 ? getIntent().getStringExtra(decodeString(null, new byte[]{}, null, 111).intern())
                    : getIntent().getStringExtra(decodeString(null, new byte[]{}, null, 127).intern());
        } else {
            link = data.getQueryParameter(decodeString(null, new byte[]{}, null, 127).intern());
        }
        // The true-flagged event is posted only when the boolean extra is set and a non-empty link
        // was found; its payload is a separate string extra, not the link itself.
        if (getIntent()
                .getBooleanExtra(decodeString(null, new byte[]{}, null, 127).intern(), false)
                && !TextUtils.isEmpty(link)) {
            EventBus.getInstance().post(new GamingEvent(getIntent()
                    .getStringExtra(decodeString(null,
                    new byte[]{},
                    null, 127).intern()), true));
        }
        // getBooleanExtra falls back to false when the extra is absent, so a launch without it
        // takes the save path.
        if (!getIntent()
                .getBooleanExtra(decodeString(null, new byte[]{}, null, 127).intern(), false)) {
            int state = stateIndex + 49;
            stateIndexNext = state % 128;
            switch (state % 2 == 0 ? 29 : 28) {
                case 29:
                    try {
                        ((PlayGameActivity) null).superHashCode();
                    } catch (Throwable e) {
                        throw e;
                    }
                    if (data == null) {
                        break;
                    }
                    return;
                default:
                    // With a URI present the method returns here, so the entity is saved only for
                    // launches that carry no URI.
                    if (data == null) {
                        break;
                    }
                    return;
            }
            PlayGameActivity self = this;
            // The TypeToken subclass captures GameListEntity as a runtime Type, so the converter
            // knows which class to build from the JSON.
            Type type = new TypeToken<GameListEntity>() {}.getType();
            JsonConverter converter = new JsonConverter();
            String entityJson = getIntent()
                    .getStringExtra(decodeString(null,
                    new byte[]{},
                    null, 127).intern());
            Object parsed;
            // A missing JSON extra leaves the entity null, and that null is still handed to
            // GameListManager.save; a present one is read through a StringReader.
            switch (entityJson == null ? 5 : 62) {
                case 5:
                    parsed = null;
                    break;
                default:
                    parsed = converter.fromJson(new StringReader(entityJson), type);
                    break;
            }
            GameListEntity entity = (GameListEntity) parsed;
            GameListManager.save(getApplicationContext(), entity);
            // The false flag distinguishes this post-save event from the true-flagged one posted
            // earlier.
            EventBus.getInstance().post(new GamingEvent(getIntent()
                    .getStringExtra(decodeString(null,
                    new byte[]{},
                    null, 127).intern()), false));
        }
    }

    @Override
    public void onBackPressed() {
        // In each branch setResult(RESULT_OK) comes before super.onBackPressed, because a result
        // set after the activity finishes is not delivered to the caller.
        int state = stateIndex + 101;
        stateIndexNext = state % 128;
        switch (state % 2 == 0 ? 29 : 99) {
            case 29:
                try {
                    setResult(RESULT_OK);
                } catch (Exception e) {
                    throw e;
                }
                super.onBackPressed();
                try {
                    ((PlayGameActivity) null).superHashCode();
                    break;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                setResult(RESULT_OK);
                super.onBackPressed();
                break;
        }
        int nextState = stateIndex + 39;
        stateIndexNext = nextState % 128;
        switch (nextState % 2 == 0 ? 85 : 48) {
            case 48:
                break;
            default:
                try {
                    ((PlayGameActivity) null).superHashCode();
                    break;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    /**
     * Static helper that finishes the activity passed in; the counter updates around finish only
     * change stateIndex.
     */
    public static void closeActivity(PlayGameActivity activity) {
        int state = stateIndexNext + 83;
        stateIndex = state % 128;
        if (state % 2 != 0) {}
        activity.finish();
        int nextState = stateIndexNext + 53;
        stateIndex = nextState % 128;
        switch (nextState % 2 != 0 ? 1 : 0) {
            case 0:
                break;
            default:
                try {
                    int length = ((Object[]) null).length;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
        }
    }

    // Decodes an obfuscated string constant from one of the given code arrays.
    private static String decodeString(int[] codes, byte[] indices, char[] chars, int offset) {
        int one = 1;
        int index = 0;
        // Both setup branches load table and shift from the same statics; decodeFromBytes then
        // decides whether to run the byte-index loop below or to leave the labelled block for the
        // char and int paths.
        int state = stateIndexNext + 31;
        stateIndex = state % 128;
        char[] table;
        int shift;
        bytePath: {
            switch (state % 2 != 0 ? 1 : 0) {
                case 1:
                    {
                        table = keyChars;
                        shift = charOffset;
                        boolean byteMode = decodeFromBytes;
                        int selector;
                        try {
                            int trap = 48 / 0;
                            selector = byteMode ? 0 : 1;
                        } catch (Throwable e) {
                            throw e;
                        }
                        switch (selector) {
                            case 1:
                                break bytePath;
                            default:
                                break;
                        }
                        break;
                    }
                default:
                    table = keyChars;
                    shift = charOffset;
                    if (decodeFromBytes) {
                        break;
                    }
                    break bytePath;
            }
            // The byte path makes the output the same length as indices, so an empty array gives
            // an empty string. It reads indices from last to first, adds offset and subtracts
            // shift. For example, indices {2, 5} with offset 127 give result[0] = table[132] -
            // shift and result[1] = table[129] - shift.
            int length = indices.length;
            char[] result = new char[length];
            for (; index < length; index++) {
                int step = stateIndexNext + 75;
                stateIndex = step % 128;
                if (step % 2 != 0) {}
                result[index] = (char) (table[indices[length - 1 - index] + offset] - shift);
            }
            return new String(result);
        }
        String decoded;
        // decodeFromChars true reads the chars array; false reads the int codes array. Both walk
        // their input backwards like the byte path but subtract offset rather than adding it.
        switch (decodeFromChars ? 0 : one) {
            case 1:
                {
                    int length = codes.length;
                    char[] result = new char[length];
                    int position = 0;
                    while (true) {
                        switch (position < length ? 27 : 55) {
                            case 27:
                                {
                                    int step = stateIndex + 17;
                                    stateIndexNext = step % 128;
                                    if (step % 2 == 0) {}
                                    // For example, a code of 130 with offset 127 reads table[3]
                                    // before shift is subtracted.
                                    result[position] = (char) (table[codes[length - 1 - position] - offset] - shift);
                                    position++;
                                    continue;
                                }
                            default:
                                decoded = new String(result);
                                return decoded;
                        }
                    }
                }
            default:
                {
                    int length = chars.length;
                    char[] result = new char[length];
                    for (; index < length; index++) {
                        result[index] = (char) (table[chars[length - 1 - index] - offset] - shift);
                    }
                    decoded = new String(result);
                    break;
                }
        }
        return decoded;
    }

    // Called on a null receiver to raise a NullPointerException.
    private int superHashCode() {
        return super.hashCode();
    }
}
