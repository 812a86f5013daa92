package com.sysabex.views.SendMoney;

/** The screen the user's transfer cards are loaded for (SendMoneyPresenter.cardsInteractor). */
public interface CardsView {
}
