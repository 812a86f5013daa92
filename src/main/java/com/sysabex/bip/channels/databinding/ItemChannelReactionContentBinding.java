/*
 * Holds the views of one reaction row, passed in already found, so the caller decides how they are
 * looked up. Their names match the reaction ids in ChannelIdRes.
 */
package com.sysabex.bip.channels.databinding;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sysabex.bip.emoji.view.EmojiTextView;

/** View binding of item_channel_reaction_content (a row of the reaction breakdown). */
public final class ItemChannelReactionContentBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout contentLayout;
    public final AppCompatTextView contentTextView;
    public final CardView emojiCardView;
    public final EmojiTextView emojiTextView;
    public final AppCompatTextView infoTextView;

    /**
     * This constructor does no lookup and no null check and stores each argument as given.
     * rootView and contentLayout are separate parameters and may be different views.
     */
    public ItemChannelReactionContentBinding(ConstraintLayout rootView, ConstraintLayout contentLayout,
                                             AppCompatTextView contentTextView, CardView emojiCardView,
                                             EmojiTextView emojiTextView, AppCompatTextView infoTextView) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.contentTextView = contentTextView;
        this.emojiCardView = emojiCardView;
        this.emojiTextView = emojiTextView;
        this.infoTextView = infoTextView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
