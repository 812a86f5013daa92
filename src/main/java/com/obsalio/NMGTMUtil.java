/*
 * Turns a loosely typed parameter map into one Obsalio event object and hands it to
 * Obsalio.sendEvent. sendNMEventByMap is the entry point: it removes and checks action_type,
 * removes class_name, selects the event type in a string switch, then copies optional fields out
 * of the map through the short codes in KeyMap, converting numbers with asInteger and asDouble.
 * Product and content events first build their payload with createObsalioProduct or
 * createObsalioContent, which log and throw ControlFlowSignalB or ControlFlowSignalA when required
 * fields are absent; sendNMEventByMap catches those and sends nothing. decodeString rebuilds one
 * map key at run time from encodedChars under DecodeState.lock.
 */
package com.obsalio;

import com.obsalio.events.ObsalioEventBannerOpen;
import com.obsalio.events.ObsalioEventCategoryView;
import com.obsalio.events.ObsalioEventInAppPurchase;
import com.obsalio.events.ObsalioEventLogin;
import com.obsalio.events.ObsalioEventRegister;
import com.obsalio.events.ObsalioEventScreenView;
import com.obsalio.events.ObsalioEventSearch;
import com.obsalio.events.ObsalioEventShare;
import com.obsalio.events.commerce.ObsalioEventCartAddProduct;
import com.obsalio.events.commerce.ObsalioEventCartRemoveProduct;
import com.obsalio.events.commerce.ObsalioEventCartView;
import com.obsalio.events.commerce.ObsalioEventOrderCancel;
import com.obsalio.events.commerce.ObsalioEventProductComment;
import com.obsalio.events.commerce.ObsalioEventProductRate;
import com.obsalio.events.commerce.ObsalioEventProductView;
import com.obsalio.events.commerce.ObsalioEventPurchase;
import com.obsalio.events.commerce.ObsalioEventWishList;
import com.obsalio.events.commerce.ObsalioProduct;
import com.obsalio.events.media.ObsalioContent;
import com.obsalio.events.media.ObsalioEventContentComment;
import com.obsalio.events.media.ObsalioEventContentRate;
import com.obsalio.events.media.ObsalioEventContentView;

import java.util.List;
import java.util.Map;

import kotlin.Lazy;

import common.DecodeState;

/**
 * All members are static and the class is final, so callers use the static methods directly and
 * none of the mapping logic can be overridden.
 */
public final class NMGTMUtil {
    /**
     * Character pool that decodeString copies from: a call reads params[1] chars starting at index
     * params[0], so any start and length passed in must stay inside this array or System.arraycopy
     * throws IndexOutOfBoundsException.
     */
    private static char[] encodedChars = {'F', '\u008f'};
    /**
     * The only action_type value sendNMEventByMap accepts; the comparison runs on String.valueOf
     * of the map value, so any object whose toString yields this text passes, and a missing entry
     * becomes "null" and fails.
     */
    private final static String NM_EVENT_ACTION_TYPE = "obsalio_event";

    /**
     * Map key whose value names the event class to build; it is removed from the map before any
     * field code is read.
     */
    private final static String CLASSNAME_TYPE_KEY = "class_name";
    /**
     * Map key checked first; its entry is removed whether or not the value matches.
     */
    private final static String ACTION_TYPE_KEY = "action_type";

    /**
     * EVENTS KEY
     */

    private final static String KEY_ObsalioEventProductView = "ObsalioEventProductView";
    /**
     * Each constant is a case label in sendNMEventByMap, so it must stay a compile-time constant,
     * and changing its text changes which class_name values are recognised.
     */
    private final static String KEY_ObsalioEventProductRate = "ObsalioEventProductRate";
    private final static String KEY_ObsalioEventProductComment = "ObsalioEventProductComment";
    private final static String KEY_ObsalioEventWishList = "ObsalioEventWishList";
    private final static String KEY_ObsalioEventCartAddProduct = "ObsalioEventCartAddProduct";
    private final static String KEY_ObsalioEventCartRemoveProduct = "ObsalioEventCartRemoveProduct";
    private final static String KEY_ObsalioEventCartView = "ObsalioEventCartView";
    private final static String KEY_ObsalioEventPurchase = "ObsalioEventPurchase";
    private final static String KEY_ObsalioEventOrderCancel = "ObsalioEventOrderCancel";

