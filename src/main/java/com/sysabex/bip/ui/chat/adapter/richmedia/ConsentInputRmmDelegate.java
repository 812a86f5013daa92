/*
 * Shows a consent prompt with a code field inside a chat item and sends the user's choice back as
 * XML. createViewHolder finds the item's views and attaches confirm and cancel listeners. bindView
 * parses the item XML into ConsentSimpleRmm. With no result yet, it shows the input field and
 * buttons and stores the pid, button id and consent id as view tags. With a result, it shows only
 * the outcome text and icon. onConfirmClicked and onCancelClicked read those tags back, serialize
 * a ConsentRequest with Persister and pass it to responseCallback, whose onResponse forwards to
 * the subclass's onConsentResult.
 */
package com.sysabex.bip.ui.chat.adapter.richmedia;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.ui.chat.adapter.richmedia.pojo.ConsentSimpleRmm;

import java.io.StringWriter;

import common.BaseDelegate;
import common.CancelClickListener;
import common.ConfirmClickListener;
import common.ConsentRequest;
import common.Logger;
import common.NoOpLongClickListener;
import common.ResponseCallback;
import com.sysabex.biputil.strings.StringUtils;
import common.ThemeContext;
import com.sysabex.bip.theme.ThemeUtils;
import com.sysabex.biputil.view.ViewVisibility;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Subclasses supply onConsentResult, which receives the XML and pid passed to the callback's
 * onResponse.
 */
public abstract class ConsentInputRmmDelegate extends BaseDelegate {

	private static int stateB = 1;
	private static int stateA = 0;
	private static char[] encodedChars;
	static {
		 encodedChars = new char[] { };
	}
	/**
	 * Built once per delegate in the constructor and shared by every item this delegate binds; the
	 * static click handlers reach it through the delegate they are given.
	 */
	private ResponseCallback responseCallback;

	public ConsentInputRmmDelegate()
	{
		responseCallback = new ResponseCallback() {
			@Override
			public final void onResponse(String xml, String pid) {
				onConsentResult(xml, pid);
			}
		};
	}

	@Override
	public final int getContainerId() {
		int counter = stateB + 13;
		stateA = counter % 128;
		if ((counter % 2 != 0 ? 1 : 0) != 0) {
			((ConsentInputRmmDelegate) null).superHashCode();
		}

		counter = stateB + 37;
		stateA = counter % 128;
		switch(counter % 2 != 0 ? 96 : 54) {
			default:
				int length = ((Object[]) null).length;
			case 54:
				return R.id.rmm_container_consent_input;
		}
	}

	@Override
	public final SubDelegateViewHolder createViewHolder(View view) {
		ConsentInputRmmDelegate.ConsentInputRmmViewHolder holder = new ConsentInputRmmDelegate.ConsentInputRmmViewHolder(view);
		holder.buttonContainer = view.findViewById(R.id.buttonContainer);
		holder.descriptionText = (TextView)view.findViewById(R.id.rmm_desc);
		holder.codeInput = (EditText)view.findViewById(R.id.edtCode);
		holder.confirmButton = (Button)view.findViewById(R.id.rmm_btn_confirm);
		holder.confirmButton.setOnClickListener(new ConfirmClickListener(this, holder));
		holder.cancelButton = (Button)view.findViewById(R.id.rmm_btn_cancel);
		holder.cancelButton.setOnClickListener(new CancelClickListener(this, holder));
		holder.resultText = (TextView)view.findViewById(R.id.txtResult);
		holder.itemView.setOnLongClickListener(new NoOpLongClickListener());
		int counter = stateA + 37;
		stateB = counter % 128;
		switch(counter % 2 == 0 ? 0 : 1) {
			case 0:
				int length = ((Object[]) null).length;
			case 1:
			default:
				return holder;
		}
	}

