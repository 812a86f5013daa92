/*
 * Base fragment for a caps browser. It sets up the empty-list message and two option menus, and
 * runs the path from a picked or taken photo to the editor and back. A gallery (101) or camera
 * (103) result opens CapsEditorActivity under code 505. The 505 result turns the saved file into a
 * GalleryCap, stores it through CapsStore, loads its bitmap and hands both to the subclass's
 * onCapSelected. The static handleCapMenuItem and refreshCaps act on selectedCap for the menu
 * listeners: adding, removing, sharing or reporting it.
 */
package com.sysabex.bip.ui.chat.caps.fragments;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.entities.Caps.GalleryCap;
import com.sysabex.bip.stickercaps.caps.helper.Tab;
import com.sysabex.bip.ui.base.BipFragment;
import com.sysabex.bip.ui.chat.caps.CapsEditorActivity;
import com.sysabex.biputil.BIPLogSeverity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import common.AppImageRequests;
import com.sysabex.bip.logger.AppLogger;
import common.CapResult;
import common.CapsStore;
import org.greenrobot.eventbus.EventBus;
import common.ImageExecutors;
import common.ImageRequestBuilder;
import common.ImageRequestManager;
import unnamed.ImageTarget;
import common.ImageTransition;
import common.Injector;
import common.MenuDialog;
import common.MenuDialogBuilder;
import common.MyCapMenuListener;
import common.OtherCapMenuListener;
import common.ShareIntentBuilder;
import common.SizeCallback;
import common.StickersRepository;
import com.sysabex.biputil.strings.StringUtils;
import common.ToastMaker;
import com.sysabex.biputil.view.ViewVisibility;

public abstract class CapsBaseFragment extends BipFragment {

