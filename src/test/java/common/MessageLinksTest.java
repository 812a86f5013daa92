/*
 * Sets a message's text on a TextView, turns on hyperlinks with a tap handler and checks that the
 * single link span passes back its text unchanged. The Rx stream returned must emit exactly once,
 * and the tapped link counts as a URL that has no protocol.
 */
package common;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/** A message's web link is tappable and a tap hands over the link as written; a bare host gets no scheme of its own. */
@RunWith(RobolectricTestRunner.class)
public class MessageLinksTest {

    @Test
    public void tappingALinkInAMessageHandsOverThatLink() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        view.setText("menu at www.example.com today");
        List<String> tapped = new ArrayList<>();

        ResourceFormatter.enableHyperlinks(view, link -> {
            tapped.add(link);
            return Unit.INSTANCE;
        }).test().assertValueCount(1);

        Spanned text = (Spanned) view.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        spans[0].onClick(view);
        assertEquals("www.example.com", tapped.get(0));
        // The tapped text is recognised as a URL yet has no scheme added.
        assertEquals(true, ResourceFormatter.isUrl(tapped.get(0)) && !ResourceFormatter.hasProtocol(tapped.get(0)));
    }
}
