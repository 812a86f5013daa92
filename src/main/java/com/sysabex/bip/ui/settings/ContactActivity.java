/*
 * Contact-us screen where the user picks suggestion or complaint, types a message and sends it
 * together with uploaded app logs. Pressing send asks for a permission; whether it is granted or
 * denied, a log upload starts through the injected FileTransferPresenter, and a denial also offers
 * a dialog that opens the app's system settings page. The presenter reports back through
 * onUploadLogResponse or onUploadLogError; on success the upload URL, message text and selected
 * kind go to ContactUsReporter and the message field is cleared. A separate row opens the app's
 * store listing.
 */
package com.sysabex.bip.ui.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.system.ErrnoException;
import android.system.OsConstants;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.sysabex.bip.R;
import com.sysabex.bip.fts.IFtsLogService;
import com.sysabex.bip.fts.RemoteLogSenderIntentService;
import com.sysabex.bip.ui.base.BaseFragmentActivity;
import com.sysabex.biputil.ui.base.components.BipButton;
import com.sysabex.biputil.ui.base.components.BipEditText;
import com.sysabex.biputil.ui.base.components.BipRadioButton;
import com.sysabex.biputil.ui.base.components.BipScrollView;
import com.sysabex.biputil.ui.base.components.BipTextView;
import com.sysabex.entities.Fts.response.UploadLogsResponseBean;
import com.sysabex.exception.NetworkConnectionException;

import javax.inject.Inject;

import org.json.JSONObject;

import unnamed.Analytics;
import unnamed.ContactUsReporter;
import o.FileTransferPresenter;
import unnamed.FtsLogServiceFactory;
import common.Logger;
import common.PermissionCallback;
import common.ToastHelper;
import unnamed.ToastType;
import unnamed.UploadLogListener;
import unnamed.AnalyticsProperty;

public class ContactActivity extends BaseFragmentActivity implements View.OnClickListener, UploadLogListener {

	BipEditText edtMessage;
	BipScrollView scrlContaniner;
	IFtsLogService service = null;
	View relSuggestionContainer;
	View relComplaintContainer;
	BipRadioButton cbSuggestion;
	BipRadioButton cbComplaint;
	/**
	 * Defaults to true, so suggestion is selected when the screen opens.
	 */
	boolean isSuggestion = true;
	BipButton btnSend;

	@Inject
	public FileTransferPresenter fileTransferPresenter;

