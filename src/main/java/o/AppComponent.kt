package o

/** com.sysabex.bip.di.AppComponent under the name the screens import it by; the application makes this one. */
interface AppComponent : com.sysabex.bip.di.AppComponent4, com.sysabex.bip.di.AppComponentImpl

/** A provider that makes its object on the first get() and keeps it. */
fun lazyPresenter(create: () -> Any): ImosPresenter {
    val value by lazy(create)
    return ImosPresenter { value }
}
