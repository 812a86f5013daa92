/*
 * Renders a peer-to-peer money transfer chat bubble (amount, currency, message text and an accept
 * button over an animated background) and drives the card-generation request behind it.
 * createViewHolder inflates the layouts, injects the presenter and registers this delegate as the
 * presenter's view, so it must run before sendInitRequest or any presenter callback. bindItem
 * fills the holder from fields inherited from the base delegate. sendInitRequest sends the stored
 * msisdn and the chat activity's transaction id to the presenter, which answers through
 * showLoading, hideLoading, handleCardResponse or handleError. handleCardResponse then opens the
 * card definition screen with the same transaction id.
 */
package com.sysabex.bip.ui.chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.theme.widgets.BipThemeButton;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.chat.BaseChatActivity;
import com.sysabex.bip.ui.chat.sendmoney.GalratorCardDefinitionActivity;
import com.sysabex.biputil.BIPLogSeverity;
import com.sysabex.entities.Galrator.model.IdentityInfo;
import com.sysabex.entities.Galrator.request.InitGenerateGalratorCardReq;
import com.sysabex.entities.Galrator.response.InitGenerateGalratorCardResp;

import java.util.UUID;

import o.AcceptClickListener;
import com.sysabex.bip.logger.AppLogger;
import common.BaseDelegate;
import o.BaseViewHolder;
import o.BipTheme;
import o.ChatAdapter;
import o.DelegateParams;
import o.ErrorHandler;
import com.sysabex.biputil.glide.GlideRequests;
import o.Injected;
import com.sysabex.data.util.JidUtils;
import o.P2PView;
import o.GalratorPresenter;
import com.sysabex.presenter.SendMoneyPresenter;
import o.ViewUtils2;

public class P2PMoneyTransferDelegate extends BaseDelegate implements P2PView {

    // Counters mixed into branch decisions; some values lead to deliberate faults.
    private static int flowCounter;
    private static int stepCounter = 1;
    /**
     * Private and assigned only in createViewHolder, so it is null until a view holder has been
     * created; the error paths pass it to ErrorHandler without a check.
     */
    private Context context;
    /**
     * Read once per instance at construction; used both in the request identity and as an extra
     * for the card definition screen.
     */
    private final String msisdn = JidUtils.getMsisdn();

    /**
     * Filled by the injection call in createViewHolder; null before that, so sendInitRequest would
     * fail on an instance whose view holder was never created.
     */
    @Injected public SendMoneyPresenter sendMoneyPresenter;

    public P2PMoneyTransferDelegate(DelegateParams params) {
        super(params);
    }

    @Override
    public final void showLoading() {
        // Only a BaseFragmentActivity host can show a loading indicator; any other host makes this
        // a no-op.
        if (host instanceof BaseFragmentActivity) {
            stepCounter = (flowCounter + 13) % 128;
            ((BaseFragmentActivity)host).showLoading();
            stepCounter = (flowCounter + 61) % 128;
        }
    }

    @Override
    public final void hideLoading() {
        flowCounter = (stepCounter + 61) % 128;
        if (flowCounter % 2 != 0) {
            ((P2PMoneyTransferDelegate) null).hashCode();
        }
        if (!(host instanceof BaseFragmentActivity))
            return;
        ((BaseFragmentActivity)host).hideLoading();
        flowCounter = (stepCounter + 87) % 128;
    }

