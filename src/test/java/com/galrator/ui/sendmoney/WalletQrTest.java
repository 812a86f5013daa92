/*
 * Exercises the wallet's QR pages under Robolectric against a stub server. setUp signs a user in
 * by filling the static GlobalData.getAccountResponse, grants the camera, opens LoginActivity and
 * waits for the client params; each test then navigates the static DetailFragment.mDetailFrafment
 * to a page. Scans are fed straight into the scan page's barcode callback instead of through the
 * camera. Results are read from the fragment manager's pages and from the last URL loaded into the
 * shared BaseWebFragment.webView. tearDown resets the statics that outlive a test: the account and
 * the cached QR and barcode bitmaps.
 */
package com.galrator.ui.sendmoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galrator.base.BaseWebFragment;
import com.galrator.remote.model.GetAccountResponse;
import com.galrator.remote.model.base.GlobalData;
import com.galrator.remote.model.UrlRefState;
import com.galrator.ui.dialog.KycDialogFragment;
import com.galrator.ui.login.LoginActivity;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CameraPreview;
import com.sysabex.biputil.PreferenceHelper;
import com.sysabex.stubs.galrator.GalratorStubServer;

import common.QrCodeCache;
import shared.UrlRefStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The wallet's QR pages: the user's own money-transfer code, and a scanned code that starts a transfer. */
@RunWith(RobolectricTestRunner.class)
public class WalletQrTest {

    private final GalratorStubServer server = new GalratorStubServer();
    private FragmentManager pages;

