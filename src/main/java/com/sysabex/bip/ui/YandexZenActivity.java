/*
 * Shows the Yandex Zen feed in a ZenTopView and passes pause and resume on to the Zen SDK; Zen is
 * configured only when it reports itself uninitialized. The activity also listens for changes to
 * the Zen teaser set. onTeasersChanged stores each new set, then either resolves a pending teaser
 * ID or updates the single teaser notification. Tapping that notification reopens this activity
 * with an EXTRA_PENDING value of the form "<teaserNo>:<uniqueID>". openPendingTeaser reports this
 * as a click only while the current set still has that unique ID and index.
 */
package com.sysabex.bip.ui;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;

import com.sysabex.bip.R;
import com.sysabex.bip.push.OfflineMessageHandler;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.biputil.ui.base.components.BipRelativeLayout;
import com.yandex.zenkit.Zen;
import com.yandex.zenkit.ZenTeaser;
import com.yandex.zenkit.ZenTeasers;
import com.yandex.zenkit.ZenTeasersListener;
import com.yandex.zenkit.config.ZenConfigBuilder;
import com.yandex.zenkit.feed.ZenTopView;

import java.util.Locale;

public class YandexZenActivity extends BaseFragmentActivity implements ZenTeasersListener {
    /**
     * A single fixed id, so a new teaser notification replaces the previous one and cancel removes
     * it.
     */
    protected static final int NOTIFICATION_ID = 10220;
    protected static final String EXTRA_PENDING = "YandexZenActivity.PENDING";

    protected ZenTeasers teasers;
    protected ZenTopView zenTopView;
    /**
     * Holds an unresolved "<teaserNo>:<uniqueID>" value until openPendingTeaser matches it against
     * the current set.
     */
    protected String pendingID;
    /**
     * The last pending value reported through onTeaserShown.
     */
    protected String shownID;
    private BipRelativeLayout backButton;
	private BipRelativeLayout detailMenu;
    
    private static boolean hasAPI(int level) {
        return (android.os.Build.VERSION.SDK_INT >= level);
    }

    // Pending IDs have the form "<teaserNo>:<uniqueID>"
    private static String getTeaserID(String pendingID) {
        // For "3:abc", idx is 1 and the result is "abc"; with no colon, idx is -1 and the whole
        // string is returned.
        final int idx = pendingID.indexOf(":");
        return pendingID.substring(idx + 1);
    }

