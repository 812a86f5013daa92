/*
 * Renders a chat message with a header image, a title and a list of sub-items, and opens the link
 * of whichever part is tapped. createViewHolder inflates a fixed pool of ten item rows once. bind
 * parses the XML body into MultipleRmm, sizes the images from the screen width and loads them with
 * Glide, stores each link and title in view tags, hides every row, then shows one row per parsed
 * item. openMedia reads those tags back from the tapped view and starts a video or a browser
 * activity, passing link and title as extras.
 */
package com.sysabex.bip.ui.chat.adapter.richmedia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.chat.adapter.richmedia.pojo.MultipleRmm;
import com.sysabex.bip.ui.chat.adapter.richmedia.pojo.MultipleRmmItem;

import java.util.ArrayList;
import java.util.List;

import common.ActivityNavigator;
import common.BaseDelegate;
import common.CipherHelper;
import com.sysabex.biputil.glide.GlideRequests;
import common.MediaClickListener;
import common.NoOpLongClickListener;
import common.ThemeContext;
import com.sysabex.bip.theme.ThemeUtils;
import com.sysabex.biputil.view.ViewVisibility;

import org.simpleframework.xml.Root;

@Root(strict = false)
public final class MultipleRmmDelegate extends BaseDelegate
{
    @Override
    public final int getContainerId()
    {
        return R.id.rmm_container_multiple;
    }

    @Override
    public final SubDelegateViewHolder createViewHolder(View itemView)
    {
        MultipleRmmViewHolder viewHolder = new MultipleRmmViewHolder(itemView);

        viewHolder.image = itemView.findViewById(R.id.rmm_image);
        viewHolder.title = itemView.findViewById(R.id.rmm_title);
        viewHolder.headerLink = itemView.findViewById(R.id.rmm_header_link);
        // The header and every row share this listener instance, so only the tapped view tells
        // them apart; bind puts each one's link and title in that view's tags.
        View.OnClickListener headerClickListener = MediaClickListener.INSTANCE;
        viewHolder.headerLink.setOnClickListener(headerClickListener);
        viewHolder.itemsContainer = itemView.findViewById(R.id.rmm_items_container);

        // 10 item views are created up front and filled in on bind
        LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
        // The pool size caps how many items can appear: for any item past the tenth, items.get(i)
        // throws, the per-item catch swallows it, and the item is skipped.
        for (int i = 0; i < 10; i++)
        {
            // attachToRoot is false so inflate returns the row itself, which is added to the
            // container explicitly once its holder is filled.
            View childItemView = inflater.inflate(R.layout.chat_item_rmm_multiple_item,
                    viewHolder.itemsContainer, false);

            RmmItemViewHolder itemVH = new RmmItemViewHolder();
            itemVH.rootView = childItemView;
            itemVH.title = childItemView.findViewById(R.id.rmm_item_title);
            itemVH.description = childItemView.findViewById(R.id.rmm_item_desc);
            itemVH.image = childItemView.findViewById(R.id.rmm_item_image);

            childItemView.setOnClickListener(headerClickListener);

            viewHolder.items.add(itemVH);
            viewHolder.itemsContainer.addView(childItemView);
        }

        viewHolder.itemView.setOnLongClickListener(new NoOpLongClickListener());

        return viewHolder;
    }

    @Override
    public final void bind(Context context, SubDelegateViewHolder holder, String body,
                           String userName, String attr2, String date) throws Exception
    {

        MultipleRmmViewHolder multipleRmmViewHolder = (MultipleRmmViewHolder) holder;

        // A parse failure propagates out of bind, because only the sizing and item steps below are
        // wrapped.
        MultipleRmm multipleRmm = serializer.read(MultipleRmm.class, body, false);

        multipleRmmViewHolder.title.setText(multipleRmm.title);

        try
        {
            // The width is 86% of screenWidth and the height follows the item's ratio, e.g.
            // screenWidth 1000 gives width 860, and ratio 2 gives height 430.
            int imageWidth = (int) (screenWidth * 0.86f);
            int imageHeight = (int) (imageWidth / multipleRmm.ratio);

            multipleRmmViewHolder.image.getLayoutParams().height = imageHeight;
            multipleRmmViewHolder.image.getLayoutParams().width = imageWidth;
        }
        catch (Exception ignored)
        {
        }

        ((GlideRequests) Glide.with(context))
                .load(multipleRmm.image)
                .into(multipleRmmViewHolder.image);

        // set link
        multipleRmmViewHolder.headerLink.setTag(R.id.EXT_A, multipleRmm.url);
        // The tags are rewritten on every bind, so a recycled holder never keeps the previous
        // message's link.
        multipleRmmViewHolder.headerLink.setTag(R.id.EXT_B, multipleRmm.title);

        // first hide all item views
        for (RmmItemViewHolder oldItemVH : multipleRmmViewHolder.items)
        {
            // The holder is reused across messages, so rows shown for an earlier message with more
            // items would stay visible unless every row is hidden first.
            ViewVisibility.setVisible(false, oldItemVH.rootView);
        }

        // populate new item views
        for (int i = 0; i < multipleRmm.items.size(); i++)
        {
            // Each item gets its own try, so one failing item stays hidden and the remaining items
            // still bind.
            try
            {
                MultipleRmmItem item = multipleRmm.items.get(i);
                RmmItemViewHolder itemVH = multipleRmmViewHolder.items.get(i);

                itemVH.title.setText(item.title);
                itemVH.description.setText(item.description);

                try
                {
                    // Row images use 60% of the screen width, e.g. 1000 gives 600, and ratio 1.5
                    // gives height 400.
                    int imageWidth = (int) (screenWidth * 0.6f);
                    int imageHeight = (int) (imageWidth / item.ratio);

                    itemVH.image.getLayoutParams().height = imageHeight;
                    itemVH.image.getLayoutParams().width = imageWidth;
                }
                catch (Exception ignored)
                {
                }

                ((GlideRequests) Glide.with(context))
                        .load(item.image)
                        .into(itemVH.image);

                itemVH.rootView.setTag(R.id.EXT_A, item.url);
                itemVH.rootView.setTag(R.id.EXT_B, item.title);


                // The row becomes visible only after all its fields are set; if any step above
                // throws, it stays hidden.
                ViewVisibility.setVisible(true, itemVH.rootView);
            }
            catch (Exception ignored)
            {
            }
        }
    }

