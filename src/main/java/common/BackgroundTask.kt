package common

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Runs a job off the caller's thread, on the pool of its [priority] (one single-thread pool a priority, in order). */
class BackgroundTask(private val job: Runnable, val priority: Int) {

    fun execute() {
        pool(priority).execute(job)
    }

    companion object {
        private val pools = HashMap<Int, ExecutorService>()

        @Synchronized
        private fun pool(priority: Int): ExecutorService =
            pools.getOrPut(priority) { Executors.newSingleThreadExecutor { r -> Thread(r, "BackgroundTask-$priority") } }
    }
}
