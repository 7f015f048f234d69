// Replacement for the IBM MQTT client's MqttException (not the real library): carries Paho's error.
package com.ibm.mqtt;

public class MqttException extends Exception {
	public MqttException(Throwable cause) {
		super(cause.getMessage(), cause);
	}
}
