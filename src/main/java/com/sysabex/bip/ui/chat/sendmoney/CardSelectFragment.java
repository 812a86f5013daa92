/*
 * Shows the sender's payment cards in a ViewPager and keeps the hosting SendMoneyActivity's
 * selected card in step with the pager. onCreateView finds the views, builds the adapter, gets the
 * presenter and a lazy network status provider, and registers itself as the presenter's cards
 * view. Each onStart replaces the card list with one empty placeholder and calls updateCardViews.
 * updateCardViews picks the balance row or the define-card row, selects the first card, copies the
 * list into the adapter and sets up the pager. Each onResume subscribes to network status changes.
 */
package com.sysabex.bip.ui.chat.sendmoney;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.sysabex.bip.R;
import com.sysabex.bip.di.AppComponent4;
import com.sysabex.bip.ui.base.BipFragment;
import o.ErrorConsumer;
import com.sysabex.bip.ui.chat.reaction.AdapterClickListener;
import com.sysabex.biputil.ViewUtils;
import com.sysabex.entities.SendMoney.ResponseModel.GetCards.CardInfo;
import com.sysabex.presenter.SendMoneyPresenter;
import com.sysabex.util.ObservableConverter;
import com.sysabex.views.SendMoney.SendMoneyBaseView;

import common.lambda.group.FragmentResultCallback;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

import java.util.ArrayList;
import java.util.List;

public class CardSelectFragment extends BipFragment implements SendMoneyBaseView {
    public static final int DEFAULT_VALUE;
    private static final String DIALOG_RESULT_FINISH_ACTIVITY = "dialogResultFinishActivity";
    public ViewPager cardPager;
    public CardSelectPagerAdapter cardSelectPagerAdapter;
    /**
     * The fragment's own card list; updateCardViews copies it into the adapter, so changes here
     * reach the pager only on the next updateCardViews call.
     */
    public List<CardInfo> cards = new ArrayList<>();
    public Lazy clientProvider;
    public Context context;
    public LinearLayout defineCardHolder;
    public com.sysabex.bip.ui.chat.sendmoney.DefineCardDialogFragment defineCardPage;
    public LinearLayout remainingValueHolder;
    public TextView remainingValueText;
    public TextView remainingValueTitle;
    public SendMoneyPresenter sendMoneyPresenter;
    public View view;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Must run after onCreateView, since it uses the adapter, pager, holders and context created
     * there; the first card drives both the balance text and the selection.
     */
    public final void updateCardViews() {
        List<CardInfo> cards = this.cards;
        // More than one card shows the balance row. Zero or one card, including the lone
        // placeholder onStart adds, shows the define-card row instead.
        if (cards != null && cards.size() > 1) {
            ViewUtils.setVisible(false, defineCardHolder);
            // Only the first card's balance is read, and a null balance hides the row; a balance
            // of 150 shows "150", a space, then the currency_tl string.
            boolean hasBalance = (this.cards.get(0)).getBalance() != null;
            ViewUtils.setVisibleOrGone(hasBalance, remainingValueHolder);
            if (hasBalance) {
                String val = (this.cards.get(0)).getBalance() + " " + getString(R.string.currency_tl);
                remainingValueText.setText(val);
            }
        } else {
            ViewUtils.setVisible(false, remainingValueHolder);
            ViewUtils.setVisible(true, defineCardHolder);
        }
        List<CardInfo> list = this.cards;
        if (list != null && list.size() > 0) {
            selectCard(list.get(0));
        }
        CardSelectPagerAdapter cardSelectPagerAdapter = this.cardSelectPagerAdapter;
        // Clearing and refilling the adapter's own list keeps it separate from this.cards;
        // notifyDataSetChanged then tells the pager the count may have changed.
        ArrayList arrayList = cardSelectPagerAdapter.cards;
        arrayList.clear();
        if (list != null) {
            arrayList.addAll(list);
        }
        cardSelectPagerAdapter.notifyDataSetChanged();
        // With clip-to-padding off, the 60 dp right padding leaves room for the next card to show
        // at the edge, and the negative 15 dp margin pulls pages closer together.
        cardPager.setClipToPadding(false);
        context.getResources();
        cardPager.setPadding(0, 0, ViewUtils.dp(60.0F), 0);
        cardPager.setPageMargin(-ViewUtils.dp(15.0F));
        cardPager.setAdapter(cardSelectPagerAdapter);
        // Each call replaces the pager's page-change listeners with one new listener.
        cardPager.clearOnPageChangeListeners();
        cardPager.addOnPageChangeListener(new CardPageChangeListener(this));
        // The adapter attaches this listener to each page's define-card view.
        cardSelectPagerAdapter.itemClickListener = new AdapterClickListener(this, 1);
        if (getActivity() != null) {
            // Registered on the activity's fragment manager, so a result under this key from any
            // fragment there reaches this callback while this fragment is at least started.
            // Registering again replaces the earlier listener for the same key.
            getActivity().getSupportFragmentManager().setFragmentResultListener(DIALOG_RESULT_FINISH_ACTIVITY, this, new FragmentResultCallback(this, 13));
        }
    }

