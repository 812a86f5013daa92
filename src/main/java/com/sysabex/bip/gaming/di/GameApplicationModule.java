/*
 * Supplies shared objects for dependency injection. The Application passed to the constructor is
 * returned as the Context, GameService is built by ServiceFactory, and two interfaces are bound to
 * implementations the injector constructs and passes in.
 */
package com.sysabex.bip.gaming.di;

import android.app.Application;
import android.content.Context;
import o.NavigationMenuPresenter;

import com.sysabex.data.net.GameService;
import common.GameSession;
import common.GameSessionImpl;
import common.MenuPresenterImpl;
import dagger.Provides;
import common.ServiceFactory;

public class GameApplicationModule {
    private final Application application;

    public GameApplicationModule(Application application) {
        this.application = application;
    }

    @Provides
    public GameService provideGameService() {
        application.getApplicationContext();
        return ServiceFactory.create(GameService.class);
    }

    @Provides
    public NavigationMenuPresenter.If provideMenuPresenter(MenuPresenterImpl menuPresenter) {
        return menuPresenter;
    }

    @Provides
    public Context provideContext() {
        // Returns the Application object itself, so every injected Context lives as long as the
        // app.
        return application;
    }

    @Provides
    public GameSession provideGameSession(GameSessionImpl gameSession) {
        return gameSession;
    }
}
