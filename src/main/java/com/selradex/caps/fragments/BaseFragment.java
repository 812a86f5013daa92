/*
 * Drives the shared caps-gallery screen: an options dialog per selected cap, plus report, share
 * and my-caps add/remove actions, and a photo flow that feeds CapsEditorActivity. Images come from
 * the gallery (request 101) or the camera (request 103); onActivityResult then launches the editor
 * (request 505). When the editor returns, the new cap is saved, its bitmap is loaded, and the
 * result goes to the subclass through onCapsTappedEvent. The busy flags and mCamUri are state
 * shared across these steps. For a camera result, capturePhoto must have stored mCamUri before
 * getPathFromUri can resolve it to a file path.
 */
package com.selradex.caps.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.fragment.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.selradex.caps.CapsEditorActivity;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BipFragment;
import com.sysabex.entities.Caps.GalleryCap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import unnamed.CapsResult;
import com.selradex.caps.helper.Tab;
import unnamed.GalleryCapHelper;
import unnamed.ImageTarget;
import unnamed.ImageLoader;
import unnamed.LogPresenter;
import common.Logger;
import org.greenrobot.eventbus.EventBus;
import androidx.annotation.Nullable;
import com.sysabex.biputil.strings.StringUtils;
import unnamed.TaskRunner;

/**
 * Subclasses must implement refreshListView and onCapsTappedEvent, and maintain capsList and
 * currentTab, which the helpers here read.
 */
public abstract class BaseFragment extends BipFragment {

    @Inject
    public LogPresenter logPresenter;
    protected static final String TAG = "BaseFragment";
    protected View myView;
    protected Boolean firstLoad = true;
    protected Tab lastSelectedTab;
    protected TextView errorMsgText;
    protected List<GalleryCap> capsList;
    private static final String STATE_CAMURI = "STATE_CAMURI";
    /**
     * Content URI of the MediaStore row created just before the camera is launched. It is saved
     * under STATE_CAMURI so a recreated fragment can still resolve the captured file.
     */
    private Uri mCamUri = null;
    protected List<GalleryCap> duplicateCapsList = null;
    protected Tab currentTab;
    /**
     * Target of the dialog actions; add, remove and report return early when it is null.
     */
    protected GalleryCap selectedCaps = null;
    protected AlertDialog optionsDialog = null;
    protected AlertDialog myCapsOptionsDialog = null;
    protected AlertDialog reportDialog;
    protected String[] options = null;
    protected String[] myCapsOptions = null;
    /**
     * The three busy flags mark which external screen is pending. They are cleared in
     * onDestroyView and at the start of generic result handling, and isWaitingCapsEditor is set
     * again just before the editor launches.
     */
    protected boolean isCapturingPhoto = false;
    protected boolean isChoosingPhoto = false;
    protected boolean isWaitingCapsEditor = false;

