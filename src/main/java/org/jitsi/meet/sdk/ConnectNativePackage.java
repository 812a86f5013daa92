/*
 * Registers ConnectNativeModule with React Native. Each call to createNativeModules builds a new
 * list holding one new module bound to the given context, and createViewManagers supplies no
 * views.
 */
package org.jitsi.meet.sdk;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import o.Preconditions;
import o.ReactPackageContract;

public final class ConnectNativePackage implements ReactPackageContract {
    @Override // o.ReactPackageContract
    public final List<ViewManager<?, ?>> createViewManagers(ReactApplicationContext reactApplicationContext) {
        Preconditions.checkNotNullParameter(reactApplicationContext, "reactContext");
        // The empty list is immutable, so a caller cannot add view managers to it.
        List<ViewManager<?, ?>> list = Collections.emptyList();
        Preconditions.checkNotNullExpressionValue(list, "emptyList()");
        return list;
    }

    @Override // o.ReactPackageContract
    public final List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
        Preconditions.checkNotNullParameter(reactApplicationContext, "reactContext");
        // A fresh list and module are made on every call, so each context gets its own module
        // instance.
        List<NativeModule> list = new ArrayList<>();
        list.add(new ConnectNativeModule(reactApplicationContext));
        return list;
    }
}
