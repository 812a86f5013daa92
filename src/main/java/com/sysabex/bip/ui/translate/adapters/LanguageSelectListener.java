package com.sysabex.bip.ui.translate.adapters;

import com.sysabex.entities.translation.model.LanguageItemModel;

/** Told which language the user picked in the language list. */
public interface LanguageSelectListener {
    void changedLanguage(LanguageItemModel item);
}
