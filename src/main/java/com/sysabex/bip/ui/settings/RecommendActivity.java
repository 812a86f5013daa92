/*
 * Hosts a ViewPager of recommendation pages with a tab indicator, plus a header that switches
 * between a title view and a search field. The isSearch flag holds the current mode: entering
 * search shows the edit field, hides the title, back button and search icon, and raises the
 * keyboard, while leaving reverses this and hides the keyboard. Any page change first leaves
 * search mode, then shows the search icon only on pages 0 and 1. The same EditText is passed to
 * the adapter so the fragments on those pages can use it.
 */
package com.sysabex.bip.ui.settings;

import android.content.Context;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.R;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.bip.util.CustomIconPageIndicator;

public class RecommendActivity extends BaseFragmentActivity {

    private final String DEBUG_TAG = "BiP" + RecommendActivity.class.getSimpleName();

    RecommendAdapter adapter;

    TextView title;
    CustomIconPageIndicator tabIndicator;
    ViewPager pager;

    private View mEditLayout;
    private View mImageSearch;
    private View mImageCloseSearch;
    private EditText mEditSearch;

    private View mBackButton;

    /**
     * Starts false, which matches the search icon being made visible in onCreate.
     */
    private boolean isSearch = false;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);

        View headerView = findViewById(R.id.header_layout);

        title = (TextView) headerView.findViewById(R.id.textHeaderTitle);
        title.setText(getString(R.string.activity_recommand_title));

        mBackButton = headerView.findViewById(R.id.topbar_back_layout);
        mEditLayout = headerView.findViewById(R.id.topbar_edittext_layout);
        mEditSearch = (EditText) headerView.findViewById(R.id.et_search);
        mImageCloseSearch = headerView.findViewById(R.id.iv_close_search);
        mImageSearch = headerView.findViewById(R.id.iv_search);
        mImageSearch.setVisibility(View.VISIBLE);
        mImageSearch.setOnClickListener(onSearchModeSwitcher);
        mImageCloseSearch.setOnClickListener(onSearchModeSwitcher);

        // This must run before the lines below, which use pager and tabIndicator.
        initViews();

        adapter = new RecommendAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        tabIndicator.setViewPager(pager);
        // The adapter passes the field only to fragments it creates after this call.
        adapter.setEditSearch(mEditSearch);
    }

    private void initViews() {
        tabIndicator = (CustomIconPageIndicator) findViewById(R.id.recommend_tab_indicator);
        pager = (ViewPager) findViewById(R.id.recommend_view_pager);

        pager.addOnPageChangeListener(onPageChangeListener);
    }

    /**
     * Finishes the activity; the view argument is not read.
     */
    public void HeaderBackClick(@SuppressWarnings("unused") final View v) {
        finish();
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(final int position) {
            // Leaving search mode clears the text and hides the keyboard before the new page is
            // shown.
            if (isSearch) {
                switchSearchMode();
            }
            // Only the first two pages support search, so selecting position 2 hides the icon
            // while position 1 shows it.
            setSearchAvailability((position == 0) || (position == 1));
        }

        @Override
        public void onPageScrolled(final int arg0, final float arg1, final int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(final int arg0) {
        }
    };

    private void setSearchAvailability(final boolean available) {
        mImageSearch.setVisibility(available ? View.VISIBLE : View.GONE);
    }

    private void switchSearchMode() {
        // The flag is flipped first because every line below reads the new value.
        isSearch = !isSearch;
        // The text is cleared in both directions, so search never starts or ends with old text.
        mEditSearch.setText("");
        switchKeyboard(isSearch);
        mEditLayout.setVisibility(isSearch ? View.VISIBLE : View.GONE);
        mImageSearch.setVisibility(isSearch ? View.GONE : View.VISIBLE);
        title.setVisibility(isSearch ? View.GONE : View.VISIBLE);
        mBackButton.setVisibility(isSearch ? View.GONE : View.VISIBLE);
    }

    private void switchKeyboard(final boolean isKeyboardVisible) {
        if (isKeyboardVisible)
            showKeyboardForced();
        else
            closeKeyboard();
    }

    private void showKeyboardForced() {
        // Focus is given to the field first so the soft keyboard attaches to it.
        mEditSearch.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(mEditSearch,
                InputMethodManager.SHOW_IMPLICIT);
    }

    private void closeKeyboard() {
        // getCurrentFocus() may return null, and then the hide call is skipped but focus is still
        // cleared below.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        mEditSearch.clearFocus();
    }

    /**
     * Both the search icon and the close icon use this listener, so each tap flips the mode.
     */
    private View.OnClickListener onSearchModeSwitcher = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            switchSearchMode();
        }
    };
}
