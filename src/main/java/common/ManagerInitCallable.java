package common;

import com.sysabex.bip.mqtt.BipMqttJobService;

import java.util.concurrent.Callable;

/** The MQTT job's start step: sets up the MQTT manager (BipMqttJobService.initManager). */
public final class ManagerInitCallable implements Callable<Boolean> {

    private final BipMqttJobService service;

    public ManagerInitCallable(BipMqttJobService service) {
        this.service = service;
    }

    @Override
    public Boolean call() {
        return BipMqttJobService.initManager(service);
    }
}
