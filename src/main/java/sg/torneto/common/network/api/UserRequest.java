package sg.torneto.common.network.api;

import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sg.torneto.common.network.api.bean.DiamondGoldRate;
import sg.torneto.common.network.api.bean.SdkCoinSet;
import sg.torneto.common.network.http.HttpUtil;
import sg.torneto.tgasdk.TgaSdk;

/** The games server's user calls (coins, diamond-to-gold exchange), on its address, parameters as headers. */
public final class UserRequest {
    private UserRequest() {
    }

    private static String url(String path) {
        return TgaSdk.inst().getServerUrl() + path;
    }

    private static Map<String, String> params(String... namesAndValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            if (namesAndValues[i + 1] != null) params.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return params;
    }

    /** The user's coins: diamonds, dollars, gold. */
    public static void getCoin(Object tag, String token, IAPIListener<SdkCoinSet> listener) {
        HttpUtil.get(tag, url("user/coin"), params("token", token), IAPIListener.parsing(SdkCoinSet.class, listener));
    }

    /** The id of a payment channel (by its name) for the app. */
    public static void getPayChannel(Object tag, String token, String appId, String payChannel, IAPIListener<String> listener) {
        HttpUtil.get(tag, url("user/payChannel"), params("token", token, "appId", appId, "payChannel", payChannel),
                IAPIListener.parsing(String.class, listener));
    }

    /** Diamonds exchanged to gold through a payment channel; the answer is the exchange's transaction id. */
    public static void exchangeDiamondToGold(Object tag, String token, String commodityId, String payChannelId, int quantity,
                                             IAPIListener<String> listener) {
        HttpUtil.post(tag, url("user/exchange"), params("token", token, "commodityId", commodityId,
                "payChannelId", payChannelId, "quantity", String.valueOf(quantity)), null, IAPIListener.parsing(String.class, listener));
    }

    public static void getDiamondToGoldRate(Object tag, String token, String currency, IAPIListener<List<DiamondGoldRate>> listener) {
        HttpUtil.get(tag, url("user/rate"), params("token", token, "currency", currency),
                IAPIListener.parsing(new TypeReference<List<DiamondGoldRate>>() {
                }.getType(), listener));
    }
}