    public static void openMedia(View view)
    {
        Intent intent;
        // The tapped view must carry the String tags set in bind; a missing link tag makes
        // endsWith throw NullPointerException.
        String link = (String) view.getTag(R.id.EXT_A);
        String title = (String) view.getTag(R.id.EXT_B);

        // The suffix test alone picks the activity: a matching ending opens RmmVideoActivity,
        // anything else opens RmmBrowserActivity.
        if (link.endsWith(decode(new int[]{-834104450, 883693636, 828740150, -174972705}, 5).intern()))
        {
            intent = new Intent(view.getContext(), RmmVideoActivity.class);
        }
        else
        {
            intent = new Intent(view.getContext(), RmmBrowserActivity.class);
        }

        // The two extra keys share their first two ints and differ in the rest and in kept length,
        // 9 versus 11 chars.
        intent.putExtra(decode(new int[]{-1969183288, -1185975978, -902346556, -1569180539, 333647677, -1646986388}, 9).intern(), link);
        intent.putExtra(decode(new int[]{-1969183288, -1185975978, 527336475, 851191075, -1223398911, -1245213251}, 11).intern(), title);
        ActivityNavigator.start((Activity) view.getContext(), intent);
        ((Activity) view.getContext()).overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
    }

    static class MultipleRmmViewHolder extends SubDelegateViewHolder
    {
        TextView title;
        ImageView image;
        View headerLink;
        LinearLayout itemsContainer;
        /**
         * Entry i is the i-th row added to itemsContainer, and bind relies on that index match.
         */
        List<RmmItemViewHolder> items = new ArrayList<>();

        MultipleRmmViewHolder(View itemView)
        {
            super(itemView);
        }

        @Override
        public final void applyTheme(ThemeContext theme)
        {
            super.applyTheme(theme);

            // Every pooled row is recolored, hidden ones included, so a row that becomes visible
            // later already has the theme colors.
            for (RmmItemViewHolder item : items)
            {
                ThemeUtils.applyTextColor(theme, item.title, R.attr.themeTextSecondaryColor);
                ThemeUtils.applyTextColor(theme, item.description, R.attr.themeTextSecondaryColor);
            }

            ThemeUtils.applyTextColor(theme, title, R.attr.themeTextSecondaryColor);
        }
    }

    /**
     * A plain holder for one pooled row, filled once in createViewHolder and reused by every bind.
     */
    static final class RmmItemViewHolder
    {
        View rootView;
        TextView title;
        TextView description;
        ImageView image;
    }

    // Deciphers two ints (four chars) per step with a copy of the key table
    private static String decode(int[] blockBuffer, int alignedTextLength)
    {
        char[] outputBuffer = new char[4];
        // Each int yields two chars, so blockBuffer needs an even length; alignedTextLength then
        // trims the padding, e.g. four ints give eight chars and the call with 5 keeps five.
        char[] stringBuffer = new char[blockBuffer.length << 1];
        // Each call deciphers with a fresh copy, so the shared table stays unchanged even if
        // decipher alters the array it gets.
        int[] key = keys.clone();
        for (int i = 0; i < blockBuffer.length; i += 2)
        {
            // The shift and the char cast split each int into its high and low 16 bits, high half
            // first.
            outputBuffer[0] = (char) (blockBuffer[i] >> 16);
            outputBuffer[1] = (char) blockBuffer[i];
            outputBuffer[2] = (char) (blockBuffer[i + 1] >> 16);
            outputBuffer[3] = (char) blockBuffer[i + 1];
            CipherHelper.decipher(outputBuffer, key, false);
            stringBuffer[i << 1] = outputBuffer[0];
            stringBuffer[(i << 1) + 1] = outputBuffer[1];
            stringBuffer[(i << 1) + 2] = outputBuffer[2];
            stringBuffer[(i << 1) + 3] = outputBuffer[3];
        }
        return new String(stringBuffer, 0, alignedTextLength);
    }

    /**
     * Only read through clone() in decode, so its contents are the same for every call.
     */
    private static int[] keys = {0x00000000,
            0x00000000,
            0x00000000,
            0x00000000,
            0x00000000,
            0x00000000,
            0x00000000,
            0x00000000,
            0x00000000,
            0x00000000,
            0x00000000,
            0x00000000,
            0x00000000,
            0x00000000,
            0x00000000,
            0x00000000,
            0x00000000,
            0x00000000};

}
