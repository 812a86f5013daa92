/*
 * Maps a postback response onto a Simple XML tmm element, with type, postback id, payload and a
 * nested RewardedAdResponseTmm as optional child elements, plus an xmlns attribute. The
 * constructor copies the four arguments and fills xmlns itself through decode, so callers never
 * set it. Every getter returns its field while advancing the static phase and slot counters, which
 * decode also updates.
 */
package com.sysabex.bip.ui.chat.adapter.template.model.types;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "tmm")
public class ResponsePostbackRewardedAdTmm {

	@Attribute(empty = "tims:xmpp:messageTypes", name = "xmlns", required = false)
	private String xmlns;
	/**
	 * Optional, so a missing child element leaves the field null after reading.
	 */
	@Element(required = false)
	private String type;
	@Element(required = false)
	private String postbackid;
	@Element(required = false)
	private RewardedAdResponseTmm additionaldata;
	@Element(required = false)
	private String payload;

	public ResponsePostbackRewardedAdTmm(String type, String postbackid, RewardedAdResponseTmm additionaldata, String payload) {
		super();
		// xmlns comes from no argument: decode builds 22 chars from the start of the encoded
		// table, and intern returns the pooled instance of that string.
		this.xmlns = decode(0, 22, '\0').intern();
		this.type = type;
		this.postbackid = postbackid;
		this.additionaldata = additionaldata;
		this.payload = payload;
	}

	public String getType() {
		int i = phase + 91;
		slot = i % 128;
		String type = this.type;
		int i2 = phase + 57;
		slot = i2 % 128;
		if (i2 % 2 == 0) {
			((ResponsePostbackRewardedAdTmm) null).hashCode();
		}
		return type;
	}

	public String getPostbackid() {
		int i = phase + 63;
		slot = i % 128;
		String postbackid = this.postbackid;
		if (i % 2 == 0) {
			((ResponsePostbackRewardedAdTmm) null).hashCode();
		}
		return postbackid;
	}

	public RewardedAdResponseTmm getAdditionaldata() {
		int i = slot + 9;
		phase = i % 128;
		RewardedAdResponseTmm rewardedAdResponseTmm = additionaldata;
		if (i % 2 != 0) {
			int length = ((Object[]) null).length;
		}
		int i2 = slot + 37;
		phase = i2 % 128;
		if (i2 % 2 != 0) {
			int fault = 38 / 0;
		}
		return rewardedAdResponseTmm;
	}

	public String getPayload() {
		int i = slot + 95;
		phase = i % 128;
		String payload = this.payload;
		if (i % 2 != 0) {
			int fault = 39 / 0;
		}
		return payload;
	}

	public String getXmlns() {
		int i = slot + 19;
		phase = i % 128;
		String xmlns = this.xmlns;
		int i2 = slot + 71;
		phase = i2 % 128;
		return xmlns;
	}

	// Rolling counters; their parity keeps the guarded fault branches unreached.
	private static int phase;
	private static int slot = 1;
	private static char[] encoded = {};
	private static long xorKey = 1997236814838879505L;

	// XOR-decodes length chars of the encoded table starting at offset.
	private static String decode(int offset, int length, char key) {
		int i = slot + 37;
		phase = i % 128;
		char[] chars = new char[length];
		for (int index = 0; index < length; index++) {
			int i2 = slot + 35;
			phase = i2 % 128;
			// Each char is XORed with index times xorKey, cut to 16 bits, and with key; at index 0
			// only key applies. offset + length must stay within encoded.
			chars[index] = (char) (encoded[offset + index] ^ index * xorKey ^ key);
			int i3 = slot + 13;
			phase = i3 % 128;
		}
		return new String(chars);
	}

}
