package org.jivesoftware.smackx.pubsub;

import org.jivesoftware.smack.util.XmlStringBuilder;

/**
 * Unsubscribe node packet extension. Used to unsubscribe to nodes.
 * 
 */
public class UnsubscribeExtension extends NodeExtension {
	
	protected String jid;
	protected String id;

	/**
	 * Constructor.
	 * 
	 * @param jid
	 *            the JID that is unsubscribing.
	 */
	public UnsubscribeExtension(String jid) {
		// Node and subscription id stay null, so toXML writes neither the node nor the subid
		// attribute.
		this(jid, null, null);
	}

	/**
	 * Constructor.
	 * 
	 * @param jid
	 *            the JID that is unsubscribing.
	 * @param node
	 *            the node where the unsubscribe will take/took place.
	 */
	public UnsubscribeExtension(String jid, String node) {
		this(jid, node, null);
	}

	/**
	 * Constructor.
	 * 
	 * @param jid
	 *            the JID that is unsubscribing.
	 * @param node
	 *            the node where the unsubscribe will take/took place.
	 * @param subscriptionId
	 *            the subscription id for which the subscription is being canceled.
	 */
	public UnsubscribeExtension(String jid, String node, String subscriptionId) {
		super(PubSubElementType.UNSUBSCRIBE, node);
		this.jid = jid;
		this.id = subscriptionId;
	}

	/**
	 * Gets the JID responsible for unsubscribing.
	 * 
	 * @return the JID responsible for unsubscribing.
	 */
	public String getJid() {
		return jid;
	}

	/**
	 * Gets the subscription id for which the subscription is being canceled.
	 * 
	 * @return the subscription id for which the subscription is being canceled.
	 */
	public String getId() {
		return id;
	}

	/**
	 * toXML hands back the same builder, so callers that need an XmlStringBuilder can use toXML_2
	 * directly.
	 */
	@Override
	public CharSequence toXML() {
		return toXML_2();
	}

	public XmlStringBuilder toXML_2() {
		XmlStringBuilder builder = new XmlStringBuilder();
		builder.halfOpenElement(getElementName());
		builder.attribute(decodeString(new int[] {0, 3, 0, 1}, new byte[] {0, 0, 1}, false).intern(), jid);
		// Node and subid are optional and left out when null; the jid attribute above is always
		// written.
		builder.optAttribute("node", getNode());
		builder.optAttribute("subid", id);
		builder.closeEmptyElement();
		return builder;
	}
	
	private static char[] encodedChars = new char[] { (char)50, (char)103,(char)105 };

	/*
	 * Restores a string stored in encodedChars: differential decoding driven by t,
	 * rotation by enc[3], optional reversal, then removal of the offset enc[2].
	 */
	private static String decodeString(int[] enc, byte[] t, boolean d) {
		int dec = 0;
		int no = enc[0];

		int n = enc[1];

		int ze = enc[2];

		int ze2 = enc[3];

		char[] ret = new char[n];
		// enc[0] is the start offset and enc[1] the length; both must fit inside encodedChars or
		// arraycopy throws.
		System.arraycopy(encodedChars, no, ret, 0, n);
		if (t != null) {
			char el = 0;
			char[] r = new char[n];

			for (int a = 0; a < n; a++) {
				if (t[a] == 1) {
					// Each output char is twice the stored char, plus t[a], minus the previous
					// output char, so t needs at least n entries.
					r[a] = (char)((ret[a] << 1) + 1 - el);
				} else {
					r[a] = (char)((ret[a] << 1) - el);
				}
				el = r[a];

			}
			ret = r;
		}
		if (ze2 > 0) {
			char[] chars = new char[n];
			// Rotates left by ze2, with n=3 and ze2=1 turning [a,b,c] into [b,c,a]; ze2 above n
			// makes bu negative and throws.
			System.arraycopy(ret, dec, chars, dec, n);
			int bu = n - ze2;
			System.arraycopy(chars, dec, ret, bu, ze2);
			System.arraycopy(chars, ze2, ret, dec, bu);
		}
		if (d) {
			char[] reversedDec = new char[n];
			for (int i = dec; i < n; i++) {
				reversedDec[i] = ret[n - i - 1];
			}
			ret = reversedDec;
		}
		// The offset is removed last, after rotation and reversal, so changing the step order
		// changes the result.
		if (ze > 0) {
			for (int qet = dec; qet < n; qet++) {
				ret[qet] -= enc[2];
			}
		}
		return new String(ret);
	}
}
