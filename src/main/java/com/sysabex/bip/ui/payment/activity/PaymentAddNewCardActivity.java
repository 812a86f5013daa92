package com.sysabex.bip.ui.payment.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;

import java.util.Calendar;

/**
 * A new card: number, expiry month/year, a name and the storage terms. The header's Save checks the form; a card
 * is only stored after the card issuer's verification, which is not in this build, so a valid card is not stored.
 */
public class PaymentAddNewCardActivity extends BaseFragmentActivity {

    protected View backButton;
    protected View rightButton;
    protected TextView titleText;
    protected TextView rightActionText;
    protected AppCompatCheckBox contractCheckBox;
    protected EditText cardNumberEdit;
    protected EditText monthEdit;
    protected EditText yearEdit;
    protected EditText aliasEdit;

    protected void setupViews() {
        titleText.setText(R.string.payment_add_card_title);
        rightActionText.setText(R.string.payment_save);
        rightButton.setVisibility(View.VISIBLE);
    }

    /** The header's Save. */
    protected void submitCard() {
        boolean valid = isValidCardNumber(cardNumberEdit.getText().toString())
                && isValidExpiry(monthEdit.getText().toString(), yearEdit.getText().toString(), Calendar.getInstance())
                && !aliasEdit.getText().toString().trim().isEmpty() && contractCheckBox.isChecked();
        Toast.makeText(this, valid ? R.string.payment_card_not_stored : R.string.payment_card_invalid, Toast.LENGTH_LONG).show();
    }

    /** 15 to 19 digits passing the Luhn check. */
    static boolean isValidCardNumber(String number) {
        if (!number.matches("\\d{15,19}")) return false;
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) digit -= 9;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    /** Month 1..12 and a two-digit year, not before the month of [now]. */
    static boolean isValidExpiry(String month, String year, Calendar now) {
        if (!month.matches("\\d{1,2}") || !year.matches("\\d{2}")) return false;
        int m = Integer.parseInt(month);
        int y = 2000 + Integer.parseInt(year);
        int thisYear = now.get(Calendar.YEAR);
        return m >= 1 && m <= 12 && (y > thisYear || (y == thisYear && m >= now.get(Calendar.MONTH) + 1));
    }
}
