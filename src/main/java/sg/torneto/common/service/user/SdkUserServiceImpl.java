/*
 * Wraps UserRequest calls for a user's coin set, the diamond-to-gold rate and the diamond-to-gold
 * exchange. The access token, and for the exchange the app id, are read from SdkGlobalData each
 * time a request is built. Each method returns at once when the callback is null. Otherwise every
 * listener path calls the callback exactly once, with a result or null plus the response code.
 */
package sg.torneto.common.service.user;

import java.util.List;

import sg.torneto.common.data.SdkGlobalData;
import sg.torneto.common.network.api.IAPIListener;
import sg.torneto.common.network.api.UserRequest;
import sg.torneto.common.network.api.bean.DiamondGoldRate;
import sg.torneto.common.network.api.bean.SdkCoinSet;
import sg.torneto.common.network.http.HttpUtil;
import sg.torneto.common.service.ISdkUserService;
import sg.torneto.common.service.game.ISdkUserServerCallback;

public class SdkUserServiceImpl implements ISdkUserService {
    @Override
    public void closeService(Object tag) {
        // Uses this service when tag is null, the same fallback every request here applies.
        HttpUtil.close(tag != null ? tag : this);
    }

    @Override
    public void exchangeDiamondToGold(Object tag, String commodityId, String payChannel, int quantity, ISdkUserServerCallback callback) {
        if (callback == null) {
            return;
        }
        // Works in two steps. The payChannel name is first resolved to a channel id, and only then
        // does the nested exchange request send that id with commodityId and quantity.
        UserRequest.getPayChannel(tag != null ? tag : this, SdkGlobalData.getAccessToken(), SdkGlobalData.getAppId(), payChannel, new IAPIListener<String>() {
            @Override
            public void onApiResp(boolean b, String payTChannelId, int i, String s) {
                if (b) {
                    // This request is tagged with tag, or with this service when tag is null.
                    UserRequest.exchangeDiamondToGold(tag != null ? tag : SdkUserServiceImpl.this, SdkGlobalData.getAccessToken(), commodityId, payTChannelId, quantity, new IAPIListener<String>() {
                        @Override
                        public void onApiResp(boolean b1, String szTnxId, int error, String szMsg) {
                            // The transaction id and message from the exchange are dropped; only
                            // success and the code reach the caller.
                            callback.onSdkExchangeDiamondToGold(b1, error);
                        }
                    });
                } else {
                    // If the channel lookup fails, the exchange is never sent and the lookup's own
                    // code is reported with false.
                    callback.onSdkExchangeDiamondToGold(false, i);
                }
            }
        });

    }

    @Override
    public void getDiamondToGoldRate(Object tag, String currency, ISdkUserServerCallback callback) {
        if (callback == null) {
            return;
        }
        UserRequest.getDiamondToGoldRate(tag != null ? tag : this, SdkGlobalData.getAccessToken(), currency, new IAPIListener<List<DiamondGoldRate>>() {
            @Override
            public void onApiResp(boolean b, List<DiamondGoldRate> rates, int i, String s) {
                // Exactly one rate must come back. An empty list or a list of two, like a null
                // list or a failed call, gives the callback null with code i.
                if (!b || rates == null || rates.size() != 1) {
                    callback.onSdkDiamondToGoldRate(null, i);
                } else {
                    callback.onSdkDiamondToGoldRate(rates.get(0), i);
                }
            }
        });

    }

    @Override
    public void getUserCoinSet(Object tag, ISdkUserServerCallback callback) {
        if (callback == null) {
            return;
        }
        UserRequest.getCoin(tag != null ? tag : this, SdkGlobalData.getAccessToken(), new IAPIListener<SdkCoinSet>() {
            @Override
            public void onApiResp(boolean b, SdkCoinSet sdkCoinSet, int i, String s) {
                // A success with a null body counts as failure, so callers only need to check
                // sdkCoinSet for null.
                if (b && sdkCoinSet != null) {
                    callback.onSdkCoinSet(sdkCoinSet, i);
                } else {
                    callback.onSdkCoinSet(null, i);
                }
            }
        });
    }
}
