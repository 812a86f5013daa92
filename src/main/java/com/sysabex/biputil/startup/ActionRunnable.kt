package com.sysabex.biputil.startup

/** Runs a startup action from a handler message; case 0 (the only one the code names) runs the action. */
internal class ActionRunnable(private val action: () -> Unit, private val case: Int) : Runnable {
    override fun run() {
        when (case) {
            0 -> action()
        }
    }
}
