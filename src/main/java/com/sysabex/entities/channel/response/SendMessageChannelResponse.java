/*
 * Holds the eight text fields of a channel message response and exposes them through getters and
 * setters. The constructor sets every field to an empty string, and each setter passes its
 * argument to Kotlin's Intrinsics.checkNotNullParameter before storing it, with the parameter name
 * built by the private decode helper. Every accessor also advances the two static counters,
 * flowCounter and flowState, modulo 128. Because they are static, all instances and calls share
 * and move the same pair, and their parity picks which branch some accessors take.
 */
package com.sysabex.entities.channel.response;

import kotlin.jvm.internal.Intrinsics;

public final class SendMessageChannelResponse {
    // Subtracted from every character while decoding the check messages.
    private static int charShift = 100;
    // Counters stepped on every access; their parity selects the branches below.
    private static int flowCounter = 1;
    private static int flowState;
    private String message;
    private String sender;
    private String messageid;
    private String viewCount;
    private String creationDate;
    private String channelId;
    private String modifiedBy;
    private String modificationDate;

    /**
     * Starting every field at an empty string means a fresh instance returns "" from each getter
     * rather than null.
     */
    public SendMessageChannelResponse() {
        try {
            channelId = "";
            creationDate = "";
            messageid = "";
            sender = "";
            modificationDate = "";
            modifiedBy = "";
            message = "";
            viewCount = "";
        } catch (Exception e) {
            throw e;
        }
    }

    public final String getChannelId() {
        // The counter steps do not affect the returned value: with flowCounter at 1, step is 70
        // and flowState becomes 70, then nextStep is 151 and flowCounter becomes 23.
        int step = flowCounter + 69;
        flowState = step % 128;
        int parity = step % 2;
        String channelId = this.channelId;
        int nextStep = flowState + 81;
        flowCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return channelId;
    }

