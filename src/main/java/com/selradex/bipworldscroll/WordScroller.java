/*
 * Shows a horizontally scrolling row of rounded word chips, with at most one highlighted at a
 * time. The first word added after construction or clear() is highlighted automatically. Tapping a
 * chip highlights it, resets the others, and then reports its text to the listener. The row
 * container is created on the first addWord() and reused afterwards. clear() empties both the row
 * and the tracked list. Each chip's width is measured from its text at 22 dip, with room added for
 * the padding.
 */
package com.selradex.bipworldscroll;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.sysabex.biputil.ui.base.components.BipLinearlayout;
import com.sysabex.biputil.ui.base.components.BipTextView;

import java.util.ArrayList;

public class WordScroller extends HorizontalScrollView {
    /**
     * Stays null until the first addWord(), so clear() does nothing before any word has been
     * added.
     */
    private BipLinearlayout mLinearLayout;
    /**
     * Horizontal padding in pixels, applied to each side of a chip and added twice to its measured
     * width.
     */
    private int textPadding = 20;

    private int colorNotSelectedBackground;
    private int colorSelectedBackground;

    /**
     * Chips in insertion order; selectWordView() walks this list to recolor every chip.
     */
    private ArrayList<BipTextView> wordViews;

    private WordScrollerListener mWordScrollerListener;

    public WordScroller(Context context) {
        super(context);

        colorNotSelectedBackground = Color.parseColor("#ffc4c5c6");
        colorSelectedBackground = Color.parseColor("#ff6fb0e7");
        wordViews = new ArrayList<>();
    }

    public WordScroller(Context context, AttributeSet attrs) {
        super(context, attrs);

        colorNotSelectedBackground = Color.parseColor("#ffc4c5c6");
        colorSelectedBackground = Color.parseColor("#ff6fb0e7");
        wordViews = new ArrayList<>();
    }

    public void setWordScrollerListener(WordScrollerListener _wordScrollerListener) {
        mWordScrollerListener = _wordScrollerListener;
    }

    public void clear() {
        if (mLinearLayout != null) {
            mLinearLayout.removeAllViews();
            wordViews.clear();
        }
    }

    public void addWord(String word) {
        if (mLinearLayout == null) {
            mLinearLayout = new BipLinearlayout(this.getContext());
            mLinearLayout.setOrientation(BipLinearlayout.HORIZONTAL);
            // The row gets a fixed width of 2000 pixels and the scroller's full height.
            mLinearLayout.setLayoutParams(new ViewGroup.LayoutParams(2000, ViewGroup.LayoutParams.MATCH_PARENT));
            mLinearLayout.setGravity(Gravity.CENTER);
            this.addView(mLinearLayout);
        }

        BipTextView tv = new BipTextView(this.getContext());
        // The scroller's current height is passed as the exact height constraint; it is zero
        // before this view has been laid out.
        int tvWidth = getTextViewWidth(tv, word, 22, this.getHeight());
        LinearLayout.LayoutParams tvLayoutParams = new LinearLayout.LayoutParams(tvWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tvLayoutParams.setMargins(10, 5, 10, 5);
        tv.setGravity(Gravity.TOP);
        tv.setLayoutParams(tvLayoutParams);
        GradientDrawable tvBackground = new GradientDrawable();
        tvBackground.setCornerRadius(8);
        tvBackground.setColor(colorNotSelectedBackground);
        tv.setPadding(textPadding, 3, textPadding, 3);
        tv.setTextColor(Color.WHITE);
        tv.setBackgroundDrawable(tvBackground);

        // The chip is added to the list before selection so that selectWordView() can find it. A
        // size of one means this is the first word since construction or clear(), so it starts
        // highlighted; later words start unselected.
        wordViews.add(tv);
        if (wordViews.size() == 1) {
            selectWordView(wordViews.get(0));
        }

        tv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // The highlight is updated before the listener is notified.
                WordScroller.this.selectWordView((BipTextView) view);
                String selectedWord = ((BipTextView) view).getText().toString();
                if (mWordScrollerListener != null) {
                    mWordScrollerListener.onWordSelected(selectedWord);
                }
            }
        });

        mLinearLayout.addView(tv);
    }

    private void selectWordView(BipTextView view) {
        for (BipTextView v : wordViews) {
            // The cast relies on every chip having the GradientDrawable background set in
            // addWord().
            GradientDrawable tvBackground = (GradientDrawable) v.getBackground();
            if (v == view) {
                tvBackground.setColor(colorSelectedBackground);
            } else {
                tvBackground.setColor(colorNotSelectedBackground);
            }
        }
    }

    /**
     * Also sets the chip's text and size as a side effect. Width is unconstrained, so the result
     * is the natural text width plus the padding on both sides. Because the padding is applied
     * after this call, it is added here by hand: a measured width of 100 gives 100 + 20 + 20 =
     * 140.
     */
    public int getTextViewWidth(BipTextView textView, String text, int textSize, int deviceWidth) {
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(deviceWidth, View.MeasureSpec.EXACTLY);
        textView.measure(widthMeasureSpec, heightMeasureSpec);

        return textView.getMeasuredWidth() + textPadding + textPadding;
    }


    /**
     * Receives the text of the chip that was tapped.
     */
    public interface WordScrollerListener {
        void onWordSelected(String selectedWord);
    }
}
