/*
 * A Boolean observer bound to the call activity that overrides none of the base callbacks.
 */
package com.sysabex.bip.voip.biparty;

import o.BaseObserver;

final class BipartyCallActivity$6 extends BaseObserver<Boolean> {

	private BipartyCallActivity activity;

	BipartyCallActivity$6(final BipartyCallActivity activity) {
		super();
		this.activity = activity;
	}

}
