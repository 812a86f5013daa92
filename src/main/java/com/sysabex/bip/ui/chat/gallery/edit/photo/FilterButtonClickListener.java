/*
 * Two instances of this listener, told apart by tab, serve the adjust screen's labels. Each click
 * recolours both labels from the current theme and moves PhotoAdjustActivity to the chosen filter.
 * Brightness goes through the activity's selectBrightness with the stored position. Contrast is
 * switched here: the brightness bar is hidden, the contrast bar shown, and its stored position
 * restored.
 */
package com.sysabex.bip.ui.chat.gallery.edit.photo;

import android.view.View;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeManager;
import com.sysabex.biputil.ViewUtils;

/** The adjust screen's filter tabs: 0 selects brightness, 1 contrast; the selected tab's text turns orange. */
final class FilterButtonClickListener implements View.OnClickListener {
    private final PhotoAdjustActivity activity;
    private final TextView brightnessText;
    private final TextView contrastText;
    private final int tab;

    FilterButtonClickListener(PhotoAdjustActivity activity, TextView brightnessText, TextView contrastText, int tab) {
        this.activity = activity;
        this.brightnessText = brightnessText;
        this.contrastText = contrastText;
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        // The colours are read on every click, so they follow the theme active at that moment.
        Theme theme = ThemeManager.instance.currentTheme();
        int selected = theme.getColor(R.attr.themeOrange);
        int plain = theme.getColor(R.attr.themePopupPrimaryTextColor);
        brightnessText.setTextColor(tab == 0 ? selected : plain);
        // Any tab other than 0 or 1 leaves both labels plain.
        contrastText.setTextColor(tab == 1 ? selected : plain);
        PhotoAdjustActivity a = activity;
        if (tab == 0) {
            a.selectBrightness(a.brightnessProgress);
        } else if (a.activeFilter != PhotoAdjustActivity.ActiveFilterType.CONTRAST) {
            a.activeFilter = PhotoAdjustActivity.ActiveFilterType.CONTRAST;
            ViewUtils.setViewVisible(false, a.brightnessSeekBar);
            ViewUtils.setViewVisible(true, a.contrastSeekBar);
            // The bar returns to the last contrast position stored by a bar move.
            a.contrastSeekBar.setProgress(a.contrastProgress);
        }
    }
}
