package o;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * AndroidX's PagerAdapter under its obfuscated name: ı count, ι(View, Object) is-view-from-object, ι(ViewGroup, int)
 * instantiate, ɩ destroy, ǃ item position.
 */
public abstract class u406u26a extends PagerAdapter {

    public abstract int ı();

    public abstract boolean ι(View view, Object object);

    public abstract Object ι(ViewGroup container, int position);

    public abstract void ɩ(ViewGroup container, int position, Object object);

    public int ǃ(Object object) {
        return POSITION_UNCHANGED;
    }

    @Override
    public final int getCount() {
        return ı();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return ι(view, object);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        return ι(container, position);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        ɩ(container, position, object);
    }

    @Override
    public final int getItemPosition(Object object) {
        return ǃ(object);
    }
}
