/*
 * Shows one sticker pack. onCreate reads a pack id from the launching intent and loads that pack
 * through MyStickersService. It then fills the details view's grid and header, wires the add
 * button and icon image, and subscribes to the user's packs. Browser events go to
 * PackDetailsActivity$4, which can finish this activity. A RefreshViewRunnable is posted 200 ms
 * after setup, and refreshView is the static entry that hands detailsView to ViewHelper.prepare.
 * decodeString builds the intent key and log strings and shares the static counters with the other
 * methods.
 */
package com.sysabex.bip.ui.chat.sticker;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;
import com.sysabex.bip.R;
import com.sysabex.bip.stickercaps.sticker.adapters.StickerItemsAdapter;
import com.sysabex.bip.stickercaps.sticker.entities.StickersEntity;
import com.sysabex.bip.stickercaps.sticker.service.MyStickersService;
import com.sysabex.bip.stickercaps.sticker.views.StickerPackDetailsHeaderView;
import com.sysabex.bip.stickercaps.sticker.views.StickerPackDetailsView;
import com.sysabex.bip.ui.base.BaseFragmentActivity;

import io.reactivex.internal.functions.Functions;

import shared.AddPackClickListener;
import shared.AddPackHandler;
import shared.BipThemeProvider;
import shared.ComponentRegistry;
import o.EventBus;
import com.sysabex.biputil.glide.GlideRequests;
import shared.PackDetailsOpenedEvent;
import shared.PackStateConsumer;
import shared.RefreshViewRunnable;
import shared.RxHelper;
import shared.StickerComponent;
import shared.StickerPackFormatter;
import shared.StringDecoder;
import shared.ViewHelper;

public class PackDetailsActivity extends BaseFragmentActivity {
    // Counters used only by the obfuscation's opaque checks.
    private static int counterA = 0;
    private static int counterB = 1;
    // Key for decoding the obfuscated string literals.
    private static long decodeKey = -9167184403410800853L;
    private StickerPackDetailsView detailsView;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pack_details);

        Log.d(decodeString(new char[]{}).intern(), decodeString(new char[]{}).intern());
        detailsView = (StickerPackDetailsView) findViewById(R.id.rm_packDetailsView);
        detailsView.setBipTheme(BipThemeProvider.getCurrentTheme());

        // The extra's key is itself decoded. A missing extra yields null, which is passed
        // unchanged to loadPack and getStickerPack.
        final String packGuid = getIntent().getStringExtra(decodeString(new char[]{}).intern());

        final StickerPackDetailsView detailsV = detailsView;
        final MyStickersService service = ComponentRegistry.get(StickerComponent.class).getMyStickersService(detailsV.getContext());
        // loadPack is called before getStickerPack reads the same id.
        service.loadPack(packGuid);

        EventBus.getInstance().post(new PackDetailsOpenedEvent());
        StickersEntity stickerPack = service.getStickerPack(packGuid);
        detailsV.stickerPack = stickerPack;
        // When no pack is found, the grid, header, button and icon stay unset, but the listener
        // and delayed refresh below are still attached.
        if (detailsV.stickerPack != null) {
            StickerItemsAdapter adapter = new StickerItemsAdapter(detailsV.getContext(), detailsV.theme, stickerPack.getStickers());
            detailsV.gridView.setAdapter(adapter);

            StickerPackDetailsHeaderView headerView = detailsV.headerView;
            // Bundles the view, service and pack. The add button reaches it only through
            // AddPackClickListener.
            final AddPackHandler listener = new AddPackHandler(detailsV, service, stickerPack);

            headerView.nameText.setText(StickerPackFormatter.getName(stickerPack));
            headerView.descriptionText.setText(StickerPackFormatter.getDescription(stickerPack));
            // PackStateConsumer updates the header from each emission of the user's packs for this
            // pack. Errors go to Functions.ON_ERROR_MISSING, and the returned subscription is not
            // stored.
            RxHelper.wrap(ComponentRegistry.get(StickerComponent.class).getMyStickersService(headerView.getContext().getApplicationContext()).observeMyPacks()).subscribe(new PackStateConsumer(headerView, stickerPack), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
            headerView.addButton.setOnClickListener(new AddPackClickListener(listener));
            ((GlideRequests) Glide.with(headerView.getContext().getApplicationContext())).load(StickerPackFormatter.getIconUrl(stickerPack)).into(headerView.iconView);
            int i = counterA + 69;
            counterB = i % 128;
            int parity = i % 2;
        }

        // Built after the header setup, so browser callbacks can finish this activity.
        detailsView.setListener(new PackDetailsActivity$4(this));
        View view = detailsView;
        if (view != null) {
            // The runnable runs on the view's thread 200 ms after posting, once onCreate has
            // returned.
            view.postDelayed(new RefreshViewRunnable(this), 200L);
            int i2 = counterB + 115;
            counterA = i2 % 128;
            int parity2 = i2 % 2;
        }
    }

    /**
     * Static and given the activity explicitly, so callers such as the posted runnable need no
     * instance reference. It passes detailsView to ViewHelper.prepare with the flag true.
     */
    public static void refreshView(PackDetailsActivity activity) {
        int i = counterB + 25;
        counterA = i % 128;
        int parity = i % 2;
        ViewHelper.prepare(activity, activity.detailsView, true);
        int i2 = counterB + 63;
        counterA = i2 % 128;
        if (i2 % 2 != 0) {
            // Deliberately throws on this branch.
            int trap = 70 / 0;
        }
    }

    // Decodes an obfuscated string literal.
    private static String decodeString(char[] encoded) {
        int i = counterA + 89;
        counterB = i % 128;
        int parity = i % 2;
        // The first four decoded chars act as a repeating key. Each later char is XORed with
        // chars[index % 4] and with (index-4)*decodeKey, then cut to 16 bits. For example, index 5
        // uses chars[1] and 1*decodeKey. The decoded array needs at least four chars, or the
        // String constructor below gets a negative count.
        char[] chars = StringDecoder.decode(decodeKey, encoded);
        for (int index = 4; index < chars.length; index++) {
            int j = counterA + 33;
            counterB = j % 128;
            int loopParity = j % 2;
            chars[index] = (char) (int) (chars[index] ^ chars[index % 4] ^ (index - 4) * decodeKey);
        }
        // Drops the four key chars, so the result is four shorter than the decoded array.
        String result = new String(chars, 4, chars.length - 4);
        int k = counterA + 27;
        counterB = k % 128;
        if (k % 2 == 0) {
            // Deliberately throws on this branch.
            int trap = 28 / 0;
        }
        return result;
    }
}
