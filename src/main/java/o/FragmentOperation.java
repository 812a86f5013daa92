package o;

import androidx.fragment.app.Fragment;

/** A fragment transaction as the social search screen builds it: operations by their op code, then commit. */
public abstract class FragmentOperation {

    /** Op codes as a fragment transaction numbers them: 1 add, 2 replace, 3 remove. */
    public abstract FragmentOperation addOperation(int containerViewId, Fragment fragment, String tag, int op);

    public abstract int commit();
}
