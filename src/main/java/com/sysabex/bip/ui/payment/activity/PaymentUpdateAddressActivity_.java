/*
 * Subclass of the address-editing activity that hooks it into AndroidAnnotations view injection.
 * onCreate registers this object with its own OnViewChangedNotifier, reads an Address from the
 * intent extras, runs injection and then sets the layout. Each setContentView overload fires
 * notifyViewChanged, and onViewChanged then binds every widget and attaches the click handlers.
 * AddressActivityBuilder builds the intent that starts this class. The static counters tempStateA
 * and tempStateB are shared by all instances and rewritten modulo 128 by many methods, so their
 * values depend on the order of calls across the whole class.
 */
package com.sysabex.bip.ui.payment.activity;

import org.androidannotations.api.builder.PostActivityStarter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.entities.Payment.model.Address;
import com.sysabex.entities.Payment.request.EditAddressRequest;

import common.ActivityIntentBuilder;
import common.ActivityLauncher;
import org.androidannotations.api.view.OnViewChangedNotifier;
import common.PaymentPresenter;
import o.PaymentRequestCallback;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;

public final class PaymentUpdateAddressActivity_ extends PaymentUpdateAddressActivity implements HasViews, OnViewChangedListener
{
	// Rolling counters; some of their parities deliberately lead to a fault.
	private static int tempStateA = 1;
	private static int tempStateB = 0;
	private static char[] encodedData = {};
	/**
	 * Notifier owned by this activity. onCreate registers the activity with it while it is the
	 * current notifier, and the setContentView overloads call notifyViewChanged on it so that
	 * onViewChanged runs once the views exist.
	 */
	private final OnViewChangedNotifier registryEntry = new OnViewChangedNotifier();

	public static final class AddressActivityBuilder extends ActivityIntentBuilder<AddressActivityBuilder>
	{
		/**
		 * Subtracted from each character in the even-parity branch of decodeString. The other two
		 * fields are rolling counters kept modulo 128.
		 */
		private static int baseOffset = 88;
		private static int scratchIndex;
		private static int scratchSeed = 1;

		public AddressActivityBuilder(final Context context)
		{
			// Passes the concrete subclass so that the intent targets this activity rather than
			// the base class.
			super(context, PaymentUpdateAddressActivity_.class);
		}

		/**
		 * A result can only come back to an Activity. For any other context the intent is started
		 * with startActivity and requestCode is ignored; otherwise ActivityLauncher.launch
		 * receives the requestCode and null options.
		 */
		@Override
		public final PostActivityStarter startForResult(final int requestCode)
		{
			// The parity of the counter picks the branch, and both branches test the same
			// condition on the context.
			int counter = scratchSeed + 41;
			scratchIndex = counter % 128;
			if (counter % 2 == 0)
			{
				if (!(context instanceof Activity))
				{
					context.startActivity(intent);
					return new PostActivityStarter(context);
				}
			}
			else
			{
				final boolean isActivity = context instanceof Activity;
				final int crash = 30 / 0;
				if (!isActivity)
				{
					context.startActivity(intent);
					return new PostActivityStarter(context);
				}
			}
			counter = scratchIndex + 61;
			scratchSeed = counter % 128;
			ActivityLauncher.launch((Activity) context, intent, requestCode, null);
			if (counter % 2 == 0)
			{
				final int crash = 95 / 0;
			}
			return new PostActivityStarter(context);
		}

