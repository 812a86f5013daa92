/*
 * Runs the sign-in screens end to end against a stub server that each test starts and whose url
 * goes into preferences before any activity is built. Tests open LoginActivity either directly or
 * through the intro, walk the pager steps by typing into bindings and clicking, and check both the
 * views and what the server recorded: call names, sent codes and stored accounts. Every wait goes
 * through waitUntil, which idles the main looper and also sleeps, so work from the looper or from
 * other threads can land. openFromIntro, codeStep and knownDeviceSignsIn build on each other and
 * share the pages field.
 */
package com.galrator.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galrator.base.BaseWebFragment;
import com.galrator.helper.ProgressLoadingDialog;
import com.galrator.ui.intro.IntroActivity;
import com.galrator.ui.onboardingloginstep.CreateEmailAndConditionFragment;
import com.galrator.ui.onboardingloginstep.CreatePasswordFragment;
import com.galrator.ui.dialog.FullScreenDialogFragment;
import com.galrator.ui.dialog.SuspendedDialogFragment;
import com.galrator.ui.onboardingloginstep.EntryPasswordFragment;
import com.galrator.ui.onboardingloginstep.EntryPhoneNumberFragment;
import com.galrator.ui.splash.SplashFragment;
import com.galrator.ui.onboardingloginstep.ValidatePhoneNumberFragment;
import com.galrator.ui.sendmoney.CardVerificationFragment;
import com.galrator.ui.sendmoney.ContactSelectFragment;
import com.galrator.ui.sendmoney.DetailFragment;
import com.sysabex.bip.R;
import com.galrator.ui.sendmoney.MainPageFragment;
import com.google.gson.JsonObject;
import com.sysabex.biputil.PreferenceHelper;
import com.sysabex.stubs.galrator.GalratorStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/** The wallet's sign-in, opened from the intro: its page host, the session's start and a new user's sign-up. */
@RunWith(RobolectricTestRunner.class)
public class WalletSignInTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own server and no calls,
     * codes or accounts carry over.
     */
    private final GalratorStubServer server = new GalratorStubServer();
    /**
     * Holds the fragment manager of the LoginActivity that was opened last, which later waits read
     * for the top fragment.
     */
    private FragmentManager pages;

    @Before
    public void setUp() throws Exception {
        // commit writes synchronously, so the activity built after setUp already reads the
        // server's url and the hash key.
        PreferenceHelper.getPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("galrator_base_url", server.start()).putString("galrator_hash_key", "k").commit();
        // Reset to empty before each test.
        DetailFragment.currentUrl = "";
        // Each test starts online, and the no-connection test takes this back itself.
        online();
    }

    private static void online() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A capability set that holds only NET_CAPABILITY_INTERNET is given to the active network,
        // so the device reports internet access.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    @After
    public void tearDown() {
        // @After runs even when a test fails, so the server is stopped either way.
        server.stop();
    }

    @Test
    public void aNewUserSignsUpWithNumberSmsCodePasswordAndEmailThenPicksWhoToSendMoneyTo() throws Exception {
        // Opened directly as sign-up (isLogin false) with urlRef SEND_MONEY, and the test ends by
        // waiting for ContactSelectFragment on top.
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("isLogin", false)
                        .putExtra("urlRef", "SEND_MONEY")).setup().get();
        // This local shadows the pages field, because this test opens its activity without the
        // helpers.
        FragmentManager pages = screen.getSupportFragmentManager();
        waitUntil(() -> server.calls().contains("getClientParams"));
        // The first call the server records must be init, and it comes before getClientParams.
        assertEquals("init", server.calls().get(0));
        assertNotNull(find(pages, MainPageFragment.class));

        // The wallet's site shows its page: the host opens the splash page, which starts the session anew.
        ((BaseWebFragment.Bridge) shadowOf(BaseWebFragment.webView).getJavascriptInterface("GalratorBridge")).onPageVisible(true);
        waitUntil(() -> find(pages, LoginFragment.class) != null);
        LoginFragment login = find(pages, LoginFragment.class);
        // getLoginSource returns a string, and "false" matches the isLogin extra given above.
        assertEquals("false", login.getLoginSource());
        assertTrue(server.calls().contains("getAccount"));

        EntryPhoneNumberFragment phone = find(login.getChildFragmentManager(), EntryPhoneNumberFragment.class);
        waitUntil(() -> phone.isResumed());
        // Ten digits with no leading zero, and the same string keys the server's sent codes and
        // its accounts.
        phone.getBinding().getNumberEntryEt().getEditText().setText("5321234567");
        phone.getBinding().btnNext.performClick();
        waitUntil(() -> server.lastCode("5321234567") != null);
        ValidatePhoneNumberFragment code = find(login.getChildFragmentManager(), ValidatePhoneNumberFragment.class);
        // The code is typed only once the fragment holds a non-empty OTP reference from the send.
        waitUntil(() -> !code.getOtpReference().isEmpty());
        // The ten digits split 3-3-2-2, so 5321234567 shows as (532) 123 45 67.
        assertEquals("(532) 123 45 67", code.getBinding().phoneDescription.getText().toString());
        ((EditText) ((ViewGroup) code.getBinding().pinLayout).getChildAt(0)).setText(server.lastCode("5321234567"));
        // Setting the full code, with no click, moves the pager from the code step (index 1) to
        // password creation (index 2).
        waitUntil(() -> login.getBinding().viewPager.getCurrentItem() == 2);

        CreatePasswordFragment password = find(login.getChildFragmentManager(), CreatePasswordFragment.class);
        waitUntil(() -> password.isResumed());
        password.getBinding().createPassEt.getEditText().setText("123456");
        password.getBinding().createPassVerifyEt.getEditText().setText("123456");
        password.getBinding().btnNext.performClick();
        // Two matching 123456 entries are refused: the verify field is cleared and the pager stays
        // at index 2.
        assertEquals("", password.getBinding().createPassVerifyEt.getText());
        assertEquals(2, login.getBinding().viewPager.getCurrentItem());
        // The verify field is filled first here, and 135792 in both fields is accepted, moving the
        // pager to index 3.
        password.getBinding().createPassVerifyEt.getEditText().setText("135792");
        password.getBinding().createPassEt.getEditText().setText("135792");
        password.getBinding().btnNext.performClick();
        waitUntil(() -> login.getBinding().viewPager.getCurrentItem() == 3);

        CreateEmailAndConditionFragment email = find(login.getChildFragmentManager(), CreateEmailAndConditionFragment.class);
        waitUntil(() -> email.isResumed());
        email.getBinding().verifyEmailEt.getEditText().setText("ali@example.com");
        email.getBinding().nextButton.performClick();
        // idle gives any request 50 ms of looper time, so a request made despite the unchecked
        // boxes would have reached the server before the check.
        idle();
        assertEquals(null, server.account("5321234567"));
        // Only with both agreement boxes checked does the same click create the account.
        email.getBinding().userAgreementCheckbox.setChecked(true);
        email.getBinding().eulaCheckbox.setChecked(true);
        email.getBinding().nextButton.performClick();
        waitUntil(() -> server.account("5321234567") != null);
        JsonObject account = server.account("5321234567");
        // The stored account holds the typed email, the accepted second password and the EULA
        // flag.
        assertEquals("ali@example.com", account.get("email").getAsString());
        assertEquals("135792", account.get("password").getAsString());
        assertTrue(account.get("isEulaAccepted").getAsBoolean());
        // The last fragment in the activity's list is the top one, and sign-up ends with the
        // contact picker there.
        waitUntil(() -> pages.getFragments().get(pages.getFragments().size() - 1) instanceof ContactSelectFragment);
        // currentStep is static, and it is back at 0 once sign-up ends.
        assertEquals(0, LoginFragment.currentStep);
    }

    /** Opens the wallet on a device that checked [number] before, and signs in up to the SMS code (step [next] follows). */
    private LoginFragment knownDeviceSignsIn(String number, int next) throws Exception {
        // When the device id is null, the server is told about an empty id.
        String device = Settings.System.getString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        server.knownDevice(device == null ? "" : device, number);
        LoginFragment login = openFromIntro(true);
        // Opened with the intro's sign-in text on a known device, the source reads "true".
        assertEquals("true", login.getLoginSource());
        type(codeStep(login, number), server.lastCode(number));
        // next is 4 (the password entry) for a plain account and 5 (the card check) when the
        // server holds cards to check.
        waitUntil(() -> login.getBinding().viewPager.getCurrentItem() == next);
        return login;
    }

    /** Opens the wallet from its intro (its button signs up, its "Galrator kullanıcısıyım" text signs in) up to the sign-in steps. */
    private LoginFragment openFromIntro(boolean signIn) throws Exception {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IntroActivity.class)).setup().get();
        // The click only starts LoginActivity's intent, and Robolectric launches nothing, so the
        // intent is taken and built by hand below.
        intro.findViewById(signIn ? R.id.tvIusingpaycell : R.id.btnNext).performClick();
        // Counting the earlier getClientParams calls lets a second open in the same test wait for
        // its own call, not the first open's.
        int started = Collections.frequency(server.calls(), "getClientParams");
        pages = Robolectric.buildActivity(LoginActivity.class, shadowOf(intro).getNextStartedActivity()).setup().get()
                .getSupportFragmentManager();
        waitUntil(() -> Collections.frequency(server.calls(), "getClientParams") > started);
        ((BaseWebFragment.Bridge) shadowOf(BaseWebFragment.webView).getJavascriptInterface("GalratorBridge")).onPageVisible(true);
        // LoginFragment shows only after the bridge reports the page visible.
        waitUntil(() -> find(pages, LoginFragment.class) != null);
        return find(pages, LoginFragment.class);
    }

    /** Enters [number] on the first step: the SMS code step, once a code was sent to it. */
    private ValidatePhoneNumberFragment codeStep(LoginFragment login, String number) throws Exception {
        EntryPhoneNumberFragment phone = find(login.getChildFragmentManager(), EntryPhoneNumberFragment.class);
        // The number is typed only after the phone step has resumed.
        waitUntil(() -> phone.isResumed());
        phone.getBinding().getNumberEntryEt().getEditText().setText(number);
        phone.getBinding().btnNext.performClick();
        // lastCode becomes non-null once a code was sent to this number.
        waitUntil(() -> server.lastCode(number) != null);
        ValidatePhoneNumberFragment code = find(login.getChildFragmentManager(), ValidatePhoneNumberFragment.class);
        waitUntil(() -> !code.getOtpReference().isEmpty());
        return code;
    }

    /**
     * The whole code goes into the first child of pinLayout, and setting it is enough to submit
     * it.
     */
    private static void type(ValidatePhoneNumberFragment code, String digits) {
        ((EditText) ((ViewGroup) code.getBinding().pinLayout).getChildAt(0)).setText(digits);
    }

    @Test
    public void aWrongSmsCodeShowsTheServersTextAndTheNextTryGoesOn() throws Exception {
        LoginFragment login = openFromIntro(false);
        ValidatePhoneNumberFragment code = codeStep(login, "5321234567");
        String right = server.lastCode("5321234567");
        // The wrong code must differ from the right one: 000000, or 111111 when 000000 is the
        // right code.
        type(code, right.equals("000000") ? "111111" : "000000");
        // The wait requires the error dialog to be showing, not only created.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Doğrulama kodu hatalı",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // No progress dialog may still be showing once the error is up.
        for (Dialog shown : ShadowDialog.getShownDialogs()) assertFalse(shown instanceof ProgressLoadingDialog && shown.isShowing());
        // The wrong code keeps the pager on the code step, index 1.
        assertEquals(1, login.getBinding().viewPager.getCurrentItem());
        // The same fragment accepts the right code after the error.
        type(code, right);
        waitUntil(() -> login.getBinding().viewPager.getCurrentItem() == 2);
    }

    @Test
    public void theWalletOpenedAgainWhileItsFirstScreenStandsSendsANewSmsCode() throws Exception {
        LoginFragment first = openFromIntro(false);
        type(codeStep(first, "5321234567"), server.lastCode("5321234567"));
        waitUntil(() -> first.getBinding().viewPager.getCurrentItem() == 2);
        // The first activity stays at step 2 while a second one, opened by the sign-in text, signs
        // in another number.
        LoginFragment second = openFromIntro(true);
        type(codeStep(second, "5339876543"), server.lastCode("5339876543"));
        waitUntil(() -> second.getBinding().viewPager.getCurrentItem() == 2);
        // Each number gets its own code, so sendOtp is called twice.
        assertEquals(2, Collections.frequency(server.calls(), "sendOtp"));
    }

    @Test
    public void anAccountTheServerHoldsSignsInOnAFreshStartWithItsWalletPassword() throws Exception {
        // The server holds this number with wallet password 135792.
        server.addAccount("5339876543", "135792");
        LoginFragment login = openFromIntro(true);
        // The sign-in text is used, yet with no known device registered the source reads "false",
        // unlike in knownDeviceSignsIn.
        assertEquals("false", login.getLoginSource());
        type(codeStep(login, "5339876543"), server.lastCode("5339876543"));
        // For an existing account the right code skips creation and leads to index 4, the password
        // entry.
        waitUntil(() -> login.getBinding().viewPager.getCurrentItem() == 4);
        EntryPasswordFragment password = find(login.getChildFragmentManager(), EntryPasswordFragment.class);
        assertTrue(password.isResumed());

        password.getBinding().createPassEt.getEditText().setText("864209");
        password.getBinding().btnNext.performClick();
        // A wrong password shows the server's error text, keeps the pager at 4 and leaves the
        // detail page not loading.
        waitUntil(() -> password.getBinding().getErrorTv().getText().toString().equals("Şifre hatalı"));
        assertEquals(4, login.getBinding().viewPager.getCurrentItem());
        assertFalse(DetailFragment.mDetailFrafment.isLoading());
        // The account's password signs in; its operator (0) ends it at LOGIN_COMPLETED, where the intro's no job shows no page.
        password.getBinding().createPassEt.getEditText().setText("135792");
        password.getBinding().btnNext.performClick();
        waitUntil(() -> DetailFragment.mDetailFrafment.isLoading());
        // Two validatePin calls are counted: the wrong try and the right one.
        assertEquals(2, Collections.frequency(server.calls(), "validatePin"));
        assertTrue(pages.getFragments().get(pages.getFragments().size() - 1) instanceof LoginFragment);
    }

    @Test
    public void withoutConnectionTheNoConnectionPageShowsAndTryAgainStartsTheSessionAnew() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A capability set without INTERNET makes the device offline for this test only.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        pages = Robolectric.buildActivity(LoginActivity.class).setup().get().getSupportFragmentManager();
        waitUntil(() -> find(pages, FullScreenDialogFragment.class) != null);
        // The no-connection page shows before any call reaches the server.
        assertTrue(server.calls().isEmpty());
        online();
        // Once the device is back online, its button leads to init, the page's removal and
        // SplashFragment on top.
        find(pages, FullScreenDialogFragment.class).getBinding().renewPasswordBtn.performClick();
        waitUntil(() -> server.calls().contains("init"));
        assertEquals(null, find(pages, FullScreenDialogFragment.class));
        assertTrue(pages.getFragments().get(pages.getFragments().size() - 1) instanceof SplashFragment);
    }

    @Test
    public void aSuspendedUserOnAKnownDeviceIsAskedTheWalletPasswordAndWarned() throws Exception {
        server.addAccount("5321234567", "135792");
        server.suspend("5321234567", "Hesabınız askıya alındı");
        // A suspended account on a known device reaches the password entry at index 4.
        LoginFragment login = knownDeviceSignsIn("5321234567", 4);

        EntryPasswordFragment password = find(login.getChildFragmentManager(), EntryPasswordFragment.class);
        // The suspension warning comes up as a SuspendedDialogFragment in LoginFragment's child
        // manager over the password step.
        waitUntil(() -> find(login.getChildFragmentManager(), SuspendedDialogFragment.class) != null);
        assertEquals("6 haneli şifrenizi girip Nakitmatik’i kullanmaya başlayın!", password.getBinding().titleTv.getText().toString());
        SuspendedDialogFragment warning = find(login.getChildFragmentManager(), SuspendedDialogFragment.class);
        waitUntil(() -> warning.getDialog() != null && warning.getDialog().isShowing());
        // The warning's exit button brings back the splash page and removes the warning.
        warning.getBinding().getBtnExit().performClick();
        waitUntil(() -> pages.getFragments().get(pages.getFragments().size() - 1) instanceof SplashFragment);
        waitUntil(() -> find(login.getChildFragmentManager(), SuspendedDialogFragment.class) == null);
    }

    @Test
    public void aUserWhoseCardsAreCheckedPicksOneOrDeclinesThemAndTheAccountIsCancelled() throws Exception {
        server.addAccount("5321234567", "135792");
        // Two masked card numbers to check, each shown spaced in fours, so 4543********1234 reads
        // 4543 **** **** 1234.
        server.cardsToCheck("5321234567", "4543********1234", "5400********9876");
        LoginFragment login = knownDeviceSignsIn("5321234567", 5);
        CardVerificationFragment cards = find(login.getChildFragmentManager(), CardVerificationFragment.class);
        RecyclerView list = cards.getBinding().cardsListRv;
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("4543 **** **** 1234", ((TextView) list.getChildAt(0).findViewById(R.id.itemCardValidation_tvCardNumber)).getText().toString());
        // Picking the second card shows its entry field, hides the first card's field and dims the
        // first card to alpha 0.5.
        list.getChildAt(1).performClick();
        waitUntil(() -> list.getChildAt(1).findViewById(R.id.cvEtValidation).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.cvEtValidation).getVisibility());
        assertEquals(0.5f, list.getChildAt(0).getAlpha(), 0f);

        // Declining the cards removes the account on the server, sends the pager back to index 2
        // and sets the static cardStepCompleted.
        cards.getBinding().thisCardsNotBelongToMeTv.performClick();
        waitUntil(() -> login.getBinding().viewPager.getCurrentItem() == 2);
        assertEquals(null, server.account("5321234567"));
        assertTrue(LoginFragment.cardStepCompleted);
    }

    /**
     * Returns the first fragment of the given type among the manager's current fragments, or null,
     * and nested fragments need their parent's child manager.
     */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    private static void idle() {
        // Advances the main looper's clock by 50 ms and runs what falls due, delayed posts
        // included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds, each with 50 ms of looper time and 10 ms of real sleep, so about 15
        // s looper time and 3 s real time.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        // When the condition still fails after the last round, the test fails here.
        assertTrue(condition.getAsBoolean());
    }
}
