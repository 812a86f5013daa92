/*
 * Shows a full-screen pager over one chat's shared media, opened at a chosen item, with paging,
 * delete, save, forward and share actions. onCreate reads the chat id, media type and starting
 * item id from the intent and builds the views and the pager. It also installs a page listener
 * that keeps the header, sender, date, share button and the pid field in step with the visible
 * page. Every onResume reloads the list from SharedMediaRepository, sorted oldest first, and
 * reselects the page for pid, so each change to lstImages is followed by setLstDatas and
 * notifyDataSetChanged. Deletes go either straight to MediaDeleter or through the injected
 * presenter, whose callbacks end in the same local removal, and saves run as Rx streams tracked in
 * compositeDisposable.
 */
package com.sysabex.bip.ui.chat.sharedmediagallery;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.ui.chat.forward.ForwardMessageActivity;
import com.sysabex.bip.ui.dialogs.MoreMenuDialog;
import com.sysabex.biputil.FileUtil;
import com.sysabex.biputil.ui.base.components.BipRelativeLayout;
import com.sysabex.biputil.ui.base.components.BipTextView;
import com.sysabex.biputil.ui.base.components.BipViewPager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import unnamed.BackupPresenter;
import unnamed.BooleanSubscriber;
import unnamed.CallHistoryCallback;
import common.ConfirmDialog;
import unnamed.ContactNameUtils;
import unnamed.DateFormatHelper;
import unnamed.DeleteMessagesListener;
import unnamed.ExceptionLogger;
import unnamed.GalleryLauncher;
import common.Logger;
import unnamed.MediaDeleter;
import unnamed.MediaSaver;
import common.PermissionCallback;
import unnamed.PreferencesProvider;
import unnamed.RxSchedulers;
import unnamed.SharedMediaItem;
import unnamed.SharedMediaRepository;
import androidx.annotation.NonNull;
import io.reactivex.Observable;
import androidx.appcompat.app.AlertDialog;

/**
 * Implements DeleteMessagesListener so the backup presenter can report the result of a delete it
 * was asked to perform.
 */
