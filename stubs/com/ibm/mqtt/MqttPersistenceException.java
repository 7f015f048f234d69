// Replacement for the IBM MQTT client's MqttPersistenceException (not the real library).
package com.ibm.mqtt;

public class MqttPersistenceException extends MqttException {
	public MqttPersistenceException(Throwable cause) {
		super(cause);
	}
}
