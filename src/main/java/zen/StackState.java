/*
 * Carries a stack view's saved state through a Parcel. The public constructor is used when saving;
 * writeToParcel writes the superclass state, then the screen tags, then the sparse array of view
 * states. CREATOR rebuilds the object by reading those three parts back in the same order.
 */
package zen;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;

/** A stack view's saved state: its back stack's screen tags (bottom to top) and its screens' view states. */
public class StackState extends View.BaseSavedState {
    public final String[] screenNames;
    public final SparseArray hierarchyState;

    public StackState(Parcelable superState, String[] screenNames, SparseArray hierarchyState) {
        super(superState);
        this.screenNames = screenNames;
        this.hierarchyState = hierarchyState;
    }

    private StackState(Parcel in) {
        super(in);
        // The reads must keep writeToParcel's order (super state, string array, sparse array), or
        // the parcel is misread.
        screenNames = in.createStringArray();
        hierarchyState = in.readSparseArray(StackState.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeStringArray(screenNames);
        out.writeSparseArray(hierarchyState);
    }

    public static final Parcelable.Creator<StackState> CREATOR = new Parcelable.Creator<StackState>() {
        @Override
        public StackState createFromParcel(Parcel in) {
            return new StackState(in);
        }

        @Override
        public StackState[] newArray(int size) {
            return new StackState[size];
        }
    };
}
