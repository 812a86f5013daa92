/*
 * Request payload adding a msisdn and a feature to the fields inherited from TxnRequestBean.
 */
package com.unity3d.services.core.device.reader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public class b implements n {

    private final p a;

    public b(p deviceDataReader) {
        a = deviceDataReader;
    }

    @Override
    public Map<String, Object> a() {
        return a.a();
    }

    public byte[] b() {
        Map<String, Object> deviceMap = a();
        return a(deviceMap);
    }

    // Serializes the map to JSON and gzips it; returns null on failure.
    @Override
    public byte[] a(Map<String, Object> deviceMap) {
        byte[] compressedDeviceData = null;
        if (deviceMap != null) {
            JSONObject deviceJson = new JSONObject(deviceMap);
            String rawDeviceData = deviceJson.toString();

            // Sizing the buffer to the uncompressed length only sets its starting capacity, and
            // the stream grows if the output needs more.
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream(rawDeviceData.length());
            try {
                GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream);
                // getBytes encodes with the platform default charset.
                gzipOutputStream.write(rawDeviceData.getBytes());
                gzipOutputStream.flush();
                // Closing the gzip stream writes its trailer, so the bytes must be read after
                // close to get complete output.
                gzipOutputStream.close();
                outputStream.close();
                compressedDeviceData = outputStream.toByteArray();
            } catch (IOException e) {
                com.unity3d.services.core.log.a_2.c("Error occurred while trying to compress device data.");
            }
        } else {
            com.unity3d.services.core.log.a_2.c("Invalid DeviceInfoData: Expected non null map provided by reader");
        }
        return compressedDeviceData;
    }
}
