/*
 * Times a wrapped reader. c() stamps b before reading the map, a(Map) stamps c and d around the
 * wrapped serialization, and then e() sends the two spans in milliseconds. The three nanoTime
 * fields are shared, so the steps must run in this order. Calling a(Map) on its own updates c and
 * d without sending anything.
 */
package com.unity3d.services.core.device.reader;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class c implements n {

    private final n a;
    private long b;
    private long c;
    private long d;

    public c(n deviceDataReader) {
        a = deviceDataReader;
    }

    /**
     * Span of the wrapped a(Map) call: for example, c=1,000,000 and d=4,000,000 nanoseconds give 3
     * ms.
     */
    private long b() {
        return TimeUnit.NANOSECONDS.toMillis(d - c);
    }

    /**
     * Span from the start of c() to the start of serialization, which covers reading the map.
     */
    private long d() {
        return TimeUnit.NANOSECONDS.toMillis(c - b);
    }

    // Reports the time spent before and during serialization.
    private void e(){
        com.unity3d.services.core.request.metrics.i.a()
                .sendMetric(com.unity3d.services.core.request.metrics.j.a(d()));
        com.unity3d.services.core.request.metrics.i.a()
                .sendMetric(com.unity3d.services.core.request.metrics.j.b(b()));
    }

    @Override
    public Map<String, Object> a() {
        return a.a();
    }

    public byte[] c() {
        // With no wrapped reader, returns an empty array without timing or sending anything.
        if (a == null) {
            return new byte[0];
        }
        b = System.nanoTime();
        Map<String, Object> deviceData = a();
        byte[] serializedDeviceData = a(deviceData);
        e();
        return serializedDeviceData;
    }

    @Override
    public byte[] a(Map<String, Object> deviceData){
        c = System.nanoTime();
        byte[] serializedDeviceData = a.a(deviceData);
        d = System.nanoTime();
        return serializedDeviceData;
    }

}
