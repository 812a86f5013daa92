/*
 * Renders a single rich media card: title, description, a width-scaled image and a link text, with
 * a more button shown only when the card has a URL. createViewHolder looks up the views once and
 * attaches the shared ItemClickListener to the whole card. bind parses the XML with the inherited
 * serializer and stores the URL and title on the card as view tags. Those tags are the only parsed
 * data left on the view once bind returns, since the holder keeps no other reference to it.
 */
package com.sysabex.bip.ui.chat.adapter.richmedia;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.chat.adapter.richmedia.pojo.SingleRmm;

import common.BaseDelegate;
import com.sysabex.biputil.glide.GlideRequests;
import o.ItemClickListener;
import common.NoOpLongClickListener;
import common.ThemeContext;
import com.sysabex.bip.theme.ThemeUtils;

import org.simpleframework.xml.Root;

/**
 * Delegate for rendering single richmedia message bubbles.
 */
@Root(strict = false)
public final class SingleRmmDelegate extends BaseDelegate {

    @Override
    public final int getContainerId() {
        return R.id.rmm_container_single;
    }

    @Override
    public final SubDelegateViewHolder createViewHolder(View view) {
        final SimpleRmmViewHolder holder = new SimpleRmmViewHolder(view);

        holder.imageView = view.findViewById(R.id.rmm_image);
        holder.descView = view.findViewById(R.id.rmm_desc);
        holder.linkView = view.findViewById(R.id.rmm_txtlink);
        holder.titleView = view.findViewById(R.id.rmm_title);
        holder.moreButton = view.findViewById(R.id.rmm_btnMore);
        holder.divider = view.findViewById(R.id.divider);
        // One shared INSTANCE serves every card, so per-card data is attached to the view as tags
        // in bind rather than to the listener.
        holder.itemView.setOnClickListener(ItemClickListener.INSTANCE);

        holder.itemView.setOnLongClickListener(new NoOpLongClickListener());

        return holder;
    }


    @Override
    public final void bind(Context context, SubDelegateViewHolder holder, String rmmXml, String rkey, String tmm, String fileLink) throws Exception {
        SimpleRmmViewHolder h = (SimpleRmmViewHolder) holder;

        SingleRmm rmm_experiment = serializer.read(SingleRmm.class, rmmXml, false);


        h.titleView.setText(rmm_experiment.title);

        h.descView.setText(rmm_experiment.description);


        // The image is 86% of screenWidth wide and its height follows the ratio: 860 wide and 430
        // high for a screenWidth of 1000 and a ratio of 2. Sizing exceptions are swallowed. Unlike
        // the poll bubble, there is no branch for a missing image or a zero ratio.
        int calculatedWidth = (int) (screenWidth * 0.86F);
        try {
            h.imageView.getLayoutParams().height = (int) (calculatedWidth / rmm_experiment.ratio);
            h.imageView.getLayoutParams().width = calculatedWidth;
        } catch (Exception e) {
            // ignore
        }

        ((GlideRequests) Glide.with(context))
                .load(rmm_experiment.image)
                .into(h.imageView);

        // The URL and title are kept on the card's root view, where click handling can read them
        // without parsing the XML again.
        h.itemView.setTag(R.id.EXT_A, rmm_experiment.url);
        h.itemView.setTag(R.id.EXT_B, rmm_experiment.title);


        h.linkView.setText(rmm_experiment.urltext);

        // Null and empty URLs both hide the more button; the link text above is set either way.
        if (rmm_experiment.url == null || rmm_experiment.url.length() == 0)
            h.moreButton.setVisibility(View.GONE);
        else
            h.moreButton.setVisibility(View.VISIBLE);


    }

    /**
     * Its views are looked up once per holder in createViewHolder, and bind only writes to them.
     */
    static class SimpleRmmViewHolder extends SubDelegateViewHolder {

        ImageView imageView;
        TextView descView;
        TextView titleView;
        TextView linkView;
        View moreButton;

        View divider;

        SimpleRmmViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void applyTheme(ThemeContext themeContext) {
            super.applyTheme(themeContext);
            // Title, description and link share one secondary text colour; the image and the more
            // button are not themed here.
            ThemeUtils.setTextColor(themeContext, titleView, R.attr.themeTextSecondaryColor);
            ThemeUtils.setTextColor(themeContext, descView, R.attr.themeTextSecondaryColor);
            ThemeUtils.setTextColor(themeContext, linkView, R.attr.themeTextSecondaryColor);
            ThemeUtils.setBackground(themeContext, divider, R.attr.themeDividerColor);
        }

    }


}
