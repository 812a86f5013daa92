package com.yandex.zenkit.feed.pullupanimation;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

import zen.AnimationTarget;
import com.yandex.zenkit.feed.views.CardType;
import zen.DeviceUtils;

/**
 * Контроллер, который следит за вьюхами, которые могут анимироваться. При прикреплении вьюх к окну в {@link #onViewAttached(AnimationTarget, CardType, boolean)}
 * работа с которыми реализует {@link PullUpController.PullUpCardView} он начинает передавать этим вьюхам состояние анимации вызывая
 * {@link #applyPullUpProgress(float)}.
 */
public class PullUpController {
    /**
     * Ignores both attachment and progress, so no card is ever tracked.
     */
    public static final PullUpController STUB = new PullUpController() {
        @Override
        public final void onViewAttached(AnimationTarget view, CardType cardType, boolean resumed) {
        }

        @Override
        public final void applyPullUpProgress(float value) {
        }
    };
    /**
     * Starts in the normal state, so cards attached before any progress arrives are unfolded.
     */
    private float pullUpProgress = 1.0F;
    /**
     * Weak keys let detached cards be collected without explicit removal.
     */
    private Set pulledCards = Collections.newSetFromMap(new WeakHashMap());

    /**
     * Контроллер может следить за состоянием карточек, работа с которыми реализует этот интерфейс
     */
    public interface PullUpCardView {
        void applyPullUpProgress(float value);

        void resetPullUpAnimation();
    }

    private static boolean cardCanBePulledUp(CardType cardType) {
        switch(cardType) {
        case ICEBOARD_BUTTON:
        case CONTENT_COMPLEX:
        case CONTENT_IMAGE:
            return true;
        case CONTENT_TEXT:
            DeviceUtils.checkTextCardSupport();
            return true;
        default:
            return false;
        }
    }

    public void applyPullUpProgress(float value) {
        // Stored so that cards attached later start at the current progress.
        pullUpProgress =  value;
        Iterator iterator = pulledCards.iterator();

        while(iterator.hasNext()) {
            PullUpCardView pulledCard = (PullUpCardView)iterator.next();
            pulledCard.applyPullUpProgress(value);
        }

    }

    public void onViewAttached(AnimationTarget view, CardType cardType, boolean resumed) {
        if (view instanceof PullUpCardView) {
            PullUpCardView card = (PullUpCardView)view;
            // Only cards that are resumed and of a supported type are tracked. Others are reset to
            // normal and dropped, so later progress no longer reaches them.
            if (resumed && cardCanBePulledUp(cardType)) {
                card.applyPullUpProgress(pullUpProgress);
                pulledCards.add(card);
            } else {
                card.resetPullUpAnimation();
                pulledCards.remove(card);
            }
        }

    }
}