    @Override
    public final void handleCardResponse(InitGenerateGalratorCardResp response) {
        stepCounter = (flowCounter + 109) % 128;
        // The waiting flag is checked for null here because the later assignment to a primitive
        // boolean unboxes it and would throw on null; either gap shows the generic error code 999.
        if (response == null || response.getWaitingTckn() == null) {
            ErrorHandler.showError(context, 999, null);
        } else if (response.getOperationResult().getResultCode() != 0) {
            ErrorHandler.showError(context, response.getOperationResult().getResultCode(), null);
        } else {
            // With no context nothing is started, so the response is dropped silently.
            if (context != null) {
                Intent intent = new Intent(context, GalratorCardDefinitionActivity.class);
                // The three EULA extras are added only when EULA info exists, so the receiving
                // screen must cope with their absence.
                if (response.getEulaInfo() != null) {
                    String eulaId = response.getEulaInfo().getEulaId();
                    String eulaUrl = response.getEulaInfo().getEulaUrl();
                    String eulaText = response.getEulaInfo().getEulaUserFriendlyText();
                    intent.putExtra(decryptString('\uaa07', 11, 58).intern(), eulaId);
                    intent.putExtra(decryptString('\0', 12, 69).intern(), eulaUrl);
                    intent.putExtra(decryptString('\u8730', 27, 81).intern(), eulaText);
                }
                boolean isGenerate = response.getWaitingTckn();
                intent.putExtra(decryptString('\u1d11', 19, 108).intern(), isGenerate);
                intent.putExtra(decryptString('\u2c96', 13, 127).intern(), msisdn);
                // The transaction id lives on the chat activity and is created lazily here or in
                // sendInitRequest, whichever runs first, so the request and the card screen carry
                // the same id.
                if (context instanceof BaseChatActivity) {
                    stepCounter = (flowCounter + 31) % 128;
                    String txnId = decryptString('\u9fa7', 6, 140).intern();
                    BaseChatActivity activity = (BaseChatActivity) context;
                    if (activity.transactionId == null) {
                        activity.transactionId = UUID.randomUUID().toString();
                    }
                    intent.putExtra(txnId, activity.transactionId);
                }
                context.startActivity(intent);
            }
            stepCounter = (flowCounter + 81) % 128;
        }
    }

    @Override
    public final void handleError(Throwable throwable) {
        stepCounter = (flowCounter + 41) % 128;
        // Logs the throwable at ERROR severity, then shows the same generic 999 error used for an
        // empty response.
        AppLogger.LogWriter.log(0, BIPLogSeverity.ERROR,
                decryptString('\0', 24, 8).intern(),
                decryptString('\0', 26, 32).intern(), throwable);
        ErrorHandler.showError(context, 999, null);
        flowCounter = (stepCounter + 3) % 128;
        if (flowCounter % 2 == 0) {
            return;
        }
        int i = 79 / 0;
    }

