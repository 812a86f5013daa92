/*
 * Runs the publisher side of a two-party OpenTok video call and lays out its video views.
 * Publisher callbacks log stream events, cache the audio device on the first stream, and close the
 * activity on error. leaveSession unsubscribes participants, reports the call duration,
 * unpublishes and disconnects. placeView uses a view state to pick one of three moves: open a new
 * top row (addViewLayout), join the first row (addViewToLayout), or merge the top row into the
 * next (removeFirstChildView). Every layout method assumes each child of controlsLayout is a
 * LinearLayout row of RelativeLayout wrappers, and reads lastOrientation to choose each axis.
 */
package com.sysabex.bip.voip.biparty;

import android.animation.LayoutTransition;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.opentok.android.AudioDeviceManager;
import com.opentok.android.BaseAudioDevice;
import com.opentok.android.OpentokError;
import com.opentok.android.Publisher;
import com.opentok.android.PublisherKit;
import com.opentok.android.Session;
import com.opentok.android.Stream;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import java.util.ArrayList;

import common.AppToast;
import common.CallStore;
import common.CallSubscriber;
import unnamed.Analytics;
import common.HeartBeatListener;
import common.Logger;
import common.TimeSync;
import common.TokenListener;
import com.sysabex.biputil.view.ViewVisibility;

public class BipartyCallActivity extends BaseFragmentActivity implements PublisherKit.PublisherListener, Session.SessionListener, HeartBeatListener,TokenListener
{

    static int branchCounter;
    static int branchSeed;
    static final String logTag;
    private static final long RETRY_INTERVAL;
    private static final long defaultTimeout;

    /**
     * Call key passed to CallStore.getDuration when the session ends.
     */
    private String callId;
    private BaseAudioDevice audioDevice;
    private Publisher publisher;
    /**
     * A Configuration orientation constant; the layout methods compare it against
     * ORIENTATION_PORTRAIT to choose the axes of the container and its rows.
     */
    private int lastOrientation;
    /**
     * Container whose direct children are the LinearLayout rows built by addViewLayout; the
     * publisher view is also removed from it in leaveSession.
     */
    private LinearLayout controlsLayout;
    private Session session;
    private Animation fadeAnimation2;
    /**
     * Subscribers of the call; both their live and paused views are detached in releaseAllViews,
     * and each non-null one is unsubscribed in leaveSession.
     */
    private ArrayList<CallSubscriber> participants = new ArrayList<CallSubscriber>();
    private boolean connecting;




    /**********************************************************/
	/**************** Publisher Callbacks ****************/
	/**********************************************************/
    @Override
    public void onStreamCreated(PublisherKit publisherKit, Stream stream)
    {
        // Logs the created stream's id between two text fragments produced by decodeString.
        Logger.log(logTag ,decodeString(getApplicationInfo().targetSdkVersion + 0, (char) (getPackageName().codePointAt(7) - 107),
                getResources().getString(com.sysabex.bip.R.string.TICKER_LS_G).substring(1, 4).codePointAt(1) + 657).intern()
                + stream.getStreamId()
                + decodeString(getResources().getString(com.sysabex.bip.R.string.GLS_P).substring(1, 4).length() + 5,
                (char) (getPackageName().codePointAt(13) - 98), getApplicationInfo().targetSdkVersion + 693).intern());

        // Fetched only while null, so the first created stream sets the device and later streams
        // keep it.
        if(audioDevice == null)
            audioDevice = AudioDeviceManager.getAudioDevice();
    }

    @Override
    public void onStreamDestroyed(PublisherKit publisherKit, Stream stream)
    {
        Logger.log(logTag ,decodeString(getPackageName().length() + 14, (char) (getApplicationInfo().targetSdkVersion + 4076),
                getResources().getString(com.sysabex.bip.R.string.zen_empty_history_like).substring(3, 4).codePointAt(0) + 697).intern()
                + stream.getStreamId()
                + decodeString(getApplicationInfo().targetSdkVersion - 18,
                (char) (getResources().getString(com.sysabex.bip.R.string.dialpad_option_title).substring(0, 8).length() - 8),
                getPackageName().codePointAt(9) + 658).intern());
    }

    @Override
    public void onError(PublisherKit publisherKit, OpentokError opentokError)
    {
        Logger.log(logTag ,decodeString(getPackageName().codePointAt(8) - 83, (char) (getApplicationInfo().targetSdkVersion - 28),
                getPackageName().codePointAt(10) + 318).intern()
                + opentokError.getMessage()
                + decodeString(getPackageName().codePointAt(11) - 94,
                (char) (getResources().getString(com.sysabex.bip.R.string.GLS_P).substring(1, 4).codePointAt(2) - 115),
                getResources().getString(com.sysabex.bip.R.string.dialpad_option_title).substring(0, 8).codePointAt(0) + 701).intern());
        // Any publisher error ends the activity after logging the error message.
        finish();
    }