	@Override
	public final void bindView(Context context, SubDelegateViewHolder holderP, String rmmXml, String href, String resultXml, String pid) throws Exception {
		int counter = stateA + 99;
		stateB = counter % 128;
		if (counter % 2 == 0) {
		}

		ConsentInputRmmDelegate.ConsentInputRmmViewHolder holder = (ConsentInputRmmDelegate.ConsentInputRmmViewHolder)holderP;

		try {
			ConsentSimpleRmm simpleRmm = serializer.read(ConsentSimpleRmm.class, rmmXml, false);
			holder.cancelButton.setText(simpleRmm.leftbutton.text);
			holder.confirmButton.setText(simpleRmm.rightbutton.text);
			holder.descriptionText.setText(simpleRmm.description);
			// An empty resultXml means the user hasn't answered yet, so the input state is shown
			// and the result line is hidden.
			if (StringUtils.isEmpty(resultXml)) {
				ViewVisibility.setVisible(false, new View[]{holder.resultText});
				ViewVisibility.setVisible(true, new View[]{holder.buttonContainer, holder.codeInput});
				// Clearing the field matters because views are reused. Together with confirm being
				// disabled further down, the user has to type something before confirm becomes
				// enabled.
				holder.codeInput.setText("");
				holder.codeInput.addTextChangedListener(new TextWatcher() {
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					// Confirm is enabled only while the field holds non-empty text; cancel stays
					// enabled whatever is typed.
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						if (StringUtils.isEmpty(s.toString())) {
							holder.confirmButton.setEnabled(false);
						} else {
							holder.confirmButton.setEnabled(true);
						}

					}

					public void afterTextChanged(Editable s) {
					}
				});
				holder.cancelButton.setEnabled(true);
				// These four tags are exactly what onConfirmClicked and onCancelClicked read back.
				// Both buttons carry the same pid and consent id, so only the button id tells the
				// request apart.
				holder.cancelButton.setTag(R.id.PID, pid);
				holder.cancelButton.setTag(R.id.EXT_A, decodeText(false, new byte[]{}, new int[]{}).intern());
				holder.cancelButton.setTag(R.id.TAG_RMM_BTN_ID, simpleRmm.leftbutton.id);
				holder.cancelButton.setTag(R.id.TAG_RMM_CONSENT_ID, simpleRmm.consentid);
				holder.confirmButton.setEnabled(false);
				holder.confirmButton.setTag(R.id.PID, pid);
				holder.confirmButton.setTag(R.id.EXT_A, decodeText(false, new byte[]{}, new int[]{}).intern());
				holder.confirmButton.setTag(R.id.TAG_RMM_BTN_ID, simpleRmm.rightbutton.id);
				holder.confirmButton.setTag(R.id.TAG_RMM_CONSENT_ID, simpleRmm.consentid);
			} else {
				// A stored result is the ConsentRequest that was sent before, parsed the same
				// non-strict way; both buttons are disabled so the prompt can't be answered twice.
				ConsentRequest response = serializer.read(ConsentRequest.class, resultXml, false);
				String TAG = ConsentRequest.class.getSimpleName();
				String MESSAGE = decodeText(false, new byte[]{}, new int[]{}).intern();
				Logger.debug(TAG, MESSAGE);
				holder.cancelButton.setEnabled(false);
				holder.confirmButton.setEnabled(false);
				TextView resultView = holder.resultText;
				int iconRes;
				// Only the button value is compared, and only with the left button's id. For
				// example, with leftbutton.id 1 and response.button 2, the branch takes the yes
				// icon; any value other than the left id counts as accepted.
				switch(response.button == simpleRmm.leftbutton.id ? 44 : 48) {
					case 44:
						counter = stateB + 99;
						stateA = counter % 128;
						switch(counter % 2 != 0 ? 0 : 1) {
							case 0:
								iconRes = R.drawable.b2_icon_dialog_no;
								int trap = 81 / 0;
							default:
								iconRes = R.drawable.b2_icon_dialog_no;
								break;
						}
						break;
					default:
						iconRes = R.drawable.b2_icon_dialog_yes;
						counter = stateA + 91;
						stateB = counter % 128;
						if (counter % 2 == 0) {
						}
				}

				// The icon goes in the start slot at its own size, and the other three drawable
				// slots are cleared with 0.
				resultView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
				// The message uses the same left-button test as the icon, so icon and text stay
				// consistent: rejected for the left button, request received for anything else.
				holder.resultText.setText(context.getString(response.button == simpleRmm.leftbutton.id
						? R.string.rmm_consent_message_rejected
						: R.string.rmm_consent_message_request_received));
				// Switches to the answered state by hiding the buttons and input and showing the
				// result line.
				holder.codeInput.setText("");
				ViewVisibility.setVisible(false, holder.buttonContainer, holder.codeInput);
				ViewVisibility.setVisible(true, holder.resultText);
			}
		} catch (Exception e) {
			String TAG = ConsentInputRmmDelegate.class.getSimpleName();
			String MESSAGE = decodeText(true, new byte[]{}, new int[]{}).intern() + pid;
			Logger.error(TAG, MESSAGE, e);
			ViewVisibility.setVisible(false, holder.cancelButton, holder.confirmButton, holder.codeInput);
			holder.descriptionText.setText(R.string.errorGeneric);
		}

	}

	/**
	 * v must be a button bound in the input state, because its tags supply the pid, consent id and
	 * button id. The request carries the typed code and the button id as an int. A non-numeric id
	 * makes parseInt throw; the error is logged with the pid and nothing is sent.
	 */
	public static void onConfirmClicked(ConsentInputRmmDelegate delegate, ConsentInputRmmDelegate.ConsentInputRmmViewHolder holder, View v) {
		String pid = v.getTag(R.id.PID).toString();
		String consentId = v.getTag(R.id.TAG_RMM_CONSENT_ID).toString();
		String buttonId = v.getTag(R.id.TAG_RMM_BTN_ID).toString();
		StringWriter sw = null;

		try {
			try {
				ConsentRequest cp = new ConsentRequest();
				cp.consentid = consentId;
				cp.button = Integer.parseInt(buttonId);
				cp.input = holder.codeInput.getText().toString();
				// Persister writes the request into an in-memory StringWriter, and its buffer
				// becomes the XML passed to sendResponse along with the pid.
				sw = new StringWriter();
				Serializer serializer = new Persister();
				serializer.write(cp, sw);
				String confirmXml = sw.getBuffer().toString();
				String TAG = decodeText(true, new byte[]{}, new int[]{}).intern();
				String MESSAGE = decodeText(false, new byte[]{}, new int[]{}).intern();
				Log.d(TAG, MESSAGE);
				delegate.responseCallback.sendResponse(v.getContext(), confirmXml, decodeText(false, new byte[]{}, new int[]{}).intern(), pid);
			} catch (Exception e) {
				Logger.error(ConsentInputRmmDelegate.class.getSimpleName(), decodeText(true, new byte[]{}, new int[]{}).intern() + pid, e);
				if (sw != null) {
					try {
						sw.close();
					} catch (Exception closeError) {
						Logger.error(ConsentInputRmmDelegate.class.getSimpleName(), decodeText(false, new byte[]{}, new int[]{}).intern(), closeError);
					}
				}
				return;
			}
		} catch (Throwable t) {
			if (sw != null) {
				try {
					sw.close();
				} catch (Exception closeError) {
					Logger.error(ConsentInputRmmDelegate.class.getSimpleName(), decodeText(false, new byte[]{}, new int[]{}).intern(), closeError);
					throw t;
				}
				int counter = stateB + 35;
				stateA = counter % 128;
				if (counter % 2 != 0) {
				}
			}
			throw t;
		}

		// Reached only after a successful send; the writer is closed here rather than in a finally
		// block.
		try {
			sw.close();
		} catch (Exception closeError) {
			Logger.error(ConsentInputRmmDelegate.class.getSimpleName(), decodeText(false, new byte[]{}, new int[]{}).intern(), closeError);
			return;
		}

		int counter = stateB + 107;
		stateA = counter % 128;
		switch(counter % 2 != 0 ? 25 : 31) {
			case 31:
				return;
			default:
				int trap = 96 / 0;
		}
	}

	/**
	 * Identical to onConfirmClicked except for which button's tags are read. The request still
	 * includes whatever text is in codeInput, so the receiver tells a rejection apart only by the
	 * button id.
	 */
	public static void onCancelClicked(ConsentInputRmmDelegate delegate, ConsentInputRmmDelegate.ConsentInputRmmViewHolder holder, View v) {
		String pid = v.getTag(R.id.PID).toString();
		String consentId = v.getTag(R.id.TAG_RMM_CONSENT_ID).toString();
		String buttonId = v.getTag(R.id.TAG_RMM_BTN_ID).toString();
		StringWriter sw = null;

		try {
			try {
				ConsentRequest cp = new ConsentRequest();
				cp.consentid = consentId;
				cp.button = Integer.parseInt(buttonId);
				cp.input = holder.codeInput.getText().toString();
				sw = new StringWriter();
				Serializer serializer = new Persister();
				serializer.write(cp, sw);
				String confirmXml = sw.getBuffer().toString();
				String TAG = decodeText(true, new byte[]{}, new int[]{}).intern();
				String MESSAGE = decodeText(false, new byte[]{}, new int[]{}).intern();
				Log.d(TAG, MESSAGE);
				delegate.responseCallback.sendResponse(v.getContext(), confirmXml, decodeText(false, new byte[]{}, new int[]{}).intern(), pid);
			} catch (Exception e) {
				Logger.error(ConsentInputRmmDelegate.class.getSimpleName(), decodeText(true, new byte[]{}, new int[]{}).intern() + pid, e);
				if (sw != null) {
					try {
						sw.close();
					} catch (Exception closeError) {
						Logger.error(ConsentInputRmmDelegate.class.getSimpleName(), decodeText(false, new byte[]{}, new int[]{}).intern(), closeError);
						return;
					}

					int counter = stateA + 93;
					stateB = counter % 128;
					switch(counter % 2 == 0 ? 66 : 28) {
						default:
							return;
					}
				}
				return;
			}
		} catch (Throwable t) {
			if (sw != null) {
				try {
					sw.close();
				} catch (Exception closeError) {
					Logger.error(ConsentInputRmmDelegate.class.getSimpleName(), decodeText(false, new byte[]{}, new int[]{}).intern(), closeError);
				}
			}
			throw t;
		}

		// Reached only after a successful send; a failure while closing is logged and the method
		// returns normally.
		try {
			sw.close();
		} catch (Exception closeError) {
			Logger.error(ConsentInputRmmDelegate.class.getSimpleName(), decodeText(false, new byte[]{}, new int[]{}).intern(), closeError);
		}
	}

	/**
	 * Called through responseCallback.onResponse with the response XML and its pid.
	 */
	public abstract void onConsentResult(String xml, String pid);

	// Rebuilds a string from a slice of encodedChars described by info.
	private static String decodeText(boolean reverseOrder, byte[] tb, int[] info) {
		// info is read as start, length, sub, swap, and info[4] as a second subtrahend; the slice
		// encodedChars[start, start + length) is the working copy.
		int start = info[0];
		int len = info[1];
		int sub = info[2];
		int swap = info[3];
		char[] source = encodedChars;
		char[] chars = new char[len];
		System.arraycopy(source, start, chars, 0, len);
		// Each output char is twice the input char, plus one where tb[i] is 1, minus the previous
		// output char. For example, chars {3, 5} with tb {1, 0} give 7 and then 10 - 7 = 3.
		if (tb != null) {
			int counter = stateA + 25;
			stateB = counter % 128;
			if (counter % 2 == 0) {
			}

			char[] tbChars = new char[len];
			char previous = 0;

			for(int i = 0; i < chars.length; ++i) {
				if (tb[i] == 1) {
					tbChars[i] = (char)((chars[i] << 1) + 1 - previous);
				} else {
					tbChars[i] = (char)((chars[i] << 1) - previous);
				}

				previous = tbChars[i];
			}

			chars = tbChars;
		}

		// Rotates left by swap positions: "abcde" with swap 2 becomes "cdeab", because tmp[0, 2)
		// lands at the end and tmp[2, 5) at the front.
		if (swap > 0) {
			char[] tmp = new char[chars.length];
			System.arraycopy(chars, 0, tmp, 0, tmp.length);
			System.arraycopy(tmp, 0, chars, tmp.length - swap, swap);
			System.arraycopy(tmp, swap, chars, 0, tmp.length - swap);
		}

		// Reversal runs after the rotation, so the two steps compose in that order.
		if (reverseOrder) {
			char[] reversed = new char[chars.length];

			for(int i = 0; i < chars.length; ++i) {
				reversed[i] = chars[chars.length - i - 1];
			}

			int counter = stateB + 71;
			stateA = counter % 128;
			if (counter % 2 != 0) {
			}

			chars = reversed;
		}

		// Subtracts sub from the chars one at a time; whether a step uses sub or info[4], and
		// whether it advances by 1 or by 91, depends on the parity of the shared counter at that
		// moment.
		if (sub > 0) {
			int counter = stateB + 43;
			stateA = counter % 128;
			if (counter % 2 != 0) {
			}

			counter = stateA + 15;
			stateB = counter % 128;
			if (counter % 2 == 0) {
			}

			int i = 0;
			while (i < chars.length) {
				counter = stateA + 105;
				stateB = counter % 128;
				if (counter % 2 == 0) {
					chars[i] = (char)(chars[i] - info[4]);
					i += 91;
				} else {
					chars[i] = (char)(chars[i] - sub);
					++i;
				}
			}
		}

		return new String(chars);
	}

	private int superHashCode() {
		return super.hashCode();
	}


	/**
	 * Fields are filled by createViewHolder, not the constructor. They are package-private so that
	 * bindView and the static click handlers can read them directly.
	 */
	public static class ConsentInputRmmViewHolder extends SubDelegateViewHolder {
		TextView descriptionText;
		TextView resultText;
		EditText codeInput;
		View buttonContainer;
		Button confirmButton;
		Button cancelButton;

		ConsentInputRmmViewHolder(View v) {
			super(v);
		}

		@Override
		public final void applyTheme(ThemeContext themeContext) {
			super.applyTheme(themeContext);
			ThemeUtils.applyTextColor(themeContext, this.descriptionText, R.attr.themeTextPrimaryColor);
			ThemeUtils.applyTextColor(themeContext, this.codeInput, R.attr.themeTextSecondaryColor);
			ThemeUtils.applyTextColor(themeContext, this.resultText, R.attr.themeTextPrimaryColor);
			ThemeUtils.applyTextColor(themeContext, this.cancelButton, R.attr.themeTextPrimaryColor);
			ThemeUtils.applyBackground(themeContext, this.cancelButton, R.attr.themeSelectorPrimaryDeclineAction);
			ThemeUtils.applyBackground(themeContext, this.confirmButton, R.attr.themeSelectorTertiaryConfirmAction);
		}
	}


}
