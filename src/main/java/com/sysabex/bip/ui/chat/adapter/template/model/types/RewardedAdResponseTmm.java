/*
 * Wraps a single RewardedAd for use as a postback response's additional data, returning it as
 * given.
 */
package com.sysabex.bip.ui.chat.adapter.template.model.types;

public class RewardedAdResponseTmm {
	private RewardedAd rewardedAd;

	public RewardedAdResponseTmm(RewardedAd rewardedAd) {
		super();
		this.rewardedAd = rewardedAd;
	}
	
	public RewardedAd getRewardedAd() {
		return rewardedAd;
	}
}
