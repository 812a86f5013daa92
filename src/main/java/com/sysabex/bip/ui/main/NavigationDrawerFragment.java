/*
 * Provides a LeftMenuLayout as the content of a navigation drawer and relays its menu taps to the
 * host. The host must call setUp after this fragment's view exists, passing the DrawerLayout and a
 * LeftMenuListener. Until then, drawerLayout is null, so openDrawer and closeDrawer do nothing and
 * isDrawerOpen returns false. Each menu callback forwards to the host listener and then closes the
 * drawer after DRAWER_CLOSE_DELAY_MS. The drawer toggle's open and close hooks refresh the options
 * menu and tell the menu the drawer's state; on opening, they also hide the keyboard when the host
 * is BiPActivity. The attaching activity must implement NavigationDrawerCallbacks.
 */
package com.sysabex.bip.ui.main;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import androidx.legacy.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.main.leftmenu.LeftMenuLayout;

import unnamed.LeftMenuListener;

public class NavigationDrawerFragment extends Fragment implements LeftMenuListener {


	public interface NavigationDrawerCallbacks {
		void onNavigationDrawerItemSelected(int position);
	}

	/**
	 * Bundle key under which currentPosition is saved and restored.
	 */
	private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
	/**
	 * Delay in milliseconds between a menu tap being forwarded and the drawer starting to close.
	 */
	private static final int DRAWER_CLOSE_DELAY_MS = 300;
	private NavigationDrawerCallbacks callbacks;
	private ActionBarDrawerToggle drawerToggle;
	private DrawerLayout drawerLayout;
	private View drawerView;
	/**
	 * Restored in onCreate, written by selectItem and saved in onSaveInstanceState.
	 */
	private int currentPosition = 0;

	LeftMenuListener menuCallbacks;

	private LeftMenuLayout leftMenu;

