package org.eclipse.paho.android.service;

/*
 * Stand-in for paho-android's MqttService (org.eclipse.paho.android.service), whose members BipMqttManager
 * reads directly (private in the served jar): the result of an operation the service reports to its client.
 */
public enum Status {
    OK, ERROR, NO_RESULT
}
