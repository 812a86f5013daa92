package zen;

import com.yandex.zenkit.feed.views.CardType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One item of the feed as its card shows it. */
public class CardContent implements FeedItem {
    /** The row's kind; feedback turns a row into a feedback row and back (see CardContext.changeKind). */
    public CardType type;
    /** The kind the row had before the user's feedback turned it into a feedback row. */
    CardType frontType;
    /** The user's reaction to the item, and how its row last changed kind (for the new row's entry). */
    public ItemReaction reaction = ItemReaction.None;
    /** Where the card's "less like this" stands (set by the card's feedback buttons). */
    public FeedbackState feedbackState = FeedbackState.None;
    public CardTransition transition = CardTransition.None;
    /** Pinned by the feed (shown with the pinned look). */
    public boolean isPinned;
    public final Source source = new Source();
    public ContentData contentData;
    public boolean logoVisible;
    public boolean dismissed;
    public boolean liked;
    /** Shown faded (an item the user turned away from). */
    public boolean dimmed;
    public StackOrder stackOrder = StackOrder.Normal;
    /** Extra texts of cards that carry them (a licence card's link text). */
    public CardInfo cardInfo;
    final Data data = new Data();
    final CardData cardData = new CardData();
    /** A helper row's hint to show (a view id of the helper row's layout; 0: none). */
    public int viewId;
    /** Shown on screen (at least once). */
    public boolean shown;
    /** A native video card's video has played in full sight long enough that its card dropped its texts over it. */
    public boolean trackerActive;
    /** The item's id on the feed server (what its statistics name). */
    String id;
    /** The sources a source-picking row offers (the same list as its card data's). */
    public List<SourceItem> sourceItems;
    /** An ad row's data by ad provider. */
    public final Map<String, unnamed.AdData> ads = new HashMap<>();
    /** The item's video (null: the item has none). */
    public Video video;
    /** The statistics events of the video's play, pause and end, and the addresses requested on each. */
    public final VideoEvents statEvents = new VideoEvents();
    public final VideoEvents trackingEvents = new VideoEvents();
    /** The items of a row made of several (the similar items row); null for a row of one item. */
    public List<CardContent> items;
    String title = "";
    String text = "";
    String domain = "";
    String description = "";
    String feedTitle;
    String logoUrl;
    String photoUrl;
    String promoText;
    String link;

    public CardContent(CardType type) {
        this.type = type;
        this.frontType = type;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    /** What a welcome or header card says under its title. */
    public String getDescription() {
        return description;
    }

    public String getDomain() {
        return domain;
    }

    public String getFeedTitle() {
        return feedTitle;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    /** The item's page. */
    public String getLink() {
        return link;
    }

    /** The item's main image (its photo). */
    public String getImageUrl() {
        return photoUrl;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    /** How the photo is to be fetched (size); none: as served. */
    public Object getPhotoParams() {
        return null;
    }

    public String getPromoText() {
        return promoText;
    }

    /** What feedback rows show: the block notice and its undo button, the complaint offer, the source's colours. */
    public Data getData() {
        data.colors = source.cardColors;
        return data;
    }

    @Override
    public FeedBlock getBlock(String provider) {
        return ads.get(provider);
    }

    /** The row's data for a banner provider (null: none), as the banner cards read it. */
    public BannerExtras getExtras(String provider) {
        return ads.get(provider);
    }

    @Override
    public CardButtonStyle getButton() {
        return cardData.buttonStyle;
    }

    /** The item's kind of promotion ("narrative_promo_text" ...; null: none). */
    public Meta meta;

    /** The same card data, under the name the narrative card reads it by. */
    public CardData getDetails() {
        return cardData;
    }

    /** What action rows show: their button's look. */
    public CardData getCardData() {
        return cardData;
    }

    public boolean isShown() {
        return shown;
    }

    /** Shown in the folded feed: the one-column feed folds the same list, so this is "shown". */
    public boolean isPreviewShown() {
        return shown;
    }

    public Source getSource() {
        return source;
    }

    /** The channel the item comes from, and its colours. */
    public static final class Source {
        public final Channel channel = new Channel();
        public CardColors cardColors = CardColors.NONE;
    }

    public final class Data {
        public final Notice blockInfo = new Notice();
        public final Notice complainInfo = new Notice();
        public final Notice cancelLessInfo = new Notice();
        public final Notice blockButtonInfo = new Notice();
        public CardColors colors = CardContent.this.source.cardColors;
        /** A text post's text, images and colours (null: the item is no post). */
        public PostData post;
        /** The item's source as a post card shows it. */
        public final SourceData source = new SourceData();
        /** Other images of the item by name (a card's photo view may name one in its tag). */
        public final Map<String, String> images = new HashMap<>();
    }

    /** A text and its button's text. */
    public static final class Notice {
        public String text = "";
        public String buttonText = "";
        /** Where a complaint about the item is reported. */
        public String url = "";
    }

    public static final class CardInfo {
        public String linkText;
        public String title;
        public String description;
    }

    public static final class CardData {
        public CardButtonStyle buttonStyle;
        public final List<SourceItem> sources = new ArrayList<>();
        /** A narrative card's promotion: its title and text, and its two picture layers. */
        public NarrativePromoData narrativePromo;
        public NarrativeImagesData narrativeImages;
        /** The statistics event sent on each of the card's events ("show" ...). */
        public final Map<String, String> eventNames = new HashMap<>();
        /** The item's video (the same as CardContent.video), as the native video card reads it. */
        public Video video;
    }

    public static final class Meta {
        public String type;
    }

    public static final class Video {
        public String id;
        /** A web video's provider, player page, the user agent the page wants, statistics parameters, and whether it starts by itself. */
        public String provider;
        public String player;
        public String userAgent;
        public String bulk;
        public boolean autoplay;
        /** A native video: its address (the key its player is kept under), the stream the player plays, whether it
         *  starts again at its end. */
        public String url;
        public String source;
        public boolean loop;
    }

    public static final class VideoEvents {
        public String play;
        public String pause;
        public String end;
    }

    public static final class Channel {
        public String id;
    }
}
