package o;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/** A screen's fragment manager under the name the popups' show method takes; hands on to androidx's FragmentManager. */
public final class $ı {
    public final FragmentManager fragmentManager;

    public $ı(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public Fragment findFragmentByTag(String tag) {
        return fragmentManager.findFragmentByTag(tag);
    }
}