    public final void setChannelId(String channelId) {
        int step = flowState + 53;
        flowCounter = step % 128;
        int parity = step % 2;
        // The check throws when channelId is null, before the assignment runs, so a rejected call
        // leaves the old value in place; the decoded string is the name reported in that error.
        Intrinsics.checkNotNullParameter(channelId, decode(7, new char[]{}, 6, true, 180).intern());
        this.channelId = channelId;
        int nextStep = flowState + 109;
        flowCounter = nextStep % 128;
        if (nextStep % 2 == 0) {
            try {
                int unused = 73 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    public final String getCreationDate() {
        int step = flowState + 51;
        flowCounter = step % 128;
        String creationDate = this.creationDate;
        if (step % 2 == 0) {
            try {
                int unused = 15 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        int nextStep = flowCounter + 93;
        flowState = nextStep % 128;
        int nextParity = nextStep % 2;
        return creationDate;
    }

    public final void setCreationDate(String creationDate) {
        int step = flowCounter + 71;
        flowState = step % 128;
        int parity = step % 2;
        Intrinsics.checkNotNullParameter(creationDate, decode(7, new char[]{}, 6, true, 180).intern());
        this.creationDate = creationDate;
        int nextStep = flowCounter + 65;
        flowState = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    public final String getMessageid() {
        int step = flowCounter + 103;
        flowState = step % 128;
        int parity = step % 2;
        String messageid = this.messageid;
        int nextStep = flowCounter + 71;
        flowState = nextStep % 128;
        if (nextStep % 2 != 0) {
            try {
                int unused = 94 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        return messageid;
    }

    public final void setMessageid(String messageid) {
        int step = flowState + 103;
        flowCounter = step % 128;
        int parity = step % 2;
        Intrinsics.checkNotNullParameter(messageid, decode(7, new char[]{}, 6, true, 180).intern());
        this.messageid = messageid;
        int nextStep = flowState + 67;
        flowCounter = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    public final String getSender() {
        int step = flowCounter + 5;
        flowState = step % 128;
        int parity = step % 2;
        String sender = this.sender;
        int nextStep = flowState + 35;
        flowCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return sender;
    }

    public final void setSender(String sender) {
        int step = flowState + 41;
        flowCounter = step % 128;
        // Parity only chooses which decoded name goes into the null check. Both branches run the
        // check, so a null sender is refused either way and the assignment below is reached only
        // for non-null input.
        if (step % 2 == 0) {
            Intrinsics.checkNotNullParameter(sender, decode(59, new char[]{}, 35, false, 21950).intern());
        } else {
            Intrinsics.checkNotNullParameter(sender, decode(7, new char[]{}, 6, true, 180).intern());
        }
        this.sender = sender;
    }

    public final String getModificationDate() {
        int step = flowCounter + 107;
        flowState = step % 128;
        String modificationDate = this.modificationDate;
        if (step % 2 != 0) {
            try {
                ((Object) null).hashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
        return modificationDate;
    }

    public final void setModificationDate(String modificationDate) {
        int step = flowCounter + 11;
        flowState = step % 128;
        // As in setSender, the parity of step chooses the reported name, not whether the null
        // check happens.
        if (step % 2 == 0) {
            Intrinsics.checkNotNullParameter(modificationDate, decode(7, new char[]{}, 6, true, 180).intern());
        } else {
            Intrinsics.checkNotNullParameter(modificationDate, decode(30, new char[]{}, 118, true, 21436).intern());
        }
        this.modificationDate = modificationDate;
        int nextStep = flowCounter + 27;
        flowState = nextStep % 128;
        int nextParity = nextStep % 2;
    }

    public final String getModifiedBy() {
        int step = flowCounter + 75;
        flowState = step % 128;
        int parity = step % 2;
        String modifiedBy = this.modifiedBy;
        int nextStep = flowCounter + 35;
        flowState = nextStep % 128;
        int nextParity = nextStep % 2;
        return modifiedBy;
    }

    public final void setModifiedBy(String modifiedBy) {
        int step = flowState + 53;
        flowCounter = step % 128;
        int parity = step % 2;
        Intrinsics.checkNotNullParameter(modifiedBy, decode(7, new char[]{}, 6, true, 180).intern());
        this.modifiedBy = modifiedBy;
        int nextStep = flowState + 91;
        flowCounter = nextStep % 128;
        if (nextStep % 2 == 0) {
            try {
                ((Object) null).hashCode();
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    public final String getMessage() {
        int step = flowCounter + 25;
        flowState = step % 128;
        int parity = step % 2;
        String message = this.message;
        int nextStep = flowCounter + 101;
        flowState = nextStep % 128;
        int nextParity = nextStep % 2;
        return message;
    }

    public final void setMessage(String message) {
        int step = flowState + 43;
        flowCounter = step % 128;
        // Same pattern: either branch rejects a null message before it is stored.
        if (step % 2 == 0) {
            Intrinsics.checkNotNullParameter(message, decode(15, new char[]{}, 9, true, 21236).intern());
        } else {
            Intrinsics.checkNotNullParameter(message, decode(7, new char[]{}, 6, true, 180).intern());
        }
        this.message = message;
    }

    public final String getViewCount() {
        int step = flowState + 107;
        flowCounter = step % 128;
        String viewCount = this.viewCount;
        if (step % 2 == 0) {
            try {
                int unused = 58 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        int nextStep = flowState + 105;
        flowCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return viewCount;
    }

    public final void setViewCount(String viewCount) {
        int step = flowCounter + 23;
        flowState = step % 128;
        int parity = step % 2;
        Intrinsics.checkNotNullParameter(viewCount, decode(7, new char[]{}, 6, true, 180).intern());
        this.viewCount = viewCount;
        int nextStep = flowState + 97;
        flowCounter = nextStep % 128;
        if (nextStep % 2 == 0) {
            try {
                int unused = 63 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    // Shifts each character, rotates the result left by the given amount and optionally reverses it.
    private static String decode(int length, char[] chars, int rotation, boolean reverse, int offset) {
        // The result has exactly length slots, and the stages run in a fixed order: shift, then
        // rotate, then reverse. Swapping rotate and reverse can give a different string, for
        // example "abcde" with rotation 2.
        char[] result = new char[length];
        int index = 0;
        while (index < length) {
            // Each output char is chars[index] + offset - charShift, narrowed to char, so values
            // outside 0..65535 wrap modulo 65536; for example a source code of 10 with offset 180
            // becomes 10 + 180 - 100 = 90.
            result[index] = (char) (chars[index] + offset);
            result[index] -= charShift;
            index++;
            // flowState is not changed inside this loop, so every pass writes the same flowCounter
            // value and the loop length does not affect it.
            int step = flowState + 33;
            flowCounter = step % 128;
            int parity = step % 2;
        }
        // Rotates left by rotation places: for "abcde" with rotation 2, split is 3, copy[0..1]
        // moves to positions 3..4 and copy[2..4] moves to positions 0..2, giving "cdeab". A
        // rotation of 0 or less skips this stage.
        if (rotation > 0) {
            // The copy is needed because both arraycopy calls write into result while reading the
            // order from before the rotation.
            char[] copy = new char[length];
            System.arraycopy(result, 0, copy, 0, length);
            int split = length - rotation;
            System.arraycopy(copy, 0, result, split, rotation);
            System.arraycopy(copy, rotation, result, 0, split);
        }
        // Reversal builds a new array rather than swapping in place, so "cdeab" becomes "baedc".
        if (reverse) {
            char[] reversed = new char[length];
            int step = flowCounter + 83;
            flowState = step % 128;
            int parity = step % 2;
            int position = 0;
            while (position < length) {
                reversed[position] = result[length - position - 1];
                position++;
                // flowCounter is not changed inside this loop, so each pass stores the same
                // flowState value.
                int nextStep = flowCounter + 97;
                flowState = nextStep % 128;
                int nextParity = nextStep % 2;
            }
            result = reversed;
        }
        return new String(result);
    }
}
