/*
 * Shows each ChannelReportType constant as one row of a themed RecyclerView, in enum order, and
 * passes a tapped row's type to the listener. The constructor checks its arguments and takes the
 * current theme from ThemeManager for the superclass. onCreateViewHolder inflates a row into
 * ReportTypeViewHolder, and onBindViewHolder sets the row's name from ReportTypeNames and its
 * click handler. The argument checks get their message text from decodeString helpers, which map
 * input values through a character table. Static counters shared by all instances are stepped
 * modulo 128 along the way.
 */
package com.sysabex.bip.ui.channel.adapters;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysabex.bip.R;
import com.sysabex.bip.theme.adapters.BipThemeRecyclerViewAdapter;
import com.sysabex.bip.theme.holders.BipThemeRecyclerViewHolder;
import com.sysabex.entities.channel.enums.ChannelReportType;

import unnamed.ImageLoader;
import o.ReportTypeNames;
import common.ThemeContext;
import o.ThemeManager;
import com.sysabex.bip.theme.ThemeUtils;

public final class AdapterRecyclerViewChannelReportType extends BipThemeRecyclerViewAdapter
{

	// counters advanced on most calls; their parity drives the branch checks below
	private static int parityState = 0;
	private static int parityStep = 1;
	/**
	 * decodeFromBytes and decodeFromChars choose which input array decodeString reads; while both
	 * stay true, only the byte array is used.
	 */
	private static boolean decodeFromChars = true;
	private static char[] cipherTable = {};
	private static boolean decodeFromBytes = true;
	/**
	 * Subtracted from each table entry that decodeString reads.
	 */
	private static int cipherOffset = 75;

	/**
	 * Kept for the life of the adapter; each row's click handler calls it.
	 */
	private final ReportTypeListener listener;

	public AdapterRecyclerViewChannelReportType(Context context, ReportTypeListener listener)
	{
		// The superclass needs the theme, so checkedTheme runs before the field is assigned.
		super(context, checkedTheme(context, listener));
		this.listener = listener;
	}

	// the superclass constructor has to come first, so the arguments are checked here while the theme is looked up
	private static ThemeContext checkedTheme(Context context, ReportTypeListener listener)
	{
		ImageLoader.checkParameter(context, decodeString(null, new byte[]{}, null, 127).intern());
		ImageLoader.checkParameter(listener, decodeString(null, new byte[]{}, null, 127).intern());
		ThemeContext currentTheme = ThemeManager.getInstance().currentTheme;
		// When no theme is current, reportNull is called; if it returns, null is still passed on
		// to the superclass.
		if (currentTheme == null)
		{
			// With the starting values, parityStep 1 gives (1+109)%128 = 110 for parityState, and
			// then (110+43)%128 = 25 for parityStep.
			int step = parityStep + 109;
			parityState = step % 128;
			ImageLoader.reportNull(ThemeManager.decodeString(12, '\ua8c2', 5).intern());
			int next = parityState + 43;
			parityStep = next % 128;
		}
		return currentTheme;
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		ImageLoader.checkParameter(parent, decodeString(null, new byte[]{}, null, 127).intern());
		// attachToRoot is false because RecyclerView attaches the row itself.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_report_type, parent, false);
		ImageLoader.checkValue(view, decodeString(null, new byte[]{}, null, 127).intern());
		// viewType is ignored, so every row uses the same layout and holder.
		RecyclerView.ViewHolder holder = new ReportTypeViewHolder(view);
		int step = parityState + 73;
		parityStep = step % 128;
		return holder;
	}

