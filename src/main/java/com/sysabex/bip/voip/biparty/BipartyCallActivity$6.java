package com.sysabex.bip.voip.biparty;

import common.ValueObserver;

final class BipartyCallActivity$6 extends ValueObserver<Boolean> {

	private BipartyCallActivity activity;

	BipartyCallActivity$6(final BipartyCallActivity activity) {
		super();
		this.activity = activity;
	}

}
