/*
 * These tests point the app's preferences at a local send-money server before each test and stop
 * it afterwards. They drive SendMoneyActivity, SmsConfirmActivity, P2p3dSecureActivity,
 * CardSelectFragment with its DefineCardDialogFragment sheet, and GalratorCardDefinitionActivity
 * through Robolectric. Each test seeds the server with addAmount or addCard. Afterwards it checks
 * what the screens caused through requests(), smsCode and cards. Wherever a step depends on a
 * server reply, the test waits with waitUntil from GroupCreationTest before reading the screen.
 */
package com.sysabex.bip.ui.chat.sendmoney;

import static com.sysabex.bip.xmpp.GroupCreationTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.sysabex.bip.R;
import com.sysabex.biputil.JidBasedFeatureHelper;
import com.sysabex.biputil.PreferenceHelper;
import com.sysabex.stubs.sendmoney.SendMoneyStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The money transfer pages on the send-money server (a loopback stand-in that moves no money): the amounts, the SMS
 * code page, the 3D Secure page, the card page with its define-card sheet, and the Galrator card definition.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class SendMoneyTest {

    /**
     * The same token is stored as the app's auth token and used to key cards on the server, so
     * cards added with it are the ones the screens load.
     */
    private static final String TOKEN = "token-905551112233";
    private final SendMoneyStubServer server = new SendMoneyStubServer();

    @Before
    public void setUp() throws Exception {
        // commit writes synchronously, so the base URLs and token are in place before any screen
        // is built. The 3D Secure host uses the .invalid domain, which never resolves.
        PreferenceHelper.getPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("send_money_base_url", server.start()).putString("auth_token", TOKEN)
                .putString("three_d_secure_base_url", "https://3ds.invalid/start").commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Every screen gets the same sender, receiver and transaction id, and the server's request log
     * is later checked against "t-1".
     */
    private static Intent transfer(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("SENDER_MSISDN", "905551112233")
                .putExtra("RECEIVER_MSISDN", "905554445566").putExtra("TXN_ID", "t-1");
    }

    @Test
    public void amountsFromTheServerArePickedAndSendAsksForTheSmsCode() throws Exception {
        // With two amounts seeded, the screen first selects the first one, shown as "50.0".
        server.addAmount(50);
        server.addAmount(100);
        SendMoneyActivity screen = Robolectric.buildActivity(SendMoneyActivity.class, transfer(SendMoneyActivity.class)).setup().get();
        assertEquals("Send money", ((TextView) screen.findViewById(R.id.headerNavigationTitle)).getText().toString());
        TabLayout tabs = screen.findViewById(R.id.tabs);
        // The tabs and the chosen amount appear only after the server's reply, so the test waits
        // for both together.
        waitUntil(() -> tabs.getTabCount() == 2 && screen.transferAmount != null);
        assertEquals("Select amount", tabs.getTabAt(0).getText().toString());
        assertEquals("50.0", screen.transferAmount.getAmount());
        assertEquals(View.VISIBLE, screen.sendMoneyHeader.getVisibility());

        // The picker's first row holds the amount views, and its second child is the 100 amount,
        // labelled with its currency.
        ViewGroup row = (ViewGroup) ((ViewGroup) screen.selectAmountFragment.amountPicker).getChildAt(0);
        assertEquals("100.0 TL", ((TextView) row.getChildAt(1)).getText().toString());
        row.getChildAt(1).performClick();
        assertEquals("100.0", screen.transferAmount.getAmount());

        // With no card selected, the header asks the server for an SMS code for t-1. It then opens
        // the code page for a result, passing the picked amount and the server's code validity in
        // milliseconds.
        screen.sendMoneyHeader.performClick();
        waitUntil(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        Intent code = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(SmsConfirmActivity.class.getName(), code.getComponent().getClassName());
        assertEquals("100.0", code.getStringExtra("AMOUNT_TAG"));
        assertEquals(SendMoneyStubServer.CODE_VALIDITY_MS, code.getIntExtra("REMAINING_TIME_TAG", 0));
        assertTrue(server.requests().contains("smsOtp t-1"));
    }

    @Test
    public void withoutAmountsOnlyTheTypedAmountPageShowsAndItsAmountIsSent() throws Exception {
        SendMoneyActivity screen = Robolectric.buildActivity(SendMoneyActivity.class, transfer(SendMoneyActivity.class)).setup().get();
        TabLayout tabs = screen.findViewById(R.id.tabs);
        // When the server offers no amounts, only the typed-amount tab shows, and the header stays
        // hidden until an amount is entered.
        waitUntil(() -> tabs.getTabCount() == 1);
        assertEquals("Enter amount", tabs.getTabAt(0).getText().toString());
        assertEquals(View.GONE, screen.sendMoneyHeader.getVisibility());
        screen.enterAmountFragment.amountEditText.setText("25");
        screen.enterAmountFragment.decimalEditText.setText("5");
        // The whole and decimal fields are joined with a comma, so 25 and 5 give "25,5", while
        // picked amounts read with a dot.
        assertEquals("25,5", screen.transferAmount.getAmount());
        assertEquals(View.VISIBLE, screen.sendMoneyHeader.getVisibility());
    }

    @Test
    public void aBankCardTransferOpensThe3dSecurePageWhichAsksTheSessionResult() throws Exception {
        SendMoneyActivity screen = Robolectric.buildActivity(SendMoneyActivity.class, transfer(SendMoneyActivity.class)).setup().get();
        // A selected card parsed with only paymentType VISA makes the send open the 3D Secure page
        // instead of the SMS code page, and the session id "s-1" comes from the server.
        screen.selectedCard = new com.google.gson.Gson().fromJson("{\"paymentType\":\"VISA\"}",
                com.sysabex.entities.SendMoney.ResponseModel.GetCards.CardInfo.class);
        screen.sendMoneyHeader.performClick();
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(P2p3dSecureActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("s-1", opened.getStringExtra("THREED_SESSION_ID"));

        P2p3dSecureActivity page = Robolectric.buildActivity(P2p3dSecureActivity.class, opened).setup().get();
        assertEquals("Card verification", ((TextView) page.findViewById(R.id.headerNavigationTitle)).getText().toString());
        android.webkit.WebView web = ((com.sysabex.bip.ui.web.BipProgressedWebView) page.findViewById(R.id.p2p_3d_secure_progressed_web_view)).getWebView();
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // Calling the page's WebViewClient directly acts as the bank page finishing its load. The
        // page then asks the server for t-1's session result, shows a dialog and stays open.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://bank.invalid/done");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(server.requests().contains("getThreedSessionResult t-1"));
        assertFalse(page.isFinishing());
    }

    @Test
    public void smsCodePageCountsDownAndTheServerRefusesTheTransfer() throws Exception {
        Intent intent = transfer(SmsConfirmActivity.class).putExtra("AMOUNT_TAG", "50").putExtra("CURRENCY_TAG", "TL")
                .putExtra("REMAINING_TIME_TAG", 2000);
        SmsConfirmActivity page = Robolectric.buildActivity(SmsConfirmActivity.class, intent).setup().get();
        assertEquals("Type the code sent by SMS to send 50 TL.", page.descriptionText.getText().toString());
        assertEquals(View.GONE, page.sendAgainButton.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, page.sendAgainButton.getVisibility());

        // Resending brings the timer back. smsCode returns the code the server issued for t-1,
        // which is typed and confirmed; the server's refusal ends in a dialog with the page still
        // open.
        page.sendAgainButton.performClick();
        waitUntil(() -> page.remainingTimeView.getVisibility() == View.VISIBLE);
        String sent = server.smsCode("t-1");
        page.smsCodeField.setText(sent);
        page.confirmButton.performClick();
        waitUntil(() -> server.requests().contains("completeTransfer t-1") && ShadowDialog.getLatestDialog() != null);
        assertFalse(page.isFinishing());
    }

    @Test
    public void cardPageListsTheServersCardsAndItsTileAsksForAGalratorCard() throws Exception {
        server.addCard(TOKEN, "Wallet", "**** 2233", "GALRATOR", "120");
        server.addCard(TOKEN, "Salary", "**** 1234", "VISA", null);
        SendMoneyActivity screen = Robolectric.buildActivity(SendMoneyActivity.class, transfer(SendMoneyActivity.class)).setup().get();
        CardSelectFragment cards = new CardSelectFragment();
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, cards).commitNow();
        // Before the server's cards arrive, the adapter has a single page and the define-card
        // holder shows. Once the two cards load, the first one, Wallet, becomes the selected card
        // and its remaining value shows as "120 TL".
        assertEquals(1, cards.cardSelectPagerAdapter.getCount());
        assertEquals(View.VISIBLE, cards.defineCardHolder.getVisibility());
        waitUntil(() -> cards.cardSelectPagerAdapter.getCount() == 2);
        assertEquals("120 TL", cards.remainingValueText.getText().toString());
        assertEquals("Wallet", screen.selectedCard.getAlias());

        // Replacing the list with one empty card and calling updateCardViews gives the adapter its
        // define-card view. Clicking that view adds the sheet under the tag
        // DefineCardDialogFragment.
        cards.cards.clear();
        cards.cards.add(emptyCard());
        cards.updateCardViews();
        shadowOf(Looper.getMainLooper()).idle();
        cards.cardSelectPagerAdapter.defineCardView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DefineCardDialogFragment sheet = (DefineCardDialogFragment) cards.getChildFragmentManager().findFragmentByTag("DefineCardDialogFragment");
        sheet.requireView().findViewById(R.id.galrator_container).performClick();
        // The wait accepts a start recorded either on the application or on the activity, and the
        // next line reads it from the activity.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                || shadowOf(screen).peekNextStartedActivity() != null);
        Intent form = shadowOf(screen).getNextStartedActivity();
        assertEquals(GalratorCardDefinitionActivity.class.getName(), form.getComponent().getClassName());
        // The form intent carries the waiting flag, the EULA id and the transaction id passed
        // through from the transfer.
        assertTrue(form.getBooleanExtra("IS_WAITING_TCKN_TAG", false));
        assertEquals("7", form.getStringExtra("EULA_ID_TAG"));
        assertEquals("t-1", form.getStringExtra("TXN_ID"));
    }

    private static com.sysabex.entities.SendMoney.ResponseModel.GetCards.CardInfo emptyCard() {
        com.sysabex.entities.SendMoney.ResponseModel.GetCards.CardInfo card = new com.sysabex.entities.SendMoney.ResponseModel.GetCards.CardInfo();
        card.setEmptyCard(true);
        return card;
    }

    @Test
    public void galratorCardLinkAsksTheServerThenTheFormDefinesTheCard() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("bip://galratorCardDefinition"))
                .setClass(RuntimeEnvironment.getApplication(), GalratorCardDefinitionActivity.class);
        // Before the payment settings toggle and the feature are turned on, the deep link screen
        // finishes at once.
        Activity off = Robolectric.buildActivity(GalratorCardDefinitionActivity.class, link).setup().get();
        assertTrue(off.isFinishing());

        PreferenceHelper.getPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("PAYMENT_SETTINGS_TOGGLE", true).commit();
        JidBasedFeatureHelper.updateFeatureList("p2pmnt");
        // With both turned on, the link screen asks the server and then starts the same activity
        // with a form intent before finishing.
        GalratorCardDefinitionActivity byLink = Robolectric.buildActivity(GalratorCardDefinitionActivity.class, link).setup().get();
        waitUntil(byLink::isFinishing);
        Intent formIntent = shadowOf(byLink).getNextStartedActivity();
        assertEquals(GalratorCardDefinitionActivity.class.getName(), formIntent.getComponent().getClassName());

        ActivityController<GalratorCardDefinitionActivity> controller =
                Robolectric.buildActivity(GalratorCardDefinitionActivity.class, formIntent).setup();
        GalratorCardDefinitionActivity form = controller.get();
        assertEquals(View.VISIBLE, form.contractWrapper.getVisibility());
        // The touch lands just past the second contract box's left padding, half way down its
        // height. The down and up pair acts as a tap there, which opens PaymentTosActivity_.
        float x = form.contractBox2.getTotalPaddingLeft() + 2, y = form.contractBox2.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        form.contractBox2.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        form.contractBox2.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(com.sysabex.bip.ui.payment.activity.PaymentTosActivity_.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        form.aliasEdit.setText("Pocket");
        form.tcknEdit.setText("12345678901");
        // Both ID numbers have 11 digits, yet only the second makes the send button clickable, so
        // the form checks more than the length.
        assertFalse(form.sendButton.isClickable());
        form.tcknEdit.setText("10000000146");
        assertTrue(form.sendButton.isClickable());
        form.sendButton.performClick();
        waitUntil(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The server stores the defined card under the token with the typed alias.
        assertEquals("Pocket", server.cards(TOKEN).get(0).getAsJsonObject().get("alias").getAsString());
    }
}