    final void leaveSession()
    {
        Logger.log(logTag ,decodeString(getApplicationInfo().targetSdkVersion - 11,
                (char) (getResources().getString(com.sysabex.bip.R.string.TICKER_GLS_J).substring(1, 4).codePointAt(1) - 36),
                getPackageName().length() + 767).intern());

        // Without a session there is nothing to unsubscribe, unpublish or disconnect; only the log
        // above runs.
        if(session == null)
        {
            return;
        }

        if(participants.size() > 0)
        {
            // Each non-null subscriber is unsubscribed from the session before it is destroyed;
            // null entries are skipped, and the list itself is not cleared here.
            for (CallSubscriber p : participants)
            {
                if (p != null)
                {
                    session.unsubscribe(p);
                    p.destroy();
                }
            }
        }

        Analytics.track(decodeString(getResources().getString(com.sysabex.bip.R.string.servicecategory_accessibility_sporthealth)
                .substring(0, 4).length() + 7, (char) (getPackageName().codePointAt(8) - 99),
                getResources().getString(com.sysabex.bip.R.string.TICKER_LS_FCR).substring(1, 4).length() + 797).intern(), null, this);

        // The duration event is sent only when the participant list is empty at this point.
        if (participants.size() == 0)
        {
            // The stored value is used as a start time in milliseconds and compared with the
            // synced current time; the gap is rounded to whole seconds. For example, now 1,000,000
            // plus offset 500 gives 1,000,500; with 940,000 stored, the gap is 60.5 s, which
            // rounds to 61. If the stored value is not positive or not earlier than now, 0 is
            // sent.
            long duration =CallStore.getDuration(context,callId);
            long roUTime = System.currentTimeMillis() + TimeSync.getInstance().timeOffset;
            long timeDiff = 0;
            if (duration > 0 && roUTime > 0 && roUTime > duration)
            {
                timeDiff = Math.round((roUTime - duration)/1000.0);
            }
            sendDurationEvent(timeDiff,getApplicationContext());

        }

        // The view is removed before unpublishing, and the field is nulled so a repeated call
        // skips this block.
        if (publisher != null)
        {
            controlsLayout.removeView(publisher.getView());
            session.unpublish(publisher);
            publisher.destroy();
            publisher = null;
        }

        // Disconnect comes last, after every subscriber and the publisher have been released.
        session.disconnect();
    }

    private void showToastAt(View view,int resource)
    {
        //Create a generic toast.
        AppToast toast = AppToast.create( resource, Toast.LENGTH_LONG);
        //Get current window.
        Window window = getWindow();
        Rect rect = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        //Find the view location.
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // Horizontal position of the view, measured from the left edge of the visible window
        // frame.
        int x = location[0] - rect.left;
        //Get the device's screen size.
        DisplayMetrics metrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        // UNSPECIFIED specs let the toast view report its natural size, which the offset below
        // needs.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.UNSPECIFIED);
        //Place the toast relatively to find view.
        if(toast.baseToast.getView() != null)
        {
            toast.baseToast.getView().measure(widthMeasureSpec, heightMeasureSpec);
            // Puts the toast's right edge 50dp to the right of the view's left edge. For example,
            // with x 300, toast width 200 and density 2, x becomes 300 - 200 + 100 = 200; the
            // toast is pinned to the top (y 0).
            x = (x - (toast.baseToast.getView().getMeasuredWidth())) + ViewVisibility.dpToPx(50.0F);
            toast.baseToast.setGravity(Gravity.TOP | Gravity.START, x, 0);
        }

        toast.baseToast.show();
    }

    /**********************************************************/
	/**************** View and Logic functions ****************/
	/**********************************************************/

    private synchronized void placeView(View view, int viewState)
    {
        Logger.log(logTag ,decodeString(getApplicationInfo().targetSdkVersion + 7, (char) (getPackageName().length() - 16),
                getApplicationInfo().targetSdkVersion + 783).intern() + viewState);

        // In portrait the rows are stacked top to bottom; otherwise they sit side by side.
        if (lastOrientation == Configuration.ORIENTATION_PORTRAIT)
        {
            controlsLayout.setOrientation(LinearLayout.VERTICAL);
        }else{
            controlsLayout.setOrientation(LinearLayout.HORIZONTAL);
        }

        // The view state decides whether the view gets its own row or joins the first row.
        switch (viewState)
        {
            // Each of these states opens a new row at the top of the container.
            case 1:
            case 2:
            case 5:
            case 7:
            case 9:
                addViewLayout(view);
                break;
            // State 3 first folds the current top row into the next one, then opens a fresh row
            // for the new view.
            case 3:
                removeFirstChildView();
                addViewLayout(view);
                break;
            case 4:
            case 6:
            case 8:
            case 10:
                addViewToLayout(view);
                break;
            // Unknown states leave the rows untouched, though the container orientation above has
            // already been reset.
            default:
                break;
        }
    }

