/*
 * Hands Retrofit's call adapter lookup to RxJava 2's factory, so service methods can return
 * Observable, Single and the other Rx types.
 */
package o;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/** The services' call adapter: RxJava 2 (Observable, Single ...). */
public final class DefaultCallAdapterFactory extends CallAdapter.Factory {
    private final RxJava2CallAdapterFactory delegate = RxJava2CallAdapterFactory.create();

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // When this returns null, Retrofit tries the next registered factory.
        return delegate.get(returnType, annotations, retrofit);
    }
}
