/*
 * Inflates the translate settings screen and finds each of its views once by id, so the screen
 * reads the toolbar, the incoming and outgoing language texts and the two auto-translate switches
 * from fields. The constructor is private, so inflate is the only way to get an instance, and
 * getRoot hands back the inflated LinearLayout.
 */
package com.sysabex.bip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.sysabex.bip.R;

/** Holds typed references to the activity_translate_settings views. */
public final class ActivityTranslateSettingsBinding implements ViewBinding {

    /** The included toolbar. */
    public static final class IncludeToolbar {
        public final Toolbar toolbar;

        /**
         * Package-private; the outer binding's constructor builds it with the toolbar found on its
         * root.
         */
        IncludeToolbar(Toolbar toolbar) {
            this.toolbar = toolbar;
        }
    }

    public final LinearLayout rootView;
    public final IncludeToolbar includeToolbar;
    public final LinearLayout incomingMessageLayout;
    public final TextView incomingMessageLangTextView;
    public final SwitchCompat incomingAutoTranslateSwitch;
    public final LinearLayout outgoingMessageLayout;
    public final TextView outgoingMessageLangTextView;
    public final SwitchCompat outgoingAutoTranslateSwitch;

    /**
     * findViewById searches the whole tree under the root. An id it does not find leaves that
     * field null, because nothing here checks.
     */
    private ActivityTranslateSettingsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.includeToolbar = new IncludeToolbar(rootView.findViewById(R.id.toolbar));
        this.incomingMessageLayout = rootView.findViewById(R.id.incoming_message_layout);
        this.incomingMessageLangTextView = rootView.findViewById(R.id.incoming_message_lang_text_view);
        this.incomingAutoTranslateSwitch = rootView.findViewById(R.id.incoming_auto_translate_switch);
        this.outgoingMessageLayout = rootView.findViewById(R.id.outgoing_message_layout);
        this.outgoingMessageLangTextView = rootView.findViewById(R.id.outgoing_message_lang_text_view);
        this.outgoingAutoTranslateSwitch = rootView.findViewById(R.id.outgoing_auto_translate_switch);
    }

    public static ActivityTranslateSettingsBinding inflate(LayoutInflater layoutInflater) {
        // With a null parent, the root's XML layout params are not applied until it is added to
        // one. The cast throws if the layout's root is not a LinearLayout.
        return new ActivityTranslateSettingsBinding((LinearLayout) layoutInflater.inflate(R.layout.activity_translate_settings, null, false));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
