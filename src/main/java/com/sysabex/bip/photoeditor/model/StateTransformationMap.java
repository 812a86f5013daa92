/*
 * Keeps named float values in insertion order. writeToParcel writes the count followed by each
 * key/value pair, and CREATOR reads that same layout back into a new map.
 */
package com.sysabex.bip.photoeditor.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.Map;

/** The editor view's transformation state (name -> value), kept on a picked item and parcelled with it. */
public class StateTransformationMap extends LinkedHashMap<String, Float> implements Parcelable {

    public static final Parcelable.Creator<StateTransformationMap> CREATOR = new Parcelable.Creator<StateTransformationMap>() {
        @Override
        public StateTransformationMap createFromParcel(Parcel in) {
            StateTransformationMap map = new StateTransformationMap();
            // The leading count drives the loop, so 0 or a negative count gives an empty map. For
            // example, 2, "a", 1.5, "b", 0.0 yields {a=1.5, b=0.0} in that order.
            for (int i = in.readInt(); i > 0; i--) {
                map.put(in.readString(), in.readFloat());
            }
            return map;
        }

        @Override
        public StateTransformationMap[] newArray(int size) {
            return new StateTransformationMap[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The count written equals the number of pairs written below, which keeps the reader
        // aligned.
        dest.writeInt(size());
        for (Map.Entry<String, Float> entry : entrySet()) {
            dest.writeString(entry.getKey());
            // writeFloat takes a primitive float, so a null value throws NullPointerException when
            // it is unboxed.
            dest.writeFloat(entry.getValue());
        }
    }
}