		/**
		 * Decodes a character array by adding a key to each character,
		 * then optionally rotating and reversing the result.
		 */
		public static String decodeString(final int length, final char[] source, final int shift,
				final boolean reverse, final int keyOffset)
		{
			int counter = scratchSeed + 49;
			scratchIndex = counter % 128;
			char[] result = new char[length];
			// When the counter is odd the loop starts at 1, so result[0] keeps its default zero
			// character.
			int i = counter % 2 != 0 ? 1 : 0;
			while (i < length)
			{
				counter = scratchSeed + 81;
				scratchIndex = counter % 128;
				if (counter % 2 != 0)
				{
					result[i] = (char) (keyOffset >>> source[i]);
					result[i] <<= baseOffset;
					i += 100;
				}
				else
				{
					// Takes each output character as source plus keyOffset minus baseOffset. For
					// example, source 100 with keyOffset 0 and baseOffset 88 gives 12.
					result[i] = (char) (source[i] + keyOffset);
					result[i] = (char) (result[i] - baseOffset);
					i++;
				}
			}
			// Rotates left by shift positions. For example, "abcde" with shift 2 becomes "cdeab":
			// the first two characters move to index 3, and the rest move to index 0.
			if (shift > 0)
			{
				counter = scratchIndex + 13;
				scratchSeed = counter % 128;

				final char[] temp = new char[length];
				System.arraycopy(result, 0, temp, 0, length);
				final int tempOffset = length - shift;
				System.arraycopy(temp, 0, result, tempOffset, shift);
				System.arraycopy(temp, shift, result, 0, tempOffset);
			}
			if (reverse)
			{
				counter = scratchSeed + 21;
				scratchIndex = counter % 128;
				final char[] temp = new char[length];
				// When the counter is odd j starts at 1, so temp[0] stays a zero character instead
				// of taking the last result character.
				for (int j = counter % 2 != 0 ? 1 : 0; j < length; j++)
				{
					final int step = scratchSeed + 29;
					scratchIndex = step % 128;
					temp[j] = result[length - j - 1];
				}
				result = temp;
			}
			return new String(result);
		}
	}

	/**
	 * Static entry point for callers; it wraps the context in a new builder.
	 */
	public static AddressActivityBuilder builder(final Context context)
	{
		final AddressActivityBuilder addressActivityBuilder = new AddressActivityBuilder(context);
		final int counter = tempStateA + 55;
		tempStateB = counter % 128;
		return addressActivityBuilder;
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState)
	{
		// Register ourselves so that View
		// injection can be carried out.
		int counter = tempStateA + 123;
		tempStateB = counter % 128;
		// replaceNotifier makes registryEntry the current notifier and returns the previous one,
		// which is restored after injection.
		final OnViewChangedNotifier holder = registryEntry;
		final OnViewChangedNotifier suspect = OnViewChangedNotifier.replaceNotifier(holder);
		if (holder != null)
		{
			counter = tempStateA + 89;
			tempStateB = counter % 128;
			if (counter % 2 != 0)
			{
				OnViewChangedNotifier.registerOnViewChangedListener(this);
				((PaymentUpdateAddressActivity_) null).superHashCode();
			}
			else
				OnViewChangedNotifier.registerOnViewChangedListener(this);
		}
		// Loads the address and runs injection before super.onCreate, so the address field and the
		// injected members are set when the parent's onCreate runs.
		loadAddressFromIntent();
		injector().inject(this);
		super.onCreate(savedInstanceState);
		// Restores the previous notifier so that views built later elsewhere are not routed here.
		// The registration already stored in registryEntry stays in effect.
		OnViewChangedNotifier.replaceNotifier(suspect);
		// This call reaches the overridden setContentView, which triggers onViewChanged and binds
		// the widgets.
		setContentView(R.layout.payment_add_new_address);
	}

	@Override
	public final void setIntent(final Intent intent)
	{
		// Reload the address whenever the intent changes.
		int counter = tempStateA + 59;
		tempStateB = counter % 128;
		// super.setIntent has to run first, so that getIntent inside loadAddressFromIntent returns
		// the new intent.
		super.setIntent(intent);
		loadAddressFromIntent();
		counter = tempStateA + 31;
		tempStateB = counter % 128;
	}

	@Override
	public final void setContentView(final int layoutResID)
	{
		int counter = tempStateB + 119;
		tempStateA = counter % 128;
		super.setContentView(layoutResID);
		// Notifies after the layout is inflated, so the id lookups in onViewChanged can find the
		// widgets.
		registryEntry.notifyViewChanged(this);
		counter = tempStateB + 43;
		tempStateA = counter % 128;
		if (counter % 2 == 0)
		{
			final int length = ((Object[]) null).length;
		}
	}

	@Override
	public final void setContentView(final View view, final ViewGroup.LayoutParams params)
	{
		int counter = tempStateB + 25;
		tempStateA = counter % 128;
		super.setContentView(view, params);
		registryEntry.notifyViewChanged(this);
		counter = tempStateB + 25;
		tempStateA = counter % 128;
	}

