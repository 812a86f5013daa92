/*
 * A tappable emergency-call row that shows a primary and a secondary label and hands its primary
 * text to a caller-supplied callback when tapped. The constructor picks a red text colour: the
 * static resource in the layout editor, the themed attribute at runtime. It then inflates one of
 * two layouts, depending on whether the own number passes NumberUtils.isCyprusNumber, and reads
 * both labels and an optional colour override from the styled attributes. The setters keep the
 * stored strings and the two text views in step, so onClick always passes the text last shown in
 * the primary label.
 */
package com.sysabex.bip.ui.emergency.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.huawei.wisesecurity.kfs.validation.constrains.validator.notempty.array.PhoneNumberHelper;
import com.sysabex.bip.R;
import com.sysabex.bip.Styleables;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.theme.ThemeManager;
import com.sysabex.biputil.ui.base.components.BipTextView;
import com.sysabex.data.util.NumberUtils;

import kotlin.jvm.functions.Function1;

@StabilityInferred(parameters = 0)
public final class EmergencyCallButton extends ConstraintLayout implements View.OnClickListener {

    /**
     * Callback that receives the primary text on each click; while it is null, taps do nothing.
     */
    public Function1 clickListener;

    /**
     * Both labels start as "" so a missing attribute or a later setter replaces an empty string
     * rather than null.
     */
    public String primaryText = "";
    public String secondaryText = "";
    public int textColor;

    public final View container;

    /**
     * Delegates with defStyle 0; the null check can only follow, because Java requires this(...)
     * to be the first statement.
     */
    public EmergencyCallButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        NullChecks.checkNotNullParameter(context, "context");
    }

    public final Function1 getEmergencyButtonClickListener() {
        return this.clickListener;
    }

    @Override
    public final void onClick(View v) {
        // Read once into a local so the null test and the call use the same reference.
        Function1 listener = this.clickListener;
        if (listener != null) {
            // The callback gets the current primaryText field, so a label changed through
            // setPrimaryText changes what is reported.
            listener.invoke(this.primaryText);
        }

    }

    public final void setEmergencyButtonClickListener(final Function1<? super String, kotlin.Unit> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The text view is looked up by id on every call, not cached; the field and the view are
     * updated together.
     */
    public final void setPrimaryText(String primaryTxt) {
        NullChecks.checkNotNullParameter(primaryTxt, "primaryTxt");
        this.primaryText = primaryTxt;
        ((BipTextView)this.findViewById(R.id.tv_emergency_primary_text)).setText(this.primaryText);
    }

    public final void setSecondaryText(String secondaryTxt) {
        NullChecks.checkNotNullParameter(secondaryTxt, "secondaryTxt");
        this.secondaryText = secondaryTxt;
        ((BipTextView)this.findViewById(R.id.tv_emergency_secondary_text)).setText(this.secondaryText);
    }

    public EmergencyCallButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        NullChecks.checkNotNullParameter(context, "context");
        byte editMode;
        // isInEditMode() is true only in a layout preview, where the theme lookup below is not
        // used.
        if (this.isInEditMode()) {
            editMode = 1;
        } else {
            editMode = 0;
        }

        int color;
        if (editMode != 0) {
            // In the preview the colour comes straight from the colour resource, with no
            // ThemeManager involved.
            color = ContextCompat.getColor(context, R.color.staticColorRed);
        } else {
            ThemeManager themeManager = ThemeManager.INSTANCE;
            // At runtime the same red is resolved through the current theme, so it follows theme
            // changes made before this view is built.
            color = ThemeManager.INSTANCE.getAttrColor(R.attr.staticColorRed);
        }

        this.textColor = color;
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout variant depends on the user's own phone number, so this choice is fixed when
        // the view is built.
        if (NumberUtils.isCyprusNumber(PhoneNumberHelper.getOwnNumber())) {
            inflater.inflate(R.layout.emergency_call_button_layout_cyprus, this, true);
        } else {
            inflater.inflate(R.layout.emergency_call_button_layout, this, true);
        }

        // The code reads index 0 as the primary text, 1 as the colour and 2 as the secondary text
        // of Styleables.EmergencyCallButton.
        TypedArray array = this.getContext().obtainStyledAttributes(attrs, Styleables.EmergencyCallButton);
        String value = array.getString(0);
        // getString returns null for an unset attribute; that becomes "" so the fields stay
        // non-null.
        if (value == null) {
            value = "";
        }

        this.primaryText = value;
        value = array.getString(2);
        if (value == null) {
            value = "";
        }

        this.secondaryText = value;
        // The attribute colour replaces the red only when it is set; otherwise textColor keeps the
        // value chosen above.
        this.textColor = array.getColor(1, this.textColor);
        // Recycled only after all three reads, because a recycled TypedArray must not be read
        // again.
        array.recycle();
        BipTextView primaryView = (BipTextView)this.findViewById(R.id.tv_emergency_primary_text);
        primaryView.setText(this.primaryText);
        // Only the primary label gets textColor; the secondary label keeps whatever colour its
        // layout gives it.
        primaryView.setTextColor(this.textColor);
        ((TextView)this.findViewById(R.id.tv_emergency_secondary_text)).setText(this.secondaryText);
        View containerView = this.findViewById(R.id.cl_emergency_call_button_container);
        // Throws if the inflated layout lacks the container id, so both layout variants must
        // contain it.
        NullChecks.checkNotNullExpressionValue(containerView, "findViewById(...)");
        this.container = containerView;
        // The whole button is its own listener, so a tap anywhere on it reaches onClick above.
        this.setOnClickListener((View.OnClickListener)this);
    }
}
