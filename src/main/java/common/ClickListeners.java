package common;

import android.view.View;

import com.sysabex.bip.gaming.ui.pageItem.GamingFragmentSliderPagerItem;

/** The games tab's click listeners. */
public final class ClickListeners {
    private ClickListeners() {
    }

    /** A tap on a games slider page opens its game. */
    public static final class OpenGameListener implements View.OnClickListener {
        private final GamingFragmentSliderPagerItem page;

        public OpenGameListener(GamingFragmentSliderPagerItem page) {
            this.page = page;
        }

        @Override
        public void onClick(View view) {
            GamingFragmentSliderPagerItem.openGame(page);
        }
    }
}