    /**
     * Content events; their cases build the payload through createObsalioContent instead of
     * createObsalioProduct.
     */
    private final static String KEY_ObsalioEventContentView = "ObsalioEventContentView";
    private final static String KEY_ObsalioEventContentRate = "ObsalioEventContentRate";
    private final static String KEY_ObsalioEventContentComment = "ObsalioEventContentComment";

    /**
     * Events from here on are built with a no-argument constructor, so a map holding only
     * class_name and action_type still produces and sends one of them.
     */
    private final static String KEY_ObsalioEventSearch = "ObsalioEventSearch";
    private final static String KEY_ObsalioEventRegister = "ObsalioEventRegister";
    private final static String KEY_ObsalioEventLogin = "ObsalioEventLogin";
    private final static String KEY_ObsalioEventShare = "ObsalioEventShare";
    private final static String KEY_ObsalioEventBannerOpen = "ObsalioEventBannerOpen";
    private final static String KEY_ObsalioEventScreenView = "ObsalioEventScreenView";
    private final static String KEY_ObsalioEventInAppPurchase = "ObsalioEventInAppPurchase";
    private final static String KEY_ObsalioEventCategoryView = "ObsalioEventCategoryView";


    /**
     * Fields in an interface are implicitly public static final, so these are constant short codes
     * the incoming map uses as keys. Several names share one code, such as subTotal and
     * basketTotal both "er" or id and page_name both "ea", so one map entry is read under
     * whichever name a given event case uses.
     */
    interface KeyMap {
        String id = "ea";
        String name = "eb";
        String brand_id = "gd";
        String categoryIds = "ga";
        String brand_name = "eh";
        String categoryNames = "ef";
        String campaignId = "ge";
        String keywords = "eg";
        String price = "eq";
        String variant = "ei";

        // Screen View
        String page_id = "ee";
        String page_name = "ea";

        String provider = "ee";

        String rating = "eo";

        String count = "ec";

        String basketTotal = "er";

        String subTotal = "er";
        String itemCount = "ec";
        String grandTotal = "es";
        String paymentMethod = "em";

        String productCount = "fz";
        String shippingCost = "ep";
        String discount = "el";
        String items = "items";

        String contentType = "ed";

        String userId = "uid";

        // SearchEvent
        String queryText = "en";

        String channel = "ej";
        String referrerPageId = "ef";
        String referrerPageName = "ej";
        String viewList = "eh";
        String referrerViewList = "ei";
        String timeInPage = "el";
    }

