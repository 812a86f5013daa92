/*
 * Binds `EditMessagePreview` inside a plain activity with text data holding one bold range and one
 * mention. It checks the resulting spans on `messageText`, a hidden thumbnail when the picture
 * argument is null, and that the close button calls the listener set with
 * `setOnCloseButtonClickListener`.
 */
package com.sysabex.bip.ui.chat.uimodules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.sysabex.bip.ui.chat.text.model.Mention;
import com.sysabex.bip.ui.chat.text.model.TextData;
import com.sysabex.bip.ui.chat.text.model.TextStyle;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The preview of a message being edited: its text with its styles and mentions, no thumbnail without a picture. */
@RunWith(RobolectricTestRunner.class)
public class EditMessagePreviewTest {

    @Test
    public void showsTheEditedTextFormattedAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditMessagePreview preview = new EditMessagePreview(activity, null);
        // Bold over `[0, 4)`, which is "Look".
        List<Serializable> styles = Collections.singletonList(new TextStyle(0, 4, Typeface.BOLD));
        // The mention holds the name without '@'; the preview has to find where "@" plus that name
        // occurs in the text.
        List<Serializable> mentions = Collections.singletonList(new Mention("Ayse"));

        // A null third argument means there is no picture, which is why the thumbnail must be
        // GONE.
        preview.bindData(new TextData(styles, mentions), "Look @Ayse here", null);

        Spanned shown = (Spanned) preview.messageText.getText();
        assertEquals("Look @Ayse here", shown.toString());
        StyleSpan[] bold = shown.getSpans(0, 4, StyleSpan.class);
        assertEquals(Typeface.BOLD, bold[0].getStyle());
        // The span over `[5, 10)` covers the '@' and the four letters of the name: its start is 5
        // and its end is 10 (exclusive).
        ForegroundColorSpan[] mention = shown.getSpans(5, 10, ForegroundColorSpan.class);
        assertEquals(1, mention.length);
        assertEquals(5, shown.getSpanStart(mention[0]));
        assertEquals(10, shown.getSpanEnd(mention[0]));
        assertEquals(View.GONE, preview.thumbnail.getVisibility());

        // A one-element array lets the lambda record the click, since a Java lambda cannot assign
        // a captured local.
        boolean[] closed = {false};
        preview.setOnCloseButtonClickListener(v -> closed[0] = true);
        preview.closeButton.performClick();
        assertTrue(closed[0]);
    }
}