public class SharedMediaBigImageActivity extends BaseFragmentActivity
        implements
        View.OnClickListener,
        DeleteMessagesListener {
    /**
     * Intent key for the chat id; without it onCreate closes the screen before building any views.
     */
    public static final String EXTRA_JID = "EXTRA_JID";
    /**
     * Public and static, so every instance shares it; setSelectedItem autoplays the opened item
     * only while it is true and then clears it, and this class never sets it back to true.
     */
    public static boolean isAutoPlayActive = true;
    /**
     * Read into isComingFromAllMedia; when the extra is true, the button that opens
     * SharedMediaActivity is hidden.
     */
    public static final String KEY_IS_COMING_FROM_CHAT_SCREEN = "CHAT_SCREEN";


    /**
     * Media type from SHAREDMEDIA_TYPE_KEY, 0 when absent, passed to the repository on every
     * reload.
     */
    private int type;
    /**
     * Id of the item to show; it starts as the intent extra and is then rewritten by the page
     * listener, so a reload in onResume returns to the page last viewed; empty selects the newest
     * item.
     */
    private String pid;
    /**
     * Unlike pid, it stays the id the screen was opened with; onCreate may replace the "" default
     * with null from getStringExtra, which is why onSecretChatTimedUp checks for null.
     */
    private String packetID = "";
    private BipTextView headerNavigationTitle, txtAlias, txtDate;
    private BipViewPager pagerBigImage;
    private BipRelativeLayout headerNavigationBackButton, relimgDelete, relimgShare, allMediaLayout, relimgNext, relimgPrevv;
    private SharedMediaBigImagePagerAdapter adapter;
    private String mJid;
    /**
     * Holds the most recently created delete confirmation dialog.
     */
    private ConfirmDialog showAlertBox;
    /**
     * Backup mode read once from the application in onCreate; only the value 1 routes deletes
     * through the presenter.
     */
    private int isBackupActive;
    private boolean isComingFromAllMedia;

    /**
     * Filled by getApplicationComponent().inject in onCreate and null before that call.
     */
    @Inject
    public BackupPresenter presenter;
    /**
     * Created in onCreate; onRequestPermissionsResult forwards every result to it.
     */
    private CallHistoryCallback permissionManager;

    /**
     * Second argument to saveMedia and the key saveImageResult uses to choose its toast; PHOTO
     * also sets the photo flag passed to MediaSaver.saveToGallery.
     */
    public static final String PHOTO = "photo";
    public static final String VIDEO = "video";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared_media_big_image);
        // Injection must run before attachView, because presenter is null until then; the null
        // check skips attaching if injection left it unset.
        getApplicationComponent().inject(this);
        if (presenter != null)
            presenter.attachView(this);
        permissionManager = new CallHistoryCallback(this);
        pid = getIntent().getStringExtra("SHAREDMEDIA_PID_KEY");
        isComingFromAllMedia = getIntent().getBooleanExtra(KEY_IS_COMING_FROM_CHAT_SCREEN, false);
        mJid = getIntent().getStringExtra(EXTRA_JID);
        // Without a chat id there is nothing to load, so the screen closes before views, adapter
        // or listeners exist.
        if (mJid == null) {
            finish();
            return;
        }
        type = getIntent().getIntExtra("SHAREDMEDIA_TYPE_KEY", 0);
        initViews();
        // lstImages is still null here; the adapter receives the real list when receiveData,
        // called from onResume, runs setLstDatas.
        adapter = new SharedMediaBigImagePagerAdapter(getSupportFragmentManager(), lstImages);

        pagerBigImage.setAdapter(adapter);
        pagerBigImage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // Keeping pid in step with paging means the next onResume reselects this page
                // instead of the one the screen was opened with.
                pid = lstImages.get(position).getPid();


                // Positions are shown 1-based, so position 0 in a list of 12 reads "1 / 12".
                headerNavigationTitle.setText((position + 1) + " / " + lstImages.size());

                // The sender shows as the "you" string when it equals the stored register_msisdn
                // value or is null, otherwise as the raw sender; setSelectedItem applies the same
                // rule.
                if (PreferencesProvider.getPreferences().getString("register_msisdn", "").equals(lstImages.get(position).getSender()) || lstImages.get(position).getSender() == null) {
                    txtAlias.setText(R.string.you);
                } else {
                    txtAlias.setText(lstImages.get(position).getSender());
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(lstImages.get(position).getDate());

                // The Calendar only turns the item's Date into milliseconds; toLocalTime converts
                // them before formatting as dd.MM.yy HH:mm in the default locale.
                txtDate.setText(new SimpleDateFormat("dd.MM.yy HH:mm", Locale.getDefault()).format(DateFormatHelper.getInstance(mContext).toLocalTime(calendar.getTimeInMillis())));

                // The share button is shown only when the item's status is zero or below.
                setShareButtonVisibility(lstImages.get(position).getStatus() <= 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Same extra as pid, but this copy never follows paging and identifies the opened item for
        // MediaDeleter and the secret-chat timeout.
        packetID = getIntent().getStringExtra("SHAREDMEDIA_PID_KEY");
        // Read once, so a change of backup mode while this screen is open does not affect how
        // deletes are routed.
        isBackupActive = ((BipApplication) getApplicationContext()).getBackupMode("SharedMediaBigImageActivity getBackupMode");
        MediaDeleter.onMediaOpened(this, packetID);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made while another screen was in front, such
        // as after forwarding or visiting settings; an empty or failed first load closes the
        // screen.
        if (receiveData()) {
            setSelectedItem();
        } else {
            finish();
        }
    }

    private List<SharedMediaItem> lstImages;

    /**
     * Returns true only when the list is non-empty. If the repository or the sort throws,
     * lstImages keeps its previous value, so a failed reload after a good one still shows the old
     * list, while a failure on the first load leaves it null and returns false.
     */
    private synchronized boolean receiveData() {

        try {
            lstImages = SharedMediaRepository.getSharedMedia(this, type, mJid);
            // Sorts ascending by date, so index 0 is the oldest item and the last index the
            // newest; setSelectedItem relies on that order when no pid is given.
            Collections.sort(lstImages, new Comparator<SharedMediaItem>() {
                public int compare(SharedMediaItem lhs, SharedMediaItem rhs) {
                    return lhs.getDate().compareTo(rhs.getDate());
                }
            });
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
        if (lstImages != null && !lstImages.isEmpty()) {
            adapter.setLstDatas(lstImages);
            adapter.notifyDataSetChanged();
            return true;
        }
        return false;

    }

    /**
     * Chooses the page to show after each reload and fills the header for it.
     */
    private void setSelectedItem() {
        // With no pid the newest item, the last after sorting, is selected and the title reads,
        // for example, "7 / 7"; this branch sets only the title.
        if (ContactNameUtils.isEmpty(pid)) {
            pagerBigImage.setCurrentItem(lstImages.size() - 1);
            this.headerNavigationTitle.setText(lstImages.size() + " / " + lstImages.size());
        } else {
            int i = 0;
            // Linear search by pid; when pids repeat, the first match by date order wins.
            for (; i < lstImages.size(); i++) {
                if (lstImages.get(i).getPid().equals(pid)) {
                    break;
                }
            }
            // Fall back to the first item when the pid is not in the list
            if (i >= lstImages.size()) {
                i = 0;
            }
            // A pid that is not found falls back to index 0, so the title then reads "1 / n".
            pagerBigImage.setCurrentItem(i);
            this.headerNavigationTitle.setText((i + 1) + " / " + lstImages.size());

            if (PreferencesProvider.getPreferences().getString("register_msisdn", "").equals(lstImages.get(i).getSender()) || lstImages.get(i).getSender() == null) {
                this.txtAlias.setText(R.string.you);
            } else {
                this.txtAlias.setText(lstImages.get(i).getSender());
            }

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(lstImages.get(i).getDate());
            txtDate.setText(new SimpleDateFormat("dd.MM.yy HH:mm", Locale.getDefault()).format(DateFormatHelper.getInstance(mContext).toLocalTime(calendar.getTimeInMillis())));
            // Autoplay runs at most once while the shared static flag stays false, however many
            // times the screen resumes.
            if (isAutoPlayActive) {
                autoPlay(lstImages.get(i));
                isAutoPlayActive = false;
            }
            setShareButtonVisibility(lstImages.get(i).getStatus() <= 0);
        }

    }

    /**
     * INVISIBLE rather than GONE, so the bottom bar keeps its layout when the button is hidden.
     */
    private void setShareButtonVisibility(boolean visible) {
        relimgShare.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showProgress() {
        toggleGenericProgress(true);
    }

    @Override
    public void hideProgress() {
        toggleGenericProgress(false);
    }


    /**
     * Called by the presenter after a backup-mode delete; the error callback below does the same
     * work, so the item is removed locally whether the presenter succeeds or fails.
     */
    @Override
    public void onDeleteMessageByJidAndMessageId(String messageId) {
        deleteAndClose(messageId);
    }

    /**
     * Removes the item with this message id from the list and pager if present. MediaDeleter is
     * called and RESULT_OK is set even when no item matched, and the screen closes once the list
     * is empty.
     */
    private void deleteAndClose(String messageId) {
        for (int i = 0; i < lstImages.size(); i++) {
            if (messageId.equals(lstImages.get(i).messageId)) {
                lstImages.remove(i);
                adapter.setLstDatas(lstImages);
                adapter.notifyDataSetChanged();
                // Unlike the no-argument version, the title here uses the pager's current item
                // plus one without clamping it to the new size.
                headerNavigationTitle.setText((pagerBigImage.getCurrentItem() + 1) + " / " + lstImages.size());
                break;
            }
        }
        MediaDeleter.deleteMessage(mContext, messageId, true);
        // RESULT_OK tells the calling screen that a message was deleted.
        setResult(RESULT_OK);
        if (lstImages.size() == 0) {
            finish();
        }
    }

    /**
     * Deletes the page currently shown, used when backup mode is not 1.
     */
    private void deleteAndClose() {
        int currentItem = pagerBigImage.getCurrentItem();
        String messageId = lstImages.get(currentItem).messageId;
        lstImages.remove(currentItem);
        adapter.setLstDatas(lstImages);
        adapter.notifyDataSetChanged();
        // After removal the title is clamped to the new size: deleting index 4 of 5 leaves size 4
        // and reads "4 / 4", while deleting index 1 of 5 reads "2 / 4" for the item that moved
        // into that slot.
        headerNavigationTitle
                .setText((currentItem != lstImages.size() ? currentItem + 1 : currentItem) + " / " + lstImages.size());

        MediaDeleter.deleteMessage(mContext, messageId, true);

        setResult(RESULT_OK);
        if (lstImages.size() == 0) {
            finish();
        }
    }

    @Override
    public void onDeleteMessageByJidAndMessageIdError(String messageId) {
        deleteAndClose(messageId);
    }

    /**
     * Must run after setContentView; caches the views and routes back, previous, next and delete
     * taps to onClick.
     */
    private void initViews() {

        pagerBigImage = (BipViewPager) findViewById(R.id.pagerBigImage);
        headerNavigationTitle = (BipTextView) findViewById(R.id.headerNavigationTitle);
        txtAlias = (BipTextView) findViewById(R.id.txtAlias);
        txtDate = (BipTextView) findViewById(R.id.txtDate);
        relimgNext = (BipRelativeLayout) findViewById(R.id.relimgNext);
        relimgNext.setOnClickListener(this);
        relimgPrevv = (BipRelativeLayout) findViewById(R.id.relimgPrevv);
        relimgPrevv.setOnClickListener(this);

        relimgDelete = (BipRelativeLayout) findViewById(R.id.relimgDelete);
        relimgDelete.setOnClickListener(this);

        headerNavigationBackButton = (BipRelativeLayout) findViewById(R.id.headerNavigationBackButton);
        headerNavigationBackButton.setOnClickListener(this);

        allMediaLayout = (BipRelativeLayout) findViewById(R.id.allMediaLayout);
        allMediaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the full media list for the same chat and finishes, so this screen is not
                // left behind it on the back stack.
                Intent intent = SharedMediaActivity.newIntent(SharedMediaBigImageActivity.this, mJid);
                startActivity(intent);
                finish();
            }
        });
        if (isComingFromAllMedia) {
            allMediaLayout.setVisibility(View.GONE);
        }

        relimgShare = (BipRelativeLayout) findViewById(R.id.relimgShare);
        relimgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {


                List<Pair<String, String>> lstMenuItems = new ArrayList<>();
                String[] arrHeader;
                String[] arrID;
                int i;
                // The menu is chosen by the item's getType value at tap time, held in a variable
                // named status.
                int status = lstImages.get(pagerBigImage.getCurrentItem()).getType();
                switch (status) {
                    case 4:
                    case 33:
                        i = 0;
                        arrHeader = getResources().getStringArray(R.array.more_menu_image_big_header);
                        arrID = new String[]{
                                "SaveImage",
                                "ImageForward",
                                "Share"
                        };
                        break;
                    case 7:
                        i = 0;
                        arrHeader = getResources().getStringArray(R.array.more_menu_audio_header);
                        arrID = new String[]{
                                "AudioForward",
                                "Share"
                        };
                        break;
                    case 6:
                        i = 0;
                        arrHeader = getResources().getStringArray(R.array.more_menu_video_big_header);
                        arrID = new String[]{
                                "SaveVideo",
                                "VideoForward",
                                "Share"
                        };
                        break;
                    // Items of any other type get no menu at all.
                    default:
                        return;
                }
                // Each label is used as both halves of the pair; the listener below acts on the
                // row index, not on these strings.
                for (; i < arrHeader.length; i++)
                    lstMenuItems.add(new Pair<String, String>(arrHeader[i], arrHeader[i]));

                // Built on each tap with the current page's menu. The listener reads the current
                // page at click time, so it follows paging.
                    MoreMenuDialog.showMoreMenu(SharedMediaBigImageActivity.this, relimgShare, lstMenuItems, MoreMenuDialog.Anchor.BOTTOM, new MoreMenuDialog.ItemClickListener() {
                        @Override
                        public void onItemSelected(int index, String id) {
                            Intent intent;
                            ArrayList<String> pids;
                            // What an index means depends on the type: for 4, 33 and 6, 0 is save,
                            // 1 forward and 2 share; for 7, 0 is forward and 1 share.
                            switch (index) {
                                case 0:
                                    int status = lstImages.get(pagerBigImage.getCurrentItem()).getType();
                                    switch (status) {
                                        case 6:
                                            final String videoPath = lstImages.get(pagerBigImage.getCurrentItem()).getFilePath();
                                            Logger.d("videopath sharedmediabigactivity save " + videoPath);

                                            String path1 = FileUtil.extractOriginalPath(videoPath);
                                            saveMedia(path1.replace("file://", ""), VIDEO);
                                            break;
                                        case 4:
                                        case 33:
                                            String imageFilePath = lstImages.get(pagerBigImage.getCurrentItem()).getFilePath();
                                            saveMedia(imageFilePath.replace("file://", ""), PHOTO);
                                            break;
                                        case 7:
                                            // Builds a one-element list holding the current item's
                                            // pid, which ForwardMessageActivity receives under
                                            // EXTRA_DATA_PID_LIST.
                                            pids = new ArrayList<String>() {
                                                {
                                                    add(lstImages.get(pagerBigImage.getCurrentItem()).getPid());
                                                }
                                            };
                                            intent = new Intent(mContext, ForwardMessageActivity.class);
                                            intent.putStringArrayListExtra("EXTRA_DATA_PID_LIST", pids);
                                            mContext.startActivity(intent);
                                            break;
                                    }
                                    break;
                                case 1:
                                    status = lstImages.get(pagerBigImage.getCurrentItem()).getType();
                                    switch (status) {

                                        case 4:
                                        case 33:
                                            pids = new ArrayList<String>() {
                                                {
                                                    add(lstImages.get(pagerBigImage.getCurrentItem()).getPid());
                                                }
                                            };
                                            intent = new Intent(mContext, ForwardMessageActivity.class);
                                            intent.putStringArrayListExtra("EXTRA_DATA_PID_LIST", pids);
                                            mContext.startActivity(intent);
                                            break;
                                        case 6:
                                            pids = new ArrayList<String>() {
                                                {
                                                    add(lstImages.get(pagerBigImage.getCurrentItem()).getPid());
                                                }
                                            };
                                            intent = new Intent(mContext, ForwardMessageActivity.class);
                                            intent.putStringArrayListExtra("EXTRA_DATA_PID_LIST", pids);
                                            mContext.startActivity(intent);
                                            break;
                                        case 7:
                                            // Audio is shared only when the file exists on disk; a
                                            // missing file leaves the tap with no visible result.
                                            File audioFile = new File(lstImages.get(pagerBigImage.getCurrentItem()).getFilePath().replace("file://", ""));
                                            if (audioFile.exists()) {
                                                Intent shareIntent = new Intent();
                                                shareIntent.setAction(Intent.ACTION_SEND);
                                                Uri uri;
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                    uri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", audioFile);
                                                } else {
                                                    uri = Uri.fromFile(audioFile);
                                                }
                                                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                                shareIntent.setType("audio/*");
                                                startActivity(Intent.createChooser(shareIntent, getString(R.string.share)));
                                            }

                                            break;
                                    }

                                    break;
                                case 2:
                                    status = lstImages.get(pagerBigImage.getCurrentItem()).getType();
                                    switch (status) {
                                        case 4:
                                        case 33:
                                            // Same share flow as audio, with an image MIME type
                                            // and the same silent skip when the file is missing.
                                            File imageFile = new File(lstImages.get(pagerBigImage.getCurrentItem()).getFilePath().replace("file://", ""));
                                            if (imageFile.exists()) {
                                                Intent shareIntent = new Intent();
                                                shareIntent.setAction(Intent.ACTION_SEND);
                                                Uri uri;
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                    uri = FileProvider.getUriForFile(SharedMediaBigImageActivity.this, getApplicationContext().getPackageName() + ".provider", imageFile);
                                                } else {
                                                    uri = Uri.fromFile(imageFile);
                                                }
                                                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                                shareIntent.setType("image/*");
                                                startActivity(Intent.createChooser(shareIntent, getString(R.string.share)));
                                            }

                                            break;
                                        case 6:
                                            final String videoPath = lstImages.get(pagerBigImage.getCurrentItem()).getFilePath();

                                            Logger.d("videopath sharedmediabigactivity send" + videoPath);

                                            // The video file is resolved through
                                            // extractOriginalPath before the existence check and
                                            // the share intent.
                                            String path1 = FileUtil.extractOriginalPath(videoPath);

                                            File videoFile = new File(path1.replace("file://", ""));

                                            if (videoFile.exists()) {
                                                Intent shareIntent = new Intent();
                                                shareIntent.setAction(Intent.ACTION_SEND);
                                                Uri uri;
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                    uri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", videoFile);
                                                } else {
                                                    uri = Uri.fromFile(videoFile);
                                                }
                                                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                                shareIntent.setType("video/*");
                                                startActivity(Intent.createChooser(shareIntent, getString(R.string.share)));
                                            }
                                            break;
                                    }

                                    break;
                            }
                        }
                    });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // No button does anything while the list is empty.
        if (lstImages.isEmpty()) {
            return;
        }
        switch (v.getId()) {
            case R.id.headerNavigationBackButton:
                finish();
                break;
            case R.id.relimgPrevv:
                // Previous and next stop at the ends rather than wrapping: previous on page 0 and
                // next on the last page do nothing.
                int position = pagerBigImage.getCurrentItem() - 1;
                if (position >= 0) {
                    pagerBigImage.setCurrentItem(position);
                }
                break;
            case R.id.relimgNext:
                position = pagerBigImage.getCurrentItem() + 1;
                if (position < lstImages.size()) {
                    pagerBigImage.setCurrentItem(position);
                }
                break;
            case R.id.relimgDelete:
                // The delete only happens once the user confirms in this dialog.
                showAlertBox = new ConfirmDialog(mContext, getResources().getString(R.string.are_you_sure_to_delete_message), getResources().getString(R.string.yes), false, new ConfirmDialog.Listener() {
                    @Override
                    public void onClick(ConfirmDialog dialog) {
                        // In backup mode the presenter deletes by chat id and message id and
                        // reports back through the two listener callbacks; otherwise the current
                        // page is deleted at once.
                        if (isBackupActive == 1) {
                            int currentItem = pagerBigImage.getCurrentItem();
                            String messageId = lstImages.get(currentItem).messageId;
                            presenter.deleteMessageByJidAndMessageId(mJid, messageId);
                        } else
                            deleteAndClose();
                        // The dialog is dismissed after either path has started.
                        dialog.dismissDialog();
                    }
                }, null);
                showAlertBox.showDialog();
                break;
        }
    }

    /**
     * Playback needs storage permission; when it is missing the request is made and playback
     * continues from onGranted, while a denial shows a dialog offering the app's settings page.
     */
    private void autoPlay(final SharedMediaItem item) {
        if (!CallHistoryCallback.hasStoragePermission(this)) {
            permissionManager.requestStoragePermission(new PermissionCallback() {
                @Override
                public void onGranted() {
                    storagePermissionGrantedOperation(item);
                }

                @Override
                public void onDenied() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle(R.string.permission_denied_storage_short);
                    builder.setMessage(R.string.allow_permission_advanced);
                    builder.setNegativeButton(R.string.denied_permission, null);
                    builder.setPositiveButton(R.string.open_settings, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            // Opens this app's details page in system settings, built from a
                            // package: URI, so the permission can be granted by hand.
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                            intent.setData(uri);
                            mContext.startActivity(intent);
                        }
                    });
                    builder.show();
                }

                @Override
                public void onDismissed() {

                }
            });
        } else {
            storagePermissionGrantedOperation(item);
        }

    }

    private void storagePermissionGrantedOperation(final SharedMediaItem item) {
        switch (item.getType()) {
            case 4:
            case 33:
                break;
            case 7:
                GalleryLauncher.playAudio(item.getFilePath().replace("file://", ""), this);
                break;
            case 6:
                final String videoPath = item.filePath;
                Logger.d("videopath sharedmediabigactivity autoplay" + videoPath);

                String path1 = FileUtil.extractOriginalPath(videoPath);

                GalleryLauncher.playVideo(path1, this);
                break;
        }
    }

    /**
     * Closes the screen when the secret-chat timer ends for the item it was opened with
     * (packetID), whichever page is showing. It waits one second on the calling thread first, and
     * an interruption logs the exception and skips finish.
     */
    @Override
    public void onSecretChatTimedUp(String v, String packetId) {
        super.onSecretChatTimedUp(v, packetId);
        if (packetID != null && packetID.equals(packetId))
            try {
                Thread.sleep(1000);
                finish();
            } catch (InterruptedException e) {
                ExceptionLogger.log(e);
            }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards every permission result to permissionManager, the object that made the request
        // in autoPlay.
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * args[0] is the file path and args[1] is PHOTO or VIDEO; every caller here passes both.
     */
    private void saveMedia(@NonNull String... args) {

        // withToggleGenericProgress shows progress around the save, and
        // RxSchedulers.applySchedulers sets the threads the callable runs on and the result is
        // delivered on.
        Observable<FileUtil.FileSaveMessages> observable = withToggleGenericProgress(RxSchedulers.applySchedulers(Observable.fromCallable(new Callable<FileUtil.FileSaveMessages>() {

            @Override
            public FileUtil.FileSaveMessages call() throws Exception {
                // With fewer than two arguments the save is skipped and reported as ERROR.
                if (args.length > 1) {
                    String filePath = args[0];
                    String path = args[1];
                    // The photo flag is true only for PHOTO, so VIDEO and any other kind are saved
                    // as non-photo media.
                    return MediaSaver.saveToGallery(SharedMediaBigImageActivity.this, filePath, PHOTO.equals(path));
                }
                return FileUtil.FileSaveMessages.ERROR;
            }
        })));
        // Adding the subscription to compositeDisposable lets the base activity dispose it, so a
        // save still running does not call back into a closed screen.
        compositeDisposable.add(observable.subscribeWith(new BooleanSubscriber<FileUtil.FileSaveMessages>() {
            @Override
            public void onNext(FileUtil.FileSaveMessages result) {
                // Reads args[1] directly, which relies on callers always passing two arguments.
                saveImageResult(args[1], result);
            }

            @Override
            public void onError(Throwable e) {
                // A failure in the stream is reported as ERROR, with an empty kind when args[1] is
                // missing, which gives the image wording.
                saveImageResult(args.length > 1 ? args[1] : "", FileUtil.FileSaveMessages.ERROR);
            }
        }));
    }

    /**
     * Turns a save result into a toast; any kind other than VIDEO, including the empty string from
     * onError, gets the image wording.
     */
    private void saveImageResult(String path, FileUtil.FileSaveMessages result) {
        switch (result) {
            case SUCCESS:
                if (VIDEO.equals(path))
                    Toast.makeText(this, getString(R.string.video_save_message), Toast.LENGTH_SHORT).show();
                else if (PHOTO.equals(path))
                    Toast.makeText(this, getString(R.string.image_save_message), Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(this, getString(R.string.image_save_message), Toast.LENGTH_SHORT).show();
                break;

            case ERROR:
                if (VIDEO.equals(path))
                    Toast.makeText(this, getString(R.string.error_video_save_message), Toast.LENGTH_SHORT).show();
                else if (PHOTO.equals(path))
                    Toast.makeText(this, getString(R.string.error_image_save_message), Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(this, getString(R.string.error_image_save_message), Toast.LENGTH_SHORT).show();
                break;

            // A missing source file gets the same message for photos and videos.
            case SRC_FILE_NOT_FOUND:
                Toast.makeText(this, getString(R.string.error_file_not_found), Toast.LENGTH_SHORT).show();
                break;

            // Any other result value shows the image saved message.
            default:
                Toast.makeText(this, getString(R.string.image_save_message), Toast.LENGTH_SHORT).show();
                break;
        }
    }

}
