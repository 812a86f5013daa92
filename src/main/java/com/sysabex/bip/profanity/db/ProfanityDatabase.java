package com.sysabex.bip.profanity.db;

import android.content.Context;

import androidx.room.RoomDatabase;

import kotlin.TypeCastException;

import o.Preconditions;
import common.ProfanityDao;
import androidx.room.Room;

public abstract class ProfanityDatabase extends RoomDatabase {
    private static volatile ProfanityDatabase INSTANCE;
    public static final Companion Companion = new Companion((byte) 0);

    public static final class Companion {
        // Counters driving the obfuscated control flow.
        private static int primaryCounter = 1;
        private static int secondaryCounter = 0;
        private static char[] encodedChars = {};

        public final synchronized ProfanityDatabase getDatabase(Context context) {
            int temp = primaryCounter + 69;
            secondaryCounter = temp % 128;
            int parity = temp % 2;
            Preconditions.checkNotNullParameter(context, decodeString(new byte[0], false, new int[0]).intern());
            int isMissing;
            if (ProfanityDatabase.getInstance() == null) {
                isMissing = 1;
            } else {
                isMissing = 0;
            }
            if (isMissing != 0) {
                ProfanityDatabase.setInstance((ProfanityDatabase) Room.databaseBuilder(context.getApplicationContext(), ProfanityDatabase.class, decodeString(new byte[0], false, new int[0]).intern()).build());
                temp = secondaryCounter + 65;
                primaryCounter = temp % 128;
                isMissing = temp % 2;
            }
            ProfanityDatabase database = ProfanityDatabase.getInstance();
            if (database == null) {
                throw new TypeCastException(decodeString(new byte[0], false, new int[0]).intern());
            }
            return database;
        }

        private Companion() {
        }

        public Companion(byte b) {
            this();
        }

        // Decodes a string from the character table; params holds offset, length, key and rotation.
        private static String decodeString(byte[] shiftBits, boolean reverse, int[] params) {
            try {
                int temp = primaryCounter + 121;
                secondaryCounter = temp % 128;
                int parity = temp % 2;
                int i = 0;
                int offset = params[0];
                int length = params[1];
                int key = params[2];
                int rotation = params[3];
                char[] chars = new char[length];
                System.arraycopy(encodedChars, offset, chars, 0, length);
                if (shiftBits != null) {
                    char[] shifted = new char[length];
                    char previous = '\0';
                    for (int index = 0; !((index < length ? (char) 89 : '\u0004') == '\u0004'); index++) {
                        if (shiftBits[index] == (byte) 1) {
                            shifted[index] = (char) ((chars[index] << 1) + 1 - previous);
                        } else {
                            shifted[index] = (char) ((chars[index] << 1) - previous);
                        }
                        previous = shifted[index];
                    }
                    chars = shifted;
                }
                if (rotation <= 0) {
                    i = 1;
                } else {
                    i = 0;
                }
                if (i != 1) {
                    temp = secondaryCounter + 55;
                    primaryCounter = temp % 128;
                    int rotationParity = temp % 2;
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    System.arraycopy(copy, 0, chars, length - rotation, rotation);
                    System.arraycopy(copy, rotation, chars, 0, length - rotation);
                }
                if (reverse) {
                    temp = primaryCounter + 75;
                    secondaryCounter = temp % 128;
                    char[] reversed;
                    if (temp % 2 != 0) {
                        reversed = new char[length];
                        i = 1;
                    } else {
                        reversed = new char[length];
                        i = 0;
                    }
                    while (i < length) {
                        int loopTemp = primaryCounter + 73;
                        secondaryCounter = loopTemp % 128;
                        int loopParity = loopTemp % 2;
                        reversed[i] = chars[(length - i) - 1];
                        i++;
                    }
                    chars = reversed;
                }
                if (key > 0) {
                    i = 0;
                    while (true) {
                        if (i < length) {
                            temp = secondaryCounter + 113;
                            primaryCounter = temp % 128;
                            if (temp % 2 == 0) {
                                chars[i] *= params[4];
                                i += 18;
                            } else {
                                chars[i] -= params[2];
                                i++;
                            }
                        } else {
                            break;
                        }
                    }
                }
                String str = new String(chars);
                return str;
            } catch (Throwable th) {
                throw rethrow(th);
            }
        }

        private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
            throw (T) th;
        }
    }

    public abstract ProfanityDao getProfanityDao();

    public static final void setInstance(ProfanityDatabase profanityDatabase) {
        INSTANCE = profanityDatabase;
    }

    public static final ProfanityDatabase getInstance() {
        return INSTANCE;
    }
}
