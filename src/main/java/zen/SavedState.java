package zen;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;

/** A feed view's saved state: the view's own, and its children's (kept apart from the window's). */
public class SavedState extends View.BaseSavedState {
    public final SparseArray<Parcelable> childStates;
    /** A settings chooser open at the time (kept while the process lives; not written to the parcel). */
    public final EnumData menuValues;

    public SavedState(Parcelable superState, SparseArray<Parcelable> childStates) {
        this(superState, null, childStates);
    }

    public SavedState(Parcelable superState, EnumData menuValues, SparseArray<Parcelable> childStates) {
        super(superState);
        this.menuValues = menuValues;
        this.childStates = childStates;
    }

    @SuppressWarnings("unchecked")
    SavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
        childStates = in.readSparseArray(loader);
        menuValues = null;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeSparseArray((SparseArray) childStates);
    }

    public static final Parcelable.ClassLoaderCreator<SavedState> CREATOR = new Parcelable.ClassLoaderCreator<SavedState>() {
        @Override
        public SavedState createFromParcel(Parcel in, ClassLoader loader) {
            return new SavedState(in, loader);
        }

        @Override
        public SavedState createFromParcel(Parcel in) {
            return new SavedState(in, SavedState.class.getClassLoader());
        }

        @Override
        public SavedState[] newArray(int size) {
            return new SavedState[size];
        }
    };
}