	@Override
	public final void onBindViewHolder(ThemeContext currentTheme, BipThemeRecyclerViewHolder holder, int position)
	{
		ReportTypeViewHolder reportTypeViewHolder = (ReportTypeViewHolder) holder;
		ImageLoader.checkParameter(currentTheme, decodeString(null, new byte[]{}, null, 127).intern());
		ImageLoader.checkParameter(reportTypeViewHolder, decodeString(null, new byte[]{}, null, 127).intern());
		// The position is used directly as the enum ordinal, so the list order follows the
		// declaration order of ChannelReportType.
		final ChannelReportType type = ChannelReportType.values()[position];
		reportTypeViewHolder.nameView.setText(ReportTypeNames.Companion.getName(type));
		// The handler is replaced on each bind of a recycled holder, and it captures this bind's
		// type rather than reading the position when tapped.
		reportTypeViewHolder.itemView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public final void onClick(View v)
			{
				listener.onTypeSelected(type);
			}
		});
		int step = parityState + 7;
		parityStep = step % 128;
	}

	@Override
	public final int getItemCount()
	{
		int step = parityStep + 67;
		parityState = step % 128;
		int length = ChannelReportType.values().length;
		if (step % 2 != 0)
		{
			int trap = 52 / 0;
		}
		return length;
	}

	/**
	 * Reads the input array from its last element to its first. Each element, plus shift for bytes
	 * or minus shift for chars and ints, indexes the table, and offset is subtracted from the
	 * entry found. For example, bytes {2, 5} with shift 1 give table[6]-offset first, then
	 * table[3]-offset.
	 */
	private static String decodeString(int[] ints, byte[] bytes, char[] chars, int shift)
	{
		int index = 0;
		char[] table = cipherTable;
		int offset = cipherOffset;
		String result;
		switch (decodeFromBytes ? 87 : 8)
		{
			case 87:
			{
				int step = parityState + 11;
				parityStep = step % 128;
				int length = bytes.length;
				char[] decoded = new char[length];
				for (; index < length; index++)
				{
					decoded[index] = (char) (table[bytes[length - 1 - index] + shift] - offset);
				}
				result = new String(decoded);
				break;
			}
			default:
			{
				// When decodeFromChars is false, the int array is read instead and the method
				// returns directly from this branch.
				if (decodeFromChars)
				{
					int step = parityState + 53;
					parityStep = step % 128;
					int length = chars.length;
					char[] decoded = new char[length];
					for (; index < length; index++)
					{
						int next = parityState + 47;
						parityStep = next % 128;
						decoded[index] = (char) (table[chars[length - 1 - index] - shift] - offset);
					}
					result = new String(decoded);
					break;
				}
				int length = ints.length;
				char[] decoded = new char[length];
				for (int position = 0; position < length; position++)
				{
					decoded[position] = (char) (table[ints[length - 1 - position] - shift] - offset);
				}
				return new String(decoded);
			}
		}
		return result;
	}

	public interface ReportTypeListener
	{

		void onTypeSelected(ChannelReportType type);
	}

	/**
	 * An inner class, so each holder keeps a reference to its adapter.
	 */
	public final class ReportTypeViewHolder extends BipThemeRecyclerViewHolder
	{

		private static int parityState = 0;
		private static int parityStep = 1;
		private static long cipherKey = -936121617924063810L;
		private static char[] cipherTable = {};
		TextView nameView;

		public ReportTypeViewHolder(View itemView)
		{
			super(itemView);
			ImageLoader.checkParameter(itemView, decodeString(4, '\0', 5).intern());
			// checkValue sees the raw lookup before the cast; a view that is not a TextView fails
			// at the cast.
			View view = itemView.findViewById(R.id.report_type_name);
			ImageLoader.checkValue(view, decodeString(40, '\ue371', 9).intern());
			nameView = (TextView) view;
		}

		@Override
		public final void applyTheme(ThemeContext theme)
		{
			int step = parityState + 69;
			parityStep = step % 128;
			ImageLoader.checkParameter(theme, decodeString(5, '\u08d2', 0).intern());
			// Text color and selectable background come from the theme passed on each call, so a
			// theme change restyles rows that are already bound.
			ThemeUtils.applyTextColor(theme, nameView, R.attr.themeTextPrimaryColor);
			ThemeUtils.applyBackground(theme, itemView, R.attr.themeSelectableItemBackground);
			int next = parityStep + 3;
			parityState = next % 128;
			switch (next % 2 != 0 ? 'O' : 'E')
			{
				case 79:
				{
					int trap = 30 / 0;
					return;
				}
			}
		}

		/**
		 * Both switch branches allocate the same array, so the parity check only advances the
		 * counters. Each output char is the table entry at offset+i, XORed with i*cipherKey and
		 * key.
		 */
		private static String decodeString(int length, char key, int offset)
		{
			int step = parityState + 75;
			parityStep = step % 128;
			char[] decoded;
			switch (step % 2 == 0 ? 76 : 54)
			{
				case 76:
				{
					decoded = new char[length];
					break;
				}
				default:
				{
					decoded = new char[length];
					break;
				}
			}
			for (int i = 0; i < length; i++)
			{
				int next = parityState + 79;
				parityStep = next % 128;
				// Casting the long result to int and then to char keeps only its low 16 bits.
				decoded[i] = (char) (int) (cipherTable[offset + i] ^ i * cipherKey ^ key);
			}
			return new String(decoded);
		}
	}
}
