package com.sysabex.biputil.ui.base.components;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;

/** The app's text view: an AppCompatTextView. */
public class BipTextView extends AppCompatTextView implements android.view.View.OnClickListener {
    /** The listeners a tap goes to (when the view is its own click listener). */
    public java.util.List<android.view.View.OnClickListener> clickListeners;

    @Override
    public void onClick(android.view.View v) {
        if (clickListeners != null) {
            for (android.view.View.OnClickListener listener : new java.util.ArrayList<>(clickListeners)) listener.onClick(v);
        }
    }

    public BipTextView(Context context) {
        super(context);
    }

    public BipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BipTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
