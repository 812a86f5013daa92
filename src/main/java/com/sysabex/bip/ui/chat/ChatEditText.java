package com.sysabex.bip.ui.chat;

import android.content.Context;
import android.util.AttributeSet;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;

import com.sysabex.bip.ui.chat.mention.GroupMentionContactsView;
import com.sysabex.bip.ui.chat.text.model.TextData;

import io.reactivex.Observable;
import unnamed.MentionData;

/** The chat's message input. It carries the members mentioned in the text (none until some are picked). */
public class ChatEditText extends com.sysabex.bip.emoji.view.EmojiEditText {
    private MentionData mentionData;

    public ChatEditText(Context context) {
        super(context);
    }

    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether emoji are drawn by the system font (the SMS chat's) rather than the app's set. */
    public boolean useSystemEmoji;

    public void setUseSystemEmoji(boolean useSystemEmoji) {
        this.useSystemEmoji = useSystemEmoji;
    }

    public MentionData getMentionData() {
        return mentionData;
    }

    private Runnable backPressedListener;
    private GroupMentionContactsView mentionContactsView;

    /** Shows a caption's text, the cursor after it when asked. */
    public void setStyledText(String text, TextData textData, boolean cursorToEnd) {
        setText(text);
        if (cursorToEnd && getText() != null) {
            setSelection(getText().length());
        }
    }

    /** Called instead of the window's back handling while the keyboard is up. */
    public void setBackPressedListener(Runnable listener) {
        backPressedListener = listener;
    }

    public void setMentionContactsView(GroupMentionContactsView view) {
        mentionContactsView = view;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && backPressedListener != null) {
            backPressedListener.run();
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    /** Emits the limit each time a change leaves more than [max] emoji in the text. */
    public Observable<Integer> observeEmojiLimitExceeded(int max) {
        return Observable.create(emitter -> {
            TextWatcher watcher = new TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
                @Override public void afterTextChanged(Editable s) {
                    if (countEmoji(s) > max) {
                        emitter.onNext(max);
                    }
                }
            };
            addTextChangedListener(watcher);
            emitter.setCancellable(() -> removeTextChangedListener(watcher));
        });
    }

    private static int countEmoji(CharSequence text) {
        int count = 0;
        for (int i = 0; i < text.length(); ) {
            int codePoint = Character.codePointAt(text, i);
            if ((codePoint >= 0x1F000 && codePoint <= 0x1FAFF) || (codePoint >= 0x2600 && codePoint <= 0x27BF)) {
                count++;
            }
            i += Character.charCount(codePoint);
        }
        return count;
    }
}
