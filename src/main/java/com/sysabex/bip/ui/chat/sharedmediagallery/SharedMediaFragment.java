/*
 * One page of the shared media pager: it loads one kind of media for a chat, sorts it by date,
 * splits it into month groups and hands the parallel title and item lists to an expandable list
 * adapter. The page index set through setPosition picks the media type (1, 2 and 3 map to
 * themselves, any other index maps to 0), and the adapter receives the raw index. The host's
 * delete button calls deleteButtonClick. With backup mode 1 the presenter is asked to delete, and
 * its callbacks then remove the items locally and reload; otherwise the items are removed at once.
 * Switching pages reloads the data and leaves multi-selection.
 */
package com.sysabex.bip.ui.chat.sharedmediagallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;
import com.diegocarloslima.fgelv.lib.WrapperExpandableListAdapter;
import com.sysabex.bip.BipApplication;
import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BipFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import unnamed.BackupPresenter;
import unnamed.DeleteMessagesListener;
import unnamed.SharedMediaItem;
import unnamed.SharedMediaRepository;
import unnamed.SharedMediaView;

public class SharedMediaFragment extends BipFragment implements SharedMediaView, DeleteMessagesListener {

    private int position;
    private String mJid;
    WrapperExpandableListAdapter wAdapter;
    List<String> lstDataGroups;
    List<List<SharedMediaItem>> lstDataChilds;
    SharedMediaExpandableListAdapter adapter;
    private FloatingGroupExpandableListView flgrpexlst_sharedmedia;

    private static final String STATE_JID = "STATE_JID";
    /**
     * Read from the application in onCreateView; only the value 1 sends deletion through the
     * presenter.
     */
    private int isBackupActive;

    @Inject
    public BackupPresenter presenter;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the jid is saved. onCreateView restores it so that a recreated page queries the
        // same chat.
        outState.putString(STATE_JID, mJid);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection has to come first because it fills the presenter field that is attached just
        // below.
        getApplicationComponent().inject(this);

        if (presenter != null) {
            presenter.attachView(this);
        }

        if (savedInstanceState != null) {
            String jid = savedInstanceState.getString(STATE_JID);
            if (jid != null) {
                mJid = jid;
            }
        }
        View rootView = inflater.inflate(R.layout.sharedmedia_fragment_layout, container, false);
        adapter = new SharedMediaExpandableListAdapter(getActivity(), mJid, position);

        // The delete button lives in the host activity's layout and is shared by every page. If
        // the activity lacks it, the value is null, which the adapter's null checks tolerate.
        adapter.setRelDeleteBtn(getActivity().findViewById(R.id.relDeleteBtn));
        // The list view is given this wrapper, which forwards the adapter's group and child data.
        wAdapter = new WrapperExpandableListAdapter(adapter);
        flgrpexlst_sharedmedia = (FloatingGroupExpandableListView) rootView.findViewById(R.id.flgrpexlst_sharedmedia);
        flgrpexlst_sharedmedia.setAdapter(wAdapter);

        // Must run after the adapter exists, because it writes the new lists into it.
        getDatasForAdapter();
        isBackupActive = ((BipApplication) getActivity().getApplicationContext()).getBackupMode("SharedMediaFragment getBackupMode");

        return rootView;
    }

    private void getDatasForAdapter() {
        // Fresh lists on every call mean a reload replaces the groups rather than appending to
        // them.
        lstDataChilds = new ArrayList<>();
        lstDataGroups = new ArrayList<>();
        int type = 0;
        if (position == 1) {
            type = 1;
        } else if (position == 2) {
            type = 2;
        } else if (position == 3) {
            type = 3;
        }

        List<SharedMediaItem> lstData = SharedMediaRepository.getSharedMedia(getActivity(), type, mJid);

        // Sorts ascending by date, so groups come out oldest month first.
        Collections.sort(lstData, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareByDate((SharedMediaItem) o1, (SharedMediaItem) o2);
            }

            public int compareByDate(SharedMediaItem a, SharedMediaItem b) {
                return a.getDate().compareTo(b.getDate());
            }
        });

        // group the items by month and year, one group per month
        if (lstData != null && !lstData.isEmpty()) {
            Calendar startDate = Calendar.getInstance(new Locale("tr-TR"));
            Calendar endDate = Calendar.getInstance(new Locale("tr-TR"));
            startDate.setTime(lstData.get(0).getDate());
            List<SharedMediaItem> lstB火DataChilds = new ArrayList<>();
            for (SharedMediaItem sharedMediaItem : lstData) {
                endDate.setTime(sharedMediaItem.getDate());
                // Trace: for items in months M, M, M+1, the first two join the batch. The third
                // item differs, so the batch of two is stored under the title for M, a new batch
                // starts with the third item and startDate moves to M+1.
                if (startDate.get(Calendar.MONTH) == endDate.get(Calendar.MONTH) && startDate.get(Calendar.YEAR) == endDate.get(Calendar.YEAR)) {
                    lstB火DataChilds.add(sharedMediaItem);
                } else {
                    if (!lstB火DataChilds.isEmpty()) {
                        lstDataChilds.add(lstB火DataChilds);
                        // The title is the full month name and four-digit year, formatted with the
                        // default locale.
                        lstDataGroups.add(new SimpleDateFormat("MMMM yyyy").format(startDate.getTime()));
                        lstB火DataChilds = new ArrayList<SharedMediaItem>();
                        lstB火DataChilds.add(sharedMediaItem);
                    }
                    startDate.setTime(endDate.getTime());
                }
            }

            // Flushes the last batch, which the loop never stores; without this the newest month
            // would be missing.
            if (!lstB火DataChilds.isEmpty()) {
                lstDataChilds.add(lstB火DataChilds);
                lstDataGroups.add(new SimpleDateFormat("MMMM yyyy").format(startDate.getTime()));
            }
        }

        // An empty repository result leaves both lists empty, so the list shows no groups.
        adapter.setLstGroups(lstDataGroups);
        adapter.setLstChilds(lstDataChilds);
        adapter.notifyDataSetChanged();
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getmJid() {
        return mJid;
    }

    public void setmJid(String mJid) {
        this.mJid = mJid;
    }

    @Override
    public void onDeleteMessageByJidAndMessageId(String pid) {
        // Success and error are handled the same way: selected items are dropped locally, then,
        // while the page still has its view, the data is reloaded from the repository.
        adapter.deleteSelectedItems();
        // Once the page has lost its view or activity, only the local removal above happens and no
        // reload is done.
        if (getView() == null || getActivity() == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        getDatasForAdapter();
    }

    @Override
    public void onDeleteMessageByJidAndMessageIdError(String error) {
        adapter.deleteSelectedItems();
        if (getView() == null || getActivity() == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        getDatasForAdapter();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void deleteButtonClick() {
        // In backup mode the items stay in the list until a presenter callback removes them.
        if (isBackupActive == 1) {
            adapter.deleteSelectedItemsFromBackup(presenter);
        } else {
            adapter.deleteSelectedItems();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void viewPagerPageChanged() {
        getDatasForAdapter();
        // The mode is reset after the reload, and the shared button is hidden so it doesn't carry
        // selection state into the new page.
        adapter.isMultiSelectionMode = false;
        adapter.changeDeleteButtonVisibiity();
    }
}
