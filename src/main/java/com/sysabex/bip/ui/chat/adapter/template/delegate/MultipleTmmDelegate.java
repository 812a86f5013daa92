/*
 * Renders one chat template message of the multiple kind, which is a card with an optional main
 * image and button, a title, a description, a vertical button list, and up to five sub-items.
 * createViewHolder looks up the card's views once and inflates five sub-item rows into the item
 * container. bindViewHolder parses the message text into a MultipleTmm with the inherited
 * serializer, then shows, hides and fills those views, reusing the same five rows on every bind.
 * Each button tap goes to the inherited handleButtonClick with the message's postbackid, and taps
 * in the main button list reach it through onButtonClick, which AdapterButtonList calls back.
 * applyTheme colors the card and every pre-inflated row.
 */
package com.sysabex.bip.ui.chat.adapter.template.delegate;

import android.content.Context;
import android.database.Cursor;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.chat.adapter.template.AdapterButtonList;
import com.sysabex.bip.ui.chat.adapter.template.model.items.ButtonTmm;
import com.sysabex.bip.ui.chat.adapter.template.model.items.MultipleItemTmm;
import com.sysabex.bip.ui.chat.adapter.template.model.types.MultipleTmm;

import java.util.ArrayList;
import java.util.List;

import com.sysabex.biputil.glide.GlideRequests;
import com.sysabex.biputil.strings.StringUtils;
import common.PairTransformer;
import common.BaseTmmDelegate;
import common.ThemeContext;
import com.sysabex.bip.theme.ThemeUtils;

import org.simpleframework.xml.Root;

/**
 * Abstract delegate for this template. The Simple XML annotation is non-strict, so unknown
 * elements are ignored if this class is itself read as XML.
 */
@Root(strict = false)
public abstract class MultipleTmmDelegate extends BaseTmmDelegate implements AdapterButtonList.OnButtonClickListener
{

    /**
     * Four fixed key chars that decodeString passes to PairTransformer.transform for every pair of
     * input chars.
     */
    private final static char keyOne = '\u1ca3';
    private final static char keyTwo = '\u32a6';
    private final static char keyThree = '\u4592';
    private final static char keyFour = '\u99b3';

    // Decodes an encoded string two chars at a time; the first decoded char holds the length.
    private static String decodeString(char[] input) {
        final int length = input.length;
        final char[] result = new char[length];
        final char[] temp = new char[2];
        for (int i = 0; i < length; i += 2) {
            temp[0] = input[i];
            temp[1] = input[i + 1];
            PairTransformer.transform(temp, keyOne, keyTwo, keyThree, keyFour);
            result[i] = temp[0];
            result[i + 1] = temp[1];
        }
        return new String(result, 1, result[0]);
    }

    /**
     * Final, so every subclass reports the same container id from the layout for this template.
     */
    @Override
    public final int getContainerId() {
        return R.id.tmm_container_multiple;
    }

    /**
     * Holds the card's views, found once in createViewHolder and reused on every later bind of
     * this holder.
     */
    static class MultipleTmmViewHolder extends BaseTmmDelegateViewHolder {
        View buttonDivider;
        RecyclerView buttonListView;
        View cardView;
        TextView dateText;
        TextView descriptionText;
        Button imageButton;
        RelativeLayout imageButtonContainer;
        View mainContainer;
        View mainDivider;
        ImageView mainImage;
        LinearLayout multipleItemContainer;
        /**
         * Filled with exactly five rows in createViewHolder, in the same order they were added to
         * multipleItemContainer, so sublist entry i always binds to the i-th row.
         */
        List<MultipleItemViewHolder> itemViews = new ArrayList();
        TextView titleText;

        /**
         * Themes all five rows, including hidden ones, so a row that bindViewHolder reveals later
         * already has the theme's colors and button backgrounds.
         */
        @Override
        public final void applyTheme(ThemeContext themeContext) {
            super.applyTheme(themeContext);
            for (MultipleItemViewHolder viewholder : this.itemViews) {
                ThemeUtils.applyTextColor(themeContext, viewholder.titleText, R.attr.themeChatTMMTextColor);
                ThemeUtils.applyTextColor(themeContext, viewholder.descriptionText, R.attr.themeChatTMMTextColor);
                ThemeUtils.applyBackground(themeContext, viewholder.button1, R.attr.themeSelectorTmmQuickReply);
                ThemeUtils.applyBackground(themeContext, viewholder.button2, R.attr.themeSelectorTmmQuickReply);
            }
            ThemeUtils.applyBackground(themeContext, this.mainContainer, R.attr.themeChatTMMBackground);
            ThemeUtils.applyBackground(themeContext, this.imageButton, R.attr.themeSelectorPrimaryConfirmAction);
            ThemeUtils.applyBackground(themeContext, this.mainDivider, R.attr.themeDividerColor);
            ThemeUtils.applyBackground(themeContext, this.buttonDivider, R.attr.themeDividerColor);
            ThemeUtils.applyTextColor(themeContext, this.imageButton, R.attr.themeButtonSecondaryTextColor);
            ThemeUtils.applyTextColor(themeContext, this.titleText, R.attr.themeChatTMMTextColor);
            ThemeUtils.applyTextColor(themeContext, this.descriptionText, R.attr.themeChatTMMTextColor);
            ThemeUtils.applyTextColor(themeContext, this.dateText, R.attr.themeTextSecondaryColor);
        }

