package org.jitsi.meet.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import o.ReactModuleAnnotation;

/**
 * The Jitsi SDK's native module as a React Native host takes it from the app's package: one module, found under the
 * name JavaScript calls ("ConnectNative"), that hands a string back through the script's callback and closes the
 * screen the host runs on (and nothing without one).
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectNativeTest {

    @Test
    public void theHostGetsTheModuleThatAnswersAndClosesItsScreen() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext reactContext = new ReactApplicationContext(screen.getApplicationContext());
        ConnectNativePackage reactPackage = new ConnectNativePackage();

        List<NativeModule> modules = reactPackage.createNativeModules(reactContext);
        assertEquals(1, modules.size());
        assertTrue(reactPackage.createViewManagers(reactContext).isEmpty());
        ConnectNativeModule module = (ConnectNativeModule) modules.get(0);
        assertEquals("ConnectNative", module.getName());
        assertEquals(module.getName(), ConnectNativeModule.class.getAnnotation(ReactModuleAnnotation.class).value());

        List<Object> answers = new ArrayList<>();
        module.sendCallbackToNative(args -> answers.addAll(Arrays.asList(args)), "joined");
        assertEquals(Arrays.asList("joined"), answers);

        module.finishActivity();
        assertFalse(screen.isFinishing());
        reactContext.onResume(screen);
        module.finishActivity();
        assertTrue(screen.isFinishing());
    }
}
