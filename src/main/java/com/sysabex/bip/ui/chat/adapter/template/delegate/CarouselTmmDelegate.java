/*
 * Renders a carousel template message as a horizontal list of cards. bindData turns the data
 * string into a CarouselTmm through the inherited serializer, then installs a horizontal layout
 * manager and an AdapterCarousel on the holder's list. The adapter measures every card's title and
 * description once, up front, so that all cards share one text height. It then binds each card's
 * image, texts and a nested vertical button list, passing the delegate itself as the button click
 * listener along with the carousel's postback id. The static counters stateA and stateB are shared
 * by all instances, and each of the delegate's own methods and decodeString updates them.
 */
package com.sysabex.bip.ui.chat.adapter.template.delegate;

import android.content.Context;
import android.database.Cursor;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysabex.bip.R;
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.bip.ui.chat.adapter.template.AdapterButtonList;
import com.sysabex.bip.ui.chat.adapter.template.model.items.ButtonTmm;
import com.sysabex.bip.ui.chat.adapter.template.model.items.MultipleItemTmm;
import com.sysabex.bip.ui.chat.adapter.template.model.types.CarouselTmm;
import com.sysabex.biputil.ui.base.components.BipRecyclerView;

import java.util.ArrayList;

import com.sysabex.biputil.glide.GlideRequests;
import com.sysabex.biputil.view.ViewVisibility;
import o.TextMeasureUtils;
import com.sysabex.biputil.strings.StringUtils;
import common.PairTransformer;
import common.BaseTmmDelegate;
import common.ThemeContext;
import o.ThemeManager;
import com.sysabex.bip.theme.ThemeUtils;

public abstract class CarouselTmmDelegate extends BaseTmmDelegate implements AdapterButtonList.OnButtonClickListener {
    // Counters that only drive the opaque branches below.
    private static int stateA = 0;
    private static int stateB = 1;
    // Keys for the string decoder.
    private static char keyA = 52001;
    private static char keyB = 64458;
    private static char keyC = 42747;
    private static char keyD = 6888;

