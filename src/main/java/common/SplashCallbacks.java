package common;

import com.galrator.remote.model.init.InitResponse;

/** The splash page: the session's init answer, which decides the sign-in's first step. */
public interface SplashCallbacks extends LoginStepView {
    void initResponse(InitResponse response);
}
