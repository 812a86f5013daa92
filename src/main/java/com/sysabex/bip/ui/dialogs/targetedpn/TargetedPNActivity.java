/*
 * Shows the stored targeted notifications as a swipeable pager of TargetedPnFragment cards and
 * reports which ones were seen or acted on. The adapter loads the list from TargetedPnManager.
 * Paging records each pid once in mapSeenFragment and passes it to TargetedPnManager with status
 * 1; a fragment's action button passes status 2. On pause, every seen pid is passed to
 * TargetedPnManager.a, and each pid/status pair it returns is sent through GpnsPresenter.
 * Dismissing a card reloads the adapter, and an empty list closes the activity.
 */
package com.sysabex.bip.ui.dialogs.targetedpn;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.sysabex.bip.push.LocalNotificationHandler;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.biputil.ui.base.components.BipViewPager;
import com.sysabex.entities.Imos.request.TargetedPNAnalyticsRequestBean;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.inject.Inject;

import unnamed.ExceptionLogger;
import androidx.annotation.NonNull;
import unnamed.TargetedPnManager;
import common.Logger;
import unnamed.GpnsPresenter;
import unnamed.TargetedPnCallback;

public class TargetedPNActivity extends BaseFragmentActivity implements TargetedPnCallback{


	@Inject
	public GpnsPresenter gpnsPresenter;
	private BipViewPager viewPager;
	private CirclePageIndicator tabIndicator;
	private TargetedPnFragmentAdapter adapter;
	/**
	 * Pids already reported in this session; only a pid's presence is checked. startGpnsSending
	 * removes entries once they are sent.
	 */
	final HashMap<String,Boolean> mapSeenFragment = new HashMap<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131492934);
		getApplicationComponent().a(this);
		gpnsPresenter.a(this);

		viewPager = (BipViewPager) findViewById(2131298218);
		tabIndicator = (CirclePageIndicator) findViewById(2131297962);

		View pn_dismiss_btn = findViewById(2131296786);
		if (pn_dismiss_btn!=null){
			pn_dismiss_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int currentPosition =  viewPager.getCurrentItem();
					try {
						// instantiateItem returns the fragment for the current page so it can
						// dismiss itself. Any exception is logged rather than crashing the click.
						TargetedPnFragment f = (TargetedPnFragment)adapter.instantiateItem(viewPager, currentPosition);
						f.dismissFragment(TargetedPNActivity.this);
					} catch (Exception e){
						ExceptionLogger.b(e);
					}

				}
			});
		}

		// The adapter's constructor already calls onDataReload, which uses tabIndicator, so the
		// views must be looked up before this line.
		adapter = new TargetedPnFragmentAdapter(getSupportFragmentManager(),this) {
			@Override
			void onDataReload(int size) {
				// An empty list closes the screen. A single card hides the indicator with
				// INVISIBLE, which keeps its layout space.
				if (size==0){
					finish();
					return;
				}
				tabIndicator.setVisibility(size==1? View.INVISIBLE:View.VISIBLE );

			}
		};

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// onPageScrolled fires repeatedly during a drag, so the map check limits the
				// status-1 call to the first sighting of each pid.
				try {

					TargetedPnFragment f = (TargetedPnFragment)adapter.instantiateItem(viewPager, position);
					String pid = f.getPid();
					if (mapSeenFragment.get(pid)==null){
						mapSeenFragment.put(pid, true);
						TargetedPnManager.a(getApplicationContext(), pid, 1);
					}
				} catch (Exception e){
					ExceptionLogger.b(e);
				}
			}

			@Override
			public void onPageSelected(int position) {
				try {

					TargetedPnFragment f = (TargetedPnFragment)adapter.instantiateItem(viewPager, position);
					String pid = f.getPid();
					if (mapSeenFragment.get(pid)==null){
						mapSeenFragment.put(pid, true);
						TargetedPnManager.a(getApplicationContext(), pid, 1);
					}
				} catch (Exception e){
					ExceptionLogger.b(e);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});



		viewPager.setAdapter(adapter);
		tabIndicator.setViewPager(viewPager);
		// 32 dp of side padding with clipToPadding off lets neighbouring cards show at the edges;
		// at density 2.0 that is 64 px on each side.
		int partialWidth =   (int) (32 * getScreenDensity());
		viewPager.setClipToPadding(false);
		viewPager.setPadding(partialWidth,0,partialWidth,0 );
		viewPager.setPageTransformer(true, new ViewPager.PageTransformer() {

			public static final float BASE_SCALE_X = .9f;
			public static final float BASE_SCALE_Y = .8f;


			public float scaleX = 0;
			public float scaleY = 0;

			@Override
			public void transformPage(@NonNull View page, float position) {
				// Side pages are shrunk, the centered page is shown at full size
				final float normalizedposition = 1 - Math.abs(position);
				// At position 0 the page is full size, at ±1 it is 0.9 by 0.8, and at ±0.5 it is
				// 0.95 by 0.9. Beyond ±1 the factor goes negative and the page keeps shrinking;
				// position 2 gives 0.8 by 0.6.
				scaleX = BASE_SCALE_X + (1-BASE_SCALE_X) * normalizedposition;
				scaleY = BASE_SCALE_Y + (1-BASE_SCALE_Y) * normalizedposition;
				page.setScaleX(scaleX);
				page.setScaleY(scaleY);
			}
		});

		LocalNotificationHandler handler = new LocalNotificationHandler();
		handler.cancelTargetedNotifications(this);


	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent reloads the list through the same path as a dismissal.
		onFragmentDismissed();
	}
	/**
	 * After the reload the dismissed card is gone, so its old index now holds the next card. The
	 * pager jumps without animation to a neighbour (index 1 when at 0, otherwise one back), and
	 * the posted call then slides back to the original index. For example, from index 2 it jumps
	 * to 1, then slides to 2, which now shows the former third card.
	 */
	public void onFragmentDismissed() {
		adapter.reloadDatas(this);
		int currentPosition = viewPager.getCurrentItem();
		final int newposition = (currentPosition==0 ? 1 : currentPosition-1);
		viewPager.setCurrentItem(newposition, false);
		viewPager.post(new Runnable() {
			@Override
			public void run() {
				viewPager.setCurrentItem(currentPosition,true);
			}
		});

	}

	/**
	 * Runs on every pause: passes each seen pid to TargetedPnManager.a, then sends the stored
	 * statuses.
	 */
	public void dismissAllSeenFragments() {
		for (Map.Entry<String, Boolean> e:mapSeenFragment.entrySet()) {
			TargetedPnManager.a(this, e.getKey());
		}
		startGpnsSending();
	}

	@Override
	protected void onPause() {
		super.onPause();
		dismissAllSeenFragments();
	}

	@Override
	public void onResume(){
		super.onResume();
	}

	@Override
	public void showProgress() {

	}

	@Override
	public void hideProgress() {

	}

	private final String DEBUG_TAG = "BiP" + TargetedPNActivity.class.getSimpleName();
	/**
	 * Sends one analytics request per entry in the map from TargetedPnManager.a(this). Each sent
	 * pid is dropped from mapSeenFragment, so a later pause does not pass it again.
	 */
	void startGpnsSending() {
		Map<String, Integer> allSeens = TargetedPnManager.a(this);
		Iterator<String> it = allSeens.keySet().iterator();
		while (it.hasNext()){
			String pid = it.next();
			int status = allSeens.get(pid);

			mapSeenFragment.remove(pid);
			Logger.d("TPNAnalytics","startGpnsSending   - >  state: "+status + "  pid : "+pid);

			gpnsPresenter.a(new TargetedPNAnalyticsRequestBean(pid,status));
		}

	}


	@Override
	public void onFeedBackArrived(String pid) {
		TargetedPnManager.b(this,pid);
		Logger.d("TPNAnalytics","send SUCCESS: pid: "+pid);
	}

	@Override
	public void onFeedBackError(Throwable e) {
		Logger.f("TPNAnalytics send Error: pid: " + e.getMessage());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}


}
