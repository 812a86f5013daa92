/*
 * Holds the state shared by fragments that show caps: the shown list and its copy, the selected
 * cap, the option dialogs that add, remove, share or report it, and the empty-state text. It also
 * drives creating a new cap. choosePhoto (request 101) or capturePhoto (request 103) opens the
 * gallery or camera, and onActivityResult passes their results through parseCaps into
 * CapsEditorActivity (request 505). The editor's result becomes a local GalleryCap that is stored
 * in MyCapsStore and handed to the subclass's onCapsTappedEvent. The camera output URI lives in
 * mCamUri and is saved in the instance state; subclasses provide myView, refreshListView and
 * onCapsTappedEvent.
 */
package com.selradex.caps.fragments;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.selradex.caps.CapsEditorActivity;
import com.selradex.caps.helper.Tab;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BipFragment;
import com.sysabex.biputil.ui.base.components.BipTextView;
import com.sysabex.entities.Caps.GalleryCap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import unnamed.BooleanSubscriber;
import unnamed.CapsTappedEvent;
import unnamed.ContactNameUtils;
import io.reactivex.Observable;
import unnamed.ExceptionLogger;
import unnamed.ImageLoader;
import unnamed.ImageTarget;
import android.app.AlertDialog;
import unnamed.LogPresenter;
import common.Logger;
import androidx.annotation.Nullable;
import org.greenrobot.eventbus.EventBus;
import unnamed.MyCapsStore;
import androidx.annotation.NonNull;
import unnamed.RetryWithDelay;
import unnamed.RxSchedulers;
import common.SizeCallback;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import com.bumptech.glide.request.transition.Transition;
import io.reactivex.functions.Consumer;

public abstract class CapsBaseFragment extends BipFragment {

    /**
     * Bundle key under which mCamUri is saved as a string and read back in onCreateView.
     */
    private static final String STATE_CAMURI = "STATE_CAMURI";

    protected static final String TAG = "CapsBaseFragment";

    protected Boolean firstLoad = true;

    @Inject
    public LogPresenter logPresenter;

    protected View myView = null;
    protected List<GalleryCap> capsList = null;
    /**
     * Kept as a copy of capsList; removeFromMyCaps refills both lists from the store together.
     */
    protected List<GalleryCap> duplicateCapsList = null;
    /**
     * The cap the dialog actions work on; add, remove and report return early when it is null,
     * while share reads it directly.
     */
    protected GalleryCap selectedCaps = null;
    protected BipTextView errorMsgText;

    protected AlertDialog optionsDialog = null;
    protected AlertDialog myCapsOptionsDialog = null;

    protected String[] options = null;
    protected String[] myCapsOptions = null;

    /**
     * These three flags are set when a picker, the camera or the editor is launched, and cleared
     * in parseCaps and onDestroyView, so callers can tell an outside screen is pending.
     */
    protected boolean isCapturingPhoto = false;
    protected boolean isChoosingPhoto = false;
    protected boolean isWaitingCapsEditor = false;

    /**
     * MediaStore row created just before the camera opens; getPathFromUri reads it after the
     * capture result arrives.
     */
    private Uri mCamUri = null;

    protected Tab currentTab;
    protected Tab lastSelectedTab;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(TAG, "oncreate:" + getClass().getSimpleName());