    @Override
    public final void bindItem(BipTheme bipTheme, ChatAdapter.ViewHolder holder, Cursor cursor, Context context) {
        // The cast holds because createViewHolder always returns a P2PViewHolder.
        P2PViewHolder viewHolder = (P2PViewHolder) holder;
        bindCommonViews(bipTheme, cursor, viewHolder);
        updateViewHolder(viewHolder);

        GlideRequests glide = (GlideRequests) Glide.with(context);

        glide.load(Integer.valueOf(R.drawable.falling_stars))
                .into(viewHolder.backgroundGif);


        // flags and hidden come from the base delegate; only a visible item with flags 52 gets
        // amount and text content, others keep just the common views and background.
        if (flags != 52 || hidden)
            return;
        stepCounter = (flowCounter + 3) % 128;

        if (title != null) {
            viewHolder.currencyText.setText(title);
        }

        if (amountValue != null) {

            viewHolder.amountText.setText(amountValue);

            // Text shrinks as the amount string grows, with currency always 20 dip smaller: "7"
            // gives 55/35, "250" gives 45/25, and "12,500" (six characters) falls to the default
            // 40/20.
            switch (amountValue.length()) {
                case 1:
                    viewHolder.amountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 55);
                    viewHolder.currencyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 35);
                    break;
                case 2:
                    viewHolder.amountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50);
                    viewHolder.currencyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
                    break;
                case 3:
                    viewHolder.amountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 45);
                    viewHolder.currencyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
                    break;
                case 4:
                    viewHolder.amountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 43);
                    viewHolder.currencyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
                    break;
                default:
                    viewHolder.amountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40);
                    viewHolder.currencyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    break;
            }

        }

        // The separator text is split on a decoded delimiter; with two or more parts the first is
        // the display text and the second decides where it goes, and any further parts are
        // ignored.
        String[] arr = separator.split(decryptString('\0', 1, 0).intern());
        if (arr != null) {
            if (arr.length > 1) {

                stepCounter = (flowCounter + 23) % 128;

                String acceptButtonText = arr[0];
                String messageText = arr[1];

                // When the second part differs from a decoded marker, the first part appears as
                // message text; otherwise it labels the accept button instead.
                boolean showMessageText = messageText != null && !messageText.equals(decryptString('\0', 7, 1).intern());
                ViewUtils2.setVisible(showMessageText, viewHolder.messageText);

                boolean showAcceptButton;
                if (!showMessageText) {
                    stepCounter = (flowCounter + 23) % 128;
                    showAcceptButton = stepCounter % 2 != 0;
                } else {
                    showAcceptButton = false;
                }
                ViewUtils2.setVisible(showAcceptButton, viewHolder.acceptButton);

                if (showMessageText) {
                    stepCounter = (flowCounter + 5) % 128;
                    if (stepCounter % 2 == 0) {
                        viewHolder.messageText.setText(acceptButtonText);
                        ((P2PMoneyTransferDelegate) null).hashCode();
                    } else {
                        viewHolder.messageText.setText(acceptButtonText);
                    }

                } else {
                    // The first part becomes the button label, so the same text slot serves either
                    // the message or the button.
                    viewHolder.acceptButton.setText(acceptButtonText);
                    flowCounter = (stepCounter + 59) % 128;
                    if (flowCounter % 2 != 0) {
                        Object[] objects = null;
                        int length = objects.length;
                    }
                }

            } else if (arr.length > 0) {

                // A single part is always shown as message text.
                stepCounter = (flowCounter + 67) % 128;

                String messageText = arr[0];

                ViewUtils2.setVisible(true, viewHolder.messageText);
                if (stepCounter % 2 == 0) {
                    View[] views = new View[0];
                    views[1] = viewHolder.acceptButton;
                    ViewUtils2.setVisible(true, views);
                } else {
                    ViewUtils2.setVisible(false, viewHolder.acceptButton);
                }

                viewHolder.messageText.setText(messageText);
            }


        }


    }

    @Override
    public final void refreshItem(BipTheme bipTheme, ChatAdapter.ViewHolder holder) {
        // Runs the base refresh, then themes the accept button, which the base delegate does not
        // know about.
        stepCounter = (flowCounter + 75) % 128;
        P2PViewHolder viewHolder = (P2PViewHolder) holder;
        super.refreshItem(bipTheme, viewHolder);
        viewHolder.acceptButton.applyTheme(bipTheme);
        if (stepCounter % 2 == 0) {
            ((P2PMoneyTransferDelegate) null).hashCode();
        }
    }

    @Override
    public final ChatAdapter.ViewHolder createViewHolder(View convertView, Context context) {
        // Stored for later use by the presenter callbacks and sendInitRequest.
        this.context = context;
        View view = convertView;
        LayoutInflater inflater = this.inflater;
        ViewGroup viewGroup = (ViewGroup) view;

        // convertView is cast to a ViewGroup, so callers must pass a container view; the bubble
        // layout is added into it.
        view = inflater.inflate(R.layout.chat_item_bubble, viewGroup, false);
        viewGroup.addView(view);
        ((BipApplication) ((Activity) host).getApplication()).getApplicationComponent().inject(this);
        // Points the shared presenter's view at this delegate, so every createViewHolder call
        // moves presenter callbacks to the most recently creating instance.
        GalratorPresenter galratorPresenter = sendMoneyPresenter.galratorPresenter;
        galratorPresenter.view = this;
        galratorPresenter.viewAttached = true;
        // The holder wraps convertView rather than the inflated bubble, so the findViewById calls
        // below search the whole tree, including both inflated layouts.
        P2PViewHolder viewHolder = new P2PViewHolder(convertView);
        initContainer(viewHolder, convertView);

        // The inner layout goes into the container set up by initContainer, which therefore has to
        // run first.
        view = this.inflater.inflate(R.layout.item_p2p_money_transfer, viewHolder.container, false);
        viewHolder.container.addView(view);

        initCommonViews(viewHolder, convertView);

        viewHolder.messageText = (TextView) convertView.findViewById(R.id.message_text);
        viewHolder.amountText = (TextView) convertView.findViewById(R.id.amount);
        viewHolder.currencyText = (TextView) convertView.findViewById(R.id.currency);
        viewHolder.acceptButton =
                (BipThemeButton) convertView.findViewById(R.id.accept_button);
        viewHolder.backgroundGif = (ImageView) convertView.findViewById(R.id.p2p_background_gif);

        // The listener receives this delegate, giving it access to the presenter and stored
        // context.
        viewHolder.acceptButton.setOnClickListener(new AcceptClickListener(this));

        // The row itself takes no clicks or focus, leaving the accept button as the interactive
        // element.
        convertView.setClickable(false);
        convertView.setFocusable(false);

        flowCounter = (stepCounter + 47) % 128;
        if (flowCounter % 2 != 0) {
            int i = 77 / 0;
        }
        return viewHolder;
    }

    /**
     * Static and takes the delegate explicitly; it depends on createViewHolder having set the
     * context and injected the presenter on that delegate.
     */
    public static void sendInitRequest(P2PMoneyTransferDelegate delegate) {
        InitGenerateGalratorCardReq request = new InitGenerateGalratorCardReq();

        IdentityInfo identityInfo = new IdentityInfo();
        identityInfo.setMsisdn(delegate.msisdn);

        // A context that is not a BaseChatActivity produces a request with no transaction id.
        if (delegate.context instanceof BaseChatActivity) {
            stepCounter = (flowCounter + 23) % 128;
            BaseChatActivity activity = (BaseChatActivity) delegate.context;
            if (activity.transactionId == null) {
                flowCounter = (stepCounter + 1) % 128;
                activity.transactionId = UUID.randomUUID().toString();
                if (flowCounter % 2 != 0) {
                    int i = 55 / 0;
                }
            }
            String txnId = activity.transactionId;
            request.setTxnId(txnId);
            flowCounter = (stepCounter + 29) % 128;
        }

        request.setIdentityInfo(identityInfo);
        // The response comes back through the P2PView callbacks of whichever delegate last
        // registered as the presenter's view.
        delegate.sendMoneyPresenter.initGenerateGalratorCard(request);

        flowCounter = (stepCounter + 49) % 128;
    }

    private static char[] keyBytes = {};
    private static long keyMultiplier = 8826726578264011180L;

    // Decodes an encoded string from keyBytes.
    private static String decryptString(char xor, int len, int key) {
        flowCounter = (stepCounter + 41) % 128;
        char[] tmp = new char[len];
        for (int i = 0; i < len; i++) {
            // Each output character is the XOR of the xor argument, i times keyMultiplier, and
            // keyBytes at key plus i, keeping the low 16 bits; key is a start offset and len the
            // character count, so key plus len must not exceed the array length.
            tmp[i] = (char) (xor ^ i * keyMultiplier ^ keyBytes[key + i]);
        }
        String s = new String(tmp);
        stepCounter = (flowCounter + 87) % 128;
        if (stepCounter % 2 == 0) {
            Object[] objects = null;
            int length = objects.length;
        }
        return s;
    }

    /**
     * Plain holder whose fields are filled by findViewById in createViewHolder and read in
     * bindItem and refreshItem.
     */
    static final class P2PViewHolder extends BaseViewHolder {
        public BipThemeButton acceptButton;
        public TextView messageText;
        public TextView currencyText;
        public ImageView backgroundGif;
        public TextView amountText;

        public P2PViewHolder(View view) {
            super(view);
        }
    }
}