	public NavigationDrawerFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null) {
			currentPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Required for the framework to call this fragment's onCreateOptionsMenu and
		// onOptionsItemSelected.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		leftMenu = new LeftMenuLayout(getActivity(), this);
		// An empty listener makes the menu clickable, so taps on its blank areas are consumed
		// instead of reaching the views under the drawer.
		leftMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		// The menu layout itself is the fragment's view. It was given this fragment as its
		// LeftMenuListener.
		return leftMenu;
	}


	public boolean isDrawerOpen() {
		return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
	}
	
	public void openDrawer(){
		if(drawerLayout != null){
			drawerLayout.openDrawer(drawerView);
		}
	}
	
	public void closeDrawer(){
		if(drawerLayout != null){
			drawerLayout.closeDrawer(drawerView);
		}
	}
	
	/**
	 * Requires onCreateView to have run, otherwise the returned leftMenu is null. Also requires
	 * fragmentId to name a view in the activity's layout, since drawerView is looked up there.
	 * Replaces any earlier drawer, listener and toggle.
	 */
	public LeftMenuLayout setUp(int fragmentId, final DrawerLayout drawerLayout, LeftMenuListener menuCallbacks) {
		drawerView = getActivity().findViewById(fragmentId);
		this.drawerLayout = drawerLayout;
		this.menuCallbacks = menuCallbacks;

		this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

		drawerToggle = new ActionBarDrawerToggle(getActivity(), this.drawerLayout,
				R.drawable.ic_drawer, 0, 0) {
			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
				// Drawer events can arrive after the fragment is detached, when getActivity()
				// would be null. The early return avoids touching it.
				if (!isAdded()) {
					return;
				}
				getActivity().invalidateOptionsMenu();
				leftMenu.onDrawerClosed();
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				if (!isAdded()) {
					return;
				}
				getActivity().invalidateOptionsMenu();

				if (getActivity() != null && getActivity() instanceof BiPActivity) {
					((BiPActivity) getActivity()).closeKeyboard();
				}
				leftMenu.onDrawerOpen();

			}
		};

		// syncState is posted so it runs after the DrawerLayout has laid out and restored its open
		// or closed state. The indicator then matches the drawer.
		this.drawerLayout.post(new Runnable() {
			@Override
			public void run() {
				drawerToggle.syncState();
			}
		});

		// The toggle becomes the drawer's listener, which is how the onDrawerOpened and
		// onDrawerClosed overrides above are reached.
		this.drawerLayout.setDrawerListener(drawerToggle);
		return leftMenu;
	}

	/**
	 * Records the position, closes the drawer at once and then notifies the host activity, if one
	 * is attached.
	 */
	private void selectItem(int position) {
		currentPosition = position;
		if (drawerLayout != null) {
			drawerLayout.closeDrawer(drawerView);
		}
		if (callbacks != null) {
			callbacks.onNavigationDrawerItemSelected(position);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement the interface fails at attach time with a clearer
			// message.
			callbacks = (NavigationDrawerCallbacks) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so selectItem cannot call into an activity that is no longer attached.
		callbacks = null;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(STATE_SELECTED_POSITION, currentPosition);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// drawerToggle is created in setUp, so this requires setUp to have run.
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	private void setUpActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setTitle(R.string.app_name);
	}

	private ActionBar getActionBar() {
		return getActivity().getActionBar();
	}

	/**
	 * The host listener runs first, and the drawer closes DRAWER_CLOSE_DELAY_MS later on the
	 * calling thread's Looper. The posted close reads drawerLayout without a null check, so setUp
	 * must have run.
	 */
	@Override
	public void onCallsClicked() {
		if(menuCallbacks != null){
			menuCallbacks.onCallsClicked();
		}
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				drawerLayout.closeDrawer(drawerView);
			}
		}, DRAWER_CLOSE_DELAY_MS);
	}

	/**
	 * Same forward-then-delayed-close pattern as onCallsClicked.
	 */
	@Override
	public void onConversationsClicked() {
		if(menuCallbacks != null){
			menuCallbacks.onConversationsClicked();
		}
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				drawerLayout.closeDrawer(drawerView);
			}
		}, DRAWER_CLOSE_DELAY_MS);
	}

	/**
	 * Same forward-then-delayed-close pattern as onCallsClicked.
	 */
	@Override
	public void onContactsClicked() {
		if(menuCallbacks != null){
			menuCallbacks.onContactsClicked();
		}
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				drawerLayout.closeDrawer(drawerView);
			}
		}, DRAWER_CLOSE_DELAY_MS);
	}

	/**
	 * Same forward-then-delayed-close pattern as onCallsClicked.
	 */
	@Override
	public void onSettingsClicked() {
		if(menuCallbacks != null){
			menuCallbacks.onSettingsClicked();
		}
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				drawerLayout.closeDrawer(drawerView);
			}
		}, DRAWER_CLOSE_DELAY_MS);
	}

	/**
	 * Same forward-then-delayed-close pattern as onCallsClicked.
	 */
	@Override
	public void onContactusClicked() {
		if(menuCallbacks != null){
			menuCallbacks.onContactusClicked();
		}
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				drawerLayout.closeDrawer(drawerView);
			}
		}, DRAWER_CLOSE_DELAY_MS);
	}

	/**
	 * Same forward-then-delayed-close pattern as onCallsClicked.
	 */
	@Override
	public void onServicesClicked() {
		if(menuCallbacks != null){
			menuCallbacks.onServicesClicked();
		}
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				drawerLayout.closeDrawer(drawerView);
			}
		}, DRAWER_CLOSE_DELAY_MS);
		
	}

	/**
	 * Same forward-then-delayed-close pattern as onCallsClicked. A tap made within the delay
	 * schedules a second close.
	 */
	@Override
	public void onBackUPClicked() {
		if(menuCallbacks != null){
			menuCallbacks.onBackUPClicked();
		}
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				drawerLayout.closeDrawer(drawerView);
			}
		}, DRAWER_CLOSE_DELAY_MS);
	}
}
