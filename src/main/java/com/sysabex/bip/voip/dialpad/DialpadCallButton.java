/*
 * Turns a press of the call button into a call action. A pending incoming call is answered first.
 * Otherwise the button dials the normalized number from the shared DialpadEditText, or refills an
 * empty field with the last dialed number. The edit text arrives through setDialpadEditTextWidget,
 * and until then only the answer path can act. Core failures show a generic VoIP error.
 */
package com.sysabex.bip.voip.dialpad;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.sysabex.bip.logger.AppLogger;
import com.sysabex.bip.theme.widgets.BipThemeImageView;
import com.sysabex.bip.utils.AnalyticsTracker;
import com.sysabex.bip.voip.call.BipCall;
import com.sysabex.bip.voip.call.CallManager;
import com.sysabex.bip.voip.call.CallRequest;
import com.sysabex.bip.voip.call.enums.CallOrigin;
import com.sysabex.biputil.PreferenceHelper;
import com.sysabex.biputil.permission.PermissionRequester;
import com.sysabex.biputil.strings.StringUtils;
import com.sysabex.data.util.NumberUtils;
import com.sysabex.entities.sql.MessageType;
import com.sysabex.voip.CoreProvider;
import com.sysabex.voip.VoipErrors;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.linphone.core.Call;
import org.linphone.core.Core;
import org.linphone.core.CoreException;

public class DialpadCallButton extends BipThemeImageView implements View.OnClickListener, DialpadEditTextConsumer
{
	public DialpadEditText editText;

	public DialpadCallButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOnClickListener(this);
	}

	@Override
	public final void onClick(View v)
	{
		try
		{
			// Keeps the CoreException handler below reachable
			if (false)
			{
				throw (CoreException) null;
			}
			CoreProvider coreProvider = CoreProvider.getInstance();
			Core core = CoreProvider.getCore();
			// While an incoming invite is pending, the button answers that call instead of dialing
			// and returns, leaving the typed number untouched.
			if (core != null && core.isIncomingInvitePending())
			{
				final Call currentCall = core.getCurrentCall();
				if (currentCall != null)
				{
					currentCall.accept();
					return;
				}
			}
			
			if (editText != null)
			{
				// All whitespace is stripped, so "0 555 12" becomes "055512".
				String strToDisplay = editText.getText().toString().trim().replaceAll("\\s+", "").replaceAll(" ", "");
				// An empty field places no call. It loads the number saved by the previous dial
				// and moves the cursor to its end, so a further press can dial it.
				if (strToDisplay.length() == 0)
				{
					String lastDialed = PreferenceHelper.getString("last_dialed_number", "", false);
					if (!TextUtils.isEmpty(lastDialed))
					{
						editText.setText(lastDialed);
						editText.setSelection(editText.getText().toString().length());
					}
				}
				else
				{
					HashMap cache = StringUtils.cache;
					// Text with no digit at all, such as "*#", is ignored and not saved.
					if (!TextUtils.isEmpty(strToDisplay) && strToDisplay.matches(".*\\d+.*"))
					{
						PreferenceHelper.putString("last_dialed_number", strToDisplay, false, 12);
						
						JSONObject screenName = new JSONObject();
						try
						{
							screenName.put("Screen", "Dialpad");
							AnalyticsTracker.setScreenName(getContext(), screenName);
						}
						catch (JSONException e)
						{
							// A failure to report the screen is only logged, and the call still
							// proceeds.
							AppLogger.error("DialpadCallButton", "setScreenName", e);
						}
						// Numbers that NumberUtils reports as type 3 go out as a GSM_CALL request.
						// This path casts the context to PermissionRequester, so the hosting
						// context must implement it. Every other number goes through the string
						// form of startCall.
						if (NumberUtils.isNumberOfType(3, strToDisplay))
						{
							CallRequest request = new CallRequest();
							request.callType = MessageType.GSM_CALL.getValue();
							request.callOrigin = CallOrigin.DIALPAD;
							request.destination = strToDisplay;
							BipCall call = new BipCall(request);
							CallManager.getInstance().startCall(call, (PermissionRequester) getContext());
						}
						else
						{
							CallManager.getInstance().startCall(strToDisplay, CallOrigin.DIALPAD, null);
						}
					}
				}
			}
		}
		catch (CoreException e)
		{
			CoreProvider.getInstance().showError(VoipErrors.GENERIC_ERROR);
		}
	}

	@Override
	public void setDialpadEditTextWidget(DialpadEditText editText)
	{
		this.editText = editText;
	}
}
