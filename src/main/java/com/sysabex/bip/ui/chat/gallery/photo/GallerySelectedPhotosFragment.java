/*
 * Shows the photos picked for a chat in a swipeable pager with a horizontal thumbnail strip kept
 * in step with it, and returns the final list to the calling activity. Arguments are read in
 * onCreate, the sending dialog is built in onAttach, and views and adapters are wired in
 * onCreateView, so that order is needed. Crop, rotate and adjust first copy the current image to
 * an "_edit" file through prepareForEditObservable, then open UCrop or AdjustImageActivity on that
 * copy. onResume calls refreshList, which swaps in edited files, drops photos whose source file is
 * gone and rebinds both adapters. Sending goes through HqPhotoSendingDialog, whose callback calls
 * sendPhotos to set the result and finish.
 */
package com.sysabex.bip.ui.chat.gallery.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BipFragment;
import com.sysabex.bip.ui.chat.gallery.CustomGalleryItem;
import com.sysabex.bip.ui.chat.gallery.GalleryMainFragment;
import com.sysabex.biputil.FileUtil;
import com.sysabex.biputil.ui.base.components.BipButton;
import com.sysabex.biputil.ui.base.components.BipRecyclerView;
import com.sysabex.biputil.ui.base.components.BipRelativeLayout;
import com.sysabex.biputil.ui.base.components.BipTextView;
import com.sysabex.biputil.ui.base.components.BipViewPager;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.model.AspectRatio;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.Analytics;
import unnamed.BooleanSubscriber;
import androidx.recyclerview.widget.DefaultItemAnimator;
import com.sysabex.biputil.ViewUtils;
import unnamed.EventParam;
import unnamed.ExceptionLogger;
import unnamed.GalleryThumbAdapter;
import unnamed.HqPhotoSendingDialog;
import unnamed.ImageEditHelper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import io.reactivex.Observable;
import unnamed.RxSchedulers;

public class GallerySelectedPhotosFragment extends BipFragment implements View.OnClickListener {

    /**
     * Created in onCreateView; holds the views that initViews looks up.
     */
    private ViewHolder holder;

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_SEL_PHOTO_GALLERY_IMAGES = "arg_s_p_g_images";
    private static final String ARG_SEL_PHOTO_GALLERY_JID = "arg_s_p_g_jid";
    private static final String ARG_SEL_PHOTO_GALLERY_GRID_POSITION = "arg_s_p_g_position";
    /**
     * Request code for AdjustImageActivity. UCrop results arrive with UCrop's own request code, so
     * on RESULT_OK only the adjust result calls refreshList here, while onResume refreshes after
     * any return.
     */
    private static final int REQUEST_ADJUST = 70;

    /**
     * When false, the add-more button is hidden, the send button is re-laid out, and a lone photo
     * gets no thumbnail strip.
     */
    private boolean isFromGallery;
    private String jid;
    private List<CustomGalleryItem> lstImages;
    private GalleryThumbAdapter lstAdapter;
    private GallerySelectedPhotosPagerAdapter pagerAdapter;

    private BipRelativeLayout adjustButton, rotateButton, cropButton;
    private HqPhotoSendingDialog hqPhotoSendingDialog = null;
    /**
     * Index of the shown photo, not an id; kept equal to the pager page and the highlighted
     * thumbnail.
     */
    private int selectedItemId;
    /**
     * Grid position handed back to GalleryMainFragment when the user adds more photos.
     */
    private int savedGridPosition = 0;
    /**
     * True only when the latest prepareForEditObservable call wrote a new copy; a cancelled edit
     * is undone only in that case.
     */
    private boolean editCopyCreated = false;

    public GallerySelectedPhotosFragment() {
        super();
    }

    public static GallerySelectedPhotosFragment newInstance(List<CustomGalleryItem> lstImages, Integer position, String jid) {
        // Callers that omit the flag are treated as coming from the gallery.
        return newInstance(lstImages, position, jid, true);
    }

