package org.jivesoftware.smackx.pubsub.provider;

import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.EmbeddedExtensionProvider;
import org.jivesoftware.smackx.pubsub.Affiliation;

/**
 * The Affiliation class represents details at the node about the affiliation between the JID and the node.
 * <p/>
 * The AffiliationProvider parses Affiliation packets.
 * 
 */
public class AffiliationProvider extends EmbeddedExtensionProvider
{

	@Override
	public PacketExtension createReturnExtension(String currentElement, String currentNamespace,
			Map<String, String> attributeMap, List<? extends PacketExtension> content)
	{
		// Enum valueOf throws NullPointerException when the attribute is absent and
		// IllegalArgumentException for an unknown value.
		return new Affiliation(attributeMap.get("node"), Affiliation.Type.valueOf(attributeMap.get(decodeString(new int[] {0, 11, 165, 7},
				new byte[] {1, 1, 0, 1, 1, 0, 1, 1, 1, 0, 1}, false).intern())));
	}
	
	private static char[] encodedChars = new char[] { (char)136, (char)271,(char)266,(char)271, (char)275, (char)273, (char)275, (char)268, (char)264, (char) 267, (char) 268 };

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
		// enc[0] and enc[1] pick the slice of encodedChars to decode and must stay within its
		// eleven chars.
		System.arraycopy(encodedChars, no, ret, 0, n);
		if (t != null) {
			char el = 0;
			char[] r = new char[n];

			for (int a = 0; a < n; a++) {
				if (t[a] == 1) {
					// Doubling plus t[a], minus the previous output char, makes each char depend
					// on the one before.
					int ex = ret[a] << 1;
					ex++;
					r[a] = (char)(ex - el);
				} else {
					int ex = ret[a] << 1;
					r[a] = (char)(ex - el);
				}
				el = r[a];	

			}
			ret = r;
		}
		// Left rotation by enc[3]; it requires enc[3] to be at most n.
		if (ze2 > 0){
			char[] chars = new char[n];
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
		// Subtracting enc[2] comes after rotation, as later steps would otherwise move shifted
		// chars.
		if (ze > 0) {
			for (int qet = dec; qet < n; qet++) {
				ret[qet] -= enc[2];
			}
		}
		return new String(ret);
	}
}
