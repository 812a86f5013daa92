/*
 * Empty implementation of ISdkUserServerCallback, so a caller can subclass it and override only
 * the results it needs. Every method ignores its arguments.
 */
package sg.torneto.common.service.game;

import sg.torneto.common.network.api.bean.DiamondGoldRate;
import sg.torneto.common.network.api.bean.SdkCoinSet;

public class SdkBaseUserServiceCallback implements ISdkUserServerCallback {
    @Override
    public void onSdkCoinSet(SdkCoinSet sdkCoinSet,int error) {

    }

    @Override
    public void onSdkDiamondToGoldRate(DiamondGoldRate diamondGoldRate,int error) {

    }

    @Override
    public void onSdkExchangeDiamondToGold(boolean success,int error) {

    }
}
