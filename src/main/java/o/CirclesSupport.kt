package o

import io.reactivex.functions.Consumer

/** Each tick moves the two-party circles on (BiPartyCirclesView.advanceCircles). */
class CirclesTickConsumer(private val view: com.sysabex.bip.voip.biparty.BiPartyCirclesView) : Consumer<Long> {
    override fun accept(tick: Long) = com.sysabex.bip.voip.biparty.BiPartyCirclesView.advanceCircles(view)
}