    /**
     * Offset table for decodeString; each string is read from its own stretch of this array.
     */
    private static char[] keyChars = {};
    private static long keyMask = -4666662187195141266L;
    protected View rootView;
    protected Tab currentTab;
    protected Tab defaultTab;
    public boolean galleryPending = false;
    /**
     * Set just before the editor is started and cleared on destroyView and on gallery or camera
     * results.
     */
    public boolean editorLaunched = false;
    /**
     * Taken from Injector in onCreate, so it is null until then; ensureLoaded is called on it
     * before most steps below.
     */
    StickersRepository myStickersRepository;
    protected TextView emptyMessageView;
    /**
     * The caps shown in the current tab; updateEmptyMessage and refreshCaps read its size to
     * decide on the empty message.
     */
    protected List<GalleryCap> capsList;
    /**
     * After a removal in refreshCaps this holds a copy of capsList.
     */
    protected List<GalleryCap> myCapsList = null;
    /**
     * Target of the menu actions; add, remove and report do nothing while it is null.
     */
    protected GalleryCap selectedCap = null;
    protected MenuDialog otherCapMenuDialog = null;
    protected MenuDialog myCapMenuDialog = null;
    private String[] otherCapMenuItems = null;
    private String[] myCapMenuItems = null;
    /**
     * Set by CapsBaseFragment$2 when the photo Uri arrives, cleared on destroyView and on gallery
     * or camera results.
     */
    protected boolean photoPending = false;
    public Uri photoUri = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Appends the runtime class's simple name, so each subclass logs under its own name.
        AppLogger.LogWriter.log(0, BIPLogSeverity.INFO, decodeString('\u8d6d', 16, 0).intern(), decodeString('\u392e', 9, 16).intern() + getClass().getSimpleName(), null);
        ((BipApplication) getActivity().getApplicationContext()).getApplicationComponent();
        myStickersRepository = Injector.get(StickersRepository.class);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Stored as a string and turned back into a Uri with Uri.parse in onCreateView; when no
        // Uri is set, nothing is written.
        if (photoUri != null) {
            bundle.putString(decodeString('\0', 12, 25).intern(), photoUri.toString());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Keeps this instance, and so its fields such as photoUri, across configuration changes.
        setRetainInstance(true);

        capsList = new ArrayList<>();
        myCapsList = new ArrayList<>();

        // rootView must be inflated by the subclass before it calls this method, since it is read
        // here and returned at the end.
        emptyMessageView = (TextView) rootView.findViewById(R.id.errorMsg);
        ViewVisibility.setShown(false, emptyMessageView);

        // The positions line up with the ids that handleCapMenuItem acts on (0 adds to My Caps, 1
        // reports) and with refreshCaps case 0, which removes.
        otherCapMenuItems = new String[2];
        myCapMenuItems = new String[1];
        otherCapMenuItems[0] = getActivity().getString(R.string.addToMyCapsText);
        otherCapMenuItems[1] = getActivity().getString(R.string.reportText);
        myCapMenuItems[0] = getActivity().getString(R.string.removeText);

        MenuDialogBuilder otherCapMenuDialogBuilder = new MenuDialogBuilder(getActivity());
        otherCapMenuDialogBuilder.title = otherCapMenuDialogBuilder.context.getString(R.string.pleaseChoose);
        otherCapMenuDialog = otherCapMenuDialogBuilder.items(otherCapMenuItems, new OtherCapMenuListener(this)).build();

        MenuDialogBuilder myCapMenuDialogBuilder = new MenuDialogBuilder(getActivity());
        myCapMenuDialogBuilder.title = myCapMenuDialogBuilder.context.getString(R.string.pleaseChoose);
        myCapMenuDialog = myCapMenuDialogBuilder.items(myCapMenuItems, new MyCapMenuListener(this)).build();

        // Without a saved state photoUri keeps its current value; a bundle with no entry sets it
        // to null.
        if (savedInstanceState != null) {
            String saved = savedInstanceState.getString(decodeString('\0', 12, 25).intern(), null);
            photoUri = saved != null ? Uri.parse(saved) : null;
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        photoPending = false;
        galleryPending = false;
        editorLaunched = false;
        // Stops event delivery and disposes the background work tied to the views, so neither
        // reaches views that are gone.
        EventBus.getDefault().unregister(this);
        subscriptions.clear();
    }

    public final boolean isPhotoPending() {
        return photoPending;
    }

    abstract void onCapsLoaded();

    /** The half-height browser's background steps, ended with its views. */
    protected final io.reactivex.disposables.CompositeDisposable subscriptions = new io.reactivex.disposables.CompositeDisposable();

    /** Marks that the browser sent the user to another app (the gallery chooser), whose answer comes back as a result. */
    protected final LaunchTracker tracker = new LaunchTracker();

    public static final class LaunchTracker {
        public boolean externalLaunch;

        public void markExternalLaunch() {
            externalLaunch = true;
        }
    }

    /** Asks for the permissions; the callback hears the answer (at once when they are held). */
    protected void requestPermission(common.PermissionCallback callback, String... permissions) {
        common.PermissionRequester.request(getActivity(), permissions, callback);
    }

    /** Shows the list's empty message as the current caps call for. */
    protected void refreshViews() {
        updateEmptyMessage();
    }

    final void updateEmptyMessage() {
        boolean isEmpty = false;
        // The message is shown only for an empty list on a set tab other than DEFAULT. For
        // example, RECENT with 0 caps shows noRecentCapsMsg, while DEFAULT with 0 caps keeps it
        // hidden.
        if (capsList.size() == 0 && (currentTab != null && currentTab != Tab.DEFAULT)) {
            isEmpty = true;
        }

        ViewVisibility.setVisible(isEmpty, emptyMessageView);

        if (isEmpty) {
            switch (currentTab) {
                case RECENT:
                    emptyMessageView.setText(getString(R.string.noRecentCapsMsg));
                    break;
                case MY_CAPS:
                    emptyMessageView.setText(getString(R.string.noMyCapsMsg));
                    break;
                case POPULAR:
                    emptyMessageView.setText(getString(R.string.noPopularCaps));
                    break;
                // Any other tab makes the view visible but leaves its previous text.
                default:
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        myStickersRepository.ensureLoaded();

        // 505 is the editor's result, started at the end of the gallery or camera branch below.
        if (requestCode == 505) {
            // A cancelled edit, or one without the path extra, is dropped without a log.
            if (resultCode == Activity.RESULT_OK && data.hasExtra(decodeString('\ud249', 20, 72).intern())) {
                final String path = data.getStringExtra(decodeString('\ud249', 20, 72).intern());
                if (StringUtils.isEmpty(path)) {
                    AppLogger.LogWriter.log(0, BIPLogSeverity.ERROR, decodeString('\u8d6d', 16, 0).intern(), decodeString('\u85c5', 21, 92).intern(), null);
                    return;
                }
                // Float extras are cut to int, and each falls back to 200 when absent; for
                // example, 180.7 becomes 180.
                final int width = (int) data.getFloatExtra(decodeString('\0', 30, 113).intern(), 200);
                final int height = (int) data.getFloatExtra(decodeString('\0', 30, 143).intern(), 200);

                File cap = new File(path);
                try {
                    myStickersRepository.ensureLoaded();
                    // The cap id comes from the file's name through CapsStore.createCapId, and the
                    // editor's height and width are passed in that order.
                    final GalleryCap gCap = new GalleryCap(CapsStore.createCapId(cap.getName()), path, false, null, true, height, width);

                    myStickersRepository.ensureLoaded();
                    // The cap is saved before its bitmap is loaded, so it stays stored even if the
                    // load never finishes.
                    CapsStore.saveCreatedCap(gCap);

                    // Local caps get a decoded prefix before their stored path; other caps use
                    // their url as it is.
                    final String capUrl = gCap.isLocal() ? decodeString('\0', 7, 173).intern() + gCap.getUrl() : gCap.getUrl();

                    final ImageRequestBuilder request = ((AppImageRequests) Glide.with(getActivity())).asBitmap().load(capUrl);
                    // When the bitmap is ready, the target flags CapsStore.capsChanged and passes
                    // the bitmap and the new cap to the subclass through onCapSelected.
                    request.into(new ImageTarget() {
                        @Override
                        public final void onResourceReady(Object obj, ImageTransition imageViewTransition) {
                            Bitmap cap = (Bitmap) obj;
                            final CapResult result = new CapResult();

                            CapsBaseFragment.this.myStickersRepository.ensureLoaded();
                            CapsStore.capsChanged = true;

                            result.bitmap = cap;
                            result.cap = gCap;
                            onCapSelected(result);
                        }

                        @Override
                        public final void getSize(SizeCallback simpleTarget) {
                            // Asks for the image at its own size: Integer.MIN_VALUE for both sides
                            // is Glide's original-size value.
                            simpleTarget.onSizeReady(Integer.MIN_VALUE, Integer.MIN_VALUE);
                        }

                        @Override
                        public final void removeCallback(SizeCallback simpleTarget) { }
                    }, null, request, ImageExecutors.mainThread());
                } catch (Exception e) {
                    // Any exception while creating, saving or starting the load is only logged,
                    // and no cap is selected.
                    AppLogger.LogWriter.log(0, BIPLogSeverity.ERROR, decodeString('\u8d6d', 16, 0).intern(), decodeString('\0', 16, 180).intern(), e);
                }
            }
        } else if (getActivity() != null) {
            // Other request codes are handled only while the fragment is attached; first the
            // keyboard is hidden and the pending flags are reset.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            photoPending = false;
            galleryPending = false;
            editorLaunched = false;

            // Logs the result code and the whole result intent.
            Log.i(decodeString('\u1085', 4, 226).intern(), decodeString('\uaf26', 8, 230).intern() + resultCode + decodeString('\u08fb', 8, 238).intern() + data);
            if (resultCode == Activity.RESULT_OK) {
                boolean fromGallery;
                myStickersRepository.ensureLoaded();
                // 101: picked from the gallery, otherwise taken with the camera
                if (requestCode != 101) {
                    myStickersRepository.ensureLoaded();
                    fromGallery = false;
                } else {
                    fromGallery = true;
                }

                FragmentActivity activity = getActivity();
                Intent i = new Intent(activity, CapsEditorActivity.class);
                // Camera results may come with no intent, so the data Uri is copied only when
                // there is one.
                if (data != null) {
                    i.setData(data.getData());
                }

                if (!fromGallery) {
                    // The camera path needs the Uri saved when the photo was requested; without it
                    // the editor is not opened, and the flags stay cleared.
                    if (photoUri == null) {
                        return;
                    }
                    // Passes the file path read for photoUri, which is null when the query finds
                    // no row.
                    i.putExtra(decodeString('\u5953', 3, 246).intern(), getImagePath());
                }

                editorLaunched = true;
                myStickersRepository.ensureLoaded();
                startActivityForResult(i, 505);
            } else {
                myStickersRepository.ensureLoaded();
                // On a cancelled result, 101 shows the "no photo chosen" toast and 103 shows "no
                // photo taken"; other codes stay silent.
                if (requestCode == 101) {
                    ToastMaker.make(getString(R.string.noPhotoChosenMsg), Toast.LENGTH_SHORT).toast.show();
                } else {
                    myStickersRepository.ensureLoaded();
                    if (requestCode == 103) {
                        ToastMaker.make(getString(R.string.noPhotoTakenMsg), Toast.LENGTH_SHORT).toast.show();
                    }
                }
            }
        } else {
            // Reached only when the fragment is detached; the result is logged and dropped.
            AppLogger.LogWriter.log(0, BIPLogSeverity.ERROR, decodeString('\u8d6d', 16, 0).intern(), decodeString('\ub96e', 30, 196).intern(), null);
        }
    }

    /**
     * Queries photoUri and returns the first row's value of the first projected column, or null
     * when there are no rows; the cursor is closed on every path.
     */
    private String getImagePath() {
        Cursor cursor = null;

        try {
            String[] projection = {decodeString('\uc480', 5, 249).intern(), decodeString('\0', 3, 254).intern(), decodeString('\0', 3, 254).intern(), decodeString('\0', 11, 257).intern()};
            cursor = getActivity().getContentResolver().query(photoUri, projection, null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow(decodeString('\uc480', 5, 249).intern());
            if (cursor.getCount() == 0) {
                return null;
            }

            if (!cursor.moveToFirst()) {
                return null;
            }

            return cursor.getString(columnIndex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public final Tab getTab() {
        // Returns defaultTab, not currentTab.
        return defaultTab;
    }

    protected abstract void onCapSelected(CapResult result);

    /**
     * Inserts a new image row into external MediaStore storage and returns its Uri, or null if the
     * insert fails.
     */
    public static Uri createImageUri(final CapsBaseFragment fragment) {
        final long timestamp = System.currentTimeMillis();
        fragment.myStickersRepository.ensureLoaded();
        // The name is the current time in milliseconds plus a decoded suffix; for example, 5000 ms
        // gives "5000" followed by that suffix.
        final String filename = timestamp + decodeString('\uc5bb', 4, 268).intern();
        final ContentValues values = new ContentValues();
        values.put(decodeString('\0', 5, 272).intern(), filename);
        // The second value is a decoded prefix followed by the app's package name.
        values.put(decodeString('\uc0e8', 11, 277).intern(), decodeString('\ub5ce', 17, 288).intern() + fragment.getActivity().getPackageName());
        return fragment.getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Builds a chooser for an email to the caps contact address. Its body is a fixed text, a short
     * separator and the selected cap's url.
     */
    private void sendReport() {
        if (selectedCap != null) {
            ShareIntentBuilder sendMailWrapper = new ShareIntentBuilder(getActivity());

            String toAddress = sendMailWrapper.activity.getString(R.string.contactUsMailCAPS);
            sendMailWrapper = sendMailWrapper.to(toAddress);

            String subject = sendMailWrapper.activity.getString(R.string.wantToReportCaps);
            sendMailWrapper.shareBuilder.setSubject(subject);

            String messageText = getString(R.string.capsWithUrlIsInApp)
                + decodeString('\u4c32', 2, 37).intern()
                + selectedCap.getUrl();
            sendMailWrapper = sendMailWrapper.text(messageText);

            String title = sendMailWrapper.activity.getString(R.string.sendEmail);
            sendMailWrapper.chooserTitle = title;

            myStickersRepository.ensureLoaded();
            final Intent emailIntent = sendMailWrapper.build();

            // Started from the activity under 106, so the result goes to the activity rather than
            // to this fragment's onActivityResult.
            sendMailWrapper.activity.startActivityForResult(emailIntent, 106);
        }
    }

    /**
     * Id 0 copies every field of selectedCap into My Caps through CapsStore.addToMyCaps, and id 1
     * sends a report; other ids do nothing.
     */
    public static void handleCapMenuItem(CapsBaseFragment fragment, int id) {
        if (id == 0) {
            if (fragment.selectedCap != null) {
                fragment.myStickersRepository.ensureLoaded();
                CapsStore.addToMyCaps(fragment.selectedCap.getId(), fragment.selectedCap.getUrl(), fragment.selectedCap.isPopular(),
                        fragment.selectedCap.getTags(), fragment.selectedCap.isLocal(), fragment.selectedCap.getWidth(),
                        fragment.selectedCap.getHeight());
            }
        } else if (id == 1) {
            fragment.sendReport();
        }
    }

    /**
     * Case 0 removes selectedCap, case 1 shares its image and case 2 reports it.
     */
    public static void refreshCaps(CapsBaseFragment fragment, int id) {
        switch (id) {
            case 0:
                if (fragment.selectedCap != null) {
                    fragment.myStickersRepository.ensureLoaded();
                    CapsStore.removeFromMyCaps(fragment.selectedCap);
                    fragment.capsList.clear();
                    fragment.myStickersRepository.ensureLoaded();
                    // Reloads from CapsStore, so the list shows the store's view after the removal
                    // rather than being edited in place.
                    fragment.capsList.addAll(CapsStore.getMyCaps());
                    fragment.myCapsList.clear();
                    fragment.myCapsList.addAll(fragment.capsList);

                    // An empty result shows the "no My Caps" message; a non-empty one leaves its
                    // visibility as it was.
                    if (fragment.capsList.size() == 0) {
                        fragment.emptyMessageView.setText(fragment.getString(R.string.noMyCapsMsg));
                        ViewVisibility.setVisible(true, fragment.emptyMessageView);
                    }

                    fragment.onCapsLoaded();
                }
                break;
            case 1:
                FragmentActivity mActivity = fragment.getActivity();
                ImageRequestManager requestManager = (ImageRequestManager) Glide.with(mActivity);
                ImageRequestBuilder request = ((AppImageRequests) requestManager).asBitmap().load(fragment.selectedCap.getUrl());
                request.into(new ImageTarget() {
                    // Mask for this target's own decodeString below.
                    private final long shareKeyMask = 2337212744928027435L;

                    @Override
                    public final void onResourceReady(Object obj, ImageTransition imageViewTransition) {
                        Bitmap bitmap = (Bitmap) obj;
                        try {
                            // The file goes to the root of external storage and is named after the
                            // cap id plus a decoded suffix.
                            File output = new File(Environment.getExternalStorageDirectory(), fragment.selectedCap.getId() + decodeString(new char[]{}).intern());

                            FileOutputStream fOut = new FileOutputStream(output);
                            try {
                                // PNG is lossless, so the 80 quality value has no effect on the
                                // output.
                                bitmap.compress(Bitmap.CompressFormat.PNG, 80, fOut);
                                fOut.flush();
                            } finally {
                                fOut.close();
                            }

                            ShareIntentBuilder sendMailWrapper = new ShareIntentBuilder(fragment.getActivity());
                            sendMailWrapper = sendMailWrapper.attach(decodeString(new char[]{}).intern(), output);

                            String title = sendMailWrapper.activity.getString(R.string.share_image);
                            sendMailWrapper.chooserTitle = title;
                            ShareIntentBuilder.start(sendMailWrapper);
                        } catch (IOException e) {
                            return;
                        }
                    }

                    @Override
                    public final void getSize(SizeCallback simpleTarget) { }

                    @Override
                    public final void removeCallback(SizeCallback simpleTarget) { }

                    // The first char of the array is the key for the remaining chars.
                    private String decodeString(char[] array) {
                        char key = array[0];
                        char[] data = new char[array.length - 1];

                        for (int i = 1; i < array.length; i++) {
                            // Each char is array[i] XORed with i times key and with shareKeyMask,
                            // cut to 16 bits; array[0] holds only the key.
                            data[i - 1] = (char) (array[i] ^ (i * key) ^ shareKeyMask);
                        }
                        return new String(data);
                    }
                }, null, request, ImageExecutors.mainThread());
                break;
            case 2:
                // Falls into default, which only breaks.
                fragment.sendReport();
            default:
                break;
        }
    }

    static String decodeString(char key, int length, int tick) {
        char[] data = new char[length];
        for(int i = 0; i < length; i++) {
            // Same scheme as CapsBaseFragment$2's decoder, using this class's table and mask: the
            // table char at tick plus i, XORed with keyMask times i and with key.
            data[i] = (char)(keyChars[tick + i] ^ (keyMask * i) ^ key);
        }
        return new String(data);
    }
}