    public static GallerySelectedPhotosFragment newInstance(List<CustomGalleryItem> lstImages, Integer position, String jid, boolean isFromGallery) {
        GallerySelectedPhotosFragment fragment = new GallerySelectedPhotosFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SEL_PHOTO_GALLERY_GRID_POSITION, position);
        args.putString(ARG_SEL_PHOTO_GALLERY_JID, jid);
        // The cast requires an ArrayList; any other List implementation throws ClassCastException
        // here.
        args.putParcelableArrayList(ARG_SEL_PHOTO_GALLERY_IMAGES, (ArrayList<? extends Parcelable>) lstImages);
        // Same literal key as the pager item arguments, so both read the flag under one name.
        args.putBoolean("EDIT_FROM_GALLERY", isFromGallery);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Without arguments every field keeps its default and lstImages stays null.
        if (args != null) {
            savedGridPosition = args.getInt(ARG_SEL_PHOTO_GALLERY_GRID_POSITION);
            jid = args.getString(ARG_SEL_PHOTO_GALLERY_JID);
            lstImages = args.getParcelableArrayList(ARG_SEL_PHOTO_GALLERY_IMAGES);
            isFromGallery = args.getBoolean("EDIT_FROM_GALLERY", true);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Built here because it needs a Context. Its callback replaces lstImages with the dialog's
        // list before sending, so the dialog decides the final items.
        hqPhotoSendingDialog = new HqPhotoSendingDialog(context) {
            @Override
            public void onPhotosSend(List<CustomGalleryItem> list, boolean isHQ, String tempAlbumName) {
                lstImages = list;
                sendPhotos(isHQ);
            }
        };
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_select_photo_pager, container, false);

        holder = new ViewHolder();

        initViews(rootView);