    /**
     * Removes action_type and class_name from the map, so the caller's map is changed and must
     * support remove; a null map throws NullPointerException at the first remove. A wrong
     * action_type is reported as an ObsalioLogEvent tagged "GTM" and the method returns with
     * class_name still in the map. For example, {action_type: obsalio_event, class_name:
     * ObsalioEventSearch, en: shoes} is left as {en: shoes} and a search event with query shoes is
     * sent.
     */
    private static void sendNMEventByMap(Map<String, Object> parameters) {

        Object o = parameters.remove(ACTION_TYPE_KEY);
        if (!NM_EVENT_ACTION_TYPE.equals(String.valueOf(o))) {
            Obsalio.sendEvent(new ObsalioLogEvent("GTM", "Invalid action type."));
            return;
        }

        // A missing class_name becomes "null", which matches no case, so obsalioEvent stays null
        // and nothing is sent. Passing the raw null to the string switch would throw
        // NullPointerException instead.
        String eventName = String.valueOf(parameters.remove(CLASSNAME_TYPE_KEY));
        // Stays null for an unrecognised class_name or when a payload builder throws one of the
        // two signals; the check after the switch then skips sending.
        ObsalioEvent obsalioEvent = null;

        // Only ControlFlowSignalA and ControlFlowSignalB are caught; any other exception raised
        // inside a case, such as ClassCastException from a (List<String>) cast on a non-List
        // value, propagates to the caller and no event is sent.
        try {

            // A string switch compares with equals, so matching is exact and case-sensitive; there
            // is no default branch, so an unknown name falls through with obsalioEvent still null.
            switch (eventName) {
                case KEY_ObsalioEventProductView:
                    // createObsalioProduct throws ControlFlowSignalB unless id, name and price are
                    // all present, so a product event without them is dropped.
                    obsalioEvent = new ObsalioEventProductView(createObsalioProduct(parameters));
                    break;
                case KEY_ObsalioEventProductRate:
                    obsalioEvent = new ObsalioEventProductRate(createObsalioProduct(parameters));
                    // The rating code is checked separately from the product fields; a value
                    // asInteger cannot read, such as "4.5" or a Boolean, is passed to setRating as
                    // null.
                    if (parameters.containsKey(KeyMap.rating)) {
                        ((ObsalioEventProductRate) obsalioEvent).setRating(asInteger(parameters.get(KeyMap.rating)));
                    }
                    break;
                case KEY_ObsalioEventProductComment:
                    obsalioEvent = new ObsalioEventProductComment(createObsalioProduct(parameters));
                    break;
                case KEY_ObsalioEventWishList:
                    obsalioEvent = new ObsalioEventWishList(createObsalioProduct(parameters));
                    break;
                case KEY_ObsalioEventCartAddProduct:
                    obsalioEvent = new ObsalioEventCartAddProduct(createObsalioProduct(parameters));

                    // count and basketTotal are independent optional extras; each setter is called
                    // only when its code is present in the map.
                    if (parameters.containsKey(KeyMap.count)) {
                        ((ObsalioEventCartAddProduct) obsalioEvent).setCount(asInteger(parameters.get(KeyMap.count)));
                    }

                    // asDouble accepts a Number or a numeric string, so "19.90" becomes 19.9
                    // before it reaches setBasketTotal.
                    if (parameters.containsKey(KeyMap.basketTotal)) {
                        ((ObsalioEventCartAddProduct) obsalioEvent).setBasketTotal(asDouble(parameters.get(KeyMap.basketTotal)));
                    }

                    break;
                case KEY_ObsalioEventCartRemoveProduct:
                    obsalioEvent = new ObsalioEventCartRemoveProduct(createObsalioProduct(parameters));

                    if (parameters.containsKey(KeyMap.count)) {
                        ((ObsalioEventCartRemoveProduct) obsalioEvent).setCount(asInteger(parameters.get(KeyMap.count)));
                    }

                    break;
                case KEY_ObsalioEventCartView:
                    // Cart view takes no product and has no required field; subTotal and itemCount
                    // are read only when present.
                    obsalioEvent = new ObsalioEventCartView();
                    if (parameters.containsKey(KeyMap.subTotal)) {
                        ((ObsalioEventCartView) obsalioEvent).setSubTotal(asDouble(parameters.get(KeyMap.subTotal)));
                    }
                    if (parameters.containsKey(KeyMap.itemCount)) {
                        ((ObsalioEventCartView) obsalioEvent).setItemCount(asInteger(parameters.get(KeyMap.itemCount)));
                    }
                    break;
                case KEY_ObsalioEventPurchase:
                    // Purchase has no required fields; each optional amount below is set only when
                    // its code is in the map, with money values passed through asDouble and counts
                    // through asInteger.
                    obsalioEvent = new ObsalioEventPurchase();

                    if (parameters.containsKey(KeyMap.subTotal)) {
                        ((ObsalioEventPurchase) obsalioEvent).setSubTotal(asDouble(parameters.get(KeyMap.subTotal)));
                    }

                    if (parameters.containsKey(KeyMap.itemCount)) {
                        ((ObsalioEventPurchase) obsalioEvent).setItemCount(asInteger(parameters.get(KeyMap.itemCount)));
                    }

                    if (parameters.containsKey(KeyMap.productCount)) {
                        ((ObsalioEventPurchase) obsalioEvent).setProductCount(asInteger(parameters.get(KeyMap.productCount)));
                    }

                    if (parameters.containsKey(KeyMap.grandTotal)) {
                        ((ObsalioEventPurchase) obsalioEvent).setGrandTotal(asDouble(parameters.get(KeyMap.grandTotal)));
                    }

                    // paymentMethod goes through String.valueOf, so a numeric code arrives as its
                    // text and a key mapped to null arrives as the string "null".
                    if (parameters.containsKey(KeyMap.paymentMethod)) {
                        ((ObsalioEventPurchase) obsalioEvent).setPaymentMethod(String.valueOf(parameters.get(KeyMap.paymentMethod)));
                    }

                    if (parameters.containsKey(KeyMap.shippingCost)) {
                        ((ObsalioEventPurchase) obsalioEvent).setShippingCost(asDouble(parameters.get(KeyMap.shippingCost)));
                    }

                    if (parameters.containsKey(KeyMap.discount)) {
                        ((ObsalioEventPurchase) obsalioEvent).setDiscount(asDouble(parameters.get(KeyMap.discount)));
                    }

                    // The key is rebuilt by decodeString and interned on each lookup; both calls
                    // pass identical arguments, so containsKey and get use the same key, and the
                    // value is stored through setCoupon as text.
                    if (parameters.containsKey(decodeString(new byte[]{0, 0}, false, new int[]{0, 2, 39, 2}).intern())) {
                        ((ObsalioEventPurchase) obsalioEvent).setCoupon(String.valueOf(parameters.get(decodeString(new byte[]{0, 0}, false, new int[]{0, 2, 39, 2}).intern())));
                    }

                    parameters.containsKey(KeyMap.items);

                    break;
                case KEY_ObsalioEventOrderCancel:
                    // Order cancel reads the same subTotal, itemCount, grandTotal and
                    // paymentMethod codes as purchase and none of the others.
                    obsalioEvent = new ObsalioEventOrderCancel();

                    if (parameters.containsKey(KeyMap.subTotal)) {
                        ((ObsalioEventOrderCancel) obsalioEvent).setSubTotal(asDouble(parameters.get(KeyMap.subTotal)));
                    }

                    if (parameters.containsKey(KeyMap.itemCount)) {
                        ((ObsalioEventOrderCancel) obsalioEvent).setItemCount(asInteger(parameters.get(KeyMap.itemCount)));
                    }

                    if (parameters.containsKey(KeyMap.grandTotal)) {
                        ((ObsalioEventOrderCancel) obsalioEvent).setGrandTotal(asDouble(parameters.get(KeyMap.grandTotal)));
                    }

                    if (parameters.containsKey(KeyMap.paymentMethod)) {
                        ((ObsalioEventOrderCancel) obsalioEvent).setPaymentMethod(String.valueOf(parameters.get(KeyMap.paymentMethod)));
                    }

                    break;
                case KEY_ObsalioEventContentView:
                    // createObsalioContent throws ControlFlowSignalA unless id, name and
                    // contentType are present, so the content event is dropped without them.
                    obsalioEvent = new ObsalioEventContentView(createObsalioContent(parameters));
                    break;
                case KEY_ObsalioEventContentRate:
                    obsalioEvent = new ObsalioEventContentRate(createObsalioContent(parameters));

                    // Same rating handling as the product rate case: the code is optional and is
                    // converted through asInteger.
                    if (parameters.containsKey(KeyMap.rating)) {
                        ((ObsalioEventContentRate) obsalioEvent).setRating(asInteger(parameters.get(KeyMap.rating)));
                    }

                    break;
                case KEY_ObsalioEventContentComment:
                    obsalioEvent = new ObsalioEventContentComment(createObsalioContent(parameters));
                    break;
                case KEY_ObsalioEventRegister:
                    obsalioEvent = new ObsalioEventRegister();

                    // userId uses the full key "uid" rather than a two-letter code; String.valueOf
                    // turns a numeric id such as 42 into "42".
                    if (parameters.containsKey(KeyMap.userId)) {
                        ((ObsalioEventRegister) obsalioEvent).setUserId(String.valueOf(parameters.get(KeyMap.userId)));
                    }

                    break;
                case KEY_ObsalioEventLogin:

                    obsalioEvent = new ObsalioEventLogin();

                    if (parameters.containsKey(KeyMap.userId)) {
                        ((ObsalioEventLogin) obsalioEvent).setUserId(String.valueOf(parameters.get(KeyMap.userId)));
                    }


                    break;
                case KEY_ObsalioEventShare:
                    obsalioEvent = new ObsalioEventShare();

                    if (parameters.containsKey(KeyMap.channel)) {
                        ((ObsalioEventShare) obsalioEvent).setChannel(String.valueOf(parameters.get(KeyMap.channel)));
                    }

                    // The shared content text comes from the id code "ea", the same entry a
                    // product id is read from.
                    if (parameters.containsKey(KeyMap.id)) {
                        ((ObsalioEventShare) obsalioEvent).setContent(String.valueOf(parameters.get(KeyMap.id)));
                    }


                    break;
                case KEY_ObsalioEventSearch:
                    obsalioEvent = new ObsalioEventSearch();

                    // The query goes through String.valueOf while the result count, from the
                    // shared "ec" code, goes through asInteger.
                    if (parameters.containsKey(KeyMap.queryText)) {
                        ((ObsalioEventSearch) obsalioEvent).setQuery(String.valueOf(parameters.get(KeyMap.queryText)));
                    }

                    if (parameters.containsKey(KeyMap.count)) {
                        ((ObsalioEventSearch) obsalioEvent).setResultCount(asInteger(parameters.get(KeyMap.count)));
                    }

                    break;
                case KEY_ObsalioEventBannerOpen:
                    obsalioEvent = new ObsalioEventBannerOpen();

                    if (parameters.containsKey(KeyMap.id)) {
                        ((ObsalioEventBannerOpen) obsalioEvent).setId(String.valueOf(parameters.get(KeyMap.id)));
                    }

                    // The cast does not check element types, so a List of non-strings is accepted
                    // here, while a value that is not a List throws ClassCastException, which the
                    // signal catch does not handle.
                    if (parameters.containsKey(KeyMap.keywords)) {
                        ((ObsalioEventBannerOpen) obsalioEvent).setKeywords((List<String>) parameters.get(KeyMap.keywords));
                    }


                    break;
                case KEY_ObsalioEventCategoryView:
                    obsalioEvent = new ObsalioEventCategoryView();

                    // String.valueOf accepts any value here, so a List arrives as its toString
                    // text, such as "[a, b]".
                    if (parameters.containsKey(KeyMap.categoryIds)) {
                        ((ObsalioEventCategoryView) obsalioEvent).setId(String.valueOf(parameters.get(KeyMap.categoryIds)));
                    }

                    if (parameters.containsKey(KeyMap.categoryNames)) {
                        ((ObsalioEventCategoryView) obsalioEvent).setName(String.valueOf(parameters.get(KeyMap.categoryNames)));
                    }

                    break;
                case KEY_ObsalioEventScreenView:
                    obsalioEvent = new ObsalioEventScreenView();

                    // Every screen-view field is optional; text fields go through String.valueOf,
                    // list fields are cast to List<String>, and timeInPage goes through asDouble.
                    if (parameters.containsKey(KeyMap.page_id)) {
                        ((ObsalioEventScreenView) obsalioEvent).setPageId(String.valueOf(parameters.get(KeyMap.page_id)));
                    }

                    if (parameters.containsKey(KeyMap.page_name)) {
                        ((ObsalioEventScreenView) obsalioEvent).setPageName(String.valueOf(parameters.get(KeyMap.page_name)));
                    }

                    if (parameters.containsKey(KeyMap.referrerPageId)) {
                        ((ObsalioEventScreenView) obsalioEvent).setReferrerPageId(String.valueOf(parameters.get(KeyMap.referrerPageId)));
                    }

                    if (parameters.containsKey(KeyMap.referrerPageName)) {
                        ((ObsalioEventScreenView) obsalioEvent).setReferrerPageName(String.valueOf(parameters.get(KeyMap.referrerPageName)));
                    }

                    if (parameters.containsKey(KeyMap.referrerPageName)) {
                        ((ObsalioEventScreenView) obsalioEvent).setReferrerPageName(String.valueOf(parameters.get(KeyMap.referrerPageName)));
                    }

                    if (parameters.containsKey(KeyMap.viewList)) {
                        ((ObsalioEventScreenView) obsalioEvent).setViewList((List<String>) parameters.get(KeyMap.viewList));
                    }

                    if (parameters.containsKey(KeyMap.referrerViewList)) {
                        ((ObsalioEventScreenView) obsalioEvent).setReferrerViewList((List<String>) parameters.get(KeyMap.referrerViewList));
                    }

                    // timeInPage shares code "el" with discount; a string such as "12.5" becomes
                    // 12.5 and an unparsable one reaches the setter as null.
                    if (parameters.containsKey(KeyMap.timeInPage)) {
                        ((ObsalioEventScreenView) obsalioEvent).setTimeInPage(asDouble(parameters.get(KeyMap.timeInPage)));
                    }

                    if (parameters.containsKey(KeyMap.keywords)) {
                        ((ObsalioEventScreenView) obsalioEvent).setKeywords((List<String>) parameters.get(KeyMap.keywords));
                    }


                    break;
                case KEY_ObsalioEventInAppPurchase:
                    obsalioEvent = new ObsalioEventInAppPurchase();

                    // In-app purchase reads the same id, name and price codes as a product but
                    // builds no ObsalioProduct, so none of them is required here.
                    if (parameters.containsKey(KeyMap.id)) {
                        ((ObsalioEventInAppPurchase) obsalioEvent).setId(String.valueOf(parameters.get(KeyMap.id)));
                    }

                    if (parameters.containsKey(KeyMap.name)) {
                        ((ObsalioEventInAppPurchase) obsalioEvent).setName(String.valueOf(parameters.get(KeyMap.name)));
                    }

                    if (parameters.containsKey(KeyMap.price)) {
                        ((ObsalioEventInAppPurchase) obsalioEvent).setPrice(asDouble(parameters.get(KeyMap.price)));
                    }

                    // count goes through asInteger, which truncates, so a Double 2.7 is set as 2.
                    if (parameters.containsKey(KeyMap.count)) {
                        ((ObsalioEventInAppPurchase) obsalioEvent).setCount(asInteger(parameters.get(KeyMap.count)));
                    }

                    if (parameters.containsKey(KeyMap.categoryIds)) {
                        ((ObsalioEventInAppPurchase) obsalioEvent).setCategoryIds((List<String>) parameters.get(KeyMap.categoryIds));
                    }

                    if (parameters.containsKey(KeyMap.categoryNames)) {
                        ((ObsalioEventInAppPurchase) obsalioEvent).setCategoryNames((List<String>) parameters.get(KeyMap.categoryNames));
                    }

                    if (parameters.containsKey(KeyMap.keywords)) {
                        ((ObsalioEventInAppPurchase) obsalioEvent).setKeywords((List<String>) parameters.get(KeyMap.keywords));
                    }

                    break;
            }

        } catch (ControlFlowSignalA | ControlFlowSignalB e) {
            // The builder has already logged the reason before throwing, so the failed event is
            // dropped here without another log line.
            obsalioEvent = null;
        }


        // Only a built event is sent; an unknown name or a dropped payload ends here with nothing
        // logged by this method.
        if(obsalioEvent != null) {
            Obsalio.sendEvent(obsalioEvent);
        }
    }


