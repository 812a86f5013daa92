package sg.torneto.tgasdk.module.ads;

/**
 * Callback contract for ad modules. In the AppLovin module, adsType and position-free ad kinds use
 * 1 for interstitial, 2 for rewarded and 3 for banner.
 */
public interface IAdsListener {
    /**
     * Only rewarded ads report these states; Started is sent before Completed for the same ad
     * object.
     */
    enum VideoState {
        Started,
        Completed
    }

    /**
     * @param ads     ads实现类
     * @param network ads渠道
     * @param success 是否成功
     * @param arg1    附加信息, 无则为null
     * @param arg2    附加信息, 无则为null
     */
    void onAdsInit(IAds ads, String network, boolean success, Object arg1, Object arg2);

    /**
     * 显示Banner广告渠道View
     *
     * @param ads     ads实现类
     * @param adsView Banner广告渠道View
     */
    void onCreateBannerView(IAds ads, Object adsView);

    /**
     * @param ads     ads实现类
     * @param network ads渠道
     * @param show    是否显示
     * @param arg1    广告对象
     * @param arg2    错误信息, 无则为null
     */
    void onAdsDisplayState(IAds ads, String network, boolean show, Object arg1, Object arg2);

    /**
     * Banner广告显示/隐藏
     *
     * @param ads      ads实现类
     * @param position 广告位置
     * @param show     是否显示
     * @param update   广告是否更新
     */
    void onBannerDisplay(IAds ads, int position, boolean show, boolean update);

    /**
     * @param ads     ads实现类
     * @param network ads渠道
     * @param adsType 广告类型
     * @param success 是否成功
     * @param arg1    广告对象或广告位ID
     * @param arg2    错误信息, 无则为null
     */
    void onAdsLoadState(IAds ads, String network, int adsType, boolean success, Object arg1, Object arg2);

    /**
     * 广告被点击
     *
     * @param ads       ads实现类
     * @param network   ads渠道
     * @param adsObject 广告对象
     */
    void onAdsClicked(IAds ads, String network, Object adsObject);

    /**
     * 激励广告视频状态
     *
     * @param ads       ads实现类
     * @param network   ads渠道
     * @param state     激励广告视频状态,IAdsListener.VideoState
     * @param adsObject 广告对象
     */
    void onAdsVideoState(IAds ads, String network, VideoState state, Object adsObject);

    /**
     * 激励广告结果回调
     *
     * @param ads        ads实现类
     * @param network    ads渠道
     * @param adsObject  广告对象
     * @param rewardItem 激励广告结果
     */
    void onAdsUserRewarded(IAds ads, String network, Object adsObject, Object rewardItem);


}
