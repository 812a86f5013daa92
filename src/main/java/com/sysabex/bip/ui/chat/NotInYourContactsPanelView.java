/*
 * Provides a vertical panel of three tappable actions, block, add to contacts and report, inflated
 * from one layout into this LinearLayout. Callers wire each action through its own click-listener
 * setter, and applyTheme tints the three start icons with the theme's action color. Panel
 * visibility goes through setVisible, which hideActions can override, while the report action can
 * be hidden on its own.
 */
package com.sysabex.bip.ui.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.runtime.internal.StabilityInferred;

import com.sysabex.bip.R;
import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.ThemeAware;
import com.sysabex.bip.theme.ThemeUtils;
import com.sysabex.biputil.ViewUtils;

@StabilityInferred(parameters = 0)
public final class NotInYourContactsPanelView extends LinearLayout implements ThemeAware {

   /**
    * When true, setVisible keeps the panel hidden whatever it is passed.
    */
   public boolean hideActions;
   public final TextView blockContactView;
   public final TextView reportContactView;
   public final TextView addContactView;

   public NotInYourContactsPanelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
      // attachToRoot is true, so the layout's children sit directly inside this view and the
      // findViewById calls below search them.
      LayoutInflater.from(getContext()).inflate(R.layout.view_not_in_your_contacts, this, true);
      this.setOrientation(LinearLayout.VERTICAL);
      View view = this.findViewById(R.id.block_contact);
      this.blockContactView = (TextView)view;
      view = this.findViewById(R.id.add_contact);
      this.addContactView = (TextView)view;
      view = this.findViewById(R.id.report_contact);
      this.reportContactView = (TextView)view;
   }

   @Override
   public final void applyTheme(@NonNull Theme theme) {
      Drawable block = ThemeUtils.getTintedDrawable(theme, R.drawable.ic_block_contact, R.attr.themeActionColor);
      Drawable plus = ThemeUtils.getTintedDrawable(theme, R.drawable.ic_add_participant_blue, R.attr.themeActionColor);
      Drawable report = ThemeUtils.getTintedDrawable(theme, R.drawable.ic_report_contact, R.attr.themeActionColor);
      // Each tinted icon goes at the left of its text, with the other three drawable slots
      // cleared.
      this.blockContactView.setCompoundDrawablesWithIntrinsicBounds(block, (Drawable)null, (Drawable)null, (Drawable)null);
      this.addContactView.setCompoundDrawablesWithIntrinsicBounds(plus, (Drawable)null, (Drawable)null, (Drawable)null);
      this.reportContactView.setCompoundDrawablesWithIntrinsicBounds(report, (Drawable)null, (Drawable)null, (Drawable)null);
   }

   public final void setOnBlockUserOptionClickListener(@NonNull OnClickListener listener) {
      this.blockContactView.setOnClickListener(listener);
   }

   public final void setOnAddToContactsOptionClickListener(@NonNull OnClickListener listener) {
      this.addContactView.setOnClickListener(listener);
   }

   public final void setOnReportContactOptionClickListener(@NonNull OnClickListener listener) {
      this.reportContactView.setOnClickListener(listener);
   }

   public final void setVisible(boolean visible) {
      // For example, setVisible(true) with hideActions true still hides the panel; the flag is
      // read only on each call, so changing it has no effect until the next call.
      boolean shouldShow = !this.hideActions && visible;
      ViewUtils.setVisible(shouldShow, this);
   }

   public final void setReportVisibility(boolean visible) {
      // Only the report action changes; the panel's own visibility and hideActions are left as
      // they are.
      ViewUtils.setVisible(visible, this.reportContactView);
   }
}
