package com.sysabex.bip.voip.dialpad;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

/**
 * The dialpad screen's taps, by case: 0 the number field (shows its cursor, the field takes no keyboard), 1 the add
 * button (the contacts app's new-contact screen with the typed number).
 */
public class DialpadClickListener implements View.OnClickListener {
    private final DialpadFragment fragment;
    private final int action;

    public DialpadClickListener(DialpadFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        DialpadEditText editText = fragment.editText;
        switch (action) {
            case 0:
                editText.setCursorVisible(true);
                break;
            case 1:
                Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
                intent.putExtra(ContactsContract.Intents.Insert.PHONE, editText.getText().toString());
                if (intent.resolveActivity(v.getContext().getPackageManager()) != null) {
                    fragment.startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}