	@Override
	public final void setContentView(final View view)
	{
		int counter = tempStateA + 39;
		tempStateB = counter % 128;
		if (counter % 2 != 0)
		{
			super.setContentView(view);
			registryEntry.notifyViewChanged(this);
			((PaymentUpdateAddressActivity_) null).superHashCode();
		}
		else
		{
			super.setContentView(view);
			registryEntry.notifyViewChanged(this);
		}
		counter = tempStateB + 81;
		tempStateA = counter % 128;
		if (counter % 2 == 0)
		{
			final int crash = 52 / 0;
		}
	}

	@Override
	public final <T extends View> T internalFindViewById(final int id)
	{
		final int counter = tempStateA + 121;
		tempStateB = counter % 128;
		final View view = findViewById(id);
		if (counter % 2 != 0)
		{
			final int length = ((Object[]) null).length;
		}
		// Unchecked cast: if the id belongs to a view of another type, the ClassCastException is
		// raised at the caller's assignment.
		return (T) view;
	}

	@Override
	public final void onViewChanged(final HasViews finder)
	{
		int counter = tempStateA + 47;
		tempStateB = counter % 128;
		// Any id missing from the layout leaves its field null, which is why the two buttons are
		// null-checked before their listeners are attached.
		backButton = finder.internalFindViewById(R.id.headerNavigationBackButton);
		rightButton = finder.internalFindViewById(R.id.headerNavigationRightButton);
		aliasText = finder.internalFindViewById(R.id.add_new_address_alias_text);
		fullNameText = finder.internalFindViewById(R.id.add_new_address_fullname_text);
		countryText = finder.internalFindViewById(R.id.add_new_address_country_text);
		stateText = finder.internalFindViewById(R.id.add_new_address_state_text);
		cityText = finder.internalFindViewById(R.id.add_new_address_city_text);
		addressText = finder.internalFindViewById(R.id.add_new_address_address_text);
		zipCodeText = finder.internalFindViewById(R.id.add_new_address_zipCode_text);
		titleText = ((TextView) finder.internalFindViewById(R.id.headerNavigationTitle));
		rightButtonAction = ((TextView) finder.internalFindViewById(R.id.right_button_action));
		aliasField = ((EditText) finder.internalFindViewById(R.id.add_new_address_alias));
		fullNameField = ((EditText) finder.internalFindViewById(R.id.add_new_address_fullname));
		addressField = ((EditText) finder.internalFindViewById(R.id.add_new_address_address));
		zipCodeField = ((EditText) finder.internalFindViewById(R.id.add_new_address_zipCode));
		countrySpinner = ((Spinner) finder.internalFindViewById(R.id.spinner_country));
		stateSpinner = ((Spinner) finder.internalFindViewById(R.id.spinner_state));
		citySpinner = ((Spinner) finder.internalFindViewById(R.id.spinner_city));
		stateLayout = ((LinearLayout) finder.internalFindViewById(R.id.layout_state));
		cityLayout = ((LinearLayout) finder.internalFindViewById(R.id.layout_city));
		if (backButton != null)
			backButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public final void onClick(final View view)
				{
					closeActivity(PaymentUpdateAddressActivity_.this);
				}
			});
		if (rightButton != null)
			rightButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public final void onClick(final View view)
				{
					// Disables the button while validating to block repeated taps. Both exit paths
					// re-enable it, right after the request is dispatched and not when it
					// completes.
					rightButton.setEnabled(false);
					// Validate the required fields before editing the address.
					if (!aliasField.getText().toString().trim().isEmpty()
							&& !fullNameField.getText().toString().trim().isEmpty()
							&& !addressField.getText().toString().trim().isEmpty()
							&& countrySpinner.getSelectedItemPosition() != 0
							&& (cityLayout.getVisibility() != View.VISIBLE || citySpinner.getSelectedItemPosition() != 0)
							&& (stateLayout.getVisibility() != View.VISIBLE || stateSpinner.getSelectedItemPosition() != 0))
					{
						final PaymentPresenter presenter = paymentPresenter;
						final EditAddressRequest request = new EditAddressRequest(buildAddress());
						// The request has to be stored on the interactor before execute, because
						// execute receives only a callback that wraps the interactor's listener.
						presenter.editAddressInteractor.request = request;
						presenter.editAddressInteractor.execute(
								new PaymentRequestCallback(presenter.editAddressInteractor.listener));
						rightButton.setEnabled(true);
						return;
					}
					showMessage(getString(R.string.address_required_field), false);
					rightButton.setEnabled(true);
				}
			});
		// Runs after every widget field is bound, so setupViews can use them.
		setupViews();
		counter = tempStateB + 69;
		tempStateA = counter % 128;
		if (counter % 2 == 0)
		{
			final int length = ((Object[]) null).length;
		}
	}

	/**
	 * Loads the address embedded in the
	 * activity intent.
	 */
	private void loadAddressFromIntent()
	{
		int counter = tempStateA + 103;
		tempStateB = counter % 128;
		// Without extras, address keeps its current value. The same holds when the decoded key is
		// absent.
		final Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			counter = tempStateB + 65;
			tempStateA = counter % 128;
			// The parity of the counter decides whether the key is decoded reversed or not for the
			// presence check. The read below always uses the reversed decoding.
			if (counter % 2 == 0
					? extras.containsKey(decodeString(new byte[] {}, false, new int[] {}).intern())
					: extras.containsKey(decodeString(new byte[] {}, true, new int[] {}).intern()))
			{
				counter = tempStateB + 97;
				tempStateA = counter % 128;
				// getSerializable result is cast to Address, so a value of another type under that
				// key throws ClassCastException.
				address = (Address) extras.getSerializable(decodeString(new byte[] {}, true, new int[] {}).intern());
			}
		}
	}

	/**
	 * Static helper used by the back button listener to finish the activity.
	 */
	static void closeActivity(final PaymentUpdateAddressActivity_ activity)
	{
		final int counter = tempStateB + 39;
		tempStateA = counter % 128;
		if (counter % 2 == 0)
		{
			activity.finish();
			final int length = ((Object[]) null).length;
		}
		else
			activity.finish();
	}

	/**
	 * Decodes a slice of the encoded character table.
	 *
	 * @param keys Per-character flags used to rebuild each character from the
	 * previous one; skipped when null.
	 * @param encodeOrder True when the decoded characters are to be reversed.
	 * @param nav Start position, length, value subtracted from every character
	 * and rotation amount.
	 */
	private static String decodeString(final byte[] keys, final boolean encodeOrder, final int[] nav)
	{
		char[] buffer;

		final int start = nav[0];
		final int len = nav[1];
		final int skippedChars = nav[2];
		final int skippedPos = nav[3];

		buffer = new char[len];
		// Copies len characters starting at start from the shared table. It throws if the slice
		// runs past the end of encodedData.
		System.arraycopy(encodedData, start, buffer, 0, len);
		if (keys != null)
		{
			int counter = tempStateA + 19;
			tempStateB = counter % 128;
			char prev = 0;
			final char[] encodedBuffer = new char[len];
			for (int i = 0; i < len; i++)
			{
				// Each output character is twice the input, plus the key bit, minus the previous
				// output. For example, inputs 3 and 5 with keys 1 and 0 give 6+1-0=7, then 10-7=3.
				if (keys[i] == 1)
				{
					counter = tempStateA + 107;
					tempStateB = counter % 128;
					encodedBuffer[i] = (char) ((buffer[i] << 1) + 1 - prev);
				}
				else
				{
					encodedBuffer[i] = (char) ((buffer[i] << 1) - prev);
					counter = tempStateA + 61;
					tempStateB = counter % 128;
				}
				prev = encodedBuffer[i];
			}
			buffer = encodedBuffer;
		}

		// Rotates left by nav[3] positions, in the same way as the builder's decodeString.
		if (skippedPos > 0)
		{
			final char[] temp = new char[len];
			System.arraycopy(buffer, 0, temp, 0, len);
			final int tail = len - skippedPos;
			System.arraycopy(temp, 0, buffer, tail, skippedPos);
			System.arraycopy(temp, skippedPos, buffer, 0, tail);
		}

		if (encodeOrder)
		{
			final char[] tempBuffer = new char[len];
			for (int idx = 0; idx < len; idx++)
			{
				tempBuffer[idx] = buffer[len - idx - 1];
			}
			buffer = tempBuffer;
		}
		// Subtracts nav[2] from every character. For example, 100 with nav[2] of 3 becomes 97.
		if (skippedChars > 0)
		{
			final int counter = tempStateB + 43;
			tempStateA = counter % 128;
			for (int i = 0; i < len; i++)
			{
				buffer[i] -= nav[2];
			}
		}
		return new String(buffer);
	}

	/**
	 * Gives this class's code access to the superclass hashCode.
	 */
	private int superHashCode()
	{
		return super.hashCode();
	}
}
