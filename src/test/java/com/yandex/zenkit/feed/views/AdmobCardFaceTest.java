/*
 * Inflates the AdMob face layout directly and binds a hand-made ad item to it. Before binding, the
 * test sets the card type, expanded flag, view callback and cover colours. The item supplies a
 * content ad whose text becomes the title, records markShown, and carries the colours in its
 * extras. The test then checks which frame is shown, that the title is passed to the callback and
 * to the built config, that the ad is marked shown and that the same colours object comes back.
 */
package com.yandex.zenkit.feed.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.ads.formats.NativeContentAd;
import com.sysabex.bip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import zen.AdItem;
import zen.CardColors;

/**
 * An AdMob ad's face (no card kind places it; the test inflates its layout as a face card would): a content ad is bound
 * into the content frame, the expanded face tells its callback, and the card takes the cover's colours.
 */
@RunWith(RobolectricTestRunner.class)
public class AdmobCardFaceTest {

    @Test
    public void aContentAdIsShownInTheContentFrameAndMarkedShown() {
        Context context = ApplicationProvider.getApplicationContext();
        AdmobCardFace face = (AdmobCardFace) LayoutInflater.from(context).inflate(R.layout.yandex_zen_feed_face_ad_admob, null);
        face.cardType = "single";
        face.expanded = true;
        List<View> bound = new ArrayList<>();
        // The callback gets four views; only the title is recorded, to confirm it is the view
        // bound in the content frame.
        face.callback = (icon, background, button, title) -> bound.add(title);
        // Stored in the extras under COVER_CARD_COLORS and expected back from getCardColors as
        // this same instance.
        CardColors cover = new CardColors(0xff112233, 0xffffffff);
        List<String> shown = new ArrayList<>();
        // The string the lambda returns is what the face shows as the card title.
        NativeContentAd ad = () -> "Summer sale";
        AdItem item = new AdItem() {
            @Override
            public Object getAd() {
                return ad;
            }

            @Override
            public void markShown() {
                shown.add("ad-1");
            }

            @Override
            public Bundle getExtras() {
                Bundle extras = new Bundle();
                // A new Bundle is made on each call, but it always holds the same cover object, so
                // an identity check still holds.
                extras.putSerializable("COVER_CARD_COLORS", cover);
                return extras;
            }

            @Override
            public String getLabel() {
                return "ad-1";
            }
        };

        // bind picks the content frame for a content ad, fills the title, tells the callback and
        // marks the item shown.
        face.bind(item);

        View content = face.findViewById(R.id.admob_content_parent);
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, face.findViewById(R.id.admob_install_parent).getVisibility());
        TextView title = content.findViewById(R.id.card_title);
        assertEquals("Summer sale", title.getText().toString());
        assertEquals(List.of(title), bound);
        assertSame(title, face.buildConfig().title);
        assertEquals(List.of("ad-1"), shown);
        // assertSame checks identity, so the colours must come from the extras and not from a
        // copy.
        assertSame(cover, face.getCardColors(item));
    }
}
