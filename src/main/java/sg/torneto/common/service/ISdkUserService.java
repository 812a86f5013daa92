/*
 * Declares the user wallet operations: reading diamond and gold balances, fetching the
 * diamond-to-gold rate for a currency, and exchanging diamonds for gold. Each result arrives
 * through an ISdkUserServerCallback.
 */
package sg.torneto.common.service;

import sg.torneto.common.service.game.ISdkUserServerCallback;

public interface ISdkUserService extends ISdkService {


    /**
     *  获取用户的钻石和金币信息
     */
    void getUserCoinSet(Object tag, ISdkUserServerCallback callback);

    /**
     * 获取钻石兑换金币的比率
     */
    void getDiamondToGoldRate(Object tag,String currency,ISdkUserServerCallback callback);

    /**
     * 钻石兑换金币
     * @param commodityId 商品ID
     * @param quantity 钻石金额
     */
    void exchangeDiamondToGold(Object tag, String commodityId, String payChannel, int quantity, ISdkUserServerCallback callback);
}
