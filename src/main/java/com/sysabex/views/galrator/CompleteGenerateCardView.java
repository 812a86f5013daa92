package com.sysabex.views.galrator;

/** The card definition form, told the answer of the card generation's last step (completeCardInteractor). */
public interface CompleteGenerateCardView {
}
