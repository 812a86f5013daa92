/*
 * A FrameLayout placed around a map that reports touches to its host activity, based on the host's
 * type. After reporting, it lets normal dispatch continue. The host comes from setActivity; with
 * none set, touches only pass through.
 */
package com.sysabex.bip.ui.chat;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.sysabex.bip.ui.base.BaseFragmentActivity;

public class TouchableWrapper extends FrameLayout {

	/**
	 * Uptime in milliseconds of the last press. It is recorded only when the host is a
	 * FollowMeActivity and stays 0 until then.
	 */
	public long touchDownTime = 0;

	public TouchableWrapper(Activity context) {
		super(context);
	}

	public BaseFragmentActivity activity;

	public BaseFragmentActivity getActivity() {
		return activity;
	}

	public void setActivity(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	/**
	 * Overrides dispatch rather than onTouchEvent, so it sees each event before the children. It
	 * returns their result and never consumes an event itself.
	 */
	@Override
	public final boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if(activity instanceof FollowMeActivity){
				touchDownTime = SystemClock.uptimeMillis();
			}else if(activity instanceof LocationActivity){
				((LocationActivity)activity).toggleFullscreen(true);
			}else if(activity instanceof MultiLocationActivity){
				((MultiLocationActivity)activity).onTouchDown();
			}
			break;
		case MotionEvent.ACTION_UP:
			// With a FollowMeActivity host, a release more than 100 ms after the press, such as a
			// drag, switches tracking off. A quicker tap leaves tracking as it is.
			long time = SystemClock.uptimeMillis() - touchDownTime;
			if(activity instanceof FollowMeActivity && (time > 100)){
				((FollowMeActivity) activity).setTrackingMode(
						FollowMeActivity.TrackingMode.NONE, false);
			}
		}
		return super.dispatchTouchEvent(event);
	}
}
