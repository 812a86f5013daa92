/*
 * Runs the share-document dialog's lifecycle around populateViews. onCreate copies four Bundle
 * arguments into the superclass fields and registers this fragment on its own notifier.
 * onCreateView keeps the superclass view or inflates dialog_share_doc. onViewCreated fires the
 * notifier, and onViewChanged then binds five views, attaches button listeners and runs
 * populateViews; onDestroyView drops the six view references. Two static counters are stepped
 * throughout and shared by all instances.
 */
package com.sysabex.bip.ui.chat.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sysabex.bip.R;

import org.androidannotations.api.view.OnViewChangedNotifier;
import o.CharDecrypter;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;

/**
 * Implements HasViews so it can serve as its own view finder, and OnViewChangedListener so it
 * receives its own view-changed notification.
 */
public final class DocumentShareDialogFragment_ extends DocumentShareDialogFragment implements HasViews, OnViewChangedListener {
    /**
     * Key used by both decoding steps in decryptChars; it is assigned in the static block before
     * any instance exists.
     */
    private static long xorKey2 = 0;
    private View rootView;
    /**
     * Per-instance notifier: onCreate registers this fragment on it and onViewCreated fires it.
     */
    private final OnViewChangedNotifier injectionState = new OnViewChangedNotifier();
    /**
     * Each update takes % 128, so both counters stay in 0..127; for example, lastSlot2 of 1 plus
     * 11 gives nextSlot2 12.
     */
    private static int nextSlot2;
    private static int lastSlot2;

    static {
        DocumentShareDialogFragment_.lastSlot2 = 1;
        DocumentShareDialogFragment_.nextSlot2 = 0;
        DocumentShareDialogFragment_.xorKey2 = -7640088845765826671L;
    }

    public DocumentShareDialogFragment_() {
        super();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier injectionState = this.injectionState;
        // replaceNotifier installs this instance's notifier and returns the one it replaced, so
        // the registration below lands on injectionState; the old notifier is put back after
        // super.onCreate.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injectionState);
        OnViewChangedNotifier.registerOnViewChangedListener(this);

        // Without arguments, the four fields keep their defaults: null strings and shareType 0.
        Bundle arguments = this.getArguments();
        if(arguments != null) {
            int slot = DocumentShareDialogFragment_.lastSlot2 + 11;
            DocumentShareDialogFragment_.nextSlot2 = slot % 128;
            // Each key is checked before it is read, so a missing key leaves its field unchanged
            // instead of writing null or 0.
            if(arguments.containsKey(DocumentShareDialogFragment_.decryptChars(new char[]{}).intern())) {
                this.userMsisdn = arguments.getString(DocumentShareDialogFragment_.decryptChars(new char[]{}).intern());
                slot = DocumentShareDialogFragment_.nextSlot2 + 73;
                DocumentShareDialogFragment_.lastSlot2 = slot % 128;
            }

            if(arguments.containsKey(DocumentShareDialogFragment_.decryptChars(new char[]{}).intern())) {
                this.documentName = arguments.getString(DocumentShareDialogFragment_.decryptChars(new char[]{}).intern());
            }

            if(arguments.containsKey(DocumentShareDialogFragment_.decryptChars(new char[]{}).intern())) {
                this.shareType = arguments.getInt(DocumentShareDialogFragment_.decryptChars(new char[]{}).intern());
            }

            if(arguments.containsKey(DocumentShareDialogFragment_.decryptChars(new char[]{}).intern())) {
                this.documentExtension = arguments.getString(DocumentShareDialogFragment_.decryptChars(new char[]{}).intern());
            }
        }

        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        int slot = DocumentShareDialogFragment_.lastSlot2 + 33;
        DocumentShareDialogFragment_.nextSlot2 = slot % 128;
        boolean missing;
        if((slot % 2) != 0) {
            View root = this.rootView;
            int junk = 40 / 0;
            missing = root == null;
        }
        else {
            missing = this.rootView == null;
        }

        // With a root view present, the id is searched only inside that tree; the generic cast is
        // unchecked, so a wrong target type fails at the caller's assignment.
        if(!missing) {
            View view = this.rootView.findViewById(id);
            slot = DocumentShareDialogFragment_.nextSlot2 + 103;
            DocumentShareDialogFragment_.lastSlot2 = slot % 128;
            if((slot % 2) == 0) {
                int junk = 51 / 0;
            }

            return (T) view;
        }

        slot = DocumentShareDialogFragment_.nextSlot2 + 39;
        DocumentShareDialogFragment_.lastSlot2 = slot % 128;
        if((slot % 2) == 0) {
            int length = ((Object[]) null).length;
        }

        // This is reached when rootView is null, that is before onCreateView or after
        // onDestroyView.
        return null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int slot = DocumentShareDialogFragment_.nextSlot2 + 117;
        DocumentShareDialogFragment_.lastSlot2 = slot % 128;
        // The superclass view is used if it exists; the layout is inflated only when it is null,
        // with attachToRoot false so the container supplies only layout params.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if(this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.dialog_share_doc, container, false);
        }

