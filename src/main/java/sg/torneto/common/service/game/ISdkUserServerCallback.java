/*
 * Receives ISdkUserService results, each with an int error code. A null bean or false flag marks
 * failure.
 */
package sg.torneto.common.service.game;

import sg.torneto.common.network.api.bean.DiamondGoldRate;
import sg.torneto.common.network.api.bean.SdkCoinSet;

public interface ISdkUserServerCallback {
    void onSdkCoinSet(SdkCoinSet sdkCoinSet,int error);
    void onSdkDiamondToGoldRate(DiamondGoldRate diamondGoldRate,int error);
    void onSdkExchangeDiamondToGold(boolean success,int error);
}