    /**
     * Requires the id, name and price codes; containsKey is true for a key mapped to null, in
     * which case id or name becomes the text "null" and price goes through asDouble as null. Any
     * Exception while building, for example a non-String brand_name hitting the (String) cast, is
     * logged with its message and turned into ControlFlowSignalB. The missing-field signal extends
     * Throwable, not Exception, so it passes the catch and is logged only once.
     */
    private static ObsalioProduct createObsalioProduct(Map<String, Object> mkp) throws ControlFlowSignalB {
        // A Lazy is obtained from ObsalioKoinJavaComponent.inject on every call; its result is
        // cast to ObsalioLogger only on the two error paths.
        Lazy logger = ObsalioKoinJavaComponent.inject(ObsalioLogger.class);
        try {
            if (mkp.containsKey(KeyMap.id) && mkp.containsKey(KeyMap.name) && mkp.containsKey(KeyMap.price)) {
                ObsalioProduct.Builder builder = new ObsalioProduct.Builder(
                        String.valueOf(mkp.get(KeyMap.id)),
                        String.valueOf(mkp.get(KeyMap.name)),
                        asDouble(mkp.get(KeyMap.price)));

                // brandId takes any value through String.valueOf, whereas brandName, campaignId
                // and variant use a (String) cast, so a numeric brand_name throws
                // ClassCastException and the whole product is rejected.
                builder.brandId = mkp.containsKey(KeyMap.brand_id) ? String.valueOf(mkp.get(KeyMap.brand_id)) : null;
                builder.brandName = mkp.containsKey(KeyMap.brand_name) ? (String) mkp.get(KeyMap.brand_name) : null;
                builder.campaignId = mkp.containsKey(KeyMap.campaignId) ? (String) mkp.get(KeyMap.campaignId) : null;
                // List casts do not verify element types, and an absent code leaves the builder
                // field null.
                builder.categoryIds = mkp.containsKey(KeyMap.categoryIds) ? (List<String>) mkp.get(KeyMap.categoryIds) : null;
                builder.categoryNames = mkp.containsKey(KeyMap.categoryNames) ? (List<String>) mkp.get(KeyMap.categoryNames) : null;
                builder.keywords = mkp.containsKey(KeyMap.keywords) ? (List<String>) mkp.get(KeyMap.keywords) : null;
                builder.variant = mkp.containsKey(KeyMap.variant) ? (String) mkp.get(KeyMap.variant) : null;

                return new ObsalioProduct(builder);
            } else {
                ((ObsalioLogger) logger.b()).e("ID, Name and Price must be given for creating a ObsalioProduct event.");
                throw new ControlFlowSignalB();
            }
        } catch (Exception e) {
            ((ObsalioLogger) logger.b()).e("Cannot create ObsalioProduct! Reason :: " + e.getMessage());
            throw new ControlFlowSignalB();
        }
    }

