package o;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.List;

/**
 * What a React Native host asks of a package the app hands it: the native modules and the view managers it adds, each
 * made for the host's context. (The served React Native's own ReactPackage also asks for JavaScript modules, which
 * the app's packages do not name.)
 */
public interface ReactPackageContract {
    List<NativeModule> createNativeModules(ReactApplicationContext reactContext);

    List<ViewManager<?, ?>> createViewManagers(ReactApplicationContext reactContext);
}
