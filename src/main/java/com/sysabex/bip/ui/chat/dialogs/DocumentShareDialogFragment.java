package com.sysabex.bip.ui.chat.dialogs;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.sysabex.bip.R;
import com.sysabex.biputil.ui.base.components.BipImageView;
import com.sysabex.entities.Sql.UserEntity;

import o.ContactRepository;
import o.NameFormatter;

public class DocumentShareDialogFragment extends DialogFragment {
    private static int lastSlot = 1;
    private static int nextSlot;
    private static char[] keyChars = {};
    private static long xorKey = 7374970597134416056L;
    BipImageView documentIcon;
    String userMsisdn;
    TextView documentNameText;
    Button cancelButton;
    Button okButton;
    String documentExtension;
    int shareType;
    String documentName;
    TextView documentInfoText;

    protected final void populateViews() {
        this.requireDialog().getWindow().requestFeature(1);
        this.requireDialog().getWindow().setLayout(-1, -2);
        UserEntity contact = ContactRepository.findContact((Context) this.getActivity(), this.userMsisdn, (String[]) null);
        String senderName;
        if(this.shareType == 1 || this.shareType == 2) {
            senderName = NameFormatter.format(this.getActivity(), this.userMsisdn);
            int slot = DocumentShareDialogFragment.nextSlot + 113;
            DocumentShareDialogFragment.lastSlot = slot % 128;
        }
        else {
            senderName = "";
        }

        if(this.documentExtension.contains(DocumentShareDialogFragment.decryptString('\uD15A', 3, 0).intern())) {
            this.documentIcon.setImageResource(R.drawable.pdf_file_icon);
        }
        else if(!this.documentExtension.contains(DocumentShareDialogFragment.decryptString('\u0000', 3, 3).intern()) && !this.documentExtension.contains(DocumentShareDialogFragment.decryptString('\u7FF5', 4, 6).intern()) && !this.documentExtension.contains(DocumentShareDialogFragment.decryptString('\u0000', 3, 10).intern())) {
            int slot = DocumentShareDialogFragment.nextSlot + 1;
            DocumentShareDialogFragment.lastSlot = slot % 128;
            if(slot % 2 == 0 ? !this.documentExtension.contains(DocumentShareDialogFragment.decryptString('\u613F', 3, 11).intern()) : !this.documentExtension.contains(DocumentShareDialogFragment.decryptString('\u613F', 3, 13).intern())) {
                if(!this.documentExtension.contains(DocumentShareDialogFragment.decryptString('\uDC3C', 3, 16).intern()) && !this.documentExtension.contains(DocumentShareDialogFragment.decryptString('\u0000', 3, 19).intern()) && !this.documentExtension.contains(DocumentShareDialogFragment.decryptString('\u2CAC', 6, 22).intern())) {
                    if(!this.documentExtension.contains(DocumentShareDialogFragment.decryptString('\uEA73', 3, 28).intern())) {
                        int next = DocumentShareDialogFragment.nextSlot + 99;
                        DocumentShareDialogFragment.lastSlot = next % 128;
                        if(!this.documentExtension.contains(DocumentShareDialogFragment.decryptString('\u4C2B', 3, 31).intern()) && !this.documentExtension.contains(DocumentShareDialogFragment.decryptString('\u2E66', 7, 34).intern())) {
                            this.documentIcon.setImageResource(R.drawable.document_icon);
                        }
                        else {
                            this.documentIcon.setImageResource(R.drawable.powerpoint_file_icon);
                        }
                    }
                    else {
                        this.documentIcon.setImageResource(R.drawable.powerpoint_file_icon);
                    }
                }
                else {
                    this.documentIcon.setImageResource(R.drawable.excel_file_icon);
                    int next = DocumentShareDialogFragment.nextSlot + 9;
                    DocumentShareDialogFragment.lastSlot = next % 128;
                }
            }
            else {
                this.documentIcon.setImageResource(R.drawable.word_file_icon);
            }
        }
        else {
            this.documentIcon.setImageResource(R.drawable.word_file_icon);
        }

        this.documentNameText.setText(this.documentName);
        if(contact == null) {
            this.documentInfoText.setText(this.getString(R.string.document_share_user, new Object[]{senderName}));
            return;
        }

        this.documentInfoText.setText(this.getString(R.string.document_share_user, new Object[]{contact.getAlias()}));
    }

    // XORs a slice of the key table into a string
    private static String decryptString(char seed, int length, int offset) {
        int slot = DocumentShareDialogFragment.lastSlot + 55;
        DocumentShareDialogFragment.nextSlot = slot % 128;
        char[] chars = new char[length];
        int index = 0;
        while(index < length) {
            slot = DocumentShareDialogFragment.nextSlot + 109;
            DocumentShareDialogFragment.lastSlot = slot % 128;
            chars[index] = (char) (DocumentShareDialogFragment.keyChars[offset + index] ^ index * DocumentShareDialogFragment.xorKey ^ seed);
            index++;
            slot = DocumentShareDialogFragment.nextSlot + 13;
            DocumentShareDialogFragment.lastSlot = slot % 128;
        }

        return new String(chars);
    }
}
