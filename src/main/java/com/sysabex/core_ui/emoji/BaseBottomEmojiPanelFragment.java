/*
 * Hosts an emoji panel as a child fragment tagged EMOJI_PANEL_TAG and switches between it and the
 * system keyboard as toggle callbacks arrive. onEmojiPanelToggled adds the panel hidden on the
 * first visible toggle, and setEmojiPanelVisible later finds it by the same tag to show or hide
 * it. Subclasses supply the container, minimum height, current keyboard type and how to raise the
 * system keyboard. Every toggle is published on the shared flow.
 */
package com.sysabex.core_ui.emoji;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.sysabex.bip.theme.components.BipThemeFragment;
import com.sysabex.biputil.InsetsCallback;
import com.sysabex.biputil.KeyboardStateListener;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

import kotlinx.coroutines.channels.BufferOverflow;

public abstract class BaseBottomEmojiPanelFragment extends BipThemeFragment implements KeyboardStateListener, InsetsCallback {
   // Keeps only the latest visibility state
   public final MutableSharedFlow mutableVisibilityFlow = SharedFlowKt.MutableSharedFlow(1, 1, BufferOverflow.DROP_OLDEST);
   /**
    * Same object as the mutable flow. With one replayed value and DROP_OLDEST overflow, tryEmit
    * always succeeds and a new collector first gets the latest state.
    */
   public final MutableSharedFlow visibilityFlow = mutableVisibilityFlow;
   public boolean emojiPanelVisible;
   /**
    * A request to show the panel, acted on only when neither of the first two branches of
    * onEmojiPanelToggled applies.
    */
   public boolean pendingShow;

   public abstract Fragment createEmojiPanelFragment(int height);

   public abstract KeyboardType getCurrentKeyboardType();

   public abstract View getPanelContainer();

   public abstract int getPanelMinHeight();

   public abstract void showSystemKeyboard();

   /**
    * Does nothing until the panel has been added. commitNow applies the show or hide before
    * returning.
    */
   public final void setEmojiPanelVisible(boolean visible) {
      Fragment fragment = this.getChildFragmentManager().findFragmentByTag("EMOJI_PANEL_TAG");
      if (fragment == null) {
      } else {
         FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
         if (visible) {
            transaction.show(fragment);
         } else {
            transaction.hide(fragment);
         }

         transaction.commitNow();
      }
   }

   @Override
   public final void onEmojiPanelToggled(int height, boolean visible) {
      this.emojiPanelVisible = visible;
      if (visible && this.getChildFragmentManager().findFragmentByTag("EMOJI_PANEL_TAG") == null) {
         // The panel is added hidden, with at least the minimum height
         int minHeight = this.getPanelMinHeight();
         // For example, a reported height of 200 with a minimum of 300 gives a panel of 300.
         if (height < minHeight) {
            height = minHeight;
         }

         Fragment fragment = this.createEmojiPanelFragment(height);
         // replace removes whatever the container held, and commitAllowingStateLoss lets this run
         // after state has been saved.
         this.getChildFragmentManager().beginTransaction().replace(this.getPanelContainer().getId(), fragment, "EMOJI_PANEL_TAG").hide(fragment).commitAllowingStateLoss();
      } else if (visible && this.getCurrentKeyboardType() == KeyboardType.EMOJI_PANEL) {
         // Visible again while the emoji panel is the active input, so the system keyboard is
         // brought back instead.
         this.showSystemKeyboard();
      } else if (this.pendingShow) {
         this.pendingShow = false;
         this.setEmojiPanelVisible(true);
      }

      this.mutableVisibilityFlow.tryEmit(visible);
   }

   /** The screen is painted with the theme as its view is made, as when the theme changes. */
   @Override
   public void onApplyTheme(com.sysabex.bip.theme.Theme theme) {
      super.onApplyTheme(theme);
      this.onThemeChanged(theme);
   }

   /**
    * Final and empty, so subclasses cannot react to these two callbacks.
    */
   @Override
   public final void onKeyboardHeightChanged(int height) {
   }

   @Override
   public final void onLayoutChanged(int left, int top, int right, int bottom) {
   }
}