        MultipleTmmViewHolder(View view) {
            super(view);
        }
    }

    /**
     * One per inflated tmm_multiple_item row. It is a plain field holder, not a RecyclerView
     * holder, and lives inside MultipleTmmViewHolder.itemViews.
     */
    static final class MultipleItemViewHolder {
        Button button1;
        Button button2;
        View imageContainer;
        ImageView imageView;
        View itemView;
        TextView descriptionText;
        TextView titleText;

        MultipleItemViewHolder() {
        }
    }

    /**
     * Looks up every card view by id, then builds the fixed pool of sub-item rows that
     * bindViewHolder shows or hides. It does no data binding.
     */
    @Override
    public final BaseTmmDelegateViewHolder createViewHolder(View view) {
        MultipleTmmViewHolder viewHolder = new MultipleTmmViewHolder(view);
        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        viewHolder.cardView = view.findViewById(R.id.card_view_multiple);
        viewHolder.mainContainer = view.findViewById(R.id.tmm_multiple_container);
        viewHolder.buttonListView = (RecyclerView) view.findViewById(R.id.recylerview_btnlist);
        viewHolder.buttonDivider = view.findViewById(R.id.divider_buttonlist);
        viewHolder.imageButtonContainer = (RelativeLayout) view.findViewById(R.id.container_image_btn_multiple_main);
        viewHolder.mainImage = (ImageView) view.findViewById(R.id.image_multiple_main);
        viewHolder.imageButton = (Button) view.findViewById(R.id.btn_image_multiple_main);
        viewHolder.mainDivider = view.findViewById(R.id.tmm_multpile_main_divider);
        viewHolder.titleText = (TextView) view.findViewById(R.id.txt_title_multiple_main);
        viewHolder.descriptionText = (TextView) view.findViewById(R.id.txt_description_multiple_main);
        viewHolder.dateText = (TextView) view.findViewById(R.id.txt_date_multiple);
        viewHolder.multipleItemContainer = (LinearLayout) view.findViewById(R.id.multiple_item_container);
        // The row count caps what can be shown: a message with seven sub-items shows only the
        // first five, because the bind loop stops at itemViews.size().
        for (int x = 0; x < 5; x++) {
            // Inflated without attaching, so the container supplies the layout params, and the row
            // is added explicitly only after its child views are looked up.
            View itemLayout = inflater.inflate(R.layout.tmm_multiple_item, viewHolder.multipleItemContainer, false);
            MultipleItemViewHolder itemViewHolder = new MultipleItemViewHolder();
            itemViewHolder.itemView = itemLayout;
            itemViewHolder.imageView = (ImageView) itemLayout.findViewById(R.id.image_multiple_item);
            itemViewHolder.imageContainer = itemLayout.findViewById(R.id.image_multiple_item_container);
            itemViewHolder.titleText = (TextView) itemLayout.findViewById(R.id.txt_title_multiple_item);
            itemViewHolder.descriptionText = (TextView) itemLayout.findViewById(R.id.txt_description_multiple_item);
            itemViewHolder.button1 = (Button) itemLayout.findViewById(R.id.btn_multiple_one_item);
            itemViewHolder.button2 = (Button) itemLayout.findViewById(R.id.btn_multiple_two_item);
            viewHolder.itemViews.add(itemViewHolder);
            viewHolder.multipleItemContainer.addView(itemLayout);
        }
        return viewHolder;
    }

