/*
 * Groups what the passcode screen takes and gives back: four Request kinds (Input, Change, Save,
 * Settings), each a Parcelable holding one boolean, a two-kind Result, and four abstract launcher
 * contracts that each pair one Request kind with Result. A caller launches a request through the
 * contract of its kind and reads back either the shared OK or a Canceled.
 */
package com.sysabex.core_ui.passcode;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.result.contract.ActivityResultContract;

/**
 * Contracts for launching the passcode screen and reading back its result. (The decompiled pieces
 * PasscodeActivityResultContract$*.java hold the other request kinds.)
 */
public final class PasscodeActivityResultContract {

    /**
     * The private constructor keeps the outer class a namespace that nothing creates.
     */
    private PasscodeActivityResultContract() {
    }

    /**
     * What the passcode screen reports back: OK after a right passcode, Canceled otherwise. A canceled result
     * with keepOpen leaves the calling screens open (BipPasscodeActivity finishes the task only without it).
     */
    public abstract static class Result {
        /**
         * Ok's constructor is private and OK is the only Ok created here, so a result can be
         * checked against OK by identity or by instanceof Ok.
         */
        public static final Result OK = new Ok();
        /**
         * Typed Canceled so its keepOpen (false here) is readable without a cast; a cancel that
         * keeps screens open needs new Canceled(true).
         */
        public static final Canceled CANCELED = new Canceled(false);

        /**
         * With a private constructor only classes nested in this file can extend Result; the two
         * here are Ok and Canceled.
         */
        private Result() {
        }

        public static final class Ok extends Result {
            private Ok() {
            }
        }

        public static final class Canceled extends Result {
            public final boolean keepOpen;

            /**
             * Public, unlike Ok's, so any caller can build a cancel with either flag.
             */
            public Canceled(boolean keepOpen) {
                this.keepOpen = keepOpen;
            }
        }
    }

    /** Each request carries one boolean and is parcelled as a single int: 1 for true, 0 for false. */
    public interface Request extends Parcelable {
        /**
         * The one value each request kind carries; every kind here returns its final value field.
         */
        boolean getValue();

        final class Input implements Request {
            /**
             * Android unparcels through this static field, which must be named CREATOR; it reads
             * back the single int writeToParcel wrote, any nonzero int giving true, so true goes
             * out as 1 and returns as true, false as 0 and returns as false.
             */
            public static final Parcelable.Creator<Input> CREATOR = new Parcelable.Creator<Input>() {
                @Override
                public Input createFromParcel(Parcel in) {
                    return new Input(in.readInt() != 0);
                }

                @Override
                public Input[] newArray(int size) {
                    return new Input[size];
                }
            };
            public final boolean value;

            public Input(boolean value) {
                this.value = value;
            }

            @Override
            public int describeContents() {
                // 0 because the parcel holds only an int and no file descriptors.
                return 0;
            }

            @Override
            public boolean getValue() {
                return value;
            }

            @Override
            public void writeToParcel(Parcel out, int flags) {
                // Exactly one int is written, matching the single readInt in CREATOR; adding a
                // field means writing and reading it in the same order in both places.
                out.writeInt(value ? 1 : 0);
            }
        }

        /**
         * Same one-int layout as Input; its own CREATOR gives back a Change, so a parcelled
         * request keeps its kind.
         */
        final class Change implements Request {
            public static final Parcelable.Creator<Change> CREATOR = new Parcelable.Creator<Change>() {
                @Override
                public Change createFromParcel(Parcel in) {
                    return new Change(in.readInt() != 0);
                }

                @Override
                public Change[] newArray(int size) {
                    return new Change[size];
                }
            };
            public final boolean value;

            public Change(boolean value) {
                this.value = value;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public boolean getValue() {
                return value;
            }

            @Override
            public void writeToParcel(Parcel out, int flags) {
                out.writeInt(value ? 1 : 0);
            }
        }

        /**
         * Save parcels like Input: one int, 1 for true, read back by its own CREATOR as a Save.
         */
        final class Save implements Request {
            public static final Parcelable.Creator<Save> CREATOR = new Parcelable.Creator<Save>() {
                @Override
                public Save createFromParcel(Parcel in) {
                    return new Save(in.readInt() != 0);
                }

                @Override
                public Save[] newArray(int size) {
                    return new Save[size];
                }
            };
            public final boolean value;

            public Save(boolean value) {
                this.value = value;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public boolean getValue() {
                return value;
            }

            @Override
            public void writeToParcel(Parcel out, int flags) {
                out.writeInt(value ? 1 : 0);
            }
        }

        /**
         * Settings parcels the same way, its CREATOR returning a Settings from the one int.
         */
        final class Settings implements Request {
            public static final Parcelable.Creator<Settings> CREATOR = new Parcelable.Creator<Settings>() {
                @Override
                public Settings createFromParcel(Parcel in) {
                    return new Settings(in.readInt() != 0);
                }

                @Override
                public Settings[] newArray(int size) {
                    return new Settings[size];
                }
            };
            public final boolean value;

            public Settings(boolean value) {
                this.value = value;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public boolean getValue() {
                return value;
            }

            @Override
            public void writeToParcel(Parcel out, int flags) {
                out.writeInt(value ? 1 : 0);
            }
        }
    }

    /** Launcher contract for Input requests. */
    public abstract static class InputPasscodeActivityResult extends ActivityResultContract<Request.Input, Result> {
    }

    /** Launcher contract for Change requests. */
    public abstract static class ChangePasscodeActivityResult extends ActivityResultContract<Request.Change, Result> {
    }

    /** Launcher contract for Save requests. */
    public abstract static class SavePasscodeActivityResult extends ActivityResultContract<Request.Save, Result> {
    }

    /** Launcher contract for Settings requests. */
    public abstract static class SettingsPasscodeActivityResult extends ActivityResultContract<Request.Settings, Result> {
    }
}
