package common;

import androidx.lifecycle.MutableLiveData;

/**
 * A MutableLiveData whose current value the group-photo search reads directly: {@link #mData} is the value,
 * {@link #NOT_SET} until one is set.
 */
public class LiveData<T> extends MutableLiveData<T> {
    public static final Object NOT_SET = new Object();

    public volatile Object mData = NOT_SET;

    @Override
    public void setValue(T value) {
        mData = value;
        super.setValue(value);
    }
}
