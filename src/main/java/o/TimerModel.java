package o;

import com.sysabex.bip.util.ConnectionState;

import io.reactivex.Observable;

/**
 * How long the XMPP connection takes to connect, as the XMPP info overlay shows it: the stopwatch runs from
 * CONNECTING until the connection is ONLINE or given up (OFFLINE, DISCONNECTED, FAILED); the last finished run
 * stays as previousStopwatch while no run is going.
 */
public final class TimerModel {

    public static final class Stopwatch {
        public volatile boolean running;
        volatile long startedAt;
        volatile long stoppedAt;

        /** Milliseconds measured so far (until now while running). */
        public long elapsedMillis() {
            return (running ? System.currentTimeMillis() : stoppedAt) - startedAt;
        }
    }

    public volatile Stopwatch stopwatch = new Stopwatch();
    public volatile Stopwatch previousStopwatch = new Stopwatch();

    @SuppressWarnings("unchecked")
    public TimerModel(Observable<?> connectionStates) {
        ((Observable<Object>) connectionStates).subscribe(this::onState, error -> { });
    }

    private synchronized void onState(Object state) {
        if (state == ConnectionState.CONNECTING) {
            if (!stopwatch.running) {
                previousStopwatch = stopwatch;
                Stopwatch next = new Stopwatch();
                next.startedAt = System.currentTimeMillis();
                next.running = true;
                stopwatch = next;
            }
        } else if (stopwatch.running && (state == ConnectionState.ONLINE || state == ConnectionState.OFFLINE
                || state == ConnectionState.DISCONNECTED || state == ConnectionState.FAILED)) {
            stopwatch.stoppedAt = System.currentTimeMillis();
            stopwatch.running = false;
            previousStopwatch = stopwatch;
        }
    }
}
