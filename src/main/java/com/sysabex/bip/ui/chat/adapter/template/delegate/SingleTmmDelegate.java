/*
 * Renders a chat template message shown as a single card. bind parses the XML event body into a
 * SingleTmm, then shows or hides the image block, the image button, the title, the description and
 * a vertical button list, depending on which parts are present. createViewHolder looks up the
 * card's views once so that each bind can fill them. Taps on the button list come back through
 * onButtonClick, and the image container and image button get listeners built from this delegate
 * and the parsed model. When buttons are shown inside a ServiceChatActivity, the delegate
 * registers itself as that activity's action listener, so a later onAction uses the context stored
 * by the most recent bind.
 */
package com.sysabex.bip.ui.chat.adapter.template.delegate;

import android.content.Context;
import android.database.Cursor;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.chat.ServiceChatActivity;
import com.sysabex.bip.ui.chat.adapter.template.AdapterButtonList;
import com.sysabex.bip.ui.chat.adapter.template.model.items.ButtonTmm;
import com.sysabex.bip.ui.chat.adapter.template.model.types.SingleTmm;

import common.ActionListener;
import common.BaseTmmDelegate;
import zen.ButtonClickListener;
import com.sysabex.biputil.glide.GlideRequests;
import common.ImageClickListener;
import com.sysabex.biputil.strings.StringUtils;
import common.ThemeContext;
import com.sysabex.bip.theme.ThemeUtils;

import org.simpleframework.xml.Root;

@Root(strict = false)
public abstract class SingleTmmDelegate extends BaseTmmDelegate implements AdapterButtonList.ButtonListener, ActionListener {
    /**
     * In decode, this key is multiplied by each character index and XORed into that character.
     */
    private static long decodeKey = 595121967856831953L;
    /**
     * decode reads indexes offset to offset+length-1 of this array, so it must hold at least
     * offset+length characters for each call.
     */
    private static char[] encodedChars = {};
    /**
     * Overwritten on every bind, so it holds only the last bound context. onAction does nothing
     * while it is still null.
     */
    private Context context;

    @Override
    public final int getContainerId() {
        return R.id.tmm_container_single;
    }


    @Override
    public final BaseTmmDelegateViewHolder createViewHolder(View view) {
        // Each view is looked up once here so bind avoids repeated findViewById calls. The casts
        // assume the layout declares these view types.
        SingleTmmViewHolder viewHolder = new SingleTmmViewHolder(view);
        viewHolder.cardViewSingle = view.findViewById(R.id.card_view_single);
        viewHolder.tmmSingleContainer = view.findViewById(R.id.tmm_single_container);
        viewHolder.recyclerButtonList = (RecyclerView) view.findViewById(R.id.recylerview_btnlist);
        viewHolder.dividerButtonList = view.findViewById(R.id.divider_buttonlist);
        viewHolder.containerImageBtnSingle = (RelativeLayout) view.findViewById(R.id.container_image_btn_single);
        viewHolder.imageSingle = (ImageView) view.findViewById(R.id.image_single);
        viewHolder.buttonImageSingle = (Button) view.findViewById(R.id.btn_image_single);
        viewHolder.titleSingle = (TextView) view.findViewById(R.id.txt_title_single);
        viewHolder.descriptionSingle = (TextView) view.findViewById(R.id.txt_description_single);
        viewHolder.dateSingle = (TextView) view.findViewById(R.id.txt_date_single);
        return viewHolder;
    }

