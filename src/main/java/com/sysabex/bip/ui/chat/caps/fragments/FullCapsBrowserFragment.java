/*
 * Lets the user browse, filter and pick their own caps. onCreateView wires the search field, grid,
 * preview dialog and EventBus. showCaps refills the base's caps list from CapsStore for a query,
 * and onCapsLoaded puts a fresh adapter on the grid. A tap stores the caps in cap and previews it.
 * The final pick arrives as a CapsSelectedEvent, which onEvent hands to capSelectionListener.
 */
package com.sysabex.bip.ui.chat.caps.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import androidx.core.content.ContextCompat;

import com.sysabex.bip.R;
import com.sysabex.bip.stickercaps.caps.adapters.CapsListAdapter;
import com.sysabex.bip.stickercaps.caps.helper.LayoutType;
import com.sysabex.bip.stickercaps.caps.helper.Tab;
import com.sysabex.entities.Caps.GalleryCap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import common.CapResult;
import common.CapSelectionListener;
import common.CapsStore;
import o.CapsFullscreenDialog;
import o.CapsSelectedEvent;

/**
 * The full-screen caps browser (FullScreenCapsActivity's): the user's caps as a grid or a list, a search box that
 * filters them by tag, a tap previews a caps full screen (capPreview) and confirming picks it (its image is loaded and
 * posted as a CapsSelectedEvent, then handed to capSelectionListener); a long press opens the cap's menu.
 */
public class FullCapsBrowserFragment extends CapsBaseFragment {

    /** How the caps are laid out. */
    public enum CAPSListStyle {
        LIST, GRID
    }

    /** The caps previewed last. */
    public GalleryCap cap;
    public CapsFullscreenDialog capPreview;
    /** The caps grid (the base's list of caps stays under the same name in CapsBaseFragment). */
    public GridView capsList;
    public CapSelectionListener capSelectionListener;
    private final PreviewConfirm previewConfirm = new PreviewConfirm();
    private CAPSListStyle listStyle = CAPSListStyle.GRID;
    private EditText searchText;

    /** What a confirmed preview does first: the preview goes. */
    final class PreviewConfirm {
        /**
         * This needs capPreview, which onCreateView creates; called before that, it would throw.
         */
        void onConfirm() {
            capPreview.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is set before the base's onCreateView runs. The view the base returns, not
        // rootView, is what this method returns.
        rootView = inflater.inflate(R.layout.caps_full_fragment, container, false);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        capsList = rootView.findViewById(R.id.capsGrid);
        searchText = rootView.findViewById(R.id.capsSearch);
        Drawable clear = ContextCompat.getDrawable(requireContext(), android.R.drawable.ic_menu_close_clear_cancel);
        // The icon gets its intrinsic size as bounds, since a drawable without bounds draws
        // nothing. Both search-field listeners share this one icon.
        clear.setBounds(0, 0, clear.getIntrinsicWidth(), clear.getIntrinsicHeight());
        searchText.addTextChangedListener(new FullCapsBrowserFragment$3(searchText, clear));
        searchText.setOnTouchListener(new FullCapsBrowserFragment$5(searchText, clear));
        searchText.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs on every edit, so each keystroke rebuilds the list and creates a
                // new adapter.
                showCaps(s.toString());
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
            }
        });
        capPreview = new FullCapsBrowserFragment$1(this, requireContext());
        // A tap previews the caps under it; the adapter's items are cast to GalleryCap.
        capsList.setOnItemClickListener((parent, item, position, id) -> preview((GalleryCap) parent.getItemAtPosition(position)));
        // A caps whose id CapsStore holds gets the own-caps menu, and any other caps gets the
        // other menu. Returning true consumes the press, so no tap preview follows.
        capsList.setOnItemLongClickListener((parent, item, position, id) -> {
            selectedCap = (GalleryCap) parent.getItemAtPosition(position);
            (CapsStore.isInMyCaps(selectedCap.getId()) ? myCapMenuDialog : otherCapMenuDialog).dialog.show();
            return true;
        });
        // EventBus throws when the same subscriber registers twice, so a rebuilt view skips this
        // step.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        currentTab = Tab.MY_CAPS;
        showCaps("");
        return view;
    }

    /** The user's caps whose tags hold the text (all of them for an empty text). */
    private void showCaps(String query) {
        // Case and outer spaces are ignored: "  Cat " becomes "cat" and matches a tag "Bobcat".
        String text = query.trim().toLowerCase();
        // This is the base's list of caps, not the grid field of the same name. It is emptied so
        // each query starts fresh.
        super.capsList.clear();
        for (GalleryCap each : CapsStore.getMyCaps()) {
            if (text.isEmpty() || matches(each, text)) {
                super.capsList.add(each);
            }
        }
        onCapsLoaded();
    }

    private static boolean matches(GalleryCap cap, String text) {
        // A caps without tags never matches a non-empty query, and null tags are skipped.
        if (cap.getTags() == null) {
            return false;
        }
        for (String tag : cap.getTags()) {
            if (tag != null && tag.toLowerCase().contains(text)) {
                return true;
            }
        }
        return false;
    }

    private void preview(GalleryCap picked) {
        cap = picked;
        capsList.setEnabled(false);
        capPreview.showCap(picked.isLocal() ? "file://" + picked.getUrl() : picked.getUrl());
        if (capSelectionListener != null) {
            capSelectionListener.onCapPreviewed(picked, null);
        }
    }

    public void setListStyle(CAPSListStyle style) {
        listStyle = style;
        onCapsLoaded();
    }

    @Override
    void onCapsLoaded() {
        updateEmptyMessage();
        boolean grid = listStyle == CAPSListStyle.GRID;
        // Grid mode uses three columns, GRID tiles and width 0. List mode uses one column of FULL
        // rows sized to the grid's current width, which is 0 before layout.
        capsList.setNumColumns(grid ? 3 : 1);
        capsList.setAdapter(new CapsListAdapter(requireContext(), super.capsList, grid ? LayoutType.GRID : LayoutType.FULL,
                grid ? 0 : capsList.getWidth(), 0));
    }

    @Override
    protected void onCapSelected(CapResult result) {
        if (capSelectionListener != null) {
            capSelectionListener.onCapSelected(result.cap, result.bitmap);
        }
    }

    /** A confirmed preview's image is loaded: the caps is picked. */
    @Subscribe
    public void onEvent(CapsSelectedEvent event) {
        CapResult result = new CapResult();
        result.cap = event.cap;
        result.bitmap = event.bitmap;
        onCapSelected(result);
    }

    /**
     * These static accessors read the preview dialog, the grid and the confirm step straight off
     * the given fragment.
     */
    static CapsFullscreenDialog access$2400(FullCapsBrowserFragment fragment) {
        return fragment.capPreview;
    }

    static GridView access$2500(FullCapsBrowserFragment fragment) {
        return fragment.capsList;
    }

    static PreviewConfirm access$2600(FullCapsBrowserFragment fragment) {
        return fragment.previewConfirm;
    }
}
