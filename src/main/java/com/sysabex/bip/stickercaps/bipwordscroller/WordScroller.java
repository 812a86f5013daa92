package com.sysabex.bip.stickercaps.bipwordscroller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.sysabex.bip.stickercaps.StickerColors;
import com.sysabex.bip.theme.ThemeManager;
import com.sysabex.bip.theme.ThemeUtils;

import java.util.ArrayList;

/**
 * Horizontal scroll view; the Context-plus-AttributeSet constructor lets layouts inflate it from
 * XML.
 */
public class WordScroller extends HorizontalScrollView {

    public WordScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        int colorGreyDisabledText = StickerColors.staticColorLightGrayOld;
        ThemeManager themeManager = ThemeManager.INSTANCE;
        themeManager.resolveColor(colorGreyDisabledText);
        new ArrayList<>();
        ThemeUtils.adjustColor(themeManager.resolveColor(StickerColors.staticColorBlue));
    }

    public void setWordScrollerListener(ActionSheetParticipantCompanion listener) {
    }
}