    @Override
    public final void bind(Context context, BaseTmmDelegateViewHolder baseTmmDelegateViewHolder, String eventBody, String channel, String status, String text, Cursor cursor) throws Exception {
        super.bind(context, baseTmmDelegateViewHolder, eventBody, channel, status, text, cursor);
        this.context = context;
        SingleTmmViewHolder viewHolder = (SingleTmmViewHolder) baseTmmDelegateViewHolder;

        // The false argument turns off strict parsing, so elements in the body that SingleTmm does
        // not map are tolerated. A parse failure throws out of bind.
        SingleTmm singleTmm = serializer.read(SingleTmm.class, eventBody, false);

        // The whole image block is hidden when there is no image or its URL is empty. The
        // image-button check inside only runs when an image exists.
        if (singleTmm.image == null || StringUtils.isEmpty(singleTmm.image.imageurl)) {
            viewHolder.containerImageBtnSingle.setVisibility(View.GONE);
        } else {
            viewHolder.containerImageBtnSingle.setVisibility(View.VISIBLE);
            ((GlideRequests) Glide.with(context)).load(singleTmm.image.imageurl).into(viewHolder.imageSingle);

            // The button is hidden when it is missing or unnamed. Its click listener below is
            // still attached, but a hidden view receives no taps.
            if (singleTmm.image.button == null || StringUtils.isEmpty(singleTmm.image.button.name))
                viewHolder.buttonImageSingle.setVisibility(View.GONE);
             else {
                viewHolder.buttonImageSingle.setVisibility(View.VISIBLE);
                viewHolder.buttonImageSingle.setText(singleTmm.image.button.name);
            }
            viewHolder.containerImageBtnSingle.setOnClickListener(new ImageClickListener(this,singleTmm)) ;
            viewHolder.buttonImageSingle.setOnClickListener(new ButtonClickListener(this,singleTmm));
        }
        if (StringUtils.isEmpty(singleTmm.title))
            viewHolder.titleSingle.setVisibility(View.GONE);
        else {
            viewHolder.titleSingle.setVisibility(View.VISIBLE);
            viewHolder.titleSingle.setText(singleTmm.title);
        }
        if (StringUtils.isEmpty(singleTmm.description))
            viewHolder.descriptionSingle.setVisibility(View.GONE);
        else {
            viewHolder.descriptionSingle.setVisibility(View.VISIBLE);
            viewHolder.descriptionSingle.setText(singleTmm.description);
        }
        // The list and its divider are always shown or hidden together.
        if (singleTmm.buttonlist == null || singleTmm.buttonlist.isEmpty()) {
            viewHolder.recyclerButtonList.setVisibility(View.GONE);
            viewHolder.dividerButtonList.setVisibility(View.GONE);
        } else {
            viewHolder.recyclerButtonList.setVisibility(View.VISIBLE);
            viewHolder.dividerButtonList.setVisibility(View.VISIBLE);
            // A new layout manager and adapter are created on every bind, so a recycled row never
            // keeps another message's buttons.
            final LinearLayoutManager mLayoutManager = new LinearLayoutManager(context,
                    LinearLayoutManager.VERTICAL, false);
            viewHolder.recyclerButtonList.setLayoutManager(mLayoutManager);
            // The adapter receives this delegate as its ButtonListener, so list taps return
            // through onButtonClick.
            AdapterButtonList buttonList = new AdapterButtonList(context, singleTmm.buttonlist, this, singleTmm.postbackid);
            viewHolder.recyclerButtonList.setAdapter(buttonList);
            // Registration happens only when buttons exist. If several rows bind, the last one
            // becomes the activity's listener.
            if (context instanceof ServiceChatActivity)
                ((ServiceChatActivity) context).actionListener = this;
        }
    }

    @Override
    public final void onButtonClick(View btn, ButtonTmm button, String chatId) {
        // Passes an empty string as the title argument, while the image helpers below pass
        // tmm.title.
        handleButtonClick (btn, button,"", chatId);

    }

    @Override
    public final void onAction(String barcode) {
        if (context != null) {
            // Forwards the barcode with the NFC loading text and two constant strings built by
            // decode. intern() returns the pooled instance of each string.
            performAction(barcode, context.getString(R.string.load_nfc_text), decode(8, '\0', 0).intern(), "",
                    decode(16, '\u79f6', 8).intern());
        }
    }

    public static void clickImageButtonIfNamed(SingleTmmDelegate delegate, SingleTmm tmm, View view) {
        // Uses the same non-empty-name test that bind uses to show the image button. tmm.image
        // must be non-null.
        if (tmm.image.button != null && !StringUtils.isEmpty(tmm.image.button.name)) {
            delegate.handleButtonClick(view, tmm.image.button, tmm.title, tmm.postbackid);
        }
    }

    public static void clickImageButton(SingleTmmDelegate delegate, SingleTmm tmm, View view) {
        // Unlike clickImageButtonIfNamed, this does no checks. tmm.image must be non-null, and a
        // null button is passed on as is.
        delegate.handleButtonClick(view, tmm.image.button, tmm.title, tmm.postbackid);
    }

    // Rebuilds an obfuscated string from encodedChars using decodeKey and the given mask.
    private static String decode(int length, char mask, int offset) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            // The char is promoted to long, XORed with the wrapping product i*decodeKey and with
            // mask, and then only the low 16 bits are kept. For i = 0 the product is zero, so the
            // first character is the stored one XOR mask.
            chars[i] = (char) (int) (encodedChars[offset + i] ^ i * decodeKey ^ mask);
        }
        return new String(chars);
    }

    static class SingleTmmViewHolder extends BaseTmmDelegateViewHolder {
        View cardViewSingle;
        View tmmSingleContainer;
        RecyclerView recyclerButtonList;
        View dividerButtonList;
        RelativeLayout containerImageBtnSingle;
        ImageView imageSingle;
        Button buttonImageSingle;
        TextView titleSingle;
        TextView descriptionSingle;
        TextView dateSingle;

        SingleTmmViewHolder(View v) {
            super(v);
        }

        @Override
        public final void applyTheme(ThemeContext themeContext) {
            super.applyTheme(themeContext);
            ThemeUtils.applyBackground(themeContext,tmmSingleContainer, R.attr.themeChatTMMBackground);
            ThemeUtils.applyBackground(themeContext,buttonImageSingle, R.attr.themeSelectorPrimaryConfirmAction);
            ThemeUtils.applyBackground(themeContext,dividerButtonList, R.attr.themeDividerColor);
            ThemeUtils.applyTextColor(themeContext,titleSingle,R.attr.themeChatTMMTextColor);
            ThemeUtils.applyTextColor(themeContext,descriptionSingle,R.attr.themeChatTMMTextColor);
            ThemeUtils.applyTextColor(themeContext,dateSingle,R.attr.themeTextSecondaryColor);
        }
    }
}
