package com.sysabex.bip.ui.chat.adapter.template.model.types;

import o.CharCipher;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "rewrdedad")
public class RewardedAd {

	@Attribute(empty = "tims:xmpp:messageTypes", name = "xmlns", required = true)
	private String xmlns;

	@Element(required = false)
	private String result;


	public RewardedAd(String result) {
		super();
		this.xmlns = unscramble(22, (byte) 86, new char[]{}).intern();
		this.result = result;
	}

	public String getXmlns() {
		int i = phase + 5;
		slot = i % 128;
		String xmlns = this.xmlns;
		if (i % 2 == 0) {
			int fault = 19 / 0;
		}
		int i2 = phase + 3;
		slot = i2 % 128;
		if (i2 % 2 == 0) {
			int length = ((Object[]) null).length;
		}
		return xmlns;
	}

	public String getResult() {
		int i = phase + 25;
		slot = i % 128;
		String result = this.result;
		int i2 = phase + 93;
		slot = i2 % 128;
		if (i2 % 2 == 0) {
			int length = ((Object[]) null).length;
		}
		return result;
	}

	// Rolling counters; their parity keeps the guarded fault branches unreached.
	private static int slot = 1;
	private static int phase;
	private static char shift = '\u0004';
	private static char[] table = {};

	// Decodes character pairs through the cipher table; identical pairs and an odd
	// trailing character are shifted back by delta.
	private static String unscramble(int length, byte delta, char[] input) {
		int i = phase + 15;
		slot = i % 128;
		char[] lookup = table;
		char key = shift;
		char[] output = new char[length];
		if (i % 2 == 0) {
			if (length / 2 != 0) {
				length--;
				output[length] = (char) (input[length] - delta);
			}
		} else {
			if (length % 2 != 0) {
				length--;
				output[length] = (char) (input[length] - delta);
			}
		}
		if (length > 1) {
			for (int first = 0; first < length; first += 2) {
				int i2 = slot + 61;
				phase = i2 % 128;
				char c = input[first];
				int second = first + 1;
				char c1 = input[second];
				if (c != c1) {
					int row = CharCipher.rowOf(c, key);
					int column = CharCipher.columnOf(c, key);
					int row1 = CharCipher.rowOf(c1, key);
					int column1 = CharCipher.columnOf(c1, key);
					if (column == column1) {
						int nextRow = CharCipher.step(row, key);
						int nextRow1 = CharCipher.step(row1, key);
						output[first] = lookup[CharCipher.cellAt(nextRow, column, key)];
						output[second] = lookup[CharCipher.cellAt(nextRow1, column1, key)];
					} else if (row == row1) {
						int nextColumn = CharCipher.step(column, key);
						int nextColumn1 = CharCipher.step(column1, key);
						output[first] = lookup[CharCipher.cellAt(row, nextColumn, key)];
						output[second] = lookup[CharCipher.cellAt(row1, nextColumn1, key)];
					} else {
						output[first] = lookup[CharCipher.cellAt(row, column1, key)];
						output[second] = lookup[CharCipher.cellAt(row1, column, key)];
						int i3 = slot + 15;
						phase = i3 % 128;
					}
				} else {
					output[first] = (char) (c - delta);
					output[second] = (char) (c1 - delta);
				}
			}
		}
		String s = new String(output);
		int i4 = phase + 73;
		slot = i4 % 128;
		if (i4 % 2 == 0) {
			int fault = 32 / 0;
		}
		return s;
	}
}