        // Injection runs here, before any view exists, so logPresenter is ready for subclasses.
        getApplicationComponent().inject(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        if (mCamUri != null) {
            outState.putString(STATE_CAMURI, mCamUri.toString());
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // A retained instance keeps its fields, mCamUri included, across configuration changes;
        // the saved bundle covers recreation of the fragment.
        setRetainInstance(true);

        capsList = new ArrayList<>();
        duplicateCapsList = new ArrayList<>();

        // myView is never assigned in this class, so subclasses must set it before calling
        // super.onCreateView or this lookup fails.
        errorMsgText = myView.findViewById(R.id.tv_error_msg_text);
        errorMsgText.setVisibility(View.INVISIBLE);

        // The option arrays must exist before initDialogs, because setItems reads them when the
        // dialogs are built.
        initOptionsArray();
        initDialogs();

        if (savedInstanceState != null) {
            // Restoring the URI lets a camera result delivered after recreation still find the
            // captured image.
            String strCamUri = savedInstanceState.getString(STATE_CAMURI, null);

            if (strCamUri != null) {
                mCamUri = Uri.parse(strCamUri);
            } else {
                mCamUri = null;
            }
        }

        return myView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.isCapturingPhoto = false;
        this.isChoosingPhoto = false;
        this.isWaitingCapsEditor = false;

        // Event delivery stops with the view, and the flags above are reset so a new view starts
        // with nothing pending.
        EventBus.getDefault().unregister(CapsBaseFragment.this);

    }

    protected void report() {
        showReportDialog();
    }

    protected void showReportDialog() {
        if (selectedCaps == null)
            return;

        // The message/rfc822 type makes the chooser offer mail apps; the body ends with the
        // selected cap's URL. Its result code 106 reaches parseCaps, which only clears the flags
        // and hides the keyboard for it.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getActivity().getString(2131690143)});
        intent.putExtra(Intent.EXTRA_SUBJECT, getActivity().getString(2131691308));
        intent.putExtra(Intent.EXTRA_TEXT, getActivity().getString(2131689925) + "\n\n" + selectedCaps.getUrl());
        intent.setType("message/rfc822");
        startActivityForResult(Intent.createChooser(intent, "Send mail"), 106);
    }

    /**
     * Array positions match the dialog handlers: options index 0 adds to MyCaps and index 1
     * reports, and myCapsOptions index 0 removes.
     */
    protected void initOptionsArray() {
        options = new String[2];
        myCapsOptions = new String[1];
        options[0] = getActivity().getString(2131689762);
        options[1] = getActivity().getString(2131691052);

        myCapsOptions[0] = getActivity().getString(2131691051);
    }

    protected void initDialogs() {

        optionsDialog = new AlertDialog.Builder(getActivity())
                .setTitle(getString(2131690982))
                .setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The handler runs first and the dialog is dismissed afterwards, so the
                        // action still sees the current selectedCaps.
                        chooseOption(which);
                        optionsDialog.dismiss();
                    }
                })
                .create();

        myCapsOptionsDialog = new AlertDialog.Builder(getActivity())
                .setTitle(getString(2131690982))
                .setItems(myCapsOptions, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        chooseMyCapsOptions(which);
                        myCapsOptionsDialog.dismiss();
                    }
                })
                .create();
    }

    /**
     * Maps a tapped row of the MyCaps dialog to its action by position.
     */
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
        }
    }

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

    private void addToMyCaps() {
        if (selectedCaps != null) {
            // Each field is copied into the store's own entry; nothing happens when no cap is
            // selected.
            MyCapsStore.addCap(selectedCaps.getId(), selectedCaps.getUrl(), selectedCaps.isPopular(), selectedCaps.getTags(),
                    selectedCaps.isLocal(), selectedCaps.getWidth(), selectedCaps.getHeight());
        }
    }

    private void removeFromMyCaps() {
        if (selectedCaps != null) {
            // After removal both lists are rebuilt from the whole store instead of dropping one
            // item, so they match the store exactly; an emptied list shows the MyCaps empty
            // message before the subclass redraws.
            MyCapsStore.removeCap(getContext(), selectedCaps);

            capsList.clear();
            capsList.addAll(MyCapsStore.getMyCaps());
            duplicateCapsList.clear();
            duplicateCapsList.addAll(capsList);

            if (capsList.size() == 0) {
                errorMsgText.setText(getString(2131690823));
                errorMsgText.setVisibility(View.VISIBLE);
            }
            refreshListView();
        }
    }

    public void share() {
        // Loads the selected cap as a bitmap, writes it as a PNG named by the cap id in the
        // external storage root, then offers it through a share chooser.
        ImageLoader.with(getActivity()).asBitmap().load(selectedCaps.getUrl()).into(new ImageTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                try {
                    File cachePath = Environment.getExternalStorageDirectory();
                    File file = new File(cachePath, selectedCaps.getId() + ".png");
                    FileOutputStream fOut = new FileOutputStream(file);
                    try {
                        // PNG is lossless, so the quality value 80 is ignored by compress.
                        resource.compress(Bitmap.CompressFormat.PNG, 80, fOut);
                        fOut.flush();
                    } finally {
                        // The stream is closed even when compress or flush throws; the exception
                        // then goes to the catch blocks below.
                        fOut.close();
                    }
                    Intent imageIntent = new Intent();
                    imageIntent.setAction(Intent.ACTION_SEND);
                    imageIntent.setType("image/png");

                    Uri uriToImage;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uriToImage = FileProvider.getUriForFile(getActivity(), getActivity().getApplicationContext().getPackageName() + ".provider", file);
                    } else {
                        uriToImage = Uri.fromFile(file);
                    }
                    imageIntent.putExtra(Intent.EXTRA_STREAM, uriToImage);
                    startActivity(Intent.createChooser(imageIntent, getActivity().getString(2131691158)));
                } catch (FileNotFoundException e) {
                    // File errors are only logged, and no share chooser is shown.
                    ExceptionLogger.log(e);
                } catch (IOException e) {
                    ExceptionLogger.log(e);
                }
            }

            @Override
            public void getSize(SizeCallback cb) {

            }

            @Override
            public void removeCallback(SizeCallback cb) {

            }
        });
    }

    protected void choosePhoto() {
        // The flag is set before launching so it is already true while the picker is open; the
        // result comes back with code 101.
        isChoosingPhoto = true;
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, getString(2131690982)), 101);
    }

    public boolean isCapturingPhoto() {
        return isCapturingPhoto;
    }

    public void setCapturingPhoto(boolean capturingPhoto) {
        this.isCapturingPhoto = capturingPhoto;
    }

    public boolean isChoosingPhoto() {
        return isChoosingPhoto;
    }

    public boolean isWaitingCapsEditor() {
        return isWaitingCapsEditor;
    }

    protected void capturePhoto() {

        // fromCallable defers the MediaStore insert until subscription, and RxSchedulers.apply
        // sets the threads it runs and delivers on.
        Observable<Uri> takePhotoObservable = RxSchedulers.apply(Observable.fromCallable(new Callable() {
            @Override
            public Object call() throws Exception {
                return createImageUri();
            }

            public Uri createImageUri() throws java.lang.Exception {

                String strTitle = System.currentTimeMillis() + ".png";
                ContentValues cv = new ContentValues();
                cv.put(MediaStore.Images.Media.TITLE, strTitle);
                cv.put(MediaStore.Images.Media.DESCRIPTION, "Image capture by " + getActivity().getPackageName());

                // An empty image row is inserted so the camera has a content URI to write into.
                Uri imageUri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);

                return imageUri;
            }
        }));


        Disposable mDisposable = (Disposable) takePhotoObservable
                .subscribeWith(new BooleanSubscriber() {
                    @Override
                    public void onNext(Object value) {
                        // The single emitted value is the inserted row's URI, so it is cast back
                        // to Uri.
                        openCamera((Uri) value);
                    }

                    public void openCamera(Uri paramUri) {
                        isCapturingPhoto = true;
                        // The URI is stored before the camera opens, because parseCaps needs it to
                        // find the file path after the result with code 103.
                        mCamUri = paramUri;
                        Intent localIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                        localIntent.putExtra("return-data", true);
                        localIntent.putExtra("output", mCamUri);
                        localIntent.putExtra("android.intent.extra.videoQuality", 1);
                        startActivityForResult(localIntent, 103);

                    }


                });

        // Tracking the subscription in compositeDisposable ties it to the disposables this
        // fragment already holds.
        compositeDisposable.add(mDisposable);
    }

    protected void showHideEmptyText() {

        // The create tab never shows the message; a tab outside the switch keeps the previous text
        // but still becomes visible.
        if (capsList.size() == 0 && currentTab != Tab.CREATE_CAPS) {
            switch (currentTab) {
                case RECENT:
                    errorMsgText.setText(getString(2131690827));
                    break;
                case MY_CAPS:
                    errorMsgText.setText(getString(2131690823));
                    break;
                case POPULAR:
                    errorMsgText.setText(getString(2131690826));
                    break;
            }
            errorMsgText.setVisibility(View.VISIBLE);
        } else {
            errorMsgText.setVisibility(View.GONE);
        }
    }

    /**
     * Subclasses rebind their list after capsList changes.
     */
    abstract void refreshListView();

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 505: result from the caps editor
        if (requestCode == 505) {
            // A cancelled editor, or one that returns no path extra, is ignored silently.
            if (resultCode == Activity.RESULT_OK && data.hasExtra("EXTRA_DATA_CAPS_PATH")) {
                String capsPath = data.getStringExtra("EXTRA_DATA_CAPS_PATH");

                if (ContactNameUtils.isNullOrEmpty(capsPath)) {
                    Logger.w("caps can not created!");
                    return;
                }

                // Missing sizes default to 200, and the float extras are truncated, e.g. 199.9
                // becomes 199.
                int resultHeight = (int) data.getFloatExtra("EXTRA_DATA_CAPS_RESULT_IMAGE_H", 200);
                int resultWidth = (int) data.getFloatExtra("EXTRA_DATA_CAPS_RESULT_IMAGE_W", 200);

                File file = new File(capsPath);

                try {

                    // The new cap gets an id made from the file name, is not popular, has no tags
                    // and is marked local; it is stored before its bitmap loads.
                    final GalleryCap cap = new GalleryCap(MyCapsStore.createLocalId(file.getName()), capsPath, false, null, true, resultWidth, resultHeight);
                    MyCapsStore.addCap(cap);

                    String url = cap.isLocal() ? "file://" + cap.getUrl() : cap.getUrl();
                    ImageLoader.with(getActivity()).asBitmap().load(url).into(new ImageTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // Marks the store as changed, then passes the new cap on as if the
                            // user had tapped it.
                            MyCapsStore.hasChanges = true;

                            CapsTappedEvent event = new CapsTappedEvent();
                            event.bitmap = resource;
                            event.cap = cap;
                            onCapsTappedEvent(event);
                        }

                        @Override
                        public void getSize(SizeCallback cb) {
                            // load at the original size
                            cb.onSizeReady(Integer.MIN_VALUE, Integer.MIN_VALUE);
                        }

                        @Override
                        public void removeCallback(SizeCallback cb) {

                        }
                    });

                } catch (Exception e) {
                    Logger.e(TAG, "onActivityResult", e);
                }
            }
            // Editor results end here and never reach parseCaps.
            return;
        }

        // Wait for the activity to be attached before handling the result
        if (getActivity() == null) {
            // A failure from getActivityObservable triggers retryWhen with RetryWithDelay; if it
            // still fails, the error is only logged and the result is dropped.
            RxSchedulers.apply(getActivityObservable().retryWhen(new RetryWithDelay(1, 500))).subscribe(new Consumer<FragmentActivity>() {
                @Override
                public void accept(FragmentActivity activity) throws Exception {
                    parseCaps(requestCode, resultCode, data);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    Logger.w("onActivityResult: " + throwable);
                }
            });
        } else {
            parseCaps(requestCode, resultCode, data);
        }
    }

    private Observable<FragmentActivity> getActivityObservable() {
        // RxJava 2 rejects null items, so emitting getActivity() while detached turns into an
        // error, and that error is what makes retryWhen resubscribe.
        return Observable.create(new ObservableOnSubscribe<FragmentActivity>() {
            @Override
            public void subscribe(ObservableEmitter<FragmentActivity> emitter) throws Exception {
                try {
                    emitter.onNext(getActivity());
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

    private void parseCaps(int requestCode, int resultCode, Intent data) {
        // Keyboard hiding and flag clearing happen for every result that reaches here, including
        // cancels and code 106.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.isCapturingPhoto = false;
        this.isChoosingPhoto = false;
        this.isWaitingCapsEditor = false;
        Log.i("Path", "Result: " + resultCode + ", data: " + data);
        if (resultCode == Activity.RESULT_OK && (requestCode == 101 || requestCode == 103)) {
            // Request code 103 is treated as the camera case.
            boolean gallery = requestCode == 101;
            Intent intent = new Intent(getActivity(), CapsEditorActivity.class);
            if (data != null) {
                // For a gallery pick, the intent data carries the picked image's URI straight into
                // the editor.
                intent.setData(data.getData());
            }

            if (!gallery) {
                if (mCamUri != null) {
                    // The camera case passes a file path under "URI"; without a saved mCamUri no
                    // editor opens and no toast is shown.
                    intent.putExtra("URI", getPathFromUri());
                } else {
                    return;
                }
            }

            // The flag is set before launching, so the wait is visible at once; the editor's
            // result returns with code 505.
            isWaitingCapsEditor = true;
            this.startActivityForResult(intent, 505);
        } else if (requestCode == 101) {
            // A non-OK gallery or camera result shows its own toast; other codes only get the
            // cleanup above.
            Toast.makeText(getActivity(),
                    getString(2131690824), Toast.LENGTH_SHORT).show();
        } else if (requestCode == 103) {
            Toast.makeText(getActivity(),
                    getString(2131690825), Toast.LENGTH_SHORT).show();
        }
    }

    protected abstract void onCapsTappedEvent(CapsTappedEvent capsTappedEvent);

    /**
     * Queries mCamUri for the DATA column and returns the first row's path, or null when the
     * cursor has no rows; mCamUri must not be null.
     */
    public String getPathFromUri() {
        Cursor cursor = null;
        try {
            String[] arrMediaColumn = new String[]
                    {
                            MediaStore.Images.ImageColumns.DATA
                            , MediaStore.Images.ImageColumns._ID
                            , MediaStore.Images.ImageColumns._ID
                            , MediaStore.Images.ImageColumns.ORIENTATION
                    };
            cursor = getActivity().getContentResolver().query(mCamUri, arrMediaColumn, null, null, null);
            int indexData = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);

            if (cursor.getCount() == 0)
                return null;

            if (!cursor.moveToFirst())
                return null;

            return cursor.getString(indexData);

        } finally {
            // The cursor is closed on every path, including the early null returns.
            if (cursor != null)
                cursor.close();
        }
    }

    public Uri getmCamUri() {
        return mCamUri;
    }

    /**
     * Lets the host restore the camera URI from outside, for example after recreating the
     * fragment.
     */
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
