/*
 * Drains a queue into a consumer, one item per timer tick. The constructor builds a timer from the
 * factory with the interval and the queue's size at that moment, and the timer's callback runs
 * c(). a(consumer) stores the consumer and starts the timer, but only when the queue is non-empty,
 * the timer exists and the consumer is non-null. e() stops and drops the timer and clears the
 * consumer, so a stopped instance cannot be started again.
 */
package com.unity3d.services.core.misc;

import java.util.Queue;
import java.util.concurrent.Executors;

public class a_2<T> {
    com.unity3d.services.core.timer.d a;
    Queue<T> b;
    private b<T> c;

    public a_2(Queue<T> source, Integer interval, com.unity3d.services.core.timer.e timerFactory) {
        b = source;

        a = timerFactory.a(
                interval,
                source.size(),
                new com.unity3d.services.core.timer.f() {
                    @Override
                    public void a() {
                        a_2.this.c();
                    }
                });
    }

    private void b() {
        com.unity3d.services.core.timer.c timer = a;
        if (timer != null) {
            timer.a();
            // Nulling the timer makes later a(consumer) calls return without starting anything.
            a = null;
        }
    }

    private void d() {
        com.unity3d.services.core.timer.c timer = a;
        if (timer != null) {
            // Each start creates a new single-thread scheduled executor.
            timer.a(Executors.newSingleThreadScheduledExecutor());
        }
    }

    public void a(b<T> consumer) {

        if (b != null) {
            if (b.size() > 0) {
                if (a != null) {
                    if (consumer != null) {
                        this.c = consumer;
                        d();
                    }
                }
            }
        }
    }

    // Hands the next queued item to the consumer and stops once the queue is empty.
    public void c() {
        if (this.c != null) {
            // With no consumer set, no item is removed, but the size check below still runs.
            this.c.a(b.remove());
        }

        if(b.size() <= 0) {
            e();
        }
    }

    public void e() {
        b();
        c = null;
    }

    public boolean a() {
        return b.isEmpty();
    }
}
