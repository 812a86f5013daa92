package common;

import android.content.Context;
import android.database.Cursor;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysabex.bip.R;

import com.sysabex.bip.theme.Theme;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * One kind of rich-media bubble in a chat row: the container view of the row it fills (getContainerId), the holder
 * of that container's views, and the bind of a message's rich-media XML body into them.
 * <p>
 * The row form (a delegate made with DelegateParams): one kind of chat row, whose holder it makes from the row view
 * (createViewHolder(View, Context)) and binds from the message's cursor row (bindView(BipTheme, holder, Cursor,
 * Context)); bindCommon reads the row's common values into the fields below.
 */
public abstract class BaseDelegate {

    /** Reads the rich-media XML bodies (unknown elements are skipped by the non-strict reads). */
    protected static final Serializer serializer = new Persister();

    /** The width of the screen the bubbles are sized against, in pixels. */
    protected int screenWidth;

    /** The chat screen (row form). */
    public Context context;
    protected LayoutInflater inflater;
    /** The bound row's values (bindCommon): packet id, message type, body, sender, direction, action flag, date. */
    protected String packetId;
    protected int messageType;
    protected String body;
    protected String senderName;
    protected boolean isOutgoing;
    /** "1" once the row's request was answered (markActionDone puts actionDone in front of extra_b), else "0". */
    protected String statusFlag = "0";
    protected long date;
    /** The row's send status: 0 until the server has it, then 1. */
    private String sentStatus;
    /** The chat screen the row is shown in (row form). */
    protected Context host;
    /**
     * A money-transfer row's values (bindCommonViews): the message type, whether the row's content is hidden (a secret
     * message), the currency (caption), the amount (extra_a) and the body (the button's and message's texts).
     */
    protected int flags;
    protected boolean hidden;
    protected String title;
    protected String amountValue;
    protected String separator;

    /**
     * A media row's values: the thumbnail cache's key prefix (the chat), the bound message's media link (its body), and
     * whether the row has no bubble to style (then its picture takes the fallback shape, square, in place of the
     * bubble's rounded one).
     */
    protected String keyPrefix;
    protected String url;
    protected boolean useFallback;
    protected o.Placeholder<android.graphics.Bitmap> defaultPlaceholder;
    protected o.Placeholder<android.graphics.Bitmap> fallbackPlaceholder;
    /** What a media row holds on to: its running loads, its bubble's style and the chat it is shown in. */
    protected o.SubscriptionHolder subscriptions;
    /** A media row's bubble: outer margin, inner padding, corner radius, elevation, tail size and widest width (px). */
    protected int bubbleMargin;
    protected int bubblePadding;
    protected int bubbleRadius;
    protected int bubbleElevation;
    protected int bubbleTailWidth;
    protected int bubbleTailHeight;
    protected int bubbleMaxWidth;

    protected BaseDelegate() {
    }

    /** A chat row delegate of the chat screen [params] names. */
    protected BaseDelegate(o.DelegateParams params) {
        this.context = params.context;
        this.host = params.context;
        this.inflater = LayoutInflater.from(params.context);
        this.keyPrefix = params.peerId + "/";
        this.subscriptions = new o.SubscriptionHolder(params.peerId,
                com.sysabex.data.util.JidUtils.isGroupJid(params.peerId) ? 1 : 0);
        android.util.DisplayMetrics metrics = params.context.getResources().getDisplayMetrics();
        this.bubbleRadius = o.ViewUtils2.dpToPx(12f);
        this.defaultPlaceholder = new o.Placeholder<>(bubbleRadius);
        this.fallbackPlaceholder = new o.Placeholder<>(0);
        this.bubbleMargin = o.ViewUtils2.dpToPx(4f);
        this.bubblePadding = o.ViewUtils2.dpToPx(3f);
        this.bubbleElevation = o.ViewUtils2.dpToPx(1f);
        this.bubbleTailWidth = o.ViewUtils2.dpToPx(8f);
        this.bubbleTailHeight = o.ViewUtils2.dpToPx(8f);
        this.bubbleMaxWidth = (int) (0.8 * metrics.widthPixels);
    }

    /** The rich-media container; a row delegate has none. */
    public int getContainerId() {
        throw new UnsupportedOperationException(getClass().getName() + " fills no rich-media container");
    }

