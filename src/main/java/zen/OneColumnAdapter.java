/*
 * Maps each list position onto three runs in order: header views, the model's items, then footer
 * views. Item rows are inflated from their card type's layout and recycled per type. The card
 * inside a row is found by its id and handled according to its class: it is attached to the feed's
 * services the first time, and handed the item only when it holds another one. Rows holding
 * several cards also present each of their direct child cards.
 */
package zen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.sysabex.bip.R;
import com.yandex.zenkit.feed.pullupanimation.PullUpController;
import com.yandex.zenkit.feed.views.CardType;

import java.util.List;
import java.util.function.Supplier;

/**
 * The one-column feed list's rows: the list's header views, then a card per feed item (its kind's layout; the card
 * is set up once per row and given the item), then the footer views.
 */
public class OneColumnAdapter extends BaseAdapter implements FeedAdapter {
    private final Context context;
    private final CardContext cardContext;
    private final List<View> headerViews;
    private final List<View> footerViews;
    public final FeedModel dataHolder;
    public final Supplier<FeedModel> modelSource;
    /** The feed's items (CardContent rows). */
    public final List items;
    public final PullUpController pullUpHandler = new PullUpController();
    /** The feed's services as the older card base takes them. */
    private final FeedContext feedContext;
    public FeedItem headerItem;
    /** A changed item: the list is drawn again. */
    public final ModelListener itemListener = item -> notifyDataSetChanged();
    public int headerItems;
    public int dataCount;
    public int adapterCount;

    /**
     * Holds the model's own item list rather than a copy, so items added to the model show once
     * notifyDataSetChanged runs; the cached counts start from the sizes at creation.
     */
    public OneColumnAdapter(Context context, CardContext cardContext, List headerViews, List footerViews) {
        this.context = context;
        this.cardContext = cardContext;
        this.feedContext = new FeedContext(cardContext);
        this.headerViews = headerViews;
        this.footerViews = footerViews;
        this.dataHolder = cardContext.model;
        this.modelSource = () -> cardContext.model;
        this.items = cardContext.model.items;
        count();
    }

    /**
     * Caches the three run sizes; e.g. 1 header, 10 items and 2 footers give headerItems 1,
     * dataCount 10 and adapterCount 13.
     */
    private void count() {
        headerItems = headerViews.size();
        dataCount = items.size();
        adapterCount = headerItems + dataCount + footerViews.size();
    }

    @Override
    public void notifyDataSetChanged() {
        // Counts are refreshed before observers hear of the change, so they read the new sizes.
        count();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return headerViews.size() + items.size() + footerViews.size();
    }

    @Override
    public Object getItem(int position) {
        // Example with 2 headers and 5 items: position 1 gives header 1; position 4 gives item 2;
        // position 8 gives footer 1 (6 minus 5). A position past the footers throws.
        int item = position - headerViews.size();
        if (item < 0) return headerViews.get(position);
        if (item < items.size()) return items.get(item);
        return footerViews.get(item - items.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // One view type per card type, so a recycled row always comes with the layout of its own
        // item's type.
        return CardType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        // Header and footer views get the ignore type, so the list never recycles them into card
        // rows.
        return item instanceof CardContent ? ((CardContent) item).type.ordinal() : AdapterView.ITEM_VIEW_TYPE_IGNORE;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only card rows can be tapped or selected; header and footer rows cannot.
        return getItem(position) instanceof CardContent;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        if (!(item instanceof CardContent)) return (View) item;
        CardContent content = (CardContent) item;
        View row = convertView;
        // Inflated without attaching, because the list adds the returned row itself.
        if (row == null) row = LayoutInflater.from(parent.getContext()).inflate(content.type.layoutId, parent, false);
        View card = row.findViewById(R.id.zen_card_content);
        if (card instanceof AnimatorFactory) {
            AnimatorFactory cardView = (AnimatorFactory) card;
            // Attaching happens once per card view, the first time it is bound.
            if (cardView.controller == null) cardView.attach(cardContext);
            // With the same item as before, only its state is refreshed; a different item first
            // unbinds and clears the old one, if there was one.
            if (cardView.item != content) {
                if (cardView.item != null) {
                    cardView.unbind();
                    cardView.clearContent();
                }
                cardView.present(content);
            } else {
                cardView.onItemStateChanged();
            }
            if (card instanceof AnimationTarget) pullUpHandler.onViewAttached((AnimationTarget) card, content.type, true);
        } else if (card instanceof FeedCardView) {
            FeedCardView cardView = (FeedCardView) card;
            if (cardView.services == null) cardView.attach(feedContext);
            if (cardView.callback != content) cardView.present(content);
        } else if (card instanceof BaseCardView) {
            present((BaseCardView) card, content, position);
        } else if (card instanceof com.yandex.zenkit.feed.views.CardView) {
            // The session's cards (e.g. the sign-in row) show the item as the session's response.
            com.yandex.zenkit.feed.views.CardView cardView = (com.yandex.zenkit.feed.views.CardView) card;
            if (cardView.face == null) cardView.setup(unnamed.AdSession.getInstance());
            // The tag holds the item last shown, so the session response is rebuilt and onShow
            // fires only when the row gets a new item.
            if (cardView.getTag() != content) {
                if (cardView.getItem() != null) cardView.unbind();
                cardView.setTag(content);
                cardView.setItem(unnamed.AdsResponse.of(content));
                cardView.onShow();
            }
            // Open clicks are set again on every bind, on the card and on each view nested in it.
            setOpenClicks(cardView);
        }
        // A row made of several cards (the source-picking row: header, grid, button) presents each of them.
        if (row instanceof ViewGroup && row != card) {
            for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
                View part = ((ViewGroup) row).getChildAt(i);
                // Skips the card already presented above; only direct children are looked at, not
                // views nested deeper.
                if (part != card && part instanceof BaseCardView) present((BaseCardView) part, content, position);
            }
        }
        return row;
    }

    /** The cards that open with an animation (and those in a row of several) open through the feed's handler. */
    private void setOpenClicks(View view) {
        if (view instanceof com.yandex.zenkit.feed.views.CardViewWithAnimator) {
            view.setOnClickListener(cardContext.cardOpenClickHandler);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) setOpenClicks(((ViewGroup) view).getChildAt(i));
        }
    }

    private void present(BaseCardView cardView, CardContent content, int position) {
        if (cardView.cardContext == null) cardView.attach(cardContext);
        // visibility is 0 only for the first item row, right after the headers, and 1 for every
        // other; e.g. with 2 header views, position 2 gets 0.
        cardView.visibility = position == headerViews.size() ? 0 : 1;
        cardView.present(content);
    }
}
