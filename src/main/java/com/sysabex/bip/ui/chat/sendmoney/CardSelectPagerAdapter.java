/*
 * Turns each CardInfo in cards into one ViewPager page. instantiateItem inflates a card layout and
 * sizes both the card view and the define-card view to three quarters of the screen width and a
 * quarter of its height. It then shows either the card's alias, masked number, payment type and
 * image, or, for an empty placeholder card, the define-card view. Each page's root view is also
 * the key object handed to the pager, which is why isViewFromObject compares by identity and
 * destroyItem removes that object.
 */
package com.sysabex.bip.ui.chat.sendmoney;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.sysabex.bip.R;
import com.sysabex.biputil.ViewUtils;
import com.sysabex.biputil.glide.GlideRequests;
import com.sysabex.entities.SendMoney.ResponseModel.GetCards.CardInfo;

import java.util.ArrayList;

public class CardSelectPagerAdapter extends PagerAdapter {
    public ArrayList<CardInfo> cards;
    public Context context;
    /**
     * Overwritten by every instantiateItem, so it refers only to the define-card view of the most
     * recently built page.
     */
    public RelativeLayout defineCardView;
    public View.OnClickListener itemClickListener;

    @Override // androidx.viewpager.widget.PagerAdapter
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final int getCount() {
        // cards must be set before the pager asks for a count; the fragment sets it in
        // onCreateView.
        return this.cards.size();
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final Object instantiateItem(ViewGroup container, int position) {
        CardInfo card = this.cards.get(position);
        Context context = this.context;
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_card_view, container, false);
        TextView cardHolderNameText = (TextView) layout.findViewById(R.id.card_holder_text);
        TextView cardNoText = (TextView) layout.findViewById(R.id.maskedCardNo);
        TextView epiresText = (TextView) layout.findViewById(R.id.expires_text);
        ImageView cardView = (ImageView) layout.findViewById(R.id.cardImage);
        RelativeLayout cardHolderView = (RelativeLayout) layout.findViewById(R.id.cardHolder);
        this.defineCardView = (RelativeLayout) layout.findViewById(R.id.defineCard);
        // On a 1080 x 1920 display, both views become 810 wide (1080 * 3 / 4) and 480 high (1920 /
        // 4); integer division drops any remainder.
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        cardHolderView.getLayoutParams().width = (size.x * 3) / 4;
        cardHolderView.getLayoutParams().height = size.y / 4;
        this.defineCardView.getLayoutParams().width = (size.x * 3) / 4;
        this.defineCardView.getLayoutParams().height = size.y / 4;
        if (!card.isEmptyCard()) {
            ViewUtils.setVisible(true, cardHolderView);
            ViewUtils.setVisible(false, this.defineCardView);
            cardHolderNameText.setText(card.getAlias());
            cardNoText.setText(card.getMaskedCardNo());
            String paymentType = card.getPaymentType();
            epiresText.setText(paymentType);
            // The context is cast to Activity here, so real cards can only be shown when the
            // adapter was given an Activity context.
            Activity activity = (Activity) context;
            // Skips starting an image request for an activity that is already finishing.
            if (!activity.isFinishing()) {
                cardView.setScaleType(ImageView.ScaleType.FIT_XY);
                ((GlideRequests) Glide.with(context)).load(card.getCardUrl()).into(cardView);
            }
        } else {
            ViewUtils.setVisible(true, this.defineCardView);
            ViewUtils.setVisible(false, cardHolderView);
        }
        container.addView(layout);
        // The listener goes only on the define-card view, not on real card pages, and only if it
        // was set before this page was built.
        View.OnClickListener onClickListener = this.itemClickListener;
        if (onClickListener != null) {
            this.defineCardView.setOnClickListener(onClickListener);
        }
        return layout;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