    /** The rich-media container's holder; a row delegate makes its holder with createViewHolder(View, Context). */
    public SubDelegateViewHolder createViewHolder(View container) {
        throw new UnsupportedOperationException(getClass().getName() + " fills no rich-media container");
    }

    /** The row form: the holder of a row view, made by each row kind. */
    public o.ChatAdapter.ViewHolder createViewHolder(View rowView, Context context) {
        throw new UnsupportedOperationException(getClass().getName() + " makes no chat row");
    }

    /** The row form: binds the cursor's message into the row, done by each row kind (as bindView or bindItem). */
    public void bindView(o.BipTheme theme, o.ChatAdapter.ViewHolder holder, Cursor cursor, Context context) {
        bindItem(theme, holder, cursor, context);
    }

    /** [bindView] under the name some row kinds override; a row kind that overrides neither has no bind. */
    public void bindItem(o.BipTheme theme, o.ChatAdapter.ViewHolder holder, Cursor cursor, Context context) {
        if (holder instanceof o.ViewHolders.ViewHolder) {
            bindItem(theme, (o.ViewHolders.ViewHolder) holder, cursor, context);
            return;
        }
        throw new UnsupportedOperationException(getClass().getName() + " binds no chat row");
    }

    /** The media row kinds' bind (their holder is a media row's). */
    public void bindItem(o.BipTheme theme, o.ViewHolders.ViewHolder holder, Cursor cursor, Context context) {
        throw new UnsupportedOperationException(getClass().getName() + " binds no media row");
    }

    /** Finds a media row's common views once its bubble is in: the bubble, its content container, time and status. */
    protected void bindHolderViews(o.ViewHolders.ViewHolder holder, View rowView) {
        initHolder(holder, rowView);
        initBubble(holder, rowView);
        holder.contentContainer = holder.contentLayout;
        holder.bubbleLayout = holder.bubble;
        holder.messageInfoView = rowView.findViewById(R.id.chatItemMessageInfo);
    }

    /** The container the row kind fills is the bubble's content container, where its media layout went. */
    protected void findMediaViews(o.ViewHolders.ViewHolder holder, View rowView) {
        holder.container = holder.contentContainer;
    }

    /**
     * Reads a media row's common values (bindCommon) and its media link, and whether it has a bubble to style; the
     * bubble's colour is the outgoing or incoming one.
     */
    protected void bindMetadata(o.BipTheme theme, Cursor cursor, o.ViewHolders.ViewHolder holder) {
        bindCommon(theme, cursor, holder);
        url = body;
        useFallback = holder.bubbleLayout == null;
        subscriptions.bubbleStyle = theme.getColor(isOutgoing ? R.attr.themeChatOutgoingBubbleColor
                : R.attr.themeChatIncomingBubbleColor);
        if (host instanceof android.app.Activity && ((android.app.Activity) host).getTitle() != null) {
            subscriptions.chatName = ((android.app.Activity) host).getTitle().toString();
        }
    }

    /** Shows a bound media row's time and delivery state. */
    protected void bindHolder(o.ViewHolders.ViewHolder holder) {
        updateViewHolder(holder);
    }

    /** Repaints a bound row in the theme. */
    public void refreshItem(o.BipTheme theme, o.ChatAdapter.ViewHolder holder) {
        bindTheme(theme, holder);
    }

    /** Finds the row's content container, which a row kind fills with its own layout. */
    protected void initContainer(o.ChatAdapter.ViewHolder holder, View rowView) {
        holder.container = rowView.findViewById(R.id.chatItemContent);
    }

    /** Finds the row's common views: its bubble, time, side action and delivery icon. */
    protected void initCommonViews(o.ChatAdapter.ViewHolder holder, View rowView) {
        initHolder(holder, rowView);
        initBubble(holder, rowView);
    }

    /** Reads the row's common values and a money-transfer row's values, and themes the row. */
    protected void bindCommonViews(o.BipTheme theme, Cursor cursor, o.ChatAdapter.ViewHolder holder) {
        bindCommon(theme, cursor, holder);
        flags = messageType;
        hidden = "1".equals(text(cursor, "is_secret"));
        title = text(cursor, "caption");
        amountValue = text(cursor, "extra_a");
        separator = body == null ? "" : body;
    }

    /** Shows the bound row's time and delivery state. */
    protected void updateViewHolder(o.ChatAdapter.ViewHolder holder) {
        attachTime(null, holder.timeView);
        bindStatus(holder);
    }

