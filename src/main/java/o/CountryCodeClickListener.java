package o;

import android.view.View;

import com.sysabex.bip.ui.settings.NumberForContactUsActivity;

/** "Reach us": a tap on the country code opens the country picker. */
public final class CountryCodeClickListener implements View.OnClickListener {
    private final NumberForContactUsActivity activity;

    public CountryCodeClickListener(NumberForContactUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NumberForContactUsActivity.onCountryCodeClicked(activity);
    }
}
