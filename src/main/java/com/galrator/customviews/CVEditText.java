package com.galrator.customviews;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import common.CVEditTextListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The wallet SDK's text field (phone number, password, e-mail, card expiry entries): a title over the entry, an
 * icon beside it and an error line under it. Its text is the entry's text; a change goes to the page's text
 * listener and to the field's listener.
 */
public class CVEditText extends LinearLayout {
    private final TextView title;
    private final EditText input;
    private final ImageView icon;
    private final TextView error;
    private Function1<? super String, Unit> onTextChanged;
    private CVEditTextListener listener;

    public CVEditText(Context context) {
        this(context, null);
    }

    public CVEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        title = new TextView(context);
        input = new EditText(context);
        icon = new ImageView(context);
        error = new TextView(context);
        error.setTextColor(context.getColor(com.sysabex.bip.R.color.red));
        error.setVisibility(GONE);
        title.setVisibility(GONE);
        icon.setVisibility(GONE);
        addView(title);
        addView(input);
        addView(icon);
        addView(error);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                error.setVisibility(GONE);
                if (onTextChanged != null) onTextChanged.invoke(s.toString());
                if (listener != null) listener.onInputChanged(s.toString());
            }
        });
    }

    /** The entry's text. */
    public String getText() {
        return input.getText().toString();
    }

    public EditText getEditText() {
        return input;
    }

    public EditText getEditext() {
        return input;
    }

    public EditText getInputView() {
        return input;
    }

    public static void setHint(CVEditText field, String hint) {
        field.input.setHint(hint);
    }

    public void setHintText(String hint) {
        input.setHint(hint);
    }

    public void setTitle(String text) {
        title.setText(text);
        title.setVisibility(VISIBLE);
    }

    public void setMaxlength(int length) {
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public void setIconVisible(boolean visible) {
        icon.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Shows [message] under the entry (until the text changes). */
    public void setError(String message) {
        error.setText(message);
        error.setVisibility(VISIBLE);
    }

    /** Empties the entry and drops its error. */
    public void reset() {
        input.setText("");
        error.setVisibility(GONE);
    }

    /** Whether the entry is the active (focused, highlighted) one. */
    public void setActive(boolean active) {
        input.setActivated(active);
        if (active) input.requestFocus();
    }

    public void setOnTextChanged(Function1<? super String, Unit> l) {
        onTextChanged = l;
    }

    public void setOnTextChangedListener(Function1<? super String, Unit> l) {
        onTextChanged = l;
    }

    public void onTextChanged(Function1<? super String, Unit> l) {
        onTextChanged = l;
    }

    /** A phone number entry: [l] hears its digits. */
    public void onNumberChanged(Function1<? super String, Unit> l) {
        onTextChanged = text -> l.invoke(text.replaceAll("[^0-9]", ""));
    }

    public void setListener(CVEditTextListener l) {
        listener = l;
    }
}