    /**
     * Same pattern as createObsalioProduct with id, name and contentType required and
     * ControlFlowSignalA as the signal; contentType goes through asInteger, so "3" gives 3 while a
     * non-numeric text gives null.
     */
    private static ObsalioContent createObsalioContent(Map<String, Object> mkc) throws ControlFlowSignalA {
        Lazy logger = ObsalioKoinJavaComponent.inject(ObsalioLogger.class);
        try {
            if (mkc.containsKey(KeyMap.id) && mkc.containsKey(KeyMap.name) && mkc.containsKey(KeyMap.contentType)) {
                ObsalioContent.Builder builder = new ObsalioContent.Builder(
                        String.valueOf(mkc.get(KeyMap.id)),
                        String.valueOf(mkc.get(KeyMap.name)),
                        asInteger(mkc.get(KeyMap.contentType))
                );

                // provider goes through String.valueOf, so unlike the list fields below it cannot
                // fail a cast.
                builder.provider = mkc.containsKey(KeyMap.provider) ? String.valueOf(mkc.get(KeyMap.provider)) : null;
                builder.categoryIds = mkc.containsKey(KeyMap.categoryIds) ? (List<String>) mkc.get(KeyMap.categoryIds) : null;
                builder.categoryNames = mkc.containsKey(KeyMap.categoryNames) ? (List<String>) mkc.get(KeyMap.categoryNames) : null;
                builder.keywords = mkc.containsKey(KeyMap.keywords) ? (List<String>) mkc.get(KeyMap.keywords) : null;

                return new ObsalioContent(builder, null);
            } else {
                ((ObsalioLogger) logger.b()).e("ID, Name and Type must be given for creating a ObsalioContent event.");
                throw new ControlFlowSignalA();
            }
        } catch (Exception e) {
            ((ObsalioLogger) logger.b()).e("Cannot create ObsalioContent! Reason :: " + e.getMessage());
            throw new ControlFlowSignalA();
        }
    }

