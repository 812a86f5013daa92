/*
 * Shows a translucent, cancelable dialog offering two ways to get a picture: from the gallery or
 * from the camera. The constructor builds the whole dialog, and show() displays it. Tapping a
 * choice dismisses the dialog and passes the Activity to LocationMessageHelper for the chosen
 * source. A LoadingDialog is also held and switched on or off by setSending.
 */
package com.sysabex.bip.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.util.MyTextView;

import unnamed.LocationMessageHelper;
import unnamed.LoadingDialog;

public class UseCameraDialog implements AdapterView.OnItemClickListener {
	private Dialog popup;
	private Activity act;
	private LoadingDialog progressDialog;

	public UseCameraDialog(Activity act) {
		this.act = act;
		popup = new Dialog(act, android.R.style.Theme_Translucent_NoTitleBar);
		popup.setContentView(R.layout.use_camera_dialog_layout);
		popup.setTitle(act.getString(R.string.send_location));
		MyTextView title = (MyTextView) popup.findViewById(R.id.dialog_title);

		popup.setCancelable(true);
		ListView list_view = (ListView) popup.findViewById(R.id.list);
		title.setText(act.getResources().getText(R.string.dialog_send_location_title));

		// Array order is part of the contract: index 0 must be the gallery choice and index 1 the
		// camera choice, matching the switch in onItemClick.
		String[] items = new String[2];
		items[0] = act.getString(R.string.send_location_photo);
		items[1] = act.getString(R.string.send_location_camera);
		ArrayAdapter<String> spinnerArrayAdapter = new MyArrayAdapter(act.getApplicationContext(),
				R.layout.camera_list_item, items);
		list_view.setAdapter(spinnerArrayAdapter);

		list_view.setOnItemClickListener(this);
		progressDialog = new LoadingDialog(act);
	}

	/**
	 * Showing the loader makes it non-cancelable, so the user cannot back out of it. Hiding it
	 * swaps in a fresh LoadingDialog, so the next show starts from a new instance.
	 */
	private void setSending(boolean sending) {
		if (sending) {
			progressDialog.setCancelable(false).show();
		} else {
			progressDialog.dismiss();
			progressDialog = new LoadingDialog(act);
		}
	}

	public void show() {
		popup.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The dialog is dismissed before the picker or camera is launched. Positions other than 0
		// and 1 only close the dialog.
		popup.dismiss();
		switch (position) {
		case 0:
			LocationMessageHelper.pickFromGallery(act);
			break;
		case 1:
			LocationMessageHelper.openCamera(act);
			break;
		}
	}

	/**
	 * Binds each string into the item_title view of camera_list_item. The count comes from the
	 * array passed in.
	 */
	class MyArrayAdapter extends ArrayAdapter<String> {
		private String[] items;
		private Context ctx;

		public MyArrayAdapter(Context context, int resource, String[] items) {
			super(context, resource, items);
			this.ctx = context;
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.length;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;

			// A recycled view is reused as is. A new row is inflated without a parent, so it has
			// no parent layout params.
			if (view == null) {
				LayoutInflater vi = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = vi.inflate(R.layout.camera_list_item, null);
			}

			TextView tt = (TextView) view.findViewById(R.id.item_title);
			// If the layout has no item_title view, the row is returned without text rather than
			// failing.
			if (tt != null) {
				tt.setText(items[position]);
			}

			return view;
		}

	}
}
