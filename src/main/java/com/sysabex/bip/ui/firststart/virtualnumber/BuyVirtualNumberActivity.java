package com.sysabex.bip.ui.firststart.virtualnumber;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysabex.bip.R;

/**
 * The virtual-number purchase screen the phone-number step opens for a result. No store or billing service is linked
 * into this build, so nothing can be bought: the screen says so and answers RESULT_CANCELED (unpaid).
 */
public class BuyVirtualNumberActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(this);
        text.setText(R.string.virtual_number_unavailable);
        Button close = new Button(this);
        close.setText(R.string.terms_close);
        close.setOnClickListener(v -> finish());
        root.addView(text);
        root.addView(close);
        setContentView(root);
    }
}
