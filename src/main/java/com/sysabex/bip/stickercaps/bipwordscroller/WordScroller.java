package com.sysabex.bip.stickercaps.bipwordscroller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysabex.bip.stickercaps.StickerColors;
import com.sysabex.bip.theme.ThemeManager;
import com.sysabex.bip.theme.ThemeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal scroll view; the Context-plus-AttributeSet constructor lets layouts inflate it from
 * XML.
 */
public class WordScroller extends HorizontalScrollView {

    /** Told which word the user picked. */
    public interface Listener extends ActionSheetParticipantCompanion {
    }

    /** Told which word the user picked (the half-height caps browser's name). */
    public interface WordListener extends ActionSheetParticipantCompanion {
    }

    /** The row of word chips, and the words in it in order. */
    public LinearLayout container;
    /** The same row, under the name the half-height caps browser reads it by. */
    public LinearLayout wordContainer;
    public final List<String> words = new ArrayList<>();
    private ActionSheetParticipantCompanion listener;

    public WordScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container);
        wordContainer = container;
        int colorGreyDisabledText = StickerColors.staticColorLightGrayOld;
        ThemeManager themeManager = ThemeManager.INSTANCE;
        themeManager.resolveColor(colorGreyDisabledText);
        new ArrayList<>();
        ThemeUtils.adjustColor(themeManager.resolveColor(StickerColors.staticColorBlue));
    }

    public void setWordScrollerListener(ActionSheetParticipantCompanion listener) {
        this.listener = listener;
    }

    /** Adds the word as a chip at the row's end; a tap on it tells the listener. */
    public void addWord(final String word) {
        words.add(word);
        TextView chip = new TextView(getContext());
        chip.setText(word);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        chip.setPadding(pad, pad / 2, pad, pad / 2);
        chip.setOnClickListener(v -> {
            if (listener != null) {
                listener.onWordSelected(word);
            }
        });
        container.addView(chip);
    }
}
