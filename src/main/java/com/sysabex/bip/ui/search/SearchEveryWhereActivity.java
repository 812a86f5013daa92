/*
 * Hosts one search results fragment under a toolbar search panel. onCreate reads the search type
 * from the launching intent and closes with an error toast when it is missing. Otherwise it adds a
 * SearchFragment tagged "SearchFragment" only if none exists yet, so a recreated activity reuses
 * the restored one. configurePanel wires the back and close actions and hands the panel to that
 * same fragment, found by tag; onStart collapses the panel.
 */
package com.sysabex.bip.ui.search;

import android.os.Bundle;
import android.widget.Toast;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.base.BaseFragmentToolbarActivity;
import com.sysabex.bip.ui.location.ActionListener;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.Pair;

@StabilityInferred(parameters = 1)
public class SearchEveryWhereActivity extends BaseFragmentToolbarActivity {
  public static final int $stable = 0;
  /** The extra the generated twin (SearchEveryWhereActivity_) reads from its intent; nothing else reads it. */
  protected String extraValue;

  @Override
  public final boolean isToolbarVisible() {
    return true;
  }

  @Override
  public final void configurePanel(SearchPanel panel) {
    panel.onBackClickListener = new ActionListener(this, 1);
    panel.onCloseClickListener = new ActionListener(this, 2);
    // The results fragment searches for what is typed in the panel.
    Fragment fragment = getSupportFragmentManager().findFragmentByTag("SearchFragment");
    // The fragment may not be attached yet when the panel is configured; in that case search is
    // simply not enabled here.
    if (fragment instanceof SearchFragment)
      ((SearchFragment) fragment).enableSearch(panel);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search_every_where);
    Serializable extra = getIntent().getSerializableExtra("EXTRA_TYPE");
    SearchTypeAction type = extra instanceof SearchTypeAction ? (SearchTypeAction) extra : null;
    // A missing extra and an extra of another Serializable type both end here, since the
    // instanceof check maps both to null.
    if (type == null) {
      Toast.makeText(this, R.string.generic_error_popup, 0).show();
      finish();
      return;
    } 
    Fragment existingFragment = getSupportFragmentManager().findFragmentByTag("SearchFragment");
    Fragment fragment;
    if (existingFragment instanceof SearchFragment) {
      fragment = existingFragment;
    } else {
      fragment = null;
    } 
    // The fragment manager restores fragments after recreation, so adding one without this check
    // would stack a second copy in the container; the intent extras are copied into arguments only
    // for a new fragment.
    if (fragment == null) {
      ArrayList<String> arrayList = getIntent().getStringArrayListExtra("EXTRA_SERVICE_IDS");
      boolean enableMessageUnreadFilter = getIntent().getBooleanExtra("EXTRA_ENABLE_MESSAGE_UNREAD_FILTER", false);
      fragment = new SearchFragment();
      fragment.setArguments(BundleKt.bundleOf(
          new Pair<>("EXTRA_TYPE", type),
          new Pair<>("EXTRA_SERVICE_IDS", arrayList),
          new Pair<>("EXTRA_ENABLE_MESSAGE_UNREAD_FILTER", enableMessageUnreadFilter)));
      getSupportFragmentManager().beginTransaction().add(R.id.mainFragmentContainer, fragment, "SearchFragment").commit();
    } 
  }
  
  @Override
  public final void onStart() {
    super.onStart();
    // The panel may not exist yet, hence the null check; when it does, it is reset to collapsed
    // each time the activity becomes visible.
    SearchPanel searchPanel = this.searchPanel;
    if (searchPanel != null)
      searchPanel.setExpanded(false); 
  }
}
