package o;

import androidx.fragment.app.Fragment;

/**
 * A fragment that shows one of several tab fragments at a time (the main screen's recents host).
 */
public abstract class TabHostFragment extends Fragment {
}
