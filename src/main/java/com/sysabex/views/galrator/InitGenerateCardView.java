package com.sysabex.views.galrator;

import com.sysabex.entities.Galrator.response.InitGenerateGalratorCardResp;

/** The card definition screen opened by link: told the answer of the card generation's first step (initCardInteractor). */
public interface InitGenerateCardView {
    void onInitGenerateGalratorResponse(InitGenerateGalratorCardResp response);

    void onInitGenerateGalratorError(Throwable error);
}
