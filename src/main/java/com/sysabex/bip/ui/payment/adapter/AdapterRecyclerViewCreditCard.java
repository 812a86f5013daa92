/*
 * Shows saved credit cards, one row per card in the list handed to the constructor, each with an
 * image, an alias and the masked number. The PaymentManager comes from the BaseFragmentActivity
 * context, and the adapter registers there for credit-card events and results. Non-selectable rows
 * are clickable items. Selectable rows show a default-card checkbox with a long-press handler.
 * Cards in selectedCards show a back view with cancel and accept. Accepting records the card in
 * selectedCard, which onError uses to return that row to its front view before it shows a generic
 * error toast.
 */
package com.sysabex.bip.ui.payment.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.bip.R;
import com.sysabex.bip.theme.ThemeManager;
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.bip.theme.widgets.BipThemeCheckBox;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.entities.Payment.model.CreditCard;

import java.util.ArrayList;

import o.AppComponent;
import o.AppUtils;
import o.BipTheme;
import o.CardImageResolver;
import o.CreditCardActionClickListener;
import o.CreditCardEventListener;
import o.CreditCardResultListener;
import o.DimensionUtils;
import o.PaymentItemClickListener;
import o.PaymentItemLongClickListener;
import o.PaymentManager;
import o.PositionClickListener;
import o.ThemeHelper;
import o.ThemeResolver;
import o.ToastUtils;

public class AdapterRecyclerViewCreditCard extends BipThemeRecyclerViewAdapter
        implements CreditCardEventListener, CreditCardResultListener {
    public final Context context;
    public final boolean selectable;
    /**
     * The caller's list itself; getItemCount and each bind read it directly.
     */
    public final ArrayList<CreditCard> cards;
    /**
     * Cards whose row shows the back view. contains and remove rely on CreditCard.equals.
     */
    public final ArrayList<CreditCard> selectedCards;
    /**
     * The card whose accept button was tapped last. Only that click sets it, and onError reads it.
     */
    public CreditCard selectedCard;
    public PaymentManager state;

    public AdapterRecyclerViewCreditCard(Context context, ArrayList<CreditCard> cards, boolean selectable) {
        super(ThemeManager.getInstance());
        this.context = context;
        this.cards = cards;
        this.selectable = selectable;
        selectedCards = new ArrayList<>();
        // Fails with a ClassCastException unless the context is a BaseFragmentActivity whose
        // component is an AppComponent.
        state = ((AppComponent) ((BaseFragmentActivity) context).getComponent()).paymentManager();
        state.creditCardEvents.register(this);
        state.creditCardResultEvents.register(this);
    }

    @Override
    public final int getItemCount() {
        return cards.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.payment_credit_card_list_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public final void onBindThemedViewHolder(BipTheme theme, BipThemeRecyclerViewHolder holder, int position) {
        ViewHolder h = (ViewHolder) holder;
        CreditCard card = cards.get(position);

        // Invisible rather than gone, so non-selectable rows keep the checkbox's space.
        DimensionUtils.setVisibleOrInvisible(selectable, h.checkBox);
        if (!selectable) {
            h.containerView.setClickable(true);
            h.containerView.setBackgroundResource(R.drawable.default_button_selector_gray);
            h.containerView.setOnClickListener(new PaymentItemClickListener(card, 22));
        } else {
            // In selectable mode the long press goes on the checkbox, not on the whole row.
            h.checkBox.setOnLongClickListener(new PaymentItemLongClickListener(card, position, 1));
        }

        DimensionUtils.setVisibleOrGone(true, h.cardNumber);

        String maskedCardNo = card.getMaskedCardNo();
        // CardImageResolver derives the image URL from the masked number, and that image is loaded
        // into cardImage.
        String cardImageUrl = CardImageResolver.imageUrl(maskedCardNo);
        AppUtils.glide(context).load(cardImageUrl).into(h.cardImage);
        h.cardName.setText(card.getAlias());
        h.cardNumber.setText(card.getMaskedCardNo());

        // Set on every bind because holders are reused.
        h.checkBox.setChecked(cards.get(position).isDefault());
        h.checkBox.setOnClickListener(new PositionClickListener(this, position, card, 2));

        // Selected cards show the action buttons on the back view
        if (selectedCards.contains(card)) {
            DimensionUtils.setVisibleOrInvisible(false, h.frontViewHolder);
            DimensionUtils.setVisibleOrGone(true, h.backView, h.acceptButton);

            h.cancelButton.setOnClickListener(new CreditCardActionClickListener(this, card, 0));
            // Built here and called from the wrapper below, so selectedCard is already set when
            // the accept action runs.
            View.OnClickListener acceptClick = new CreditCardActionClickListener(this, card, 1);
            // Records the acted-on card so onError reverts that card.
            h.acceptButton.setOnClickListener(v -> {
                selectedCard = card;
                acceptClick.onClick(v);
            });
        } else {
            DimensionUtils.setVisibleOrInvisible(false, h.backView);
            DimensionUtils.setVisibleOrGone(true, h.frontViewHolder);
        }
    }

    @Override
    public final void onRequestCompleted() {
    }

    @Override
    public final void onRequestStarted() {

    }

    /**
     * Example: with cards [A, B, C] and B accepted, selectedCard is B. An error removes B from
     * selectedCards and refreshes position 1, so B's row rebinds showing its front view. If no
     * card was accepted, only the toast appears.
     */
    public final void onError(Throwable th) {
        if (selectedCard != null) {
            selectedCards.remove(selectedCard);
            notifyItemChanged(cards.indexOf(selectedCard));
        }

        ToastUtils.show(R.string.errorGeneric, context, 0);
    }

    public static class ViewHolder extends BipThemeRecyclerViewHolder {
        public final RelativeLayout containerView;
        public final RelativeLayout frontViewHolder;
        public final RelativeLayout backView;
        public final ImageView cardImage;
        public final TextView cardName;
        public final TextView cardNumber;
        public final Button cancelButton;
        public final Button acceptButton;
        public final BipThemeCheckBox checkBox;

        /**
         * Each view is looked up once per holder and then reused on every bind.
         */
        public ViewHolder(View v) {
            super(v);
            containerView = v.findViewById(R.id.credit_card_container);
            RelativeLayout frontView = v.findViewById(R.id.front_view);
            frontViewHolder = v.findViewById(R.id.front_view_holder);
            backView = v.findViewById(R.id.back_view);
            cardImage = v.findViewById(R.id.img_card);
            cardName = v.findViewById(R.id.credit_card_name);
            cardNumber = v.findViewById(R.id.credit_card_number);
            cancelButton = v.findViewById(R.id.btn_cancel);
            acceptButton = v.findViewById(R.id.btn_accept);
            checkBox = v.findViewById(R.id.checkbox_default);
        }

        /**
         * Cancel uses the primary text color and accept uses the action color. The checkbox
         * drawable comes from the theme and is placed on the end side.
         */
        @Override
        public final void applyTheme(BipTheme theme) {
            ThemeHelper.setTextColor(theme, cardName, R.attr.themeTextPrimaryColor);
            ThemeHelper.setTextColor(theme, cardNumber, R.attr.themeTextSecondaryColor);
            ThemeHelper.setTextColor(theme, cancelButton, R.attr.themeTextPrimaryColor);
            ThemeHelper.setTextColor(theme, acceptButton, R.attr.themeActionColor);
            Drawable checkBoxDrawable = ThemeResolver.getDrawable(theme, R.attr.themeStylePrimaryCheckBox);
            checkBox.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, checkBoxDrawable, null);
        }
    }
}