    private static int getTeaserNo(String pendingID) {
        final int idx = pendingID.indexOf(":");
        // For "3:abc" this gives 3. With no colon, substring(0, -1) throws, and a non-numeric
        // prefix makes parseInt throw NumberFormatException.
        return Integer.parseInt(pendingID.substring(0, idx));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new extra replaces any earlier pendingID. If no current set matches it, it stays
        // set, and the next onTeasersChanged retries it.
        pendingID = intent.getStringExtra(EXTRA_PENDING);
        if (pendingID != null && openPendingTeaser()) {
            Log.d("Zen", "Processed pending teaser");
        } else {
            Log.d("Zen", "Could not process teaser");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        processCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        processDestroy();
    }

    protected void processCreate()  {
        if (Zen.isInitialized() == false) {
            final ZenConfigBuilder builder = new ZenConfigBuilder();
            builder.setContext(getApplicationContext());
            builder.setOpenTeaserAsCard(true);
            builder.setZenClid("YOUR_ZEN_CLID");
            builder.setShowOpenCardInWebViewOption(false);
            builder.setShowEula(false);
            builder.setShowZenHeader(false);
            builder.setShowWelcomeScreen(false);
            Zen.initialize(getApplicationContext(), builder.build());
        }

        // The layout must supply zen_top_view, backButton and detailMenu, because each is used
        // right after it is looked up.
        setContentView(R.layout.yendex_zen_main);

        zenTopView = (ZenTopView) findViewById(R.id.zen_top_view);
        zenTopView.show();
        backButton = (BipRelativeLayout) findViewById(R.id.backButton);
        backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});	
        detailMenu = (BipRelativeLayout) findViewById(R.id.detailMenu);
        detailMenu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				zenTopView.showFeedMenu(0);
				final Display display = getWindowManager().getDefaultDisplay();
				final DisplayMetrics metrics = new DisplayMetrics();
				display.getMetrics(metrics);
			}

		});
        
        // Read before the listener is registered, because onTeasersChanged may run just below and
        // consume it.
        pendingID = getIntent().getStringExtra(EXTRA_PENDING);

        // This local hides the field of the same name; onTeasersChanged copies a non-null result
        // into the field.
        final ZenTeasers teasers = Zen.addTeasersListener(this);
        if (teasers != null) {
            onTeasersChanged(teasers);
        }
    }

    protected void processDestroy() {
        zenTopView.hide();
        zenTopView.destroy();
        // Removing the listener stops teaser callbacks to this destroyed activity.
        Zen.removeTeasersListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Zen.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Zen.pause();
    }

    @Override
    public void onBackPressed() {
        // If back() returns true, the activity stays open. If it returns false, or there is no
        // view, the default back action runs.
        if (zenTopView == null || !zenTopView.back()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onTeasersChanged(ZenTeasers teasers) {
        this.teasers = teasers;
        // A pending ID is tried first. Since areNotificationsEnabled returns false, any call that
        // does not open a pending teaser reaches the last branch and cancels the notification.
        if (pendingID != null && openPendingTeaser()) {
            Log.d("Zen", "Processed pending teaser");
        } else if (teasers.getSize() > 0 && areNotificationsEnabled()) {
            Log.d("Zen", "Updating teaser notification");
            // The index comes from the first character of the unique ID. For 'a' (97) and 5
            // teasers, 97 % 5 picks teaser 2.
            final char c = teasers.getUniqueID().charAt(0);
            showTeaserNotification(c % teasers.getSize());
        } else {
            Log.d("Zen", "Detected empty teasers set");
            hideTeaserNotification();
        }
    }

    // Teaser notifications are currently always disabled
    private boolean areNotificationsEnabled() {
        if(!hasAPI(15)) {
            return false;
        } else {
            return false;
        }
    }

    @SuppressWarnings("deprecation")
    private void showTeaserNotification(int teaserNo) {
        // Builder.build() and BigPictureStyle need API 16, so older devices get no notification.
        if(!hasAPI(16)) {
            return;
        }
        // Teaser 2 gives "2:<uniqueID>", the form that getTeaserNo and getTeaserID parse back;
        // Locale.ENGLISH keeps the digits ASCII.
        final String pending = String.format(Locale.ENGLISH, "%d:%s", teaserNo, teasers.getUniqueID());
        final Intent intent = new Intent(this, getClass());
        intent.putExtra(EXTRA_PENDING, pending);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras, so a tap delivers the latest pending value.
        final PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        final ZenTeaser teaser = teasers.getTeaser(teaserNo);
        final android.app.Notification.Builder builder = new android.app.Notification.Builder(this)
                .setContentTitle(teaser.getTitle())
                .setContentText(teaser.getText())
                .setSmallIcon(OfflineMessageHandler.getNotificationIcon())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        if (teaser.getImage() != null) {
            builder.setStyle(new android.app.Notification.BigPictureStyle().bigPicture(teaser.getImage()));
        }

        final NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.notify(NOTIFICATION_ID, builder.build());
        // onTeaserShown is reported once for each distinct pending value, not on every repost.
        if(!pending.equals(shownID)) {
            teaser.onTeaserShown();
            shownID = pending;
        }
    }

    @SuppressWarnings("deprecation")
    private void hideTeaserNotification() {
        if(!hasAPI(16)) {
            return;
        }
        final NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.cancel(NOTIFICATION_ID);
        shownID = null;
    }

    private boolean openPendingTeaser() {
        final String uniqueID = getTeaserID(pendingID);
        final int teaserNo = getTeaserNo(pendingID);

        final int teasersNum = (teasers != null) ? teasers.getSize() : 0;
        final boolean inRange = teaserNo < teasersNum;
        // Checking the unique ID makes sure the index still refers to the set the notification was
        // built from.
        final boolean idActual = (teasers != null) && teasers.getUniqueID().equals(uniqueID);
        if(inRange && idActual)  {
            teasers.getTeaser(teaserNo).onTeaserClicked();
            // Cleared only on a match, so each pending value yields at most one click.
            pendingID = null;
            return true;
        } else {
            return false;
        }
    }
}
