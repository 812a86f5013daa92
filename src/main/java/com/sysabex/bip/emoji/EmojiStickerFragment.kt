/*
 * Builds the sticker side of the emoji panel on its EmojiFragment base: it supplies sticker page
 * adapters and a page tag, remaps tab requests, and can hide the recent-stickers tab. Hiding that
 * tab requires the attached listener to be a Listener. Its fragment is removed from the child
 * fragments, and the sticker tab is then recolored as the selected one.
 */
package com.sysabex.bip.emoji

import android.view.View
import androidx.fragment.app.Fragment
import com.sysabex.bip.ui.backup.BackupTestActivity
import com.sysabex.bip.R
import common.PageAdapter
import common.StickerPageAdapter
import o.ThemeManager
import com.sysabex.bip.theme.ThemeUtils
import zen.ViewUtils

/**
 * EmojiStickerFragment combines emojis, stickers and gif in one place
 */
class EmojiStickerFragment : EmojiFragment<EmojiStickerFragment.Listener>() {

  class BackupTestClickListener(private val activity: BackupTestActivity) : View.OnClickListener {

    /**
     * Each click goes to BackupTestActivity.handleClick with the activity given at construction.
     */
    override fun onClick(view: View) = BackupTestActivity.handleClick(activity)
  }

  interface Listener : EmojiFragment.Callback {
    val fragment: Fragment
  }

  override val pageTag: String
    get() = "sticker_recent_page"

  override fun createPageAdapter(position: Int): PageAdapter {
    return StickerPageAdapter(requireContext(), position)
  } //createPageAdapter

  /**
   * Position 1 is redirected to defaultPagePosition(), and every other index passes through
   * unchanged, so 3 stays 3.
   */
  fun selectTab(position: Int) = setCurrentPage(if (position == 1) defaultPagePosition() else position)

  fun toggleRecentPage(show: Boolean) {
    ViewUtils.setVisibilities(show, recent)

    fun removeRecentPage() {
      // Throws ClassCastException if the listener does not implement Listener.
      val fragment = (listener as Listener).fragment
      recent.isSelected = false
      sticker.isSelected = true
      ViewUtils.setVisibilities(true, emoji, gif)
      ViewUtils.setVisibilities(false, stickerEt)

      //Stickers
      childFragmentManager.beginTransaction().remove(fragment).commit()
      ThemeUtils.setDrawableColorFilter(ThemeManager.getInstance().getCurrentTheme(), sticker, R.attr.themeActionColor)
      ThemeUtils.setDrawableColorFilter(ThemeManager.getInstance().getCurrentTheme(), recent, R.attr.themeChatSecondaryColor)
    }
    if (!show) {
      removeRecentPage()
    }

  }
}
