// Replacement for the IBM MQTT client's IMqttClient (not the real library): served by MqttClient,
// which hands on to Eclipse Paho.
package com.ibm.mqtt;

public interface IMqttClient {
	void connect(String clientId, boolean cleanStart, short keepAlive) throws MqttException;

	void registerSimpleHandler(MqttSimpleCallback callback);

	boolean isConnected();

	int subscribe(String[] topics, int[] qos) throws MqttException;

	int publish(String topic, byte[] message, int qos, boolean retained) throws MqttException;

	void disconnect() throws MqttPersistenceException;
}
