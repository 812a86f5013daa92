package com.gowit.sspandroidsdk.adunit.interstitial;

import com.sysabex.bip.ui.main.ConversationsAndSmsFragment;

import io.reactivex.functions.Consumer;

/**
 * Obfuscated dispatcher of small result handlers, picked by index. 23: the chat list's tabs take the unread
 * counts {chats, services, channels} as their badges. 29: an avatar changed (ImageEvent): the new call screen's
 * contact rows are drawn again. 21: the network is up: the card page loads the user's transfer cards. 12: a
 * video frame read for the trim bar joins its strip.
 */
public final class a_2 implements Consumer<Object> {
    private final Object target;
    private final int index;

    public a_2(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void accept(Object value) {
        if (index == 23) {
            int[] counts = (int[]) value;
            ((ConversationsAndSmsFragment) target).updateTabBadges(counts[0], counts[1], counts[2]);
            return;
        }
        if (index == 21) {
            com.sysabex.bip.ui.chat.sendmoney.CardSelectFragment page = (com.sysabex.bip.ui.chat.sendmoney.CardSelectFragment) target;
            page.sendMoneyPresenter.cardsInteractor.attachView(page);
            page.sendMoneyPresenter.cardsInteractor.execute(new com.sysabex.presenter.InteractorCallback(page, 1));
            return;
        }
        if (index == 12) {
            ((com.sysabex.bip.mediaedit.view.trim.TrimFrameAdapter) target).addFrame((android.graphics.Bitmap) value);
            return;
        }
        if (index == 29) {
            ((com.sysabex.bip.voip.callhistory.NewCallActivity) target).contactsAdapter.notifyDataSetChanged();
            return;
        }
        throw new IllegalArgumentException("no handler " + index);
    }
}
