/*
 * Defines three call end reasons, Busy, Error and Unreachable, as parcelable singletons, each with
 * a shared INSTANCE, a type-based equals, a fixed hash and its own name as text. Each writes the
 * same single int to a Parcel, so the payload alone does not tell the variants apart.
 */
package com.sysabex.bip.voip.api.domain.models;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public interface CallEndReason extends Parcelable {

    public static final class Busy implements CallEndReason {
        public static final Creator<Busy> CREATOR = new BusyCreator();
        public static final Busy INSTANCE = new Busy();

        /**
         * Private, so outside code gets a Busy through INSTANCE or its CREATOR.
         */
        private Busy() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // Any Busy equals any other, so equality does not depend on the object being INSTANCE.
            if (!(other instanceof Busy)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            // A fixed constant, consistent with every Busy being equal to every other.
            return -622923048;
        }

        public String toString() {
            return "Busy";
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // Writes a lone 1, as Error and Unreachable also do; flags are ignored.
            out.writeInt(1);
        }
    }

    public static final class Error implements CallEndReason {
        public static final Creator<Error> CREATOR = new ErrorCreator();
        public static final Error INSTANCE = new Error();

        /**
         * Private, like Busy's; Error follows the same singleton pattern.
         */
        private Error() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Error)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            return -2128065271;
        }

        public String toString() {
            return "Error";
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            // Same single-int payload as the other two reasons.
            out.writeInt(1);
        }
    }

    public static final class Unreachable implements CallEndReason {
        public static final Creator<Unreachable> CREATOR = new UnreachableCreator();
        public static final Unreachable INSTANCE = new Unreachable();

        private Unreachable() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // Type test only, so equals stays consistent with the constant hashCode below.
            if (!(other instanceof Unreachable)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            return -1191624427;
        }

        public String toString() {
            return "Unreachable";
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            out.writeInt(1);
        }
    }

}
