/*
 * A themed button with an icon to the left of its label, whose text, text colour, icon and
 * background tint all follow from one integer type read from the layout attributes. The
 * constructor inflates the layout and caches the text and image views. Outside the layout editor
 * it also installs the primary small confirm-button background selector, and last it reads the
 * type. applyTheme, which runs for a given Theme (the dialogs register these buttons through
 * addThemedView), maps the type to resources and applies them through ThemeUtils. The text and the
 * icon are tinted from the same colour attribute.
 */
package com.sysabex.bip.ui.emergency.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;

import com.sysabex.bip.R;
import com.sysabex.bip.Styleables;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeUtils;
import com.sysabex.bip.theme.selectors.BackgroundSelector;
import com.sysabex.bip.theme.selectors.SelectorFactory;
import com.sysabex.bip.theme.widgets.BipThemeConstraintLayout;

@StabilityInferred(parameters = 0)
public final class EmergencyLeftDrawableButton extends BipThemeConstraintLayout {

    /**
     * Both view fields are final and assigned in the constructor from lookups that throw when the
     * id is missing.
     */
    public final TextView textView;
    public final ImageView imageView;
    /**
     * 0 is call, 1 message, 2 location and 3 add contact; a missing attribute gives 0, the call
     * look.
     */
    public final int buttonType;

    public EmergencyLeftDrawableButton(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
        NullChecks.checkNotNullParameter(context, "context");
    }

    @Override
    public final void applyTheme(final Theme theme) {
        NullChecks.checkNotNullParameter(theme, "theme");
        // The base theme is applied first, then the type-specific text, colours and icon on top.
        super.applyTheme(theme);
        String text = "";
        // These zeros are what reach ThemeUtils, applyBackgroundTint and setImageResource when the
        // type matches no case.
        int textColor = 0;
        int icon = 0;
        int background = 0;
        // the button type comes from the layout attribute; unknown types stay blank
        switch(this.buttonType) {
            case 0:
                text = this.getContext().getString(R.string.emergency_profile_call);
                NullChecks.checkNotNullExpressionValue(text, "getString(...)");
                background = R.attr.themeEmergencyProfileCallButtonBackgroundTint;
                // The first three types share white text and icon tint and differ only in string,
                // background and icon.
                textColor = R.attr.staticColorWhite;
                icon = R.drawable.ic_emergency_call_action;
                break;
            case 1:
                text = this.getContext().getString(R.string.emergency_profile_message);
                NullChecks.checkNotNullExpressionValue(text, "getString(...)");
                background = R.attr.staticColorLightGreen;
                textColor = R.attr.staticColorWhite;
                icon = R.drawable.ic_emergency_message_action;
                break;
            case 2:
                text = this.getContext().getString(R.string.emergency_profile_location);
                NullChecks.checkNotNullExpressionValue(text, "getString(...)");
                background = R.attr.themeEmergencyProfileLocationButtonBackgroundTint;
                textColor = R.attr.staticColorWhite;
                icon = R.drawable.ic_emergency_location_action;
                break;
            case 3:
                text = this.getContext().getString(R.string.emergency_new_contact);
                NullChecks.checkNotNullExpressionValue(text, "getString(...)");
                background = R.attr.themeEmergencyAddContactButtonBackgroundTint;
                // Only the add-contact type uses themeActionColor for its text and icon instead of
                // white.
                textColor = R.attr.themeActionColor;
                // This last case has no break, but being last it falls into nothing.
                icon = R.drawable.ic_emg_add_new_contact;
        }

        TextView buttonText = this.textView;
        if (this.textView == null) {
            // Throws with the field name when the cached view is null.
            NullChecks.throwUninitializedPropertyAccessException("mButtonTextView");
        }

        buttonText.setText((CharSequence)text);
        // textColor holds an attribute id, not a colour; ThemeUtils resolves it against the given
        // theme.
        ThemeUtils.applyTextColor(theme, this.textView, textColor);
        // background is also an attribute id; for type 1 it is the light-green static colour
        // attribute.
        this.applyBackgroundTint(background);
        ImageView buttonImage = this.imageView;
        if (this.imageView == null) {
            NullChecks.throwUninitializedPropertyAccessException("mButtonLeftImageView");
        }

        buttonImage.setImageResource(icon);
        // The icon is tinted with the same attribute as the text, so both always match.
        ThemeUtils.applyImageTint(theme, this.imageView, textColor);
    }

    public EmergencyLeftDrawableButton(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        NullChecks.checkNotNullParameter(context, "context");
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.emergency_left_drawable_button_layout, this, true);
        View foundView = this.findViewById(R.id.tv_emergency_left_drawable_button_text);
        NullChecks.checkNotNullExpressionValue(foundView, "findViewById(...)");
        this.textView = (TextView)foundView;
        foundView = this.findViewById(R.id.iv_button_left_drawable);
        NullChecks.checkNotNullExpressionValue(foundView, "findViewById(...)");
        this.imageView = (ImageView)foundView;
        byte editMode;
        if (this.isInEditMode()) {
            editMode = 1;
        } else {
            editMode = 0;
        }

        // In the layout editor the selector is skipped and the background comes from the layout
        // alone.
        if (editMode == 0) {
            BackgroundSelector selector = SelectorFactory.fromAttr(R.attr.themeStylePrimarySmallConfirmButton);
            // A null selector leaves the current background unchanged.
            if (selector != null) {
                this.setBackgroundSelector(selector);
            }
        }

        TypedArray array = this.getContext().obtainStyledAttributes(attrs, Styleables.EmergencyLeftDrawableButton);
        // The type is read once here; applyTheme reads only the final field, so it cannot change
        // later.
        this.buttonType = array.getInt(0, 0);
        array.recycle();
    }
}
