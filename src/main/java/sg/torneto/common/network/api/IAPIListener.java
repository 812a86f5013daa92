package sg.torneto.common.network.api;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;

import sg.torneto.common.network.http.HttpUtil;

/** The answer of a games server call: whether it succeeded, its data (as the call's type), its code and message. */
public interface IAPIListener<T> {
    void onApiResp(boolean ok, T result, int code, String msg);

    /** An HTTP answer's data (JSON text, or the text itself for a String call) read as the type; unreadable data is a failure. */
    @SuppressWarnings("unchecked")
    static <T> HttpUtil.IHttpUtilListener parsing(Type type, IAPIListener<T> listener) {
        return (ok, result, code, msg) -> {
            T value = null;
            boolean read = ok;
            if (ok && result != null) {
                try {
                    value = type == String.class ? (T) result : JSON.parseObject(result, type);
                } catch (RuntimeException unreadable) {
                    read = false;
                }
            }
            listener.onApiResp(read, value, code, msg);
        };
    }
}