    @Override
    public final int getRecyclerViewId() {
        int i = stateA + 75;
        stateB = i % 128;
        switch (i % 2 == 0 ? 0 : 1) {
            case 0:
                try {
                    int length = ((Object[]) null).length;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
            default:
                break;
        }
        return R.id.carousel_recyclerview;
    }

    /**
     * The passed view is cast and stored as the holder's list, so it must itself be a
     * BipRecyclerView and not a layout that contains one; any other view type fails with
     * ClassCastException.
     */
    @Override
    public final BaseTmmDelegateViewHolder createViewHolder(View view) {
        CarouselTmmViewHolder holder = new CarouselTmmViewHolder(view);
        holder.recyclerView = (BipRecyclerView) view;
        int i = stateA + 15;
        stateB = i % 128;
        if (i % 2 == 0) {}
        return holder;
    }

    /**
     * Each call builds a new layout manager and a new adapter, so rebinding a recycled holder
     * replaces the previous carousel entirely instead of updating it.
     */
    @Override
    public final void bindData(Context context, BaseTmmDelegateViewHolder viewHolder, String data, String messageId, String messageResultId, String objectId, Cursor cursor) throws Exception {
        String msg = decodeString(new char[]{});
        Log.d(msg.intern(), (new StringBuilder()).append(decodeString(new char[]{}).intern()).append(messageId).toString());
        msg = decodeString(new char[]{});
        Log.d(msg.intern(), (new StringBuilder()).append(decodeString(new char[]{}).intern()).append(data).toString());
        CarouselTmmViewHolder holder = (CarouselTmmViewHolder)viewHolder;
        // The serializer comes from BaseTmmDelegate. The parsed carousellist supplies the cards,
        // and postbackid is handed down to every card's buttons.
        CarouselTmm object = serializer.read(CarouselTmm.class, data, false);
        // The list is horizontal and not reversed, so cards scroll sideways in list order.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        holder.recyclerView.setAdapter(new AdapterCarousel(context, object.carousellist, object.postbackid));
        // Lets the list skip re-measuring itself when its adapter content changes.
        holder.recyclerView.setHasFixedSize(true);
        int i = stateA + 85;
        stateB = i % 128;
        if (i % 2 == 0) {}
    }

    /**
     * Forwards a button action to onButtonAction, passing an empty string as the third argument on
     * either branch.
     */
    @Override
    public final void handleButtonAction(View view, ButtonTmm buttonTmm, String objectId) {
        int i = stateA + 89;
        stateB = i % 128;
        switch (i % 2 == 0 ? 0 : 1) {
            case 1:
                try {
                    onButtonAction(view, buttonTmm, "", objectId);
                    break;
                } catch (Exception e) {
                    throw e;
                }
            default:
                onButtonAction(view, buttonTmm, "", objectId);
                try {
                    int trap = 35 / 0;
                    break;
                } catch (Throwable e) {
                    throw e;
                }
        }
        int next = stateB + 111;
        stateA = next % 128;
        if (next % 2 != 0) {}
    }

    // Decodes two characters at a time; the first decoded character holds the length.
    private static String decodeString(char[] encoded) {
        try {
            int i = stateB + 63;
            stateA = i % 128;
            int parity = i % 2;
        } catch (Exception e) {
            throw e;
        }
        // decoded has the same length as encoded. The input length must be even, because each step
        // reads both index and index + 1.
        char[] decoded = new char[encoded.length];
        char[] pair = new char[2];
        int i = stateA + 41;
        stateB = i % 128;
        int index;
        switch (i % 2 == 0 ? 31 : 76) {
            case 31:
                index = 0;
                break;
            default:
                index = 0;
                break;
        }
        // Each pass copies one pair into the scratch array, transforms it with the four static
        // keys and writes it back at the same positions, so output positions match input
        // positions.
        while (true) {
            switch (index < encoded.length ? 0 : 1) {
                case 0:
                    {
                        int step = stateA + 57;
                        stateB = step % 128;
                        if (step % 2 == 0) {}
                        pair[0] = encoded[index];
                        pair[1] = encoded[index + 1];
                        PairTransformer.transform(pair, keyA, keyB, keyC, keyD);
                        decoded[index] = pair[0];
                        decoded[index + 1] = pair[1];
                        index += 2;
                        continue;
                    }
                default:
                    {
                        // Worked case: a six-char input yields six decoded chars, and if
                        // decoded[0] is 4 the result is decoded[1] through decoded[4]. The length
                        // char must not exceed encoded.length - 1, or the String constructor
                        // throws.
                        char c = decoded[0];
                        return new String(decoded, 1, c);
                    }
            }
        }
    }

    /**
     * This is a non-static inner class, so each adapter belongs to one delegate instance. It
     * stores that delegate and the postback id to hand to every nested button list.
     */
    class AdapterCarousel extends BipThemeRecyclerViewAdapter {
        private CarouselTmmDelegate delegate;
        private ArrayList<MultipleItemTmm> items;
        private String postbackId;
        /**
         * Holds 12dp in pixels. It is added to both measured heights and also serves in ViewHolder
         * as the threshold for whether any text was measured.
         */
        private int padding;
        /**
         * Holds the tallest description among all items plus padding. It is computed once in the
         * constructor and is 0 until then.
         */
        private int descriptionHeight;
        private int titleHeight;

        /**
         * Uses the context held by the base adapter. attachToRoot is false because RecyclerView
         * attaches the item view itself.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.tmm_carousel_item, parent, false);
            return new ViewHolder(v);
        }

        /**
         * Every section sets its visibility explicitly in both directions because holders are
         * recycled; otherwise a card could keep showing a section from a previous item.
         */
        @Override
        public final void bindItem(ThemeContext themeContext, BipThemeRecyclerViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder)viewHolder;
            MultipleItemTmm item = this.items.get(position);
            // A missing image object or an empty URL hides the whole image container; otherwise
            // Glide loads the URL into the image view.
            if (item.image == null || StringUtils.isEmpty(item.image.imageurl)) {
                holder.imageButtonContainer.setVisibility(View.GONE);
            } else {
                holder.imageButtonContainer.setVisibility(View.VISIBLE);
                ((GlideRequests) Glide.with(this.context)).load(item.image.imageurl).into(holder.image);
            }

            if (StringUtils.isEmpty(item.title)) {
                holder.title.setVisibility(View.GONE);
            } else {
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(item.title);
            }

            if (StringUtils.isEmpty(item.description)) {
                holder.description.setVisibility(View.GONE);
            } else {
                holder.description.setVisibility(View.VISIBLE);
                holder.description.setText(item.description);
            }

            // A null or empty button list hides both the list and its divider. Otherwise a fresh
            // vertical adapter is built on each bind, with the delegate as click listener and the
            // carousel's postback id.
            if (item.buttonlist != null && !item.buttonlist.isEmpty()) {
                holder.buttonList.setVisibility(View.VISIBLE);
                holder.buttonDivider.setVisibility(View.VISIBLE);
                holder.buttonList.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false));
                holder.buttonList.setAdapter(new AdapterButtonList(this.context, item.buttonlist, this.delegate, this.postbackId));
            } else {
                holder.buttonList.setVisibility(View.GONE);
                holder.buttonDivider.setVisibility(View.GONE);
            }

        }

        /**
         * Heights are measured here, before any holder exists, because ViewHolder reads
         * descriptionHeight and titleHeight when it is created.
         */
        AdapterCarousel(Context context, ArrayList<MultipleItemTmm> items, String postbackId) {
            super(context, ThemeManager.getInstance());
            this.delegate = CarouselTmmDelegate.this;
            this.items = items;
            this.postbackId = postbackId;
            // The text is wrapped at this width when measuring: 250dp in pixels.
            int textContainerWidth = ViewVisibility.dpToPx(250.0F);
            this.padding = ViewVisibility.dpToPx(12.0F);

            // Tallest title and description among all items, so every card gets the same height.
            for(int i = 0; i < items.size(); ++i) {
                String description = items.get(i).description;
                String title = items.get(i).title;
                // Descriptions are measured at size 12 and titles at size 16, each with its own
                // weight value from resources, against the same width.
                int temp = TextMeasureUtils.measureTextHeight(context, description, 12, textContainerWidth, context.getResources().getInteger(R.integer.m_500));
                if (temp > this.descriptionHeight) {
                    this.descriptionHeight = temp;
                }

                temp = TextMeasureUtils.measureTextHeight(context, title, 16, textContainerWidth, context.getResources().getInteger(R.integer.m_700));
                if (temp > this.titleHeight) {
                    this.titleHeight = temp;
                }
            }

            // Padding is added after the loop, so with an empty item list or no measurement above
            // 0, each height equals padding. Example: if 12dp is 36px and the tallest description
            // measures 80px, descriptionHeight becomes 116px.
            this.descriptionHeight += this.padding;
            this.titleHeight += this.padding;
        }

        @Override
        public int getItemCount() {
            return items.size() ;
        }

        public class ViewHolder extends BipThemeRecyclerViewHolder {
            private View cardView;
            private View containerView;
            private AdapterCarousel adapter;
            ImageView image;
            TextView title;
            TextView description;
            BipRecyclerView buttonList;
            RelativeLayout imageButtonContainer;
            View buttonDivider;

            ViewHolder(View itemView) {
                super(itemView);
                this.adapter = AdapterCarousel.this;
                this.cardView = itemView.findViewById(R.id.card_view_carousel);
                this.containerView = itemView.findViewById(R.id.rmm_container_carousel);
                this.buttonList = (BipRecyclerView)itemView.findViewById(R.id.recylerview_btnlist);
                this.buttonDivider = itemView.findViewById(R.id.divider_buttonlist);
                this.imageButtonContainer = (RelativeLayout)itemView.findViewById(R.id.container_image_btn_carousel);
                this.image = (ImageView)itemView.findViewById(R.id.image_carousel);
                this.title = (TextView)itemView.findViewById(R.id.txt_title_carousel);
                this.description = (TextView)itemView.findViewById(R.id.txt_description_carousel);
                // A height is fixed only when some item's text measured above zero, which gives
                // every card the same title and description height. Otherwise the layout's own
                // height stays.
                if (AdapterCarousel.this.descriptionHeight > AdapterCarousel.this.padding) {
                    this.description.setHeight(AdapterCarousel.this.descriptionHeight);
                }

                if (AdapterCarousel.this.titleHeight > AdapterCarousel.this.padding) {
                    this.title.setHeight(AdapterCarousel.this.titleHeight);
                }

            }

            /**
             * Maps theme attributes to the card container background, the divider color and both
             * text colors.
             */
            @Override
            public final void applyTheme(ThemeContext themeContext) {
                ThemeUtils.applyBackground(themeContext, this.containerView, R.attr.themeChatTMMBackground);
                ThemeUtils.applyBackground(themeContext, this.buttonDivider, R.attr.themeDividerColor);
                ThemeUtils.applyTextColor(themeContext, this.title, R.attr.themeChatTMMTextColor);
                ThemeUtils.applyTextColor(themeContext, this.description, R.attr.themeChatTMMTextColor);
            }
        }
    }

    /**
     * Holds the horizontal list set by createViewHolder. bindData installs its layout manager and
     * adapter.
     */
    static class CarouselTmmViewHolder extends BaseTmmDelegateViewHolder {
        BipRecyclerView recyclerView;

        CarouselTmmViewHolder(View parent) {
            super(parent);
        }

        /**
         * Calls the base holder's applyTheme, which is empty, so the outer list gets no theming
         * and each card themes itself in ViewHolder.
         */
        @Override
        public final void applyTheme(ThemeContext themeContext) {
            super.applyTheme(themeContext);
        }
    }
}
