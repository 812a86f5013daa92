package o

import core.AppModule

/** com.sysabex.bip.di.AppComponent under the name the screens import it by; the application makes this one. */
class AppComponent(appModule: AppModule) : com.sysabex.bip.di.AppComponent4(appModule)