        // Pager, thumbnail strip, send and add-more are wired only when a list exists.
        if (lstImages != null) {
            holder.sendButton.setEnabled(true);

            // The pager opens on page 0, so the counter starts at "1 - N".
            holder.counterText.setText(Integer.toString(1) + " - " + lstImages.size());
            pagerAdapter = new GallerySelectedPhotosPagerAdapter(getChildFragmentManager());
            pagerAdapter.setFromGallery(isFromGallery);

            // A delete tap on a page is routed to removePhoto with that page's position.
            pagerAdapter.setRemoveThePhotoListener(position -> removePhoto(position));

            holder.viewPager.setAdapter(pagerAdapter);

            holder.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                // Keeps the strip in step with a swipe: scrolls to the thumbnail, marks only that
                // item as selected and updates the counter. It uses lstAdapter, which is assigned
                // further down in this method.
                @Override
                public void onPageSelected(int position) {
                    holder.recyclerView.smoothScrollToPosition(position);
                    selectedItemId = position;
                    for (CustomGalleryItem item : lstAdapter.getItems()) {
                        item.isSelected = false;
                    }
                    lstAdapter.getItems().get(position).isSelected = true;
                    lstAdapter.notifyDataSetChanged();
                    holder.counterText.setText(Integer.toString(position + 1) + " - " + lstImages.size());
                }
            });

            // Its items are supplied by refreshList, which onResume calls, so the strip is filled
            // only after the fragment resumes.
            lstAdapter = new GalleryThumbAdapter(getActivity());

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            holder.recyclerView.setLayoutManager(linearLayoutManager);
            holder.recyclerView.setItemAnimator(new DefaultItemAnimator());
            holder.recyclerView.setHasFixedSize(true);
            holder.recyclerView.setClipToPadding(false);
            holder.recyclerView.setAdapter(lstAdapter);
            // Thumbnail clicks are handled by this fragment's onClick.
            lstAdapter.setOnItemClickListener(this);

            holder.sendButton.setOnClickListener((v) -> {
                // Collects each item's current filePath, which refreshList and the edit steps
                // point at the "_edit" copy where one exists.
                List<String> paths = new ArrayList<>();
                for (CustomGalleryItem item : lstImages) {
                    paths.add(item.filePath);
                }
                hqPhotoSendingDialog.showForPaths(paths);

                sendAttachmentSendEvent();
            });

            holder.addMoreButton.setOnClickListener((v) -> {

                // Replaces this fragment with the grid, passing the current selection so it can be
                // extended.
                startFragment(GalleryMainFragment.newInstance(lstImages, savedGridPosition, getJid(), true));

            });
        }

        return rootView;
    }

    private void sendPhotos(boolean isHQ) {
        // With a null or empty list nothing happens and the activity stays open.
        if (lstImages != null && !lstImages.isEmpty()) {
            // Copied into an ArrayList so that putExtra takes it as a Serializable extra.
            ArrayList<CustomGalleryItem> items = new ArrayList<>(lstImages.size());
            items.addAll(lstImages);

            Intent data = new Intent();
            data.putExtra("EXTRA_ARRAY_DATA", items);
            data.putExtra("EXTRA_IS_HQ", isHQ);
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }

    private void initViews(View view) {
        holder.viewPager = (BipViewPager) view.findViewById(R.id.pager);
        holder.recyclerView = (BipRecyclerView) view.findViewById(R.id.gallery_recyclerview);
        holder.addMoreButton = (BipButton) view.findViewById(R.id.add_more_button);
        holder.sendButton = (BipButton) view.findViewById(R.id.send_button);

        // The strip is hidden only when not from the gallery and exactly one photo is shown.
        holder.recyclerView.setVisibility(!isFromGallery && lstImages.size() == 1 ? View.GONE : View.VISIBLE);
        holder.addMoreButton.setVisibility(isFromGallery ? View.VISIBLE : View.GONE);

        // With add-more hidden, the send button is centred alone with 15 dp above and below.
        if (!isFromGallery) {
            RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            llp.setMargins(0, ViewUtils.dpToPx(15), 0, ViewUtils.dpToPx(15));
            llp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            holder.sendButton.setLayoutParams(llp);
        }

        holder.counterText = (BipTextView) view.findViewById(R.id.top_remain_count);
        holder.closeButton = (BipRelativeLayout) view.findViewById(R.id.top_btn_close);
        // Deletes the edit copies of every thumbnail item, then finishes without setting a result.
        holder.closeButton.setOnClickListener(v -> {
            deleteAllEditedFiles();
            getActivity().finish();
        });
        cropButton = (BipRelativeLayout) view.findViewById(R.id.crop_button);
        cropButton.setOnClickListener((v) -> {
            // All three edit buttons stay disabled until onResume enables them again, so a second
            // edit cannot start while one is being prepared or is open.
            disableButtons();
            startCrop(getCurrentItem());
        });
        rotateButton = (BipRelativeLayout) view.findViewById(R.id.rotate_button);
        rotateButton.setOnClickListener((v) -> {
            disableButtons();
            startRotate(getCurrentItem());
        });
        adjustButton = (BipRelativeLayout) view.findViewById(R.id.edit_button);
        adjustButton.setOnClickListener((v) -> {
            disableButtons();
            startAdjust(getCurrentItem());
        });
    }

    private void disableButtons() {
        adjustButton.setEnabled(false);
        rotateButton.setEnabled(false);
        cropButton.setEnabled(false);
    }

    private void enableButtons() {
        adjustButton.setEnabled(true);
        rotateButton.setEnabled(true);
        cropButton.setEnabled(true);
    }

    public class ViewHolder {
        BipViewPager viewPager;
        BipRecyclerView recyclerView;
        BipButton addMoreButton;
        BipButton sendButton;
        BipRelativeLayout closeButton;
        BipTextView counterText;
    }

    private void startFragment(Fragment fragment) {
        // Uses the activity's fragment manager, so this fragment is removed from R.id.container.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    private String getJid() {
        return jid;
    }

    @Override
    public void onClick(View v) {
        // Maps the clicked thumbnail view to its adapter position, then moves the pager there; the
        // pager's onPageSelected repeats the sync when the page changes.
        int itemPosition = holder.recyclerView.getChildAdapterPosition(v);

        for (CustomGalleryItem item : lstAdapter.getItems()) {
            item.isSelected = false;
        }
        lstAdapter.getItems().get(itemPosition).isSelected = true;

        selectedItemId = itemPosition;

        holder.viewPager.setCurrentItem(selectedItemId);
        lstAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds both adapters from lstImages after returning from an edit screen. It removes items
     * through the iterator, so lstImages must be a mutable list.
     */
    private void refreshList() {
        Iterator<CustomGalleryItem> iterator = lstImages.iterator();
        while (iterator.hasNext()) {
            CustomGalleryItem item = iterator.next();
            refreshEditedItem(item);
            // An item whose source file no longer exists is dropped from the list.
            if (!new File(item.sourcePath).exists()) {
                iterator.remove();
            }
        }
        // With nothing left, edit copies are deleted and the activity finishes, skipping the
        // adapter rebind.
        if (lstImages.isEmpty()) {
            deleteAllEditedFiles();
            getActivity().finish();
            return;
        }

        pagerAdapter.setLstImages(lstImages);
        pagerAdapter.notifyDataSetChanged();

        // Clamps the selection to the shortened list, e.g. with 5 photos, the fifth (4) selected
        // and two removed, min(4, 2) selects index 2.
        selectedItemId = Math.min(selectedItemId, lstImages.size() - 1);
        // Setting the adapter again makes the strip rebuild its views.
        holder.recyclerView.setAdapter(lstAdapter);
        holder.viewPager.setCurrentItem(selectedItemId);
        pagerAdapter.notifyDataSetChanged();

        lstAdapter.setItems(lstImages);

        for (CustomGalleryItem item : lstAdapter.getItems()) {
            item.isSelected = false;
        }
        lstAdapter.getItems().get(selectedItemId).isSelected = true;

        // Cleared so recycled thumbnail views showing old bitmaps are not reused.
        holder.recyclerView.getRecycledViewPool().clear();

        lstAdapter.notifyDataSetChanged();
    }

    private void refreshEditedItem(CustomGalleryItem item) {
        if (item != null) {
            // Maps the current path to its "_edit" name in the bip dir; only when that file exists
            // is the item pointed at it.
            String editedFilePath = getEditedFilePath(item.filePath);

            if (new File(editedFilePath).exists()) {
                item.filePath = editedFilePath;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after every return to this screen, including after UCrop and AdjustImageActivity,
        // then re-enables the edit buttons disabled when the edit began.
        refreshList();
        enableButtons();
    }

    private void sendAttachmentSendEvent() {
        Analytics.logEvent(getContext(), "AttachmentSend", new EventParam[]{EventParam.create("ActionType", "Album"), EventParam.create("ItemType", "Photo")});
    }

    private CustomGalleryItem getCurrentItem() {
        // The pager page is used as the index into the thumbnail items; null is returned while the
        // adapter or its items are null.
        int currentPosition = holder.viewPager.getCurrentItem();

        return lstAdapter != null && lstAdapter.getItems() != null ? lstAdapter.getItems().get(currentPosition) : null;
    }

    /**
     * Builds "<bip dir>/<name>_edit<ext>", e.g. "IMG_1.jpg" gives index 5, extension ".jpg" and
     * "IMG_1_edit.jpg". A name with no dot gives -1, and substring then throws
     * StringIndexOutOfBoundsException.
     */
    private static String getEditedFilePath(String originalFilePath) {
        File originalFile = new File(originalFilePath);
        int extensionIndex = originalFile.getName().lastIndexOf(".");
        String extension = originalFile.getName().substring(extensionIndex);
        String newFileName = originalFile.getName().substring(0, extensionIndex).concat("_edit").concat(extension);

        return ((FileUtil.getInstance().getBipDir()).toString()).concat(File.separator).concat(newFileName);
    }

    private void startCropActivity(String inputPath, String outputPath) {
        if (getActivity() != null) {
            // Input and output are the same path, so UCrop overwrites the edit copy in place.
            UCrop uCrop = UCrop.of(Uri.parse(inputPath), Uri.parse(outputPath));

            UCrop.Options options = new UCrop.Options();
            options.setHideBottomControls(false);
            options.setCropEnabled(true);
            options.setRotateEnabled(false);
            options.setToolbarColor(getResources().getColor(R.color.colorWhite));
            options.setToolbarTitle(getString(R.string.gallery_edit_toolbar_title));
            options.setToolbarSaveText(getString(R.string.save));
            options.setToolbarResetText(getString(R.string.default_title));
            options.setToolbarCancelDrawable(R.drawable.ic_close);
            options.setStatusBarColor(getResources().getColor(R.color.colorDivider));
            options.setActiveWidgetColor(getResources().getColor(R.color.colorPrimary));
            // Index 0 (free) is the default. Free and original use 0:0; the rest are 1:1, 4:3 and
            // 16:9.
            options.setAspectRatioOptions(0, new AspectRatio(getString(R.string.string_crop_free).toUpperCase(), 0, 0), new AspectRatio(getString(R.string.string_crop_original).toUpperCase(), 0, 0), new AspectRatio(null, 1, 1), new AspectRatio(null, 4, 3), new AspectRatio(null, 16, 9));
            options.setFreeStyleCropEnabled(true);
            options.setCompressionFormat(Bitmap.CompressFormat.PNG);

            uCrop.withOptions(options);
            // Passing this fragment delivers the result to its onActivityResult.
            uCrop.start(getActivity(), this);
        }
    }

    private void startRotateActivity(String inputPath, String outputPath) {
        if (getActivity() != null) {
            // Same screen as cropping, but with cropping off and rotation on.
            UCrop uCrop = UCrop.of(Uri.parse(inputPath), Uri.parse(outputPath));

            UCrop.Options options = new UCrop.Options();
            options.setHideBottomControls(false);
            options.setCropEnabled(false);
            options.setRotateEnabled(true);
            options.setToolbarColor(getResources().getColor(R.color.colorWhite));
            options.setToolbarTitle(getString(R.string.string_rotate));
            options.setToolbarSaveText(getString(R.string.save));
            options.setToolbarResetText(getString(R.string.default_title));
            options.setToolbarCancelDrawable(R.drawable.ic_close);
            options.setStatusBarColor(getResources().getColor(R.color.colorDivider));
            options.setActiveWidgetColor(getResources().getColor(R.color.colorPrimary));
            options.setFreeStyleCropEnabled(true);
            options.setCompressionFormat(Bitmap.CompressFormat.PNG);

            uCrop.withOptions(options);
            uCrop.start(getActivity(), this);
        }
    }

    private void startAdjustActivity(String selectedPath, String destinationPath) {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), AdjustImageActivity.class);
            intent.putExtra("EXTRA_OPTIONAL_SELECTED_PATH", selectedPath);
            intent.putExtra("EXTRA_DESTINATION_PATH", destinationPath);
            startActivityForResult(intent, REQUEST_ADJUST);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on the result code first; only the adjust request refreshes on success.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case REQUEST_ADJUST: {
                        refreshList();
                        break;
                    }
                }
                break;
            case Activity.RESULT_CANCELED:
                // Editing was cancelled: restore the path from before the edit
                CustomGalleryItem item = getCurrentItem();
                // A cancel undoes only a copy made for this edit, restoring the path from before
                // it and deleting the copy. An item edited earlier keeps its previous edit.
                if (item != null && editCopyCreated) {
                    int tempIndex = lstImages.indexOf(item);
                    item.filePath = item.previousFilePath;
                    item.isEdited = false;
                    lstImages.set(tempIndex, item);
                    ImageEditHelper.deleteEditedFile(getCurrentItem());
                }
                break;
            default:
        }
    }

    private void removePhoto(int position) {
        // Deletes the edit copy of the page being shown before the list changes.
        ImageEditHelper.deleteEditedFile(getCurrentItem());

        lstImages.remove(position);
        pagerAdapter.setLstImages(lstImages);
        // Setting the adapter again drops the old pages so they are rebuilt from the shortened
        // list.
        holder.viewPager.setAdapter(pagerAdapter);

        selectedItemId = 0;
        holder.viewPager.setCurrentItem(selectedItemId);

        pagerAdapter.notifyDataSetChanged();

        lstAdapter.setItems(lstImages);

        // Picks the photo that now follows. E.g. with 3 photos, removing index 1 leaves 2 > 1, so
        // index 1 is shown with "2 - 2". Removing index 2 leaves size 2 == 2, so index 1 is shown
        // with "2 - 2".
        if (!lstImages.isEmpty() && lstImages.size() > position) {
            selectedItemId = position;
            holder.viewPager.setCurrentItem(selectedItemId);
            holder.counterText.setText(Integer.toString(position + 1) + " - " + lstImages.size());
        } else if (!lstImages.isEmpty() && lstImages.size() == position) {
            selectedItemId = position - 1;
            holder.viewPager.setCurrentItem(selectedItemId);
            holder.counterText.setText(Integer.toString(position) + " - " + lstImages.size());
        } else {
            // With no photos left, the grid opens with the empty selection. If that fails, sending
            // is disabled and the counter cleared.
            try {
                GalleryMainFragment fragment = new GalleryMainFragment();
                fragment.setLstSelectedImages(lstImages);
                fragment.setJid(getJid());
                startFragment(fragment);
            } catch (Exception e) {
                ExceptionLogger.log(e);
                holder.sendButton.setEnabled(false);
                holder.viewPager.setCurrentItem(0);
                holder.counterText.setText("");
            }
        }

        lstAdapter.notifyDataSetChanged();
    }

    private void deleteAllEditedFiles() {
        // Does nothing until refreshList has supplied the thumbnail items.
        if (lstAdapter != null && lstAdapter.getItems() != null) {
            for (int i = 0; i < lstAdapter.getItemCount(); i++) {
                ImageEditHelper.deleteEditedFile(lstAdapter.getItems().get(i));
            }
        }
    }

    private void startCrop(CustomGalleryItem item) {
        Observable<String> observable = prepareForEditObservable(item, true);
        compositeDisposable.add(observable.subscribeWith(new BooleanSubscriber() {
            @Override
            public void onNext(@NonNull Object value) {
                onPathReady((String) value);
            }

            public void onPathReady(@NonNull String value) {
                startCropActivity(value, value);
            }
        }));
    }

    private void startRotate(CustomGalleryItem item) {
        // Same flow as cropping, opening the rotate screen.
        Observable<String> observable = prepareForEditObservable(item, true);
        compositeDisposable.add(observable.subscribeWith(new BooleanSubscriber() {
            @Override
            public void onNext(@NonNull Object value) {
                onPathReady((String) value);
            }

            public void onPathReady(@NonNull String value) {
                startRotateActivity(value, value);
            }
        }));
    }

    private void startAdjust(CustomGalleryItem item) {
        // Asks for a plain path, as AdjustImageActivity takes file paths rather than URIs.
        Observable<String> observable = prepareForEditObservable(item, false);
        compositeDisposable.add(observable.subscribeWith(new BooleanSubscriber() {
            @Override
            public void onNext(@NonNull Object value) {
                onPathReady((String) value);
            }

            public void onPathReady(@NonNull String value) {
                startAdjustActivity(value, value);
            }
        }));
    }

    // On the first edit the image is copied to an "_edit" file; emits that path, as a file:// URI when isIntent is set
    private Observable<String> prepareForEditObservable(CustomGalleryItem item, boolean isIntent) {
        // An item already edited is edited in place; otherwise the "_edit" path is used, computed
        // before the copy exists.
        String outputPath = item.isEdited ? item.filePath : getEditedFilePath(item.filePath);
        // Reset on each call so a later cancel reverts only a copy made by this call.
        editCopyCreated = false;

        return RxSchedulers.applySchedulers(Observable.fromCallable(() -> {
            if (!item.isEdited) {
                Bitmap bitmap = ImageEditHelper.decodeBitmap(new File(item.filePath));

                // If decoding fails no copy is written and the item is unchanged, but the output
                // path is still emitted.
                if (bitmap != null) {
                    ImageEditHelper.saveBitmap(outputPath, bitmap);
                    ImageEditHelper.copyAttributes(item.filePath, outputPath);
                    item.previousFilePath = item.filePath;
                    item.filePath = outputPath;
                    item.isEdited = true;
                    editCopyCreated = true;
                    // Frees the decoded pixels once they are written and the attributes copied.
                    bitmap.recycle();
                }
            }

            return isIntent ? "file://" + outputPath : outputPath;
        }));
    }

}
