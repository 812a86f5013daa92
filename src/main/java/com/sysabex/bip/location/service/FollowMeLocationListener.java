package com.sysabex.bip.location.service;

import android.location.Location;

import common.Logger;

import o.LocationConfig;

/**
 * Decides which fixes the follow-me service sends: one less accurate than the accuracy threshold, one sooner than the
 * least time after the last sent, or one that moved less than its speed class's distance is not sent. A sent fix is
 * kept as the last location ("lat|lon" in the follow_me_last_location setting, which the follow-me manager reads).
 */
public final class FollowMeLocationListener {
    private final FollowMeFusedService service;

    public FollowMeLocationListener(FollowMeFusedService service) {
        this.service = service;
    }

    /** The speed class of a fix's speed (m/s); NA when the fix has none. */
    static FollowMeFusedService.SPEED speedOf(Location location, LocationConfig config) {
        if (!location.hasSpeed()) {
            return FollowMeFusedService.SPEED.NA;
        }
        float speed = location.getSpeed();
        if (speed > config.maxSpeed) {
            return FollowMeFusedService.SPEED.MORE_THAN_MAX;
        } else if (speed < config.standSpeed) {
            return FollowMeFusedService.SPEED.STAND;
        } else if (speed < config.walkSpeed) {
            return FollowMeFusedService.SPEED.WALK;
        } else if (speed < config.vehicleSpeed) {
            return FollowMeFusedService.SPEED.VEHICLE;
        }
        return FollowMeFusedService.SPEED.FAST_VEHICLE;
    }

    public void onLocationChanged(Location location) {
        LocationConfig config = service.config;
        if (location == null || config == null) {
            return;
        }
        if (location.hasAccuracy() && location.getAccuracy() > config.accuracyThreshold) {
            FollowMeFusedService.logLocationNotSent(service, location, "accuracy " + location.getAccuracy() + " m");
            return;
        }
        FollowMeFusedService.SPEED speed = speedOf(location, config);
        long now = System.currentTimeMillis();
        Location last = service.lastLocation;
        if (last != null) {
            if (now - service.lastUpdateTime < FollowMeFusedService.minTime * 1000) {
                FollowMeFusedService.logLocationNotSent(service, location, "too soon");
                return;
            }
            Float threshold = (Float) service.speedThresholds.get(speed);
            float distance = last.distanceTo(location);
            if (distance < Math.max(FollowMeFusedService.minDistance, threshold == null ? 0f : threshold)) {
                FollowMeFusedService.logLocationNotSent(service, location, "moved " + distance + " m at " + speed);
                return;
            }
        }
        service.lastLocation = location;
        service.lastUpdateTime = now;
        service.currentSpeed = speed;
        service.prefsEditor.putString("follow_me_last_location", location.getLatitude() + "|" + location.getLongitude()).apply();
        FollowMeFusedService.sendLocation(service, location);
    }

    public void onProviderStatus(Boolean enabled) {
        Logger.log(1, "FollowMeFusedService", "location provider " + (Boolean.TRUE.equals(enabled) ? "on" : "off"));
    }
}