    /**
     * wraps the view in a new row and inserts it at the top of the controls layout
     * */
    private synchronized void addViewLayout(View view)
    {
        Logger.log(logTag ,decodeString(getApplicationInfo().targetSdkVersion + 5,
                (char) (49795 + getResources().getString(com.sysabex.bip.R.string.GLS_C).substring(1, 4).length()),
                getApplicationInfo().targetSdkVersion + 818).intern() + 0);

        // The wrapper is built even for a null view but is only attached when a view is given.
        RelativeLayout relativeLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams layoutParamsFull = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        relativeLayout.setLayoutParams(layoutParamsFull);

        if (view != null)
        {
            relativeLayout.addView(view);
            LinearLayout childLayout = new LinearLayout(context);
            childLayout.setLayoutParams(layoutParamsFull);
            childLayout.addView(relativeLayout);
            // Index 0 makes the newest row the first child, which is the row addViewToLayout and
            // removeFirstChildView act on.
            controlsLayout.addView(childLayout, 0);
            // LayoutTransition.CHANGING needs API 16, so older devices add the row without
            // animating its size changes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            {
                LayoutTransition transition = new LayoutTransition();
                transition.enableTransitionType(LayoutTransition.CHANGING);
                childLayout.setLayoutTransition(transition);
            }
        }
    }

    /**
     * removes the first row and moves its view into the next first row
     * */
    private synchronized void removeFirstChildView()
    {
        Logger.log(logTag ,decodeString(getResources().getString(com.sysabex.bip.R.string.TICKER_LS_FRRR).substring(1, 4).codePointAt(2) - 67,
                (char) (getResources().getString(com.sysabex.bip.R.string.TICKER_LS_V).substring(1, 4).length() - 3),
                (getResources().getInteger(com.sysabex.bip.R.integer.viewfinder_border_width) & ~3) + 875).intern()
                + 0
                + decodeString(getResources().getString(com.sysabex.bip.R.string.TICKER_GLS_M).substring(1, 4).codePointAt(2) - 101,
                (char) (getPackageName().codePointAt(8) + 20052),
                getResources().getString(com.sysabex.bip.R.string.TICKER_GLS_NP).substring(1, 4).length() + 924).intern()
                + 1);

        // The casts assume the row shape built by addViewLayout; any other kind of child at these
        // positions throws ClassCastException.
        LinearLayout controlsLayoutChild = (LinearLayout) controlsLayout.getChildAt(0);
        if (controlsLayoutChild != null)
        {
            RelativeLayout linearLayoutChild = (RelativeLayout) controlsLayoutChild.getChildAt(0);
            if (linearLayoutChild != null)
            {
                View view = linearLayoutChild.getChildAt(0);
                // The view is detached first because Android refuses to add a view that still has
                // a parent.
                detachView(view);
                controlsLayout.removeView(controlsLayoutChild);
                // After the removal, index 0 is the former second row, so the view joins it; if no
                // row remains, addViewToLayout finds no row and the view is not placed.
                addViewToLayout(view);
            }
        }
    }

    /**
     * adds the view next to the one in the first row
     * */
    private synchronized void addViewToLayout(View view)
    {
        Logger.log(logTag ,decodeString(getResources().getString(com.sysabex.bip.R.string.payment_address_city_mandatory)
                .substring(0, 16).length() + 30, (char) (getPackageName().length() - 16),
                getResources().getString(com.sysabex.bip.R.string.contactUsMailCAPS).substring(5, 22).length() + 924).intern() + 0);

        RelativeLayout relativeLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        relativeLayout.setLayoutParams(layoutParams);

        // A null view returns here, leaving the new wrapper unused.
        if (view == null)
        {
            return;
        }
        relativeLayout.addView(view);
        // The view always joins the current first row, never a new one; with no rows present it
        // stays inside a wrapper that is never attached.
        LinearLayout controlsLayoutChild = (LinearLayout) controlsLayout.getChildAt(0);
        if (controlsLayoutChild != null)
        {
            // Portrait rows run horizontally, and the new view goes in front at index 0.
            if (lastOrientation == Configuration.ORIENTATION_PORTRAIT)
            {
                controlsLayoutChild.setOrientation(LinearLayout.HORIZONTAL);
                controlsLayoutChild.addView(relativeLayout, 0);
                return;
            }
            // Landscape rows run vertically, and the view goes second; index 1 needs the row to
            // already hold a child, as every row built by addViewLayout does.
            controlsLayoutChild.setOrientation(LinearLayout.VERTICAL);
            controlsLayoutChild.addView(relativeLayout, 1);
        }

    }

    private void releaseAllViews()
    {
        Logger.log(logTag ,decodeString(getResources().getString(com.sysabex.bip.R.string.payment_address_city)
                .substring(0, 15).length() + 21,
                (char) (getResources().getString(com.sysabex.bip.R.string.service_is_not_available)
                .substring(15, 16).length() - 1), getPackageName().length() + 971).intern() + participants.size());

        // Both the live and the paused view of each participant are detached so they can be placed
        // in new rows later.
        for (int i=0; i<participants.size(); i++)
        {
            CallSubscriber subscriber = participants.get(i);
            detachView(subscriber.getView());
            detachView(subscriber.pausedView);
        }
        if (publisher != null)
        {
            detachView(publisher.getView());
        }
        // Clears the now-empty rows once the views have been freed from them.
        controlsLayout.removeAllViews();
    }
}