    @Before
    public void setUp() throws Exception {
        // Set before the activity fetches client params; the short-number test's 53 is shorter
        // than this prefix.
        server.setClientParam("SEND_MONEY_PREFIXES", "532");
        // The web URL and merchant id reappear in the URLs the tests expect: the web URL as their
        // start, M1 at their end.
        PreferenceHelper.getPreferences(RuntimeEnvironment.getApplication()).edit().putString("galrator_base_url", server.start())
                .putString("galrator_web_url", "https://wallet.invalid/").putString("galrator_merchant_id", "M1").commit();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        // The signed-in user's account, as getAccount answered it.
        GlobalData.getAccountResponse = new Gson().fromJson("{\"customerKycStatus\":true,\"firstName\":\"Ali\",\"lastName\":\"Veli\","
                + "\"moneyTransferCode\":\"10005321234567\"}", GetAccountResponse.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        pages = Robolectric.buildActivity(LoginActivity.class).setup().get().getSupportFragmentManager();
        // Each test navigates only after the client params have been fetched.
        waitUntil(() -> server.calls().contains("getClientParams"));
    }

    @After
    public void tearDown() {
        server.stop();
        // A fresh account object and null bitmaps make the next test start with no account data
        // and no cached codes.
        GlobalData.getAccountResponse = new GetAccountResponse();
        QrCodeCache.holder.setQrBitmap(null);
        QrCodeCache.holder.setBarcodeBitmap(null);
    }

    @Test
    public void theQrTabShowsTheUsersOwnCodeUnderTheirName() throws Exception {
        DetailFragment.mDetailFrafment.navigateTo("QR_TAB_PAGE", "");
        waitUntil(() -> top() instanceof QrShowFragment);
        QrShowFragment show = (QrShowFragment) top();
        assertEquals("Ali Veli", show.getBinding().header.getText().toString());
        assertEquals(600, ((BitmapDrawable) show.getBinding().qrBarcodeImage.getDrawable()).getBitmap().getWidth());
        // The barcode bitmap is read back with ZXing: its ARGB pixels feed an RGBLuminanceSource,
        // HybridBinarizer turns them into black and white, and the decoded text must be the
        // account's moneyTransferCode in CODE_128.
        Bitmap bars = ((BitmapDrawable) show.getBinding().barcodeImage.getDrawable()).getBitmap();
        int[] pixels = new int[bars.getWidth() * bars.getHeight()];
        bars.getPixels(pixels, 0, bars.getWidth(), 0, 0, bars.getWidth(), bars.getHeight());
        Result read = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bars.getWidth(), bars.getHeight(), pixels))));
        assertEquals("10005321234567", read.getText());
        assertEquals(BarcodeFormat.CODE_128, read.getBarcodeFormat());
    }

    @Test
    public void aScannedWalletCodeOpensTheSendMoneyPageWithIt() throws Exception {
        DetailFragment.mDetailFrafment.navigateTo("QR_SCAN", "contact");
        waitUntil(() -> top() instanceof QrScanFragment);
        QrScanFragment scan = (QrScanFragment) top();
        // Feeds a result to the callback directly; the nulls leave out the raw bytes, result
        // points and source data.
        scan.getBarcodeCallback().barcodeResult(new BarcodeResult(new Result("10005329998877", null, null, BarcodeFormat.QR_CODE), null));
        waitUntil(() -> top() instanceof DetailPageFragment);
        String url = shadowOf(BaseWebFragment.webView).getLastLoadedUrl();
        // The web URL from setUp already ends in a slash, so the expected prefix has two; msisdn
        // is expected empty for this scan started with contact.
        assertTrue(url, url.startsWith("https://wallet.invalid//sendmoney?auth_token=t1&msisdn=&name="));
        assertTrue(url, url.endsWith("&qrCode=10005329998877&merchantId=M1"));
    }

    @Test
    public void aScannedPaymentCodeOfAnExistingAccountOpensTheSendMoneyPageWithIt() throws Exception {
        // The stub knows an account whose number the scanned code ends with, so the qrOde scan can
        // fetch it.
        server.addAccount("5321000567", "135792");
        DetailFragment.mDetailFrafment.navigateTo("QR_SCAN", "qrOde");
        waitUntil(() -> top() instanceof QrScanFragment);
        QrScanFragment scan = (QrScanFragment) top();
        scan.getBarcodeCallback().barcodeResult(new BarcodeResult(new Result("10005321000567", null, null, BarcodeFormat.QR_CODE), null));
        waitUntil(() -> top() instanceof DetailPageFragment);
        String url = shadowOf(BaseWebFragment.webView).getLastLoadedUrl();
        assertTrue(url, url.endsWith("&qrCode=10005321000567&merchantId=M1"));
    }

    @Test
    public void aScannedPaymentCodeStopsTheScannerBeforeItsAccountIsFetched() throws Exception {
        DetailFragment.mDetailFrafment.navigateTo("QR_SCAN", "qrOde");
        waitUntil(() -> top() instanceof QrScanFragment);
        QrScanFragment scan = (QrScanFragment) top();
        // A one-element array lets the anonymous listener set a flag the test reads.
        boolean[] stopped = {false};
        scan.getBinding().barcodeScanner.getBarcodeView().addStateListener(new CameraPreview.StateListener() {
            @Override public void previewSized() {}
            @Override public void previewStarted() {}
            @Override public void previewStopped() { stopped[0] = true; }
            @Override public void cameraError(Exception error) {}
            @Override public void cameraClosed() {}
        });
        scan.getBarcodeCallback().barcodeResult(new BarcodeResult(new Result("10005321000567", null, null, BarcodeFormat.QR_CODE), null));
        // Checked right after barcodeResult without idling the looper, so the preview must stop
        // synchronously inside the callback; no account is added to the stub here.
        assertTrue(stopped[0]);
    }

    @Test
    public void aNumberShorterThanAnOperatorPrefixSendsNoMoneyAndClosesTheWallet() throws Exception {
        DetailFragment host = DetailFragment.mDetailFrafment;
        // 53 has two digits, fewer than the three of the 532 prefix set in setUp; the hosting
        // activity is expected to finish.
        host.startSendMoney("53", "Ali", null);
        assertTrue(host.requireActivity().isFinishing());
    }

    @Test
    public void withoutIdentityCheckTheScanPageAsksForItAndItsButtonOpensTheWalletHomePage() throws Exception {
        GlobalData.getAccountResponse.customerKycStatus = false;
        // A static ref that the wallet home URL is expected to carry as urlRef=QR_ODE.
        UrlRefStore.setUrlRef(UrlRefState.QR_ODE);
        DetailFragment.mDetailFrafment.navigateTo("QR_SCAN", "qrOde");
        // The dialog is found by type with find(), since it need not be the last fragment added.
        waitUntil(() -> find(KycDialogFragment.class) != null);
        KycDialogFragment kyc = find(KycDialogFragment.class);
        waitUntil(() -> kyc.getDialog() != null && kyc.getDialog().isShowing());
        assertFalse(kyc.isCancelable());
        kyc.getBinding().renewPasswordBtn.performClick();
        waitUntil(() -> top() instanceof DetailPageFragment);
        String url = shadowOf(BaseWebFragment.webView).getLastLoadedUrl();
        // The home URL is the web URL itself with the token and urlRef query and no path in
        // between.
        assertTrue(url, url.startsWith("https://wallet.invalid/?auth_token=t1&urlRef=QR_ODE"));
        // Clears the static ref for later tests.
        UrlRefStore.setUrlRef(null);
    }

    /**
     * Returns the first added fragment of the given type, or null, so a dialog is found wherever
     * it sits in the list.
     */
    private <T extends Fragment> T find(Class<T> type) {
        for (Fragment f : pages.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /**
     * The last added fragment stands for the page on top; null while none is added.
     */
    private Fragment top() {
        List<Fragment> added = pages.getFragments();
        return added.isEmpty() ? null : added.get(added.size() - 1);
    }

    /**
     * Up to 300 rounds of 50 ms looper time plus 10 ms of real sleep, then the condition is
     * asserted.
     */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
