package o;

import com.sysabex.bip.ui.settings.NumberForContactUsActivity;

/** "Reach us": the "select your country first" message's OK opens the country picker. */
public final class CountrySelectionDialogListener implements InfoDialog.Listener {
    private final NumberForContactUsActivity activity;

    public CountrySelectionDialogListener(NumberForContactUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirmed() {
        NumberForContactUsActivity.onCountryPickRequested(activity);
    }
}
