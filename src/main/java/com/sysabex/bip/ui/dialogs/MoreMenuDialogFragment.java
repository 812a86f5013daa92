/*
 * A popup that lists MoreMenuItem entries near the bottom-left of the screen. Callers set
 * menuItems and anchorView before it is shown, and may also set listener. onViewCreated builds the
 * adapter from menuItems and the current theme colors, and hands item clicks to a
 * MenuItemClickListener bound to this fragment. selectItem forwards a position to the listener and
 * dismisses the popup. The window position is set again on start and on each configuration change.
 * showIn does nothing if this fragment is already added or a fragment with the same tag already
 * exists.
 */
package com.sysabex.bip.ui.dialogs;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;

import com.sysabex.bip.R;
import com.sysabex.bip.theme.adapters.BipThemeListAdapter;
import com.sysabex.bip.theme.components.BipThemeDialogFragment;
import com.sysabex.bip.ui.adapters.MoreMenuDialogAdapter;

import java.util.List;

import o.BipTheme;
import o.MoreMenuItem;
import common.MenuItemClickListener;
import o.ThemeColorResolver;
import o.ViewUtils2;
import androidx.fragment.app.FragmentManager;

public class MoreMenuDialogFragment extends BipThemeDialogFragment {
    /**
     * When this is null, selecting an item only dismisses the popup.
     */
    public MoreMenuDialogFragment.MenuItemListener listener = null;
    public List<MoreMenuItem> menuItems;
    public MoreMenuDialogAdapter adapter = null;
    /**
     * Must be set before the view is created, because updateWindowPosition reads its layout
     * height. A WRAP_CONTENT or MATCH_PARENT height is negative, so y becomes negative, for
     * example -4.
     */
    public View anchorView;

    public interface MenuItemListener {
        void onItemSelected(int position);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(this.getActivity(), android.R.style.Theme_Panel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.more_menu_popup, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A touch outside the popup cancels it.
        this.requireDialog().setCanceledOnTouchOutside(true);
        this.updateWindowPosition();
        ListView menuList = (ListView) view.findViewById(R.id.lstMenuItems);
        this.adapter = new MoreMenuDialogAdapter(this.requireContext(), ThemeColorResolver.get(), this.menuItems);
        menuList.setAdapter(this.adapter);
        menuList.setOnItemClickListener(new MenuItemClickListener(this));
    }

    @Override
    public final void applyTheme(BipTheme bipTheme) {
        super.applyTheme(bipTheme);
        // adapter stays null until onViewCreated, so a theme change before that reaches only the
        // superclass.
        BipThemeListAdapter themeAdapter = this.adapter;
        if (themeAdapter != null) {
            themeAdapter.setState(bipTheme);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.updateWindowPosition();
    }

    @Override
    public void onStart() {
        super.onStart();
        this.updateWindowPosition();
    }

    // Places the popup at the bottom-left, twice the anchor's height above the bottom edge.
    private void updateWindowPosition() {
        Dialog dialog = this.requireDialog();
        WindowManager.LayoutParams windowParams = null;
        if (dialog.getWindow() != null) {
            windowParams = dialog.getWindow().getAttributes();
        }

        if (windowParams != null) {
            windowParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
            windowParams.width = this.getResources().getDimensionPixelSize(R.dimen.popupMenuWidth);
            windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // With LEFT gravity, x is an offset from the left edge: 10 dp converted to pixels.
            windowParams.x = ViewUtils2.dpToPx(10.0F);
            // With BOTTOM gravity, y is measured up from the bottom edge; an anchor 56 px high
            // places the popup 112 px up.
            windowParams.y = this.anchorView.getLayoutParams().height * 2;
            dialog.getWindow().setAttributes(windowParams);
        }

    }

    @Override
    public void showIn(FragmentManager manager, String tag) {
        // Prevents a second copy from being shown, for example when the menu is tapped twice
        // quickly.
        if (!this.isAdded() && manager.findFragmentByTag(tag) == null) {
            super.showIn(manager, tag);
        }

    }

    public static void selectItem(MoreMenuDialogFragment fragment, int position) {
        if (fragment.listener != null) {
            fragment.listener.onItemSelected(position);
        }

        // Dismisses even when no listener is set; requireDialog throws if the dialog has not been
        // created.
        fragment.requireDialog().dismiss();
    }
}
