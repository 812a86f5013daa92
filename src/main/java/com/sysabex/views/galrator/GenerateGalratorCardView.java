package com.sysabex.views.galrator;

import com.sysabex.entities.Galrator.response.InitGenerateGalratorCardResp;

/** A page that asked for a new Galrator card (SendMoneyPresenter.initGenerateGalratorCard) through the presenter's galratorViewHolder. */
public interface GenerateGalratorCardView {
    void showLoading();

    void hideLoading();

    void onInitGenerateGalratorSuccess(InitGenerateGalratorCardResp response);

    void onInitGenerateGalratorError(Throwable error);
}
