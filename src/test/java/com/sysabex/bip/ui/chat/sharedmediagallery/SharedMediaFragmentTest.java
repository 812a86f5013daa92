package com.sysabex.bip.ui.chat.sharedmediagallery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.sysabex.bip.R;
import com.sysabex.bip.data.ChatProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pager's Photos tab lists only the chat's photos; a tap opens the viewer over that tab's media. */
@RunWith(RobolectricTestRunner.class)
public class SharedMediaFragmentTest {

    private static final String JID = "905301112266@bip.test";

    @Test
    public void photosTabListsPhotosAndOpensViewer() {
        Application app = RuntimeEnvironment.getApplication();
        SharedMediaActivityTest.insert(app, "tp1", JID, 4, 1_000L);
        SharedMediaActivityTest.insert(app, "tp2", JID, 33, 2_000L);
        SharedMediaActivityTest.insert(app, "tv1", JID, 6, 3_000L);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(host);
        pager.setId(View.generateViewId());
        host.setContentView(pager);
        SharedMediaPagerAdapter tabs = new SharedMediaPagerAdapter(host, host.getSupportFragmentManager(), JID);
        pager.setAdapter(tabs);
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Photos", tabs.getPageTitle(1).toString());

        View page = ((SharedMediaFragment) tabs.instantiateItem(pager, 1)).getView();
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 1920);
        GridView grid = page.findViewById(R.id.gridView);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(1), 1, 1);

        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(SharedMediaBigImageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("tp2", open.getStringExtra("SHAREDMEDIA_PID_KEY"));
        assertEquals(1, open.getIntExtra("SHAREDMEDIA_TYPE_KEY", -1));
    }

    @After
    public void removeRows() {
        RuntimeEnvironment.getApplication().getContentResolver()
                .delete(ChatProvider.MESSAGES_URI, "pid IN ('tp1', 'tp2', 'tv1')", null);
    }
}
