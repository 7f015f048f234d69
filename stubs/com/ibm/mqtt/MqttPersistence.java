// Replacement for the IBM MQTT client's MqttPersistence (not the real library): the Paho client keeps
// its state in memory, so no persistence is used.
package com.ibm.mqtt;

public interface MqttPersistence {
}
