package o;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/** AndroidX's ViewPager under its obfuscated name (the sticker browser's pack pager); iF is its page change listener. */
public class u406u29f extends ViewPager {

    /** ViewPager.OnPageChangeListener: ι state changed, ǃ scrolled, Ι page selected. */
    public interface iF {
        void ι(int state);

        void ǃ(int position, float positionOffset, int positionOffsetPixels);

        void Ι(int position);
    }

    public u406u29f(Context context) {
        super(context);
    }

    public u406u29f(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** getAdapter */
    public PagerAdapter ɩ() {
        return getAdapter();
    }

    /** The listener told of page scrolls, selections and scroll states. */
    public void setOnPageChangeListener(final iF listener) {
        clearOnPageChangeListeners();
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.ǃ(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.Ι(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.ι(state);
            }
        });
    }
}