	/**
	 * Creates the service on the first call and returns the same instance afterwards.
	 */
	public IFtsLogService getService() {
		if (service == null)
			service = FtsLogServiceFactory.create(this);
		return service;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact);
		// Injection must come before initViews, which calls attachView on the injected presenter.
		getApplicationComponent().inject(this);
		initViews();
		View header = this.findViewById(R.id.include_contact_header);
		BipTextView header_textview = (BipTextView) header.findViewById(R.id.header_textview);
		header_textview.setText(R.string.contact_title);
	}

	private void initViews() {

		// Attaches this activity to the presenter before any send can start an upload.
		fileTransferPresenter.attachView(this);

		scrlContaniner = (BipScrollView) this.findViewById(R.id.scrl_contact_container);
		edtMessage = (BipEditText) this.findViewById(R.id.edt_contact_message);

		BipEditText edtSubject = (BipEditText) this.findViewById(R.id.edt_contact_subject);
		edtSubject.requestFocus();

		edtMessage.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Send is enabled only at five or more characters: "hi" leaves it disabled and
				// "hello" enables it. btnSend is assigned later in this method, before any typing
				// can fire this.
				if (edtMessage.length() > 4) {
					btnSend.setEnabled(true);
				} else {
					btnSend.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		findViewById(R.id.linearLayout_rate_our_app).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final String appPackageName = mContext.getPackageName();
				Analytics.track("RateAppClick", (JSONObject) null, (Context) ContactActivity.this);
				// Opens the store listing for this app's own package through the market: URI
				// scheme.
				mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
			}
		});

		btnSend = (BipButton) this.findViewById(R.id.btn_contact_send);
		btnSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                getPermissionHelper().requestPermission(new PermissionCallback() {

                    @Override
                    public void onRationale() {
                    }

                    @Override
                    public void onGranted() {
                        // Analytics records the selected kind before the upload; with neither
                        // button checked, no event is sent.
                        if(cbSuggestion.isChecked()) {
                            Analytics.track(ContactActivity.this,"SendContactUsMsg", new AnalyticsProperty[]{AnalyticsProperty.of("Type","Suggestion")});
                        } else if(cbComplaint.isChecked()) {
                            Analytics.track(ContactActivity.this,"SendContactUsMsg", new AnalyticsProperty[]{AnalyticsProperty.of("Type","Complaint")});
                        }
                        uploadLogs();
                    }

                    @Override
                    public void onDenied() {
                        // Logs are uploaded even without the permission; the dialog then only
                        // offers a path to grant it.
                        uploadLogs();

                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle(R.string.permission_alert_title);
                        builder.setMessage(R.string.permission_alert_description);
                        // A null listener on the negative button just dismisses the dialog.
                        builder.setNegativeButton(R.string.permission_not_now, null);
                        builder.setPositiveButton(R.string.permission_settings, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                                intent.setData(uri);
                                mContext.startActivity(intent);
                            }
                        });
                        builder.show();

                    }
                });
			}
		});
		// Starts disabled until the message reaches five characters.
		btnSend.setEnabled(false);
		cbSuggestion = (BipRadioButton) this.findViewById(R.id.cb_contact_suggestion);
		cbComplaint = (BipRadioButton) this.findViewById(R.id.cb_contact_complaint);
		this.findViewById(R.id.rel_contact_suggestion_container).setOnClickListener(this);
		this.findViewById(R.id.rel_contact_complaint_container).setOnClickListener(this);
		// Applies the default isSuggestion to the two radio buttons.
		setCheckState();
	}

	void onLogsUploaded(String logUrl) {
		// Reads the message when the upload completes, so edits made while uploading are included.
		String message = edtMessage.getText().toString();
		ContactUsReporter.send(mContext, logUrl, message, isSuggestion);
		if (edtMessage != null && edtMessage.length() > 0) {
			edtMessage.getText().clear();
		}
	}

    void uploadLogs() {
        try {
            // Progress is shown here and hidden by onUploadLogResponse, onUploadLogError or the
            // catch below.
            toggleGenericProgress(true);
            // Exceptions thrown by this call are handled below; results reported later come
            // through the UploadLogListener methods.
            fileTransferPresenter.sendLogs(RemoteLogSenderIntentService.a());
        } catch (Exception e) {
            int msg = R.string.operation_failed;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On API 21 and above, a cause of ENOSPC, meaning no space is left on the device,
                // swaps the generic failure toast for the memory-full message.
                if (e.getCause() instanceof ErrnoException && ((ErrnoException)e.getCause()).errno == OsConstants.ENOSPC) {
                    msg = R.string.device_memory_full;
                }
            }
            ToastHelper.make(ContactActivity.this, msg, ToastType.ERROR);
            Logger.error("BaseFragmentActivity", "log upload failed w exception ", e);
            toggleGenericProgress(false);
        }
    }

	private void setCheckState() {
		// Both buttons are set from isSuggestion each time, so their checked states come only from
		// this flag.
		cbSuggestion.setChecked(isSuggestion);
		cbComplaint.setChecked(!isSuggestion);
	}

	public void HeaderBackClick(View view) {
		this.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// Tapping a container selects its option, so the two buttons always show opposite
		// states.
		isSuggestion = v.getId() == R.id.rel_contact_suggestion_container;
		setCheckState();
	}

	@Override
	public void onUploadLogResponse(UploadLogsResponseBean bean) {
		Logger.debug("BaseFragmentActivity", "log successfully uploaded");
		toggleGenericProgress(false);
		// bean.url is the uploaded log location, passed on with the message.
		onLogsUploaded(bean.url);
	}

	@Override
	public void onUploadLogError(Throwable e) {
		toggleGenericProgress(false);
		Logger.error("BaseFragmentActivity", "log upload failed w exception ", e);
		// Only network failures show an error toast, replacing any toast already on screen; other
		// errors are only logged.
		if (e instanceof NetworkConnectionException) {
			ToastHelper.dismiss();
			ToastHelper.make(this, R.string.tmd_error, ToastType.ERROR);
		}
	}
}