    /**
     * Parses the message and then sets every view's visibility on each call, because the holder
     * may still show data from an earlier message. Parse failures propagate through the throws
     * clause to the caller.
     */
    @Override
    public final void bindViewHolder(Context context, BaseTmmDelegateViewHolder baseTmmDelegateViewHolder, String message, String info, String firstExtra, String secondExtra, Cursor cursor) throws Exception {
        // A single local is reused for each click listener built below. Each listener captures the
        // final multipleTmm or item, not this variable.
        OnClickListener iconButtonOnClickListener;
        Log.d(decodeString(new char[]{}).intern(), decodeString(new char[]{}).intern() + info);
        Log.d(decodeString(new char[]{}).intern(), decodeString(new char[]{}).intern() + message);
        MultipleTmmViewHolder viewHolder = (MultipleTmmViewHolder) baseTmmDelegateViewHolder;
        final MultipleTmm multipleTmm = serializer.read(MultipleTmm.class, message, false);
        // The image area is shown only when mainimage exists and has a non-empty URL. Both other
        // cases set the container to GONE.
        if (multipleTmm.mainimage != null) {
            if (!StringUtils.isEmpty(multipleTmm.mainimage.imageurl)) {
                viewHolder.imageButtonContainer.setVisibility(View.VISIBLE);
                ((GlideRequests) Glide.with(context)).load(multipleTmm.mainimage.imageurl).into(viewHolder.mainImage);
                if (multipleTmm.mainimage.button != null && !StringUtils.isEmpty(multipleTmm.mainimage.button.name)) {
                    viewHolder.imageButton.setVisibility(View.VISIBLE);
                    viewHolder.imageButton.setText(multipleTmm.mainimage.button.name);
                } else {
                    viewHolder.imageButton.setVisibility(View.GONE);
                }
                // Tapping the image only acts when it carries a named button.
                iconButtonOnClickListener = new OnClickListener() {
                    public void onClick(View view) {
                        if (multipleTmm.mainimage.button != null && !StringUtils.isEmpty(multipleTmm.mainimage.button.name)) {
                            MultipleTmmDelegate.this.handleButtonClick(view, multipleTmm.mainimage.button, multipleTmm.maintitle, multipleTmm.postbackid);
                        }
                    }
                };
                viewHolder.imageButtonContainer.setOnClickListener(iconButtonOnClickListener);
                // Unlike the container listener, this one does not check the button. It is
                // reachable only when imageButton was made VISIBLE, which requires a named button.
                iconButtonOnClickListener = new OnClickListener() {
                    public void onClick(View view) {
                        MultipleTmmDelegate.this.handleButtonClick(view, multipleTmm.mainimage.button, multipleTmm.maintitle, multipleTmm.postbackid);
                    }
                };
                viewHolder.imageButton.setOnClickListener(iconButtonOnClickListener);
            } else {
                viewHolder.imageButtonContainer.setVisibility(View.GONE);
            }
        } else {
            viewHolder.imageButtonContainer.setVisibility(View.GONE);
        }
        if (StringUtils.isEmpty(multipleTmm.maintitle)) {
            viewHolder.titleText.setVisibility(View.GONE);
        } else {
            viewHolder.titleText.setVisibility(View.VISIBLE);
            viewHolder.titleText.setText(multipleTmm.maintitle);
        }
        if (StringUtils.isEmpty(multipleTmm.maindescription)) {
            viewHolder.descriptionText.setVisibility(View.GONE);
        } else {
            viewHolder.descriptionText.setVisibility(View.VISIBLE);
            viewHolder.descriptionText.setText(multipleTmm.maindescription);
        }
        // The divider under the header shows if either text is present. For example, title "A"
        // with an empty description gives VISIBLE, and both empty gives GONE.
        int i = View.VISIBLE;
        if (StringUtils.isEmpty(multipleTmm.maindescription) && StringUtils.isEmpty(multipleTmm.maintitle)) {
            i = View.GONE;
        }
        viewHolder.mainDivider.setVisibility(i);
        if (multipleTmm.mainbuttonlist == null || multipleTmm.mainbuttonlist.isEmpty()) {
            viewHolder.buttonListView.setVisibility(View.GONE);
            viewHolder.buttonDivider.setVisibility(View.GONE);
        } else {
            viewHolder.buttonListView.setVisibility(View.VISIBLE);
            viewHolder.buttonDivider.setVisibility(View.VISIBLE);
            // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed. A new manager and a new
            // adapter are set on every bind.
            viewHolder.buttonListView.setLayoutManager(new LinearLayoutManager(context, 1, false));
            // Passes this delegate as the listener, so taps in the list come back through
            // onButtonClick with the message's postbackid.
            viewHolder.buttonListView.setAdapter(new AdapterButtonList(context, multipleTmm.mainbuttonlist, this, multipleTmm.postbackid));
        }
        // Hides every row first so that rows left from an earlier, longer message vanish. For
        // example, if the previous message had four items and this one has two, rows three and
        // four end hidden.
        for (MultipleItemViewHolder holder : viewHolder.itemViews) {
            holder.itemView.setVisibility(View.GONE);
        }
        // Stops at the smaller of sublist.size() and the row count. sublist must be non-null here,
        // because size() is called on it unconditionally.
        for (int index = 0; index < multipleTmm.sublist.size() && index < viewHolder.itemViews.size(); index++) {
            final MultipleItemTmm multipleItemTmm = multipleTmm.sublist.get(index);
            final MultipleItemViewHolder itemViewHolder = viewHolder.itemViews.get(index);
            itemViewHolder.itemView.setVisibility(View.VISIBLE);
            if (StringUtils.isEmpty(multipleItemTmm.title)) {
                itemViewHolder.titleText.setVisibility(View.GONE);
            } else {
                itemViewHolder.titleText.setVisibility(View.VISIBLE);
                itemViewHolder.titleText.setText(multipleItemTmm.title);
            }
            if (StringUtils.isEmpty(multipleItemTmm.description)) {
                itemViewHolder.descriptionText.setVisibility(View.GONE);
            } else {
                itemViewHolder.descriptionText.setVisibility(View.VISIBLE);
                itemViewHolder.descriptionText.setText(multipleItemTmm.description);
            }
            // A null image or an empty URL hides both the image and its container, so no blank
            // image space is left in the row.
            if (multipleItemTmm.image == null || StringUtils.isEmpty(multipleItemTmm.image.imageurl)) {
                itemViewHolder.imageView.setVisibility(View.GONE);
                itemViewHolder.imageContainer.setVisibility(View.GONE);
            } else {
                itemViewHolder.imageView.setVisibility(View.VISIBLE);
                itemViewHolder.imageContainer.setVisibility(View.VISIBLE);
                ((GlideRequests) Glide.with(context)).load(multipleItemTmm.image.imageurl).into(itemViewHolder.imageView);

            }
            // A null or empty buttonlist falls through to the two lines after this block that hide
            // both buttons. One entry shows only button1, and two entries show both buttons.
            if (multipleItemTmm.buttonlist != null) {
                if (!multipleItemTmm.buttonlist.isEmpty()) {
                    itemViewHolder.button1.setVisibility(View.VISIBLE);
                    itemViewHolder.button2.setVisibility(View.VISIBLE);
                    // button1 gets its text and listener only when the first entry is non-null and
                    // has a name.
                    if (multipleItemTmm.buttonlist.get(0) != null && !StringUtils.isEmpty(multipleItemTmm.buttonlist.get(0).name)) {
                        itemViewHolder.button1.setText(multipleItemTmm.buttonlist.get(0).name);
                        iconButtonOnClickListener = new OnClickListener() {
                            public void onClick(View view) {
                                // Item buttons pass an empty title, whereas the main image button
                                // passes maintitle.
                                MultipleTmmDelegate.this.handleButtonClick(view, multipleItemTmm.buttonlist.get(0), "", multipleTmm.postbackid);
                            }
                        };
                        itemViewHolder.button1.setOnClickListener(iconButtonOnClickListener);
                    }
                    if (multipleItemTmm.buttonlist.size() == 1) {
                        itemViewHolder.button2.setVisibility(View.GONE);
                    }
                    if (multipleItemTmm.buttonlist.size() == 2) {
                        itemViewHolder.button2.setVisibility(View.VISIBLE);
                        if (multipleItemTmm.buttonlist.get(1) != null && !StringUtils.isEmpty(multipleItemTmm.buttonlist.get(1).name)) {
                            itemViewHolder.button2.setText(multipleItemTmm.buttonlist.get(1).name);
                            iconButtonOnClickListener = new OnClickListener() {
                                public void onClick(View view) {
                                    MultipleTmmDelegate.this.handleButtonClick(view, multipleItemTmm.buttonlist.get(1), "", multipleTmm.postbackid);
                                }
                            };
                            itemViewHolder.button2.setOnClickListener(iconButtonOnClickListener);
                        }
                    }
                    // Skips the hide-both lines below, which run only when buttonlist is null or
                    // empty.
                    continue;
                }
            }
            itemViewHolder.button1.setVisibility(View.GONE);
            itemViewHolder.button2.setVisibility(View.GONE);
        }
    }

    /**
     * Callback from AdapterButtonList for the main button list. It forwards to handleButtonClick
     * with an empty title and the postbackId the adapter was given.
     */
    @Override
    public final void onButtonClick(View view, ButtonTmm buttonTmm, String postbackId) {
        handleButtonClick(view, buttonTmm, "", postbackId);
    }
}