        slot = DocumentShareDialogFragment_.lastSlot2 + 29;
        DocumentShareDialogFragment_.nextSlot2 = slot % 128;
        if((slot % 2) != 0) {
            int length = ((Object[]) null).length;
        }

        return this.rootView;
    }

    @Override
    public final void onDestroyView() {
        int slot = DocumentShareDialogFragment_.nextSlot2 + 9;
        DocumentShareDialogFragment_.lastSlot2 = slot % 128;
        if((slot % 2) != 0) {
            // References are cleared after the superclass runs, so neither lookups nor bound
            // fields point at the destroyed view.
            super.onDestroyView();
            this.rootView = null;
            this.cancelButton = null;
            this.okButton = null;
            this.documentNameText = null;
            this.documentInfoText = null;
            this.documentIcon = null;
        }
        else {
            super.onDestroyView();
            this.rootView = null;
            this.cancelButton = null;
            this.okButton = null;
            this.documentNameText = null;
            this.documentInfoText = null;
            this.documentIcon = null;
            ((DocumentShareDialogFragment_) null).hashCode();
        }

        slot = DocumentShareDialogFragment_.nextSlot2 + 95;
        DocumentShareDialogFragment_.lastSlot2 = slot % 128;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        int slot = DocumentShareDialogFragment_.lastSlot2 + 23;
        DocumentShareDialogFragment_.nextSlot2 = slot % 128;
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged on the listener registered in onCreate, which is this fragment,
        // passing itself as the view finder.
        this.injectionState.notifyViewChanged(this);
        slot = DocumentShareDialogFragment_.nextSlot2 + 59;
        DocumentShareDialogFragment_.lastSlot2 = slot % 128;
    }

    @Override
    public final void onViewChanged(HasViews finder) {
        int slot = DocumentShareDialogFragment_.lastSlot2 + 17;
        DocumentShareDialogFragment_.nextSlot2 = slot % 128;
        // An id absent from the layout yields null, which is why the listeners below are attached
        // only after null checks.
        this.cancelButton = finder.internalFindViewById(R.id.btnCancel);
        this.okButton = finder.internalFindViewById(R.id.btnOk);
        this.documentNameText = finder.internalFindViewById(R.id.txtDocumentName);
        this.documentInfoText = finder.internalFindViewById(R.id.txtDocumentInfo);
        this.documentIcon = finder.internalFindViewById(R.id.imgDocument);
        if(this.okButton != null) {
            this.okButton.setOnClickListener(new DocumentShareDialogFragment_$3());
            slot = DocumentShareDialogFragment_.nextSlot2 + 27;
            DocumentShareDialogFragment_.lastSlot2 = slot % 128;
        }

        if(this.cancelButton != null) {
            this.cancelButton.setOnClickListener(new DocumentShareDialogFragment_$2());
        }

        // Runs last because it writes into documentIcon, documentNameText and documentInfoText,
        // which are bound above.
        populateViews();
    }

    // Decodes an obfuscated argument key; the first four chars are the per-string key
    private static String decryptChars(char[] in) {
        // CharDecrypter.decrypt runs first with xorKey2. The loop then mixes each char from index
        // 4 on with one of the first four; for example, index 5 is combined with chars[1] and 1
        // times xorKey2, keeping the low 16 bits of the long result.
        char[] chars = CharDecrypter.decrypt(DocumentShareDialogFragment_.xorKey2, in);
        int slot = DocumentShareDialogFragment_.nextSlot2 + 103;
        DocumentShareDialogFragment_.lastSlot2 = slot % 128;
        for(int index = 4; index < chars.length; index++) {
            slot = DocumentShareDialogFragment_.lastSlot2 + 3;
            DocumentShareDialogFragment_.nextSlot2 = slot % 128;
            chars[index] = ((char)(chars[index] ^ chars[index % 4] ^ (index - 4) * DocumentShareDialogFragment_.xorKey2));
        }

        return new String(chars, 4, chars.length - 4);
    }
}
