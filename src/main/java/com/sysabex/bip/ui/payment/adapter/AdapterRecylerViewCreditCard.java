/*
 * Binds a list of saved credit cards to rows and carries out the card actions taken from those
 * rows. Outside edit mode a tap on a row posts a selection event. In edit mode each row shows a
 * checkbox that picks the default card, and a long press on it posts its own event. Cards added to
 * selectedCards through selectItem show a back face whose accept button opens a delete
 * confirmation through DeleteCardClickListener. The adapter registers itself as the view of the
 * presenter's delete and set-default use cases, so onCardDeleted and onDeleteFailed receive the
 * results and update cards, selectedCards and the rows.
 */
package com.sysabex.bip.ui.payment.adapter;

import android.app.Activity;
import android.graphics.Color;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.entities.Payment.model.CreditCard;
import com.sysabex.entities.Payment.request.SetCreditCardDefaultRequest;
import com.sysabex.entities.Payment.response.DeleteCardResponse;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import common.BaseView;
import common.CardUtils;
import common.ConfirmDialog;
import common.CreditCardListView;
import common.CreditCardLongClickEvent;
import common.CreditCardSelectedEvent;
import common.ImageRequestManager;
import common.PaymentPresenter;

public class AdapterRecylerViewCreditCard extends RecyclerView.Adapter implements CreditCardListView, BaseView {
    /**
     * Backing list: row positions and indexes all refer to it, and it is changed in place on
     * delete and on default changes.
     */
    public ArrayList<CreditCard> cards;
    /**
     * Cards currently showing their delete confirmation face; selectItem adds a card at most once.
     */
    public ArrayList<CreditCard> selectedCards;
    @Inject
    public PaymentPresenter paymentPresenter;
    Activity activity;
    /**
     * Last confirmation dialog, set by DeleteCardClickListener when it opens one.
     */
    ConfirmDialog dialog;
    /**
     * Fixed at construction; chooses between tap-to-select rows and rows with the default checkbox
     * and long press.
     */
    private boolean editMode;
    // Card whose delete was last accepted; removed from the list when a delete request returns.
    private CreditCard pendingCard;