    /**
     * A Number is truncated toward zero by intValue (7.9 gives 7, -7.9 gives -7) and a Long past
     * the int range wraps, so 2147483648L gives -2147483648. A String must be a plain decimal
     * integer, so " 5" or "5.0" give null, and null or any other type also gives null; callers
     * pass the result straight to setters.
     */
    private static Integer asInteger(Object o) {

        if (o instanceof Number) {
            return ((Number) o).intValue();
        }

        if (o instanceof String) {
            try {
                return Integer.parseInt((String) o);
            } catch (NumberFormatException e) {
                return null;
            }
        }

        return null;
    }

    /**
     * Same rules as asInteger but widening to double: a Number keeps its value, a String goes
     * through Double.parseDouble, which accepts "1e3" as 1000.0 and ignores surrounding
     * whitespace, and anything else, including null, gives null.
     */
    private static Double asDouble(Object o) {

        if (o instanceof Number) {
            return ((Number) o).doubleValue();
        }

        if (o instanceof String) {
            try {
                return Double.parseDouble((String) o);
            } catch (NumberFormatException e) {
                return null;
            }
        }

        return null;
    }

    /**
     * True for nine of the event names: the product, wish-list, cart, purchase and order-cancel
     * ones; content, search, login and the other general events give false. A null name throws
     * NullPointerException because equals is called on it.
     */
    private static boolean isNMEvent(String eventName) {

        return eventName.equals(KEY_ObsalioEventProductView) ||
                eventName.equals(KEY_ObsalioEventProductRate) ||
                eventName.equals(KEY_ObsalioEventProductComment) ||
                eventName.equals(KEY_ObsalioEventWishList) ||
                eventName.equals(KEY_ObsalioEventCartAddProduct) ||
                eventName.equals(KEY_ObsalioEventCartRemoveProduct) ||
                eventName.equals(KEY_ObsalioEventCartView) ||
                eventName.equals(KEY_ObsalioEventOrderCancel) ||
                eventName.equals(KEY_ObsalioEventPurchase);
    }