    Object activityWait = new Object();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(TAG, "oncreate:" + getClass().getSimpleName());
        // Injection runs here, before any view or dialog code can touch logPresenter.
        getApplicationComponent().inject(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        // Only a non-null URI is written; onCreateView restores it, leaving mCamUri null when the
        // key is absent.
        if (mCamUri != null) {
            outState.putString(STATE_CAMURI, mCamUri.toString());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setRetainInstance(true);
        capsList = new ArrayList<>();
        duplicateCapsList = new ArrayList<GalleryCap>();

        // Expects myView to be assigned before this runs, since this class never sets it.
        errorMsgText = (TextView) myView.findViewById(R.id.error_message_text);
        errorMsgText.setVisibility(View.INVISIBLE);

        // The option arrays must exist before initDialogs, because setItems reads them when the
        // dialogs are built.
        initOptionsArray();
        initDialogs();

        if (savedInstanceState != null) {
            String uri = savedInstanceState.getString(STATE_CAMURI, null);
            mCamUri = (uri == null) ? null : Uri.parse(uri);
        }

        return myView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isCapturingPhoto = false;
        isChoosingPhoto = false;
        isWaitingCapsEditor = false;

        // Unregistering here means later bus events are not delivered to a fragment whose view is
        // gone.
        EventBus.getDefault().unregister(this);
    }

    protected void report() {
        showReportDialog();
    }

    protected void showReportDialog() {
        if (selectedCaps == null) return;

        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{getActivity().getString(R.string.caps_report_email_address)});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getActivity().getString(R.string.caps_report_email_subject));
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, getActivity().getString(R.string.caps_report_email_message) + "\n" + "\n" + selectedCaps.getUrl());
        // The message/rfc822 type narrows the chooser to apps that handle email.
        emailIntent.setType("message/rfc822");

        // Request code 106 is excluded from the editor path in onActivityResult and produces no
        // error toast.
        startActivityForResult(Intent.createChooser(emailIntent, "Send mail"), 106);
    }

    protected void initOptionsArray() {
        // Array positions are the indices the click listeners pass on: options 0 adds, options 1
        // reports, myCapsOptions 0 removes.
        options = new String[2];
        myCapsOptions = new String[1];

        options[0] = getActivity().getString(R.string.add_caps);
        options[1] = getActivity().getString(R.string.report);
        myCapsOptions[0] = getActivity().getString(R.string.remove_caps);
    }

    /**
     * Both dialogs are built once and reused; each listener runs the chosen action first, then
     * dismisses its dialog.
     */
    protected void initDialogs() {
        optionsDialog = new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.title_choose))
                .setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        chooseOption(which);
                        optionsDialog.dismiss();
                    }
                })
                .create();

        myCapsOptionsDialog = new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.title_choose))
                .setItems(myCapsOptions, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        chooseMyCapsOptions(which);
                        myCapsOptionsDialog.dismiss();
                    }
                })
                .create();

    }

    private void chooseMyCapsOptions(int which) {
        switch (which) {
            case 0:
                removeFromMyCaps();
                break;
            case 1:
                share();
                break;
            case 2:
                report();
                break;
            default:
                break;
        }
    }

    /**
     * Indices outside 0 and 1 fall through with no action.
     */
    private void chooseOption(int which) {
        switch (which) {
            case 0:
                addToMyCaps();
                break;
            case 1:
                report();
                break;
        }
    }

    /**
     * Copies the selected cap's fields into the my-caps store; the visible list is not refreshed
     * here.
     */
    private void addToMyCaps() {
        if (selectedCaps == null) return;

        GalleryCapHelper.add(selectedCaps.getId(), selectedCaps.getUrl(),
                selectedCaps.isPopular(), selectedCaps.getTags(),
                selectedCaps.isLocal(), selectedCaps.getWidth(), selectedCaps.getHeight());

    }

    /**
     * Removes the selected cap, reloads capsList from the store's current contents, and mirrors it
     * into duplicateCapsList. It shows the empty-caps message when nothing is left, then asks the
     * subclass to redraw.
     */
    private void removeFromMyCaps() {
        if (selectedCaps == null) {
            return;
        }

        GalleryCapHelper.remove(selectedCaps);
        // Rebuilding from getMyCaps, rather than dropping one entry, keeps the list identical to
        // what the store now holds.
        capsList.clear();
        for (GalleryCap obj : GalleryCapHelper.getMyCaps()) {
            capsList.add(obj);
        }

        duplicateCapsList.clear();
        duplicateCapsList.addAll(capsList);

        if (capsList.size() == 0) {
            errorMsgText.setText(getString(R.string.empty_caps_text));
            errorMsgText.setVisibility(View.VISIBLE);
        }

        refreshListView();
    }

    public void share() {
        // Loads the selected cap's image asynchronously and writes it as a PNG named after the cap
        // id in the external storage root. It then offers that file URI to any app that accepts
        // ACTION_SEND.
        ImageLoader.with(getActivity()).load(selectedCaps.getUrl()).into(new ImageTarget<Drawable>() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, ImageLoader.LoadedFrom from) {
                try {
                    File file = new File(Environment.getExternalStorageDirectory(), selectedCaps.getId() + ".png");
                    FileOutputStream fOut;
                    fOut = new FileOutputStream(file);
                    try {
                        // PNG is lossless, so the quality value 80 is ignored by the compressor.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 80, fOut);
                        fOut.flush();
                    } finally {
                        // The stream is closed even if compress or flush throws, before the
                        // exception reaches the catches below.
                        fOut.close();
                    }
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.setType("image/png");
                    share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    startActivity(Intent.createChooser(share, getActivity().getString(R.string.caps_menu_share)));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        });
    }

    protected abstract void onCapsTappedEvent(CapsResult selectedItem);

    protected void choosePhoto() {
        // The flag is raised before launching so the host can tell a pick is in progress;
        // onActivityResult clears it.
        isChoosingPhoto = true;
        Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickPhoto.setType("image/*");

        startActivityForResult(Intent.createChooser(pickPhoto, getString(R.string.title_choose)), 101);
    }

    public boolean isCapturingPhoto() {
        return isCapturingPhoto;
    }

    public boolean isChoosingPhoto() {
        return isChoosingPhoto;
    }

    public boolean isWaitingCapsEditor() {
        return isWaitingCapsEditor;
    }

    public void setCapturingPhoto(boolean capturingPhoto) {
        isCapturingPhoto = capturingPhoto;
    }

    protected void capturePhoto() {

        // The background step polls up to 5 times at 500 ms, about 2.5 s, for the fragment to be
        // attached again. The camera launch itself runs in onPostExecute on the main thread.
        TaskRunner.execute(new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {

                TaskRunner.trace(TAG + ":" + "capturePhoto");
                int turn = 0;

                // wait a little for the fragment to be attached again
                while (getActivity() == null && turn < 5) {

                    try {
                        Thread.sleep(500);
                        turn++;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                Logger.debug("basefragment", "activity:" + (getActivity() == null ? "null" : "exist") + ",turn:" + turn);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {

                super.onPostExecute(aVoid);
                // If the fragment is still detached after the wait, capture is abandoned without
                // touching the flags.
                if (getActivity() == null) {
                    return;
                }

                isCapturingPhoto = true;

                // The name is the current time in milliseconds plus .png, for example
                // <millis>.png, which gives a distinct title per capture.
                String filename = System.currentTimeMillis() + ".png";
                ContentValues cv = new ContentValues();
                cv.put(MediaStore.Images.Media.TITLE, filename);
                cv.put(MediaStore.Images.Media.DESCRIPTION, "Image capture by " + getActivity().getPackageName());

                try {
                    // Inserting first creates the MediaStore row; its URI goes to the camera as
                    // EXTRA_OUTPUT, so the photo is written there. The URI is kept for
                    // getPathFromUri.
                    mCamUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
                    Intent pickPhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    pickPhoto.putExtra("return-data", true);
                    pickPhoto.putExtra(MediaStore.EXTRA_OUTPUT, mCamUri);
                    pickPhoto.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

                    startActivityForResult(pickPhoto, 103);

                    pickPhoto.resolveActivity(getActivity().getPackageManager());
                } catch (UnsupportedOperationException | ActivityNotFoundException e) {
                    // inserting the image entry is not supported, or no camera app is available; capture is skipped
                    isCapturingPhoto = false;
                    Toast.makeText(getActivity(), getString(R.string.capture_erro), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    abstract void refreshListView();

    protected void showHideEmptyText() {

        // An empty list shows a tab-specific message on every tab except CREATE_CAPS; a non-empty
        // list hides the text with GONE.
        if (capsList.size() == 0 && currentTab != Tab.CREATE_CAPS) {
            switch (currentTab) {
                case MY_CAPS:
                    errorMsgText.setText(getString(R.string.empty_caps_text));
                    break;
                case POPULAR:
                    errorMsgText.setText(getString(R.string.error_msg_no_caps_find_popular));
                    break;
                case RECENT:
                    errorMsgText.setText(getString(R.string.error_msg_no_caps_find_recent));
                    break;
            }
            errorMsgText.setVisibility(View.VISIBLE);

        } else {
            errorMsgText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 505 is the editor's result; every other request code goes to the generic branch below.
        if (requestCode == 505) {
            isWaitingCapsEditor = false;

            // Without RESULT_OK and the path extra, only the waiting flag is reset.
            if (resultCode == Activity.RESULT_OK && data.hasExtra("EXTRA_DATA_CAPS_PATH")) {

                final String fileName = data.getStringExtra("EXTRA_DATA_CAPS_PATH");

                if (StringUtils.isEmpty(fileName)) {
                    Logger.warning("caps can not created!");
                    return;
                }

                // Float dimensions are truncated to int, so 199.7 becomes 199; a missing extra
                // falls back to 200.
                final int height = (int) data.getFloatExtra("EXTRA_DATA_CAPS_RESULT_IMAGE_H", 200);
                final int width = (int) data.getFloatExtra("EXTRA_DATA_CAPS_RESULT_IMAGE_W", 200);
                final File file = new File(fileName);

                TaskRunner.execute(new AsyncTask<Void, Void, CapsResult>() {

                    @Override
                    protected CapsResult doInBackground(Void... params) {
                        CapsResult result = null;

                        try {
                            // Builds a local cap from the editor's output file, with its id
                            // derived from the file name by makeId, and saves it before any image
                            // loading.
                            GalleryCap cp = new GalleryCap(GalleryCapHelper.makeId(file.getName()), fileName, false, null, true, width, height);
                            GalleryCapHelper.save(cp);

                            String source = cp.isLocal() ? "file://" + cp.getUrl() : cp.getUrl();

                            FragmentActivity act = getActivity();

                            // wait until the fragment is attached again
                            while (act == null) {
                                Thread.sleep(250L);
                                act = getActivity();
                            }

                            // get() blocks this background thread until the bitmap is decoded; the
                            // application context keeps the load independent of the activity.
                            Bitmap bitmap = ImageLoader.with(getActivity().getApplication()).asBitmap().load(source).submit().get();

                            // Set only after both the save and the load succeed.
                            GalleryCapHelper.cacheValid = true;

                            result = new CapsResult();
                            result.bitmap = bitmap;
                            result.cap = cp;

                        } catch (Exception e) {
                            Logger.error(TAG, "onActivityResult", e);
                        }

                        return result;
                    }

                    @Override
                    protected void onPostExecute(CapsResult capsResult) {
                        super.onPostExecute(capsResult);

                        // Runs on the main thread, so the subclass can update views directly.
                        onCapsTappedEvent(capsResult);
                    }
                });
            }

        } else {

            // The codes and data Intent travel as an Object array. doInBackground waits without
            // limit for reattachment, then unpacks them for onPostExecute.
            TaskRunner.execute(new AsyncTask<Object, Void, Object>() {

                // These fields carry the unpacked codes into onPostExecute and shadow the method's
                // own parameters inside this task.
                public int requestCode;
                public int resultCode;

                @Override
                protected Object doInBackground(Object... params) {
                    TaskRunner.trace(TAG + ":" + "onActivityResult");

                    // wait until the fragment is attached again
                    while (getActivity() == null) {
                        try {
                            Thread.sleep(500L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    this.requestCode = (int) params[0];
                    this.resultCode = (int) params[1];

                    return params[2];
                }

                @Override
                protected void onPostExecute(Object o) {
                    super.onPostExecute(o);

                    Intent editImage = null;
                    // Hides the soft keyboard for the window before any further screen is started.
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                    //dont step here again..
                    isCapturingPhoto = false;
                    isChoosingPhoto = false;
                    isWaitingCapsEditor = false;

                    Log.i("Path", "Result: " + resultCode + ", data: " + o);

                    // Any successful result except report (106) goes to the editor; only 101
                    // counts as a gallery pick, and the rest are treated as camera results.
                    if (resultCode == Activity.RESULT_OK && requestCode != 106) {

                        boolean isGallery = false;

                        // Only 101 (gallery pick) counts as gallery. Every other code except 106
                        // with RESULT_OK is treated as a camera result.
                        if (requestCode == 101) {
                            isGallery = true;
                        }

                        editImage = new Intent(getActivity(), CapsEditorActivity.class);

                        // The picked image's URI arrives as the Intent's data. Camera results may
                        // carry no Intent, which is why o is checked first.
                        if (o != null) {
                            editImage.setData(((Intent) o).getData());
                        }

                        if (!isGallery) {
                            // A camera result cannot be edited without the MediaStore URI, so
                            // handling stops if it was lost.
                            if (mCamUri == null) {
                                return;
                            }
                            // The editor receives the file path resolved from mCamUri, which may
                            // be null if the row has no path.
                            editImage.putExtra("URI", getPathFromUri());
                        }

                        // Set before launching so the host sees the editor as pending until the
                        // 505 result clears it.
                        isWaitingCapsEditor = true;

                        startActivityForResult(editImage, 505);
                    } else if (requestCode == 101) {
                        Toast.makeText(getActivity(), getString(R.string.choose_erro), Toast.LENGTH_SHORT).show();
                    } else if (requestCode == 103) {
                        Toast.makeText(getActivity(), getString(R.string.capture_erro), Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Object[]{requestCode, resultCode, data});
        }
    }

    /**
     * Resolves mCamUri to a file path through the DATA column. It first waits up to 5 × 500 ms for
     * attachment and returns null if the fragment is still detached or the query finds no row.
     * Requires mCamUri to be set.
     */
    public String getPathFromUri() {
        Cursor cursor = null;

        int turn = 0;

        while (getActivity() == null && turn < 5) {

            try {
                Thread.sleep(500);
                turn++;
            } catch (InterruptedException e) {
                Logger.error("basefragment", "waitAttach", e);
            }
        }

        Logger.debug("basefragment", "activity:" + (getActivity() == null ? "null" : "exist") + ",turn:" + turn);

        if (getActivity() == null) {
            return null;
        }

        try {
            String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.ORIENTATION};

            cursor = getActivity().getContentResolver().query(mCamUri, projection, null, null, null);
            // Throws IllegalArgumentException if the provider's result lacks the DATA column.
            int colIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

            if (cursor.getCount() == 0) {
                return null;
            } else {
                if (!cursor.moveToFirst()) {
                    return null;
                }
                return cursor.getString(colIndex);
            }
        } finally {
            // The cursor is closed on every exit, including the early null returns above.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public Uri getmCamUri() {
        return mCamUri;
    }

    public void setmCamUri(Uri mCamUri) {
        this.mCamUri = mCamUri;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public Tab getLastSelectedTab() {
        return lastSelectedTab;
    }

    public void setLastSelectedTab(Tab lastSelectedTab) {
        this.lastSelectedTab = lastSelectedTab;
    }
}
