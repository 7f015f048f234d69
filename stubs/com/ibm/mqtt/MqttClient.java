// Replacement for the IBM MQTT client's MqttClient (not the real library): a working client that
// hands on to Eclipse Paho. The IBM connection string "tcp://host@port" becomes "tcp://host:port";
// Paho's connectionLost and messageArrived reach the registered MqttSimpleCallback.
package com.ibm.mqtt;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class MqttClient implements IMqttClient, MqttCallback {
	private final String serverURI;
	private org.eclipse.paho.client.mqttv3.MqttClient client;
	private MqttSimpleCallback handler;
	/** Set by a test: each connect first waits this many milliseconds, as on a slow network. */
	public static volatile long connectDelay;

	private MqttClient(String serverURI) {
		this.serverURI = serverURI;
	}

	public static IMqttClient createMqttClient(String connection, MqttPersistence persistence) throws MqttException {
		return new MqttClient(connection.replace('@', ':'));
	}

	public void connect(String clientId, boolean cleanStart, short keepAlive) throws MqttException {
		MqttConnectOptions options = new MqttConnectOptions();
		options.setCleanSession(cleanStart);
		options.setKeepAliveInterval(keepAlive);
		try {
			java.util.concurrent.locks.LockSupport.parkNanos(connectDelay * 1000000);
			client = new org.eclipse.paho.client.mqttv3.MqttClient(serverURI, clientId, new MemoryPersistence());
			client.setCallback(this);
			client.connect(options);
		} catch (org.eclipse.paho.client.mqttv3.MqttException e) {
			throw new MqttException(e);
		}
	}

	public void registerSimpleHandler(MqttSimpleCallback callback) {
		handler = callback;
	}

	public boolean isConnected() {
		return client != null && client.isConnected();
	}

	public int subscribe(String[] topics, int[] qos) throws MqttException {
		try {
			client.subscribe(topics, qos);
		} catch (org.eclipse.paho.client.mqttv3.MqttException e) {
			throw new MqttException(e);
		}
		// Always 0 here; the IBM client returns the message id.
		return 0;
	}

	public int publish(String topic, byte[] message, int qos, boolean retained) throws MqttException {
		try {
			client.publish(topic, message, qos, retained);
		} catch (org.eclipse.paho.client.mqttv3.MqttException e) {
			throw new MqttException(e);
		}
		// Always 0 here; the IBM client returns the message id.
		return 0;
	}

	public void disconnect() throws MqttPersistenceException {
		try {
			client.disconnect();
			client.close();
		} catch (org.eclipse.paho.client.mqttv3.MqttException e) {
			throw new MqttPersistenceException(e);
		}
	}

	public void connectionLost(Throwable cause) {
		try {
			handler.connectionLost();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void messageArrived(String topic, MqttMessage message) throws Exception {
		handler.publishArrived(topic, message.getPayload(), message.getQos(), message.isRetained());
	}

	public void deliveryComplete(IMqttDeliveryToken token) {
	}
}
