package common;

import android.view.View;

import com.sysabex.bip.ui.saac.SaacFragmentPagerItem;

/** A tap on a services tab hero opens what the hero leads to. */
public final class HeroClickListener implements View.OnClickListener {
    private final SaacFragmentPagerItem page;

    public HeroClickListener(SaacFragmentPagerItem page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        SaacFragmentPagerItem.onHeroClicked(page);
    }
}
