package o

/** The payment screens' shared state: who listens to address requests starting and completing. */
class PaymentManager {
    /** A set of listeners that register themselves (held weakly: a list gone with its screen drops out). */
    class Listeners<T> {
        private val items = java.util.Collections.newSetFromMap(java.util.WeakHashMap<T, Boolean>())
        fun register(listener: T) { items.add(listener) }
        fun each(action: (T) -> Unit) = items.toList().forEach(action)
    }

    @JvmField val addressEvents = Listeners<AddressEventListener>()
    @JvmField val addressResultEvents = Listeners<AddressResultListener>()
    @JvmField val creditCardEvents = Listeners<CreditCardEventListener>()
    @JvmField val creditCardResultEvents = Listeners<CreditCardResultListener>()

    fun requestStarted() = addressEvents.each { it.onRequestStarted() }
    fun requestCompleted() = addressResultEvents.each { it.onRequestCompleted() }
    fun cardRequestStarted() = creditCardEvents.each { it.onRequestStarted() }
    fun cardRequestCompleted() = creditCardResultEvents.each { it.onRequestCompleted() }

    companion object {
        @JvmField
        val instance = PaymentManager()
    }
}

/** Hears that an address request went out. */
interface AddressEventListener {
    fun onRequestStarted()
}

/** Hears that an address request has its answer. */
interface AddressResultListener {
    fun onRequestCompleted()
}

/** Hears that a card request went out. */
interface CreditCardEventListener {
    fun onRequestStarted()
}

/** Hears that a card request has its answer. */
interface CreditCardResultListener {
    fun onRequestCompleted()
}
