/*
 * Exercises the payment screens against a local payment server. Before each test, its address and
 * the user's auth token go into preferences, so every screen's requests reach it, and the server
 * keeps cards and addresses per token. Tests build each activity directly with Robolectric, fill
 * its form fields and click its buttons. They then check the server's stored data, or the intent,
 * toast or result the screen produced. Several tests first save an address through the add-address
 * form, because the list, edit and checkout screens read what the server holds. Waits use the
 * polling helper from the group-creation test, and a local layout helper forces layout so
 * RecyclerView rows can be reached.
 */
package com.sysabex.bip.ui.payment;

import static com.sysabex.bip.xmpp.GroupCreationTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.main.MainScreen;
import com.sysabex.bip.ui.main.RecentsFragment;
import com.sysabex.bip.ui.main.SettingsFragment;
import com.sysabex.bip.ui.navigation.NavigationItemType;
import com.sysabex.bip.ui.payment.activity.AddNewCard3DSecureWebViewActivity_;
import com.sysabex.bip.ui.payment.activity.Payment3dSecureWebViewActivity_;
import com.sysabex.bip.ui.payment.activity.PaymentActiveSubsActivity_;
import com.sysabex.bip.ui.payment.activity.PaymentTosActivity_;
import com.sysabex.bip.ui.payment.activity.PaymentUpdateAddressActivity_;
import com.sysabex.bip.ui.payment.activity.PaymentAddNewAddressActivity_;
import com.sysabex.bip.ui.payment.activity.PaymentAddNewCardActivity_;
import com.sysabex.bip.ui.payment.activity.PaymentConfirmCodeActivity_;
import com.sysabex.bip.ui.payment.activity.PaymentCreditCardListActivity_;
import com.sysabex.bip.ui.payment.activity.PaymentMainActivity_;
import com.sysabex.bip.ui.payment.activity.PaymentAddressListActivity_;
import com.sysabex.bip.ui.payment.activity.PaymentSettingInnerActivity_;
import com.sysabex.biputil.PreferenceHelper;
import com.sysabex.stubs.payment.PaymentStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * More -> Mobile payment: the payment settings list the user's cards and addresses from the payment server
 * (a loopback stand-in), and a row opens the list or, while nothing is saved, the add screen; the address form
 * stores a new address; the address list turns a row over and deletes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class PaymentSettingsTest {

    /**
     * The same token is written as auth_token in setUp and used to read the server's per-user
     * data, so the two always match.
     */
    private static final String TOKEN = "token-905551112233";
    /**
     * A fresh server per test instance, started in setUp and stopped in tearDown.
     */
    private final PaymentStubServer server = new PaymentStubServer();

    @Before
    public void setUp() throws Exception {
        // commit() writes synchronously, so the base URL and token are stored before any activity
        // is built.
        PreferenceHelper.getPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("payment_base_url", server.start()).putString("auth_token", TOKEN).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void moreTabRowOpensThePaymentSettingsWhichListTheSavedCards() throws Exception {
        FragmentActivity main = MainScreen.launch();
        // The payment toggle is set after launch but before More is selected, when the settings
        // rows are built.
        PreferenceHelper.getPreferences(main).edit().putBoolean("PAYMENT_SETTINGS_TOGGLE", true).commit();
        RecentsFragment recents = MainScreen.recents(main);
        ((BottomNavigationView) recents.requireView().findViewById(R.id.recents_bottom_bar))
                .setSelectedItemId(NavigationItemType.MORE.ordinal());
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = ((SettingsFragment) recents.activeFragment).requireView().findViewById(R.id.rcv_listViewSettings);
        layout(main);
        // Finds the Mobile payment row by its title rather than by a fixed position, and clicks
        // it.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row.findViewById(R.id.settings_row_title)).getText().toString().equals("Mobile payment")) {
                row.performClick();
            }
        }
        // The started intent is reused below to build the payment settings screen itself.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(PaymentSettingInnerActivity_.class.getName(), opened.getComponent().getClassName());

        // The card is added before the settings screen is built, so its first load sees one card.
        server.addCard(TOKEN, "Salary", "5400 61** **** 1234");
        Activity settings = Robolectric.buildActivity(PaymentSettingInnerActivity_.class, opened).setup().get();
        assertEquals("Mobile payment", ((TextView) settings.findViewById(R.id.headerNavigationTitle)).getText().toString());
        TextView cards = settings.findViewById(R.id.add_credit_card);
        // The cards row reads "1 saved" once the server reply arrives. No address is stored, so
        // the address row still offers to add one.
        waitUntil(() -> cards.getText().toString().equals("1 saved"));
        assertEquals("Add an address", ((TextView) settings.findViewById(R.id.add_address)).getText().toString());

        // With a saved card, the cards row opens the card list. With no saved address, the address
        // row starts the add form for a result instead.
        settings.findViewById(R.id.settings_payment_cards).performClick();
        assertEquals("com.sysabex.bip.ui.payment.activity.PaymentCreditCardListActivity_",
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.settings_payment_address).performClick();
        // getNextStartedActivityForResult returns the intent with its request code; the intent is
        // fed back through receiveResult below.
        Intent add = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(PaymentAddNewAddressActivity_.class.getName(), add.getComponent().getClassName());
        // the add screen's answer is read under a hidden key first: the settings stop there (common.CipherHelper refuses)
        assertThrows(UnsupportedOperationException.class,
                () -> shadowOf(settings).receiveResult(add, Activity.RESULT_OK, new Intent()));
    }

    @Test
    public void addressFormNeedsItsFieldsThenStoresTheAddress() throws Exception {
        // The add-address form opens without any intent extras.
        Activity form = Robolectric.buildActivity(PaymentAddNewAddressActivity_.class).setup().get();
        View save = form.findViewById(R.id.headerNavigationRightButton);
        ((EditText) form.findViewById(R.id.add_new_address_alias)).setText("Home");
        // Only the alias is filled, so saving is refused with a toast.
        save.performClick();
        assertEquals("Please fill in all required fields", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.add_new_address_fullname)).setText("Ayse Yilmaz");
        ((EditText) form.findViewById(R.id.add_new_address_address)).setText("Istiklal Cad. 1");
        ((Spinner) form.findViewById(R.id.spinner_country)).setSelection(1);
        // With alias, name, address and country index 1 filled, saving sends the address, and the
        // screen finishes with RESULT_OK once that succeeds.
        save.performClick();
        waitUntil(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // As the only address, it is stored with isDefault true, and country spinner index 1 is
        // stored as countryCode 90.
        JsonObject stored = server.addresses(TOKEN).get(0).getAsJsonObject();
        assertEquals("Home", stored.get("alias").getAsString());
        assertEquals(90, stored.get("countryCode").getAsInt());
        assertTrue(stored.get("isDefault").getAsBoolean());
    }

    @Test
    public void addressListRowLongPressedThenDeleted() throws Exception {
        Activity form = Robolectric.buildActivity(PaymentAddNewAddressActivity_.class).setup().get();
        ((EditText) form.findViewById(R.id.add_new_address_alias)).setText("Office");
        ((EditText) form.findViewById(R.id.add_new_address_fullname)).setText("Ayse Yilmaz");
        ((EditText) form.findViewById(R.id.add_new_address_address)).setText("Buyukdere Cad. 2");
        ((Spinner) form.findViewById(R.id.spinner_country)).setSelection(1);
        form.findViewById(R.id.headerNavigationRightButton).performClick();
        // The address must be on the server before the list screen loads, so the test waits for
        // the form to finish.
        waitUntil(form::isFinishing);

        Activity list = Robolectric.buildActivity(PaymentAddressListActivity_.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view_address);
        // The list screen fetches addresses from the server, so the row appears only after the
        // reply; layout is then forced so the view holder exists.
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        layout(list);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Office", ((TextView) row.findViewById(R.id.address_name)).getText().toString());
        // A long press turns the row over to its back view. Layout runs again and the holder is
        // fetched anew, since the row may have been rebound.
        row.findViewById(R.id.address_container).performLongClick();
        layout(list);
        row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.back_view).getVisibility());
        // Accepting deletes the address on the server and removes the row from the adapter.
        row.findViewById(R.id.btn_accept).performClick();
        waitUntil(() -> rows.getAdapter().getItemCount() == 0);
        assertEquals(0, server.addresses(TOKEN).size());
    }

    @Test
    public void addressRowEditOpensTheUpdateForm() throws Exception {
        Activity form = Robolectric.buildActivity(PaymentAddNewAddressActivity_.class).setup().get();
        ((EditText) form.findViewById(R.id.add_new_address_alias)).setText("Office");
        ((EditText) form.findViewById(R.id.add_new_address_fullname)).setText("Ayse Yilmaz");
        ((EditText) form.findViewById(R.id.add_new_address_address)).setText("Buyukdere Cad. 2");
        ((Spinner) form.findViewById(R.id.spinner_country)).setSelection(1);
        form.findViewById(R.id.headerNavigationRightButton).performClick();
        waitUntil(form::isFinishing);
        Activity list = Robolectric.buildActivity(PaymentAddressListActivity_.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view_address);
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        layout(list);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.address_container).performLongClick();
        layout(list);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_edit).performClick();
        // The edit button starts the update form for a result with request code 47.
        org.robolectric.shadows.ShadowActivity.IntentForResult edit = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(47, edit.requestCode);
        assertEquals(PaymentUpdateAddressActivity_.class.getName(), edit.intent.getComponent().getClassName());

        // the address itself goes under a hidden key: the form opens empty and asks for the fields
        Activity update = Robolectric.buildActivity(PaymentUpdateAddressActivity_.class, edit.intent).setup().get();
        assertEquals("Edit address", ((TextView) update.findViewById(R.id.headerNavigationTitle)).getText().toString());
        update.findViewById(R.id.headerNavigationRightButton).performClick();
        assertEquals("Please fill in all required fields", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paymentTermsShowTheServersPage() {
        // The terms URL is read from preferences; the test only checks the URL handed to the
        // WebView, not any page content.
        PreferenceHelper.getPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("payment_tos_url", "http://127.0.0.1:1/payment/tos").commit();
        Activity tos = Robolectric.buildActivity(PaymentTosActivity_.class).setup().get();
        assertEquals("Payment terms of use", ((TextView) tos.findViewById(R.id.headerNavigationTitle)).getText().toString());
        assertEquals("http://127.0.0.1:1/payment/tos",
                shadowOf((android.webkit.WebView) tos.findViewById(R.id.payment_tos_webview)).getLastLoadedUrl());
    }

    @Test
    public void threeDSecurePagesStopOnTheirHiddenExtraKeys() {
        // The payment verification page opens without extras and shows its title. The add-card
        // page, given a URL through its builder, is expected to throw while being set up.
        Activity payment = Robolectric.buildActivity(Payment3dSecureWebViewActivity_.class).setup().get();
        assertEquals("Card verification", ((TextView) payment.findViewById(R.id.headerNavigationTitle)).getText().toString());
        Intent withPage = AddNewCard3DSecureWebViewActivity_.createIntentBuilder(RuntimeEnvironment.getApplication())
                .withUrl("http://127.0.0.1:1/3ds").get();
        assertThrows(UnsupportedOperationException.class,
                () -> Robolectric.buildActivity(AddNewCard3DSecureWebViewActivity_.class, withPage).setup());
    }

    @Test
    public void cardListMakesACardTheDefaultAndDeletesOne() throws Exception {
        // Two cards, kept by the server in this order; position 1 in the list is the second one.
        server.addCard(TOKEN, "Salary", "4543 60** **** 1234");
        server.addCard(TOKEN, "Shopping", "5400 61** **** 9876");
        // fromSettings(true) opens the list in the mode reached from the settings screen.
        Intent open = PaymentCreditCardListActivity_.newIntentBuilder(RuntimeEnvironment.getApplication()).fromSettings(true).get();
        Activity list = Robolectric.buildActivity(PaymentCreditCardListActivity_.class, open).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view_credit_card);
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        layout(list);
        View second = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("5400 61** **** 9876", ((TextView) second.findViewById(R.id.credit_card_number)).getText().toString());
        // Ticking the second card's checkbox must make the server mark that card as default.
        second.findViewById(R.id.checkbox_default).performClick();
        waitUntil(() -> server.cards(TOKEN).get(1).getAsJsonObject().get("isDefault").getAsBoolean());

        layout(list);
        // A long press on the first row's checkbox turns the row over to its accept button.
        // Accepting deletes the first card and leaves the second.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkbox_default).performLongClick();
        layout(list);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_accept).performClick();
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("Shopping", server.cards(TOKEN).get(0).getAsJsonObject().get("alias").getAsString());
    }

    @Test
    public void newCardFormChecksTheCardAndStoresNone() {
        Activity form = Robolectric.buildActivity(PaymentAddNewCardActivity_.class).setup().get();
        ((EditText) form.findViewById(R.id.input_card_number)).setText("4543600000001234");
        ((EditText) form.findViewById(R.id.input_validation_month)).setText("12");
        ((EditText) form.findViewById(R.id.input_validation_year)).setText("99");
        ((EditText) form.findViewById(R.id.input_card_alias)).setText("Salary");
        ((android.widget.CheckBox) form.findViewById(R.id.cb_contract)).setChecked(true);
        // The first number fails the form's own check, so the toast asks for the fields to be
        // corrected. Changing only the last digit lets that check pass.
        form.findViewById(R.id.headerNavigationRightButton).performClick();
        assertEquals("Check the card number, expiry date and name, and accept the terms", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.input_card_number)).setText("4543600000001233");
        form.findViewById(R.id.headerNavigationRightButton).performClick();
        // The second number passes the form check, but storing still fails with a toast, and the
        // server holds no card.
        assertEquals("The card could not be stored: card verification is not available", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.cards(TOKEN).size());
    }

    @Test
    public void activeSubscriptionsSayThereAreNone() {
        // With no subscriptions, the empty view is shown with its message.
        Activity subs = Robolectric.buildActivity(PaymentActiveSubsActivity_.class).setup().get();
        assertEquals(View.VISIBLE, subs.findViewById(R.id.txt_empty_medias).getVisibility());
        assertEquals("No active subscriptions", ((TextView) subs.findViewById(R.id.txt_empty_medias)).getText().toString());
    }

    @Test
    public void orderCodeIsRefusedByTheServerAndCanBeSentAgain() throws Exception {
        // The builder sets the order, transaction, jid, option and packet ids. Only the order id
        // o-17 appears in the server's recorded steps.
        Intent open = PaymentConfirmCodeActivity_.intent(RuntimeEnvironment.getApplication()).setOrderId("o-17")
                .setTxnId("t-17").setJabberId("905551112244@bip.com").setOptionId("pay").setPacketId("p-17").get();
        Activity confirm = Robolectric.buildActivity(PaymentConfirmCodeActivity_.class, open).setup().get();
        assertEquals("Payment confirmation", ((TextView) confirm.findViewById(R.id.headerNavigationTitle)).getText().toString());
        ((EditText) confirm.findViewById(R.id.sms_code)).setText("482913");
        confirm.findViewById(R.id.btn_confirm_code).performClick();
        waitUntil(() -> "The payment was not completed".equals(ShadowToast.getTextOfLatestToast()));
        // The server records each order call as a string. The confirm call with code 482913 is
        // refused, and no next screen is started.
        assertEquals(java.util.Arrays.asList("confirm o-17 482913"), server.orderSteps());
        assertEquals(null, shadowOf(confirm).getNextStartedActivity());

        // Send again makes a second call, recorded as "complete o-17", and the confirm button
        // stays enabled for another try.
        confirm.findViewById(R.id.send_again_btn).performClick();
        waitUntil(() -> server.orderSteps().size() == 2);
        assertEquals("complete o-17", server.orderSteps().get(1));
        assertTrue(confirm.findViewById(R.id.btn_confirm_code).isEnabled());
    }

    @Test
    public void checkoutShowsTheDefaultCardAndAddressAndOpensTheListsToPickFrom() throws Exception {
        server.addCard(TOKEN, "Salary", "4543 60** **** 1234");
        Activity form = Robolectric.buildActivity(PaymentAddNewAddressActivity_.class).setup().get();
        ((EditText) form.findViewById(R.id.add_new_address_alias)).setText("Home");
        ((EditText) form.findViewById(R.id.add_new_address_fullname)).setText("Ayse Yilmaz");
        ((EditText) form.findViewById(R.id.add_new_address_address)).setText("Istiklal Cad. 1");
        ((Spinner) form.findViewById(R.id.spinner_country)).setSelection(1);
        form.findViewById(R.id.headerNavigationRightButton).performClick();
        // Waiting for the form to finish means the server holds the address before checkout asks
        // for it.
        waitUntil(form::isFinishing);

        Activity checkout = Robolectric.buildActivity(PaymentMainActivity_.class).setup().get();
        TextView card = checkout.findViewById(R.id.card_number);
        TextView address = checkout.findViewById(R.id.address_value);
        // Checkout fills the card and address from server replies; waiting on both lengths covers
        // either reply arriving first.
        waitUntil(() -> card.getText().length() > 0 && address.getText().length() > 0);
        assertEquals("4543 60** **** 1234", card.getText().toString());
        assertEquals("Istiklal Cad. 1", address.getText().toString());

        // Tapping the payment method starts a pick screen for a result with request code 44.
        // Tapping the address starts the address list for a result with request code 43.
        checkout.findViewById(R.id.payment_method_container).performClick();
        assertEquals(44, shadowOf(checkout).getNextStartedActivityForResult().requestCode);
        checkout.findViewById(R.id.address_container).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(checkout).getNextStartedActivityForResult();
        assertEquals(43, pick.requestCode);
        assertEquals(PaymentAddressListActivity_.class.getName(), pick.intent.getComponent().getClassName());
    }

    /**
     * Measures and lays out the content root at 1080 by 1920, then drains the main looper so the
     * RecyclerView binds its visible rows.
     */
    private static void layout(Activity activity) {
        View root = activity.findViewById(android.R.id.content);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
