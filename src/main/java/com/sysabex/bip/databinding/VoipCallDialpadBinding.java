/*
 * Looks up the dial pad screen's buttons, the Dialpad keys and its DialpadEditText under one root,
 * once, when bind is called. Callers then reach each view through these fields. The fields are
 * final, so a binding stays tied to the root it was built for.
 */
package com.sysabex.bip.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.sysabex.bip.R;
import com.sysabex.bip.voip.dialpad.Dialpad;
import com.sysabex.bip.voip.dialpad.DialpadEditText;

/** The audio call screen's dial pad (layout voip_call_dialpad). */
public final class VoipCallDialpadBinding implements ViewBinding {
    public final View rootView;
    public final View addButton;
    public final View callButton;
    public final View deleteButton;
    public final View endCallButton;
    public final Dialpad dialpad;
    public final DialpadEditText dialpadText;

    private VoipCallDialpadBinding(View rootView) {
        this.rootView = rootView;
        // Each lookup searches the whole subtree of rootView. An id that is absent from it leaves
        // its field null.
        addButton = rootView.findViewById(R.id.addButton);
        callButton = rootView.findViewById(R.id.callButton);
        deleteButton = rootView.findViewById(R.id.deleteButton);
        endCallButton = rootView.findViewById(R.id.endCallButton);
        dialpad = rootView.findViewById(R.id.dialpad);
        dialpadText = rootView.findViewById(R.id.dialpadText);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static VoipCallDialpadBinding bind(View rootView) {
        return new VoipCallDialpadBinding(rootView);
    }
}
