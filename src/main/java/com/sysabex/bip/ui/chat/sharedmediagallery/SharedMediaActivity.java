/*
 * Lists the shared media of one chat, given by a jid, in a four-column grid grouped under date
 * headers. getDatas loads the items from SharedMediaRepository, sorts them newest first and mixes
 * header strings into one list for the adapter, and the span lookup stretches headers across a
 * row. The delete button hands the adapter's selection to the injected presenter, and its delete
 * callbacks clear the selection and rebuild the list. The list is also rebuilt on each resume.
 */
package com.sysabex.bip.ui.chat.sharedmediagallery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import android.view.View;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.biputil.ui.base.components.BipRecyclerView;
import com.sysabex.biputil.ui.base.components.BipTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import unnamed.BackupPresenter;
import unnamed.DeleteMessagesListener;
import unnamed.SharedMediaAdapter;
import unnamed.SharedMediaItem;
import unnamed.SharedMediaRepository;

public class SharedMediaActivity extends BaseFragmentActivity implements View.OnClickListener, DeleteMessagesListener {

    /**
     * Intent key for the chat jid; onCreate finishes the screen when it is absent.
     */
    public static final String EXTRA_JID = "EXTRA_JID";
    private BipTextView headerNavigationTitle;
    private BipRecyclerView sharedMediaList;
    private View relDeleteBtn;
    private View headerNavigationBackButton;

    private SharedMediaAdapter mAdapter;
    private String mJid;

    /**
     * Mixed list built by getDatas: header String entries, each followed by the SharedMediaItem
     * entries it covers.
     */
    private ArrayList<Object> items;
    @Inject
    public BackupPresenter presenter;


    public static Intent newIntent(Context context, String jid) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_JID, jid);
        Intent intent = new Intent(context, SharedMediaActivity.class);
        // With both flags, an instance already in the task is reused and the activities above it
        // are closed, instead of a second instance being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared_media);
        mJid = getIntent().getStringExtra(EXTRA_JID);
        if (mJid == null) {
            finish();
            return;
        }


        // initViews must come first because getDatas touches relDeleteBtn. getDatas must run
        // before the adapter is built so that items is not null. mAdapter is still null here, so
        // this call only fills items.
        initViews();
        getDatas();

        getApplicationComponent().inject(this);
        if (presenter != null) presenter.attachView(this);


        mAdapter = new SharedMediaAdapter(this, items, mJid);
        mAdapter.setDeleteButton(relDeleteBtn);
        sharedMediaList.setHasFixedSize(true);
        sharedMediaList.setLayoutManager(createGridLayoutManager());
        sharedMediaList.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each resume, so on first start this repeats the load done in onCreate.
        getDatas();
    }


    protected GridLayoutManager createGridLayoutManager() {
        GridLayoutManager layoutManager = new GridLayoutManager(this,
                4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View type 0 is treated as a header and takes all 4 spans, which puts it on its
                // own row; every other type takes one cell.
                boolean isHeader = mAdapter.getItemViewType(position) == 0;

                return isHeader ? 4 : 1;
            }
        });
        return layoutManager;
    }


    private void getDatas() {

        List<SharedMediaItem> mediaItemList = SharedMediaRepository.getSharedMedia(this, 0, mJid);
        // Newest first keeps each month or year group contiguous, so the lastHeader check below
        // adds each header once.
        Collections.sort(mediaItemList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareItems((SharedMediaItem) o1, (SharedMediaItem) o2);
            }

            public int compareItems(SharedMediaItem mediaItem_1, SharedMediaItem mediaItem_2) {
                return mediaItem_2.getDate().compareTo(mediaItem_1.getDate());          // sort desc
            }
        });

        items = new ArrayList<>();
        if (!mediaItemList.isEmpty()) {
            String lastHeader = "";
            Date thisDate = Calendar.getInstance().getTime();
            for (SharedMediaItem item : mediaItemList) {
                // getYear and getMonth use the same offsets for now and for the item, so comparing
                // them is valid. Example: an item from the current month gets the this-month
                // header, one from an earlier month of this year gets that month's name, and one
                // from a previous year gets its four-digit year.
                if (thisDate.getYear() == item.getDate().getYear() && thisDate.getMonth() == item.getDate().getMonth()) {
                    String header = getResources().getString(R.string.chat_shared_media_gallery_date_header_this_month);
                    // A header is added only when it differs from the one added last.
                    if (!lastHeader.equals(header)) {
                        items.add(header);
                        lastHeader = header;
                    }
                    items.add(item);
                } else if (thisDate.getYear() == item.getDate().getYear()) {
                    SimpleDateFormat sdf = new SimpleDateFormat("MMMM", Locale.getDefault());
                    String monthName = sdf.format(item.getDate());
                    if (!lastHeader.equals(monthName)) {
                        items.add(monthName);
                        lastHeader = monthName;
                    }
                    items.add(item);
                } else {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.getDefault());
                    String yearName = sdf.format(item.getDate());
                    if (!lastHeader.equals(yearName)) {
                        items.add(yearName);
                        lastHeader = yearName;
                    }
                    items.add(item);
                }
            }
        }
        // Null during onCreate; later loads push the new list into the existing adapter and redraw
        // it.
        if (mAdapter != null) {
            mAdapter.setItems(items);
            mAdapter.notifyDataSetChanged();
        }
        // Hides the delete button when the chat has no media.
        if (items.size() == 0) {
            relDeleteBtn.setVisibility(View.GONE);
        }
    }


    private void initViews() {

        headerNavigationTitle = findViewById(R.id.activity_header_navigation_title);
        headerNavigationTitle.setText(getString(R.string.chat_shared_media_gallery_title));

        relDeleteBtn = findViewById(R.id.activity_shared_media_delete_button);

        headerNavigationBackButton = findViewById(R.id.activity_header_navigation_back_button);
        headerNavigationBackButton.setOnClickListener(this);

        sharedMediaList = findViewById(R.id.activity_shared_media_list_rv);

        relDeleteBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_header_navigation_back_button:
                finish();
                break;
            case R.id.activity_shared_media_delete_button:
                deleteButtonClick();
                break;
        }
    }

    private void deleteButtonClick() {
        // The application-wide int stored under this key picks the path. A value of 1 deletes the
        // selected items through the presenter; any other value only drops the selection and
        // reloads.
        if (((BipApplication) getApplicationContext()).getIntValue("SharedMediaFragment getBackupMode") == 1) {
            mAdapter.deleteSelected(presenter);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.clearSelection();
            getDatas();
        }
    }

    /**
     * Presenter callback after a delete; success and error both clear the selection and rebuild
     * the list from the repository.
     */
    @Override
    public void onDeleteMessageByJidAndMessageId(String messageId) {
        mAdapter.clearSelection();
        getDatas();
    }

    @Override
    public void onDeleteMessageByJidAndMessageIdError(String messageId) {
        mAdapter.clearSelection();
        getDatas();
    }

}
