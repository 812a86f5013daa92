/*
 * Shows an avatar label as this view's image: setAlias creates one AvatarDrawable on first use,
 * reuses it after, and labels it with the alias or, for an empty alias, a fallback from
 * decodeText. The class does not override draw, so it adds no ring of its own. The static seed
 * fields are shared across instances and kept within 0 to 127.
 */
package com.sysabex.biputil.ui.base.components;

import android.content.Context;
import android.util.AttributeSet;

import common.AliasableImage;
import common.AvatarDrawable;
import common.KeyStepper;

public class CircleFramePassiveImageView extends BipImageView implements AliasableImage {
    private AvatarDrawable avatarDrawable;

    public CircleFramePassiveImageView(final Context context) {
        super(context);
    }

    public CircleFramePassiveImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleFramePassiveImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAlias(final String alias) {
        passiveSeedB = (passiveSeedA + 75) % 128;
        if (avatarDrawable == null) {
            avatarDrawable = new AvatarDrawable(getContext());
            passiveSeedB = (passiveSeedA + 107) % 128;
        }

        String label = alias;
        // A null alias throws NullPointerException; an empty alias uses the decoded fallback.
        if (alias.length() == 0) {
            passiveSeedB = (passiveSeedA + 43) % 128;
            label = decodeText(1253807591, new char[]{},
                    new char[]{}, '\u90e6', new char[]{}).intern();
        }
        avatarDrawable.setLabel(label);
        setImageDrawable(avatarDrawable);
        avatarDrawable.invalidateSelf();
        passiveSeedB = (passiveSeedA + 91) % 128;

    }

    private static char passiveKeyChar = '\0';
    private static long passiveKeyLong = -125330651694541938L;
    private static int passiveSeedA = 0;

    private static int passiveSeedB = 1;

    private static int passiveKeyWord = 0;

    // Decodes an embedded string constant one char at a time.
    private static String decodeText(int seed, char[] state, char[] stepState, char mask, char[] encoded) {
        passiveSeedB = (passiveSeedA + 117) % 128;
        passiveSeedA = (passiveSeedB + 59) % 128;
        // The clones keep the caller's arrays unchanged.
        state = (char[])state.clone();
        stepState = (char[])stepState.clone();
        state[0] ^= mask;
        stepState[2] += (char)seed;
        int length = encoded.length;
        char[] decoded = new char[length];
        int index = 0;
        while (true) {
            loopCheck: {
                if (index < length) {
                    break loopCheck;
                }
                // This leaves the loop once index reaches length, and the decoded chars are then
                // returned.
                break;
            }
            KeyStepper.step(state, stepState, index);
            // State advances before each char; index 0 reads slot 3, index 1 reads slot 0, and so
            // on, and the char cast keeps the low 16 bits of the XOR with passiveKeyLong.
            decoded[index] = (char)(encoded[index] ^ state[(index + 3) % 4] ^ passiveKeyLong ^ passiveKeyWord ^ passiveKeyChar);
            ++index;
        }
        return new String(decoded);
    }
}
