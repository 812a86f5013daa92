package com.sysabex.bip.ui.backup;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;

/**
 * Asks the user whether to back up the messages: "back up" answers RESULT_OK, "not now" (or back) RESULT_CANCELED,
 * which the main screen reads.
 */
public class BackupChooseActivity extends BaseFragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(this);
        text.setText(R.string.backup_choose_message);
        Button backup = new Button(this);
        backup.setText(R.string.backup_choose_backup);
        backup.setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
        Button later = new Button(this);
        later.setText(R.string.backup_choose_later);
        later.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        root.addView(text);
        root.addView(backup);
        root.addView(later);
        setContentView(root);
    }
}
