/*
 * Holds two secret keys as one value: equality and hash use both keys, and the text form is each
 * key's encoded bytes in Base64 without line breaks, joined by a colon.
 */
package com.pelvivik.crypto.android;

import android.util.Base64;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/** A pair of <code>javax.crypto.SecretKey</code> objects, printed as two Base64 strings joined by a colon. */
public final class c {
	
	public final SecretKey a;
	public final SecretKey b;
	
	/**
	 * The second key must be a SecretKeySpec, but both fields are stored as given; neither may be
	 * null, since equals, hashCode and toString call methods on them.
	 */
	public c(SecretKey firstKey, SecretKeySpec secondKey) {
		this.a = firstKey;
		this.b = secondKey;
	}
	
	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (c.class != obj.getClass()) {
			return false;
		}
		
		c other = (c) obj;
		if (!b.equals(other.b)) {
			return false;
		}
		if (!a.equals(other.a)) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		final int prime = 31;
		int result = 1;
		result = (prime * result) + a.hashCode();
		result = (prime * result) + b.hashCode();
		return result;
	}
	
	@Override
	public final String toString() {
		final StringBuilder result = new StringBuilder();
		
		result.append(Base64.encodeToString(a.getEncoded(), Base64.NO_WRAP));
		result.append(":");
		result.append(Base64.encodeToString(b.getEncoded(), Base64.NO_WRAP));
		
		return result.toString();
	}
	
}