    /** Paints the row's common views in the theme. */
    public void bindTheme(o.BipTheme theme, o.ChatAdapter.ViewHolder holder) {
        if (holder.timeView != null) {
            holder.timeView.setTextColor(theme.getColor(R.attr.themeChatPrimaryColor));
        }
    }

    /** Finds the row's common views: content container, time, side action and delivery icon. */
    protected void initHolder(o.ChatAdapter.ViewHolder holder, View rowView) {
        holder.contentLayout = rowView.findViewById(R.id.chatItemContent);
        holder.timeView = rowView.findViewById(R.id.chatItemTime);
        holder.sideActionView = rowView.findViewById(R.id.chatItemSideAction);
        holder.statusView = rowView.findViewById(R.id.chatItemStatus);
    }

    /** Finds the row's bubble (the view its content sits in). */
    protected void initBubble(o.ChatAdapter.ViewHolder holder, View rowView) {
        holder.bubble = rowView.findViewById(R.id.chatItemBubble);
    }

    /** Reads the cursor row's common values into the fields and themes the row. */
    protected void bindCommon(o.BipTheme theme, Cursor cursor, o.ChatAdapter.ViewHolder holder) {
        packetId = text(cursor, "pid");
        String type = text(cursor, "message_type");
        messageType = type == null ? 0 : Integer.parseInt(type);
        body = text(cursor, "message_body");
        String alias = text(cursor, "user_alias");
        senderName = alias != null ? alias : text(cursor, "companion_jid");
        isOutgoing = "1".equals(text(cursor, "direction"));
        String extraB = text(cursor, "extra_b");
        statusFlag = extraB != null && extraB.startsWith("actionDone") ? "1" : "0";
        sentStatus = text(cursor, "status");
        String time = text(cursor, "date");
        date = time == null ? 0L : Long.parseLong(time);
        bindTheme(theme, holder);
    }

    /** An outgoing row's delivery icon: sent once the server has it (status 1), hidden while it waits. */
    protected void bindStatus(o.ChatAdapter.ViewHolder holder) {
        ImageView statusView = holder.statusView;
        if (statusView == null) {
            return;
        }
        boolean sent = isOutgoing && "1".equals(sentStatus);
        statusView.setVisibility(sent ? View.VISIBLE : View.GONE);
        if (sent) {
            statusView.setImageResource(R.drawable.ic_chat_delivery_state_sent);
            statusView.setContentDescription(context.getString(R.string.accessibility_delivery_state_sent));
        }
    }

    /** Shows the row's time beside [target] (in the time view, or after the target's text when the row has none). */
    protected void attachTime(TextView target, TextView timeView) {
        String time = DateFormat.getTimeFormat(context).format(new java.util.Date(date));
        if (timeView != null) {
            timeView.setText(time);
        } else if (target != null) {
            target.append(" " + time);
        }
    }

    private static String text(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
    }

    /**
     * Binds a message's body into the holder: [body] the XML, [attr2] the answer stored on the row (null while
     * unanswered), [date] the message's packet id. The kinds name this one step bind, bindView or bindViewHolder;
     * each kind overrides one of them.
     */
    public void bind(Context context, SubDelegateViewHolder holder, String body, String userName, String attr2,
                     String date) throws Exception {
        bindView(context, holder, body, userName, attr2, date);
    }

    /** [bind] under the name some kinds override. */
    public void bindView(Context context, SubDelegateViewHolder holder, String body, String userName, String attr2,
                         String date) throws Exception {
        bindViewHolder(context, holder, body, userName, attr2, date);
    }

    /** [bind] under the other name some kinds override; a kind that overrides none of the three has no bind. */
    public void bindViewHolder(Context context, SubDelegateViewHolder holder, String body, String userName, String attr2,
                               String date) throws Exception {
        throw new UnsupportedOperationException(getClass().getName() + " binds no rich-media body");
    }

    /** Sizes the bubbles to the screen of [context]. */
    public final void setScreenWidth(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The views of one bubble's container. */
    public static class SubDelegateViewHolder extends BipThemeRecyclerViewHolder {
        public SubDelegateViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void applyTheme(ThemeContext theme) {
            // Holders that theme themselves by the app theme's form (applyTheme(Theme)) get it here.
            if (theme instanceof Theme) {
                applyTheme((Theme) theme);
            }
        }
    }
}
