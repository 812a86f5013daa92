package com.sysabex.bip.ui.settings.recommend;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.sysabex.bip.R;
import com.sysabex.biputil.ui.base.components.BipToolbar;

/**
 * The invite screen (the profile's invite row opens it): its toolbar and the invite page. RecommendActivity_ sets the
 * layout, binds the toolbar and calls initViews().
 */
public class RecommendActivity extends AppCompatActivity {

    protected BipToolbar toolbar;

    /** Runs before the views exist; nothing in the tree says what it prepares, so it does nothing. */
    void init() {
    }

    /** The toolbar's title and back arrow, and the invite page in the screen's container. */
    void initViews() {
        // The layout also holds the older invite screen's header and pages, which this screen doesn't show.
        toolbar.setVisibility(View.VISIBLE);
        findViewById(R.id.header_layout).setVisibility(View.GONE);
        findViewById(R.id.recommend_tab_indicator).setVisibility(View.GONE);
        findViewById(R.id.recommend_view_pager).setVisibility(View.GONE);
        toolbar.setTitle(R.string.recommend_title);
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow);
        toolbar.setNavigationOnClickListener(view -> finish());
        if (getSupportFragmentManager().findFragmentById(R.id.recommend_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.recommend_container, RecommendFragMain_.newBuilder().build())
                    .commitNow();
        }
    }
}
