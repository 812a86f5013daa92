package o

/** com.sysabex.bip.di.AppComponent under the name the screens import it by; the application makes this one. */
interface AppComponent : com.sysabex.bip.di.AppComponent