    /**
     * The activity must be a BaseFragmentActivity whose application is a BipApplication, because
     * the constructor casts it that way to reach the component that injects paymentPresenter.
     */
    public AdapterRecylerViewCreditCard(Activity activity, ArrayList<CreditCard> cards, boolean editMode) {
        this.activity = activity;
        this.cards = cards;
        this.editMode = editMode;
        this.selectedCards = new ArrayList<CreditCard>();
        ((BipApplication) ((BaseFragmentActivity) activity).getApplication()).getAppComponent().inject(this);

        // This must follow injection, which fills paymentPresenter. Making this adapter the view
        // of both use cases routes the delete results to onCardDeleted and onDeleteFailed.
        paymentPresenter.deleteCardUseCase.view = this;
        paymentPresenter.deleteCardUseCase.viewAttached = true;

        paymentPresenter.setDefaultCardUseCase.view = this;
        paymentPresenter.setDefaultCardUseCase.viewAttached = true;
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {
        final ViewHolder holder1 = (ViewHolder) holder;

        final CreditCard card = cards.get(position);

        // Outside edit mode the checkbox is INVISIBLE rather than GONE, so it keeps its space in
        // the row layout.
        holder1.defaultCheckBox.setVisibility(editMode ? View.VISIBLE : View.INVISIBLE);

        if (!editMode) {
            holder1.cardContainer.setClickable(true);
            holder1.cardContainer.setBackgroundResource(R.drawable.default_button_selector_gray);
            // A tap reports the chosen card through the event bus rather than to a direct
            // listener.
            holder1.cardContainer.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View view) {
                    EventBus.getDefault().post(new CreditCardSelectedEvent(card));
                }
            });
        } else {
            holder1.defaultCheckBox.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public final boolean onLongClick(View view) {
                    // Returning false leaves the long press unconsumed, so the view may still
                    // handle it; the event carries the position bound here.
                    EventBus.getDefault().post(new CreditCardLongClickEvent(card, position));
                    return false;
                }
            });
        }

        // CardUtils picks the card-type icon from the masked number, and Glide loads it into the
        // row.
        holder1.numberText.setVisibility(View.VISIBLE);
        ((ImageRequestManager) Glide.with(activity)).load(Integer.valueOf(CardUtils.getCardTypeIcon(card.getMaskedCardNo()))).into(holder1.cardImage);
        holder1.nameText.setText(card.getAlias());
        holder1.numberText.setText(card.getMaskedCardNo());

        holder1.defaultCheckBox.setChecked(cards.get(position).isDefault());
        holder1.defaultCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Finds the first card flagged as default; -1 means no card was default.
                int oldDefaultIndex = -1;

                for (int i = 0; i < cards.size(); i++) {
                    if (cards.get(i).isDefault()) {
                        oldDefaultIndex = i;
                        break;
                    }
                }

                // All flags are cleared before one is set, so at most one card is default
                // afterwards. Example: with A default at 0 and B at 1, tapping B gives
                // oldDefaultIndex 0, so only B ends up default; tapping A instead leaves no
                // default.
                clearDefaults();

                // Tapping the current default card clears it; any other card becomes the default.
                if (oldDefaultIndex == position) {
                    cards.get(position).setDefault(false);
                } else {
                    cards.get(position).setDefault(true);
                }

                PaymentPresenter paymentPresenter = AdapterRecylerViewCreditCard.this.paymentPresenter;
                // The request is built from the card bound to this row. The callback reports to
                // the use case's view, which the constructor set to this adapter.
                SetCreditCardDefaultRequest sp_request = new SetCreditCardDefaultRequest(card);
                paymentPresenter.setDefaultCardUseCase.request = sp_request;
                paymentPresenter.setDefaultCardUseCase.execute(new PaymentPresenter.SetDefaultCardCallback(paymentPresenter, paymentPresenter.setDefaultCardUseCase.view));
                // A full refresh is needed because both the old and the new default rows changed
                // their checkbox state.
                notifyDataSetChanged();
            }
        });

        // Selected cards show the back face, with accept and cancel buttons, in place of the card
        // front.
        if (selectedCards.contains(card)) {
            holder1.itemView.setBackgroundColor(ContextCompat.getColor(activity, R.color.payment_divider_bg));
            holder1.frontViewHolder.setVisibility(View.INVISIBLE);
            holder1.backView.setVisibility(View.VISIBLE);
            holder1.acceptButton.setVisibility(View.VISIBLE);

            holder1.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    selectedCards.remove(card);
                    // The row is looked up again by card, since its position may have shifted
                    // since it was bound.
                    notifyItemChanged(cards.indexOf(card));
                }
            });

            // The delete listener asks for confirmation first. The accept click records
            // pendingCard before that, so the delete result can find the row.
            final View.OnClickListener deleteListener = new DeleteCardClickListener(this, card);
            holder1.acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    pendingCard = card;
                    deleteListener.onClick(view);
                }
            });
        } else {
            // Unselected rows are reset to the front face, because a recycled holder may have
            // shown a selected card.
            holder1.itemView.setBackgroundColor(Color.WHITE);
            holder1.frontViewHolder.setVisibility(View.VISIBLE);
            holder1.backView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(activity).inflate(R.layout.payment_credit_card_list_item, viewGroup, false);
        return new ViewHolder(v);
    }

    /**
     * Marks the card at position for delete confirmation; selecting a card that is already
     * selected does nothing, not even a redraw.
     */
    public final void selectItem(int position) {
        CreditCard card = cards.get(position);

        if (!selectedCards.contains(card)) {
            selectedCards.add(card);
            notifyItemChanged(position);
        }
    }


    /**
     * Clears the default flag on every card without notifying the list; callers refresh the rows
     * themselves.
     */
    final void clearDefaults() {
        for (CreditCard card : cards) {
            card.setDefault(false);
        }
    }

    /**
     * Removes the card whose delete was accepted, if it is still listed, and drops it from the
     * selection too. It then applies the default card id that the response returns. Example: with
     * cards A, B, C, pending B and default id C, B is removed at index 1 and notified as removed
     * there, then C becomes the only default and all rows refresh.
     */
    @Override
    public final void onCardDeleted(DeleteCardResponse response) {
        if(pendingCard != null && cards.contains(pendingCard)) {
            int index = cards.indexOf(pendingCard);
            CreditCard card = cards.get(index);

            if (selectedCards.contains(card))
                selectedCards.remove(card);

            if (cards.contains(card)) {
                cards.remove(index);
                notifyItemRemoved(index);
            }
        }

        // If no card matches the returned default id, the default flags stay as they were.
        for(CreditCard cd : cards)
           if(cd.getCardId().equals(response.getDefaultCardId())) {
               clearDefaults();
               cd.setDefault(true);
               notifyDataSetChanged();
           }
    }

    @Override
    public final void onDeleteFailed() {
        // On failure the card leaves its confirmation face and returns to normal; the error
        // message is shown either way.
        if(pendingCard != null) {
            selectedCards.remove(pendingCard);
            notifyItemChanged(cards.indexOf(pendingCard));
        }

        Toast.makeText(activity, activity.getString(R.string.errorGeneric), Toast.LENGTH_SHORT).show();
    }

    /**
     * Loading callbacks from the use cases are accepted and do nothing in this adapter.
     */
    @Override
    public final void onShowLoading() {
    }

    @Override
    public final void onHideLoading() {
    }

    /**
     * Holds the views of one card row, looked up once when the row is inflated so that binding
     * does not search the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout cardContainer;
        private RelativeLayout frontView;
        RelativeLayout frontViewHolder;
        RelativeLayout backView;
        ImageView cardImage;
        TextView nameText;
        TextView numberText;
        Button acceptButton;
        Button cancelButton;
        CheckBox defaultCheckBox;

        public ViewHolder(View itemView) {
            super(itemView);

            cardContainer = (RelativeLayout) itemView.findViewById(R.id.credit_card_container);
            frontView = (RelativeLayout) itemView.findViewById(R.id.front_view);
            frontViewHolder = (RelativeLayout) itemView.findViewById(R.id.front_view_holder);
            backView = (RelativeLayout) itemView.findViewById(R.id.back_view);
            cardImage = (ImageView) itemView.findViewById(R.id.img_card);
            nameText = (TextView) itemView.findViewById(R.id.credit_card_name);
            numberText = (TextView) itemView.findViewById(R.id.credit_card_number);
            cancelButton = (Button) itemView.findViewById(R.id.btn_cancel);
            acceptButton = (Button) itemView.findViewById(R.id.btn_accept);
            defaultCheckBox = (CheckBox) itemView.findViewById(R.id.checkbox_default);

        }
    }
}