    /**
     * Extending Throwable rather than Exception makes these checked signals that the builders'
     * catch (Exception) blocks do not intercept; neither carries a message or field, so only the
     * type tells a content failure (A) from a product failure (B).
     */
    static class ControlFlowSignalA extends Throwable {
    }

    static class ControlFlowSignalB extends Throwable {
    }

    // Rebuilds an obfuscated string from encodedChars: params holds start, length, shift and rotation.
    private static String decodeString(byte[] flags, boolean reverse, int[] params) {
        String result;
        // DecodeState.index is a shared static loop counter used by every loop below, so the whole
        // decode runs under DecodeState.lock; two threads decoding at once would otherwise advance
        // each other's index.
        synchronized (DecodeState.lock) {
            int start = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] source = encodedChars;
            char[] chars = new char[length];
            // Only the selected slice is copied, so later steps never change encodedChars itself.
            System.arraycopy(source, start, chars, 0, length);
            // Each output char is twice the input char, plus one where flags holds 1, minus the
            // previous output char; for example inputs 10 and 15 with flags 1 and 0 give 21, then
            // 30 - 21 = 9. flags needs at least length entries.
            if (flags != null) {
                char[] decoded = new char[length];
                DecodeState.index = 0;
                char previous = 0;
                while (DecodeState.index < length) {
                    if (flags[DecodeState.index] == 1) {
                        decoded[DecodeState.index] = (char) (((chars[DecodeState.index] << 1) + 1) - previous);
                    } else {
                        decoded[DecodeState.index] = (char) ((chars[DecodeState.index] << 1) - previous);
                    }
                    previous = decoded[DecodeState.index];
                    DecodeState.index++;
                }
                chars = decoded;
            }
            // Rotates left by rotation places: with length 5 and rotation 2, abcde becomes cdeab
            // as the first two chars move to the end. rotation above length makes split negative
            // and arraycopy throws.
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                int split = length - rotation;
                System.arraycopy(copy, 0, chars, split, rotation);
                System.arraycopy(copy, rotation, chars, 0, split);
            }
            // Reversal runs after rotation and the two steps do not commute; continuing the
            // example, cdeab becomes baedc.
            if (reverse) {
                char[] reversed = new char[length];
                DecodeState.index = 0;
                while (DecodeState.index < length) {
                    reversed[DecodeState.index] = chars[length - DecodeState.index - 1];
                    DecodeState.index++;
                }
                chars = reversed;
            }
            // Subtracts the shift from every char as the last step; the char cast wraps below
            // zero, so a char 2 shifted by 5 becomes 65533.
            if (shift > 0) {
                DecodeState.index = 0;
                while (DecodeState.index < length) {
                    chars[DecodeState.index] = (char) (chars[DecodeState.index] - params[2]);
                    DecodeState.index++;
                }
            }
            result = new String(chars);
        }
        return result;
    }

}
