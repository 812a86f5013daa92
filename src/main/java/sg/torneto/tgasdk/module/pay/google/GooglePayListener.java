/*
 * Callback contract for the billing manager: each call carries an EVENT_ code, an S_ status, and
 * two optional payloads whose meaning depends on the event.
 */
package sg.torneto.tgasdk.module.pay.google;

public interface GooglePayListener {

    int S_SUCCESS = 1;
    int S_FAIL = 2;
    int S_ERROR = 3;
    int S_DISCONNECT = 4;

    int EVENT_STARTUP = 10;
    int EVENT_QUERY = 11; // google商店库存查询
    int EVENT_CONSUME_BEFORE = 12; // 消耗之前的事件
    int EVENT_PURCHASE = 13; // google商店购买

    void onGooglePayEvent(int event, int status, Object data1, Object data2);
}