    /**
     * Stores the card, even null, in SendMoneyActivity.selectedCard and does nothing under any
     * other activity. The header is shown for a real card, hidden for the empty placeholder, and
     * left unchanged for null.
     */
    public final void selectCard(CardInfo card) {
        if (getActivity() != null && (getActivity() instanceof SendMoneyActivity)) {
            SendMoneyActivity sendMoneyActivity = (SendMoneyActivity) getActivity();
            sendMoneyActivity.selectedCard = card;
            if (card != null && sendMoneyActivity.sendMoneyHeader != null) {
                ViewUtils.setVisible(true ^ card.isEmptyCard(), sendMoneyActivity.sendMoneyHeader);
            }
        }
    }

    /**
     * This fragment shows no loading state; both loading callbacks do nothing.
     */
    @Override
    public final void hideLoading() {
    }

    @Override
    public final void showLoading() {
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card_select, container, false);
        this.view = view;
        AppComponent4 appComponent = (AppComponent4) getAppComponent();
        this.sendMoneyPresenter = appComponent.getSendMoneyPresenter();
        // DoubleCheck.lazy resolves the provider on the first get() and returns that same instance
        // afterwards.
        this.clientProvider = DoubleCheck.lazy(appComponent.networkStatusProvider);
        this.cardPager = (ViewPager) view.findViewById(R.id.cardSelectPager);
        this.remainingValueText = (TextView) view.findViewById(R.id.remainingValue);
        Context context = getContext();
        CardSelectPagerAdapter cardSelectPagerAdapter = new CardSelectPagerAdapter();
        cardSelectPagerAdapter.cards = new ArrayList();
        cardSelectPagerAdapter.context = context;
        this.cardSelectPagerAdapter = cardSelectPagerAdapter;
        this.remainingValueHolder = (LinearLayout) this.view.findViewById(R.id.remaining_value_holder);
        String str = getString(R.string.remaining_value) + getString(R.string.colon_char);
        TextView textView = (TextView) this.view.findViewById(R.id.remainingValueTitle);
        this.remainingValueTitle = textView;
        textView.setText(str);
        this.defineCardHolder = (LinearLayout) this.view.findViewById(R.id.define_card_holder);
        // From here on the presenter can deliver card results to this fragment as its view.
        this.sendMoneyPresenter.cardsViewHolder.attach(this);
        this.context = getContext();
        return this.view;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        // Each resume adds a new subscription to compositeDisposable. Status changes are filtered,
        // passed through the ioToMain transformer and handled by this fragment, and errors go to
        // ErrorConsumer.
        this.compositeDisposable.add(ObservableConverter.from(((com.sysabex.bip.net.NetworkStatusProvider) this.clientProvider.get()).statusChanges()).filter(new androidx.media3.extractor.mkv.b(2)).compose(freemarker.log.SchedulerTransformers.ioToMain()).subscribe(new com.gowit.sspandroidsdk.adunit.interstitial.a_2(this, 21), new ErrorConsumer(28)));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onStart() {
        super.onStart();
        // Resets to a single placeholder card on every start, so the pager opens on the
        // define-card page.
        List<CardInfo> list = cards;
        if (list != null) {
            list.clear();
            CardInfo card = new CardInfo();
            card.setEmptyCard(true);
            cards.add(card);
            updateCardViews();
        }
    }
}
