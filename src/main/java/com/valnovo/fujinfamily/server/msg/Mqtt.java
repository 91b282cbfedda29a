package com.valnovo.fujinfamily.server.msg;

import android.content.Context;
import android.util.Log;

import com.valnovo.fujinfamily.util.DeviceIdUtil;

import java.net.URI;

import org.fusesource.hawtdispatch.Dispatch;
import org.fusesource.mqtt.client.Callback;
import org.fusesource.mqtt.client.CallbackConnection;
import org.fusesource.mqtt.client.Listener;
import org.fusesource.mqtt.client.MQTT;
import org.fusesource.mqtt.client.QoS;
import org.fusesource.mqtt.client.Topic;
import org.fusesource.mqtt.client.Tracer;
import org.fusesource.mqtt.codec.MQTTFrame;

public class Mqtt {
	private MQTT mqtt;
	private CallbackConnection connection;
	private static Mqtt instance;

	public static synchronized Mqtt getInstance(Context context) {
		if (instance == null)
			instance = new Mqtt(context);
		return instance;
	}

	private Mqtt(Context context) {
		this.mqtt = new MQTT();
		mqtt.setHost(URI.create(MqttConfig.HOST));
		mqtt.setClientId("fjf" + DeviceIdUtil.getDeviceId(context));
		mqtt.setCleanSession(false);// 如果为true，每次链接重连服务器,服务器只会保留客户端订阅过的主题订阅关系而清除未订阅消息
		
		mqtt.setKeepAlive(MqttConfig.KEEP_ALIVE_TIME);

		mqtt.setUserName(MqttConfig.NAME);
		mqtt.setPassword(MqttConfig.PASSWORD);

		mqtt.setWillTopic("willTopic");
		mqtt.setWillMessage("willMessage");
		mqtt.setWillQos(QoS.AT_LEAST_ONCE);
		mqtt.setWillRetain(false);

		mqtt.setVersion("3.1.1");

		mqtt.setConnectAttemptsMax(10);
		mqtt.setReconnectDelay(10);
		mqtt.setReconnectDelayMax(30 * 1000);
		mqtt.setReconnectBackOffMultiplier(2);

		mqtt.setReceiveBufferSize(MqttConfig.RECEIVE_BUFFER);
		mqtt.setSendBufferSize(MqttConfig.SEND_BUFFER);

		mqtt.setDispatchQueue(Dispatch.createQueue("foo"));

		mqtt.setTracer(new Tracer() {
			@Override
			public void debug(String message, Object... args) {
				Log.i("test", String.format("debug: " + message, args));
			}

			@Override
			public void onReceive(MQTTFrame frame) {
				Log.i("test", "recv: " + frame);
			}

			@Override
			public void onSend(MQTTFrame frame) {
				Log.i("test", "send: " + frame);
			}
		});

		connection = mqtt.callbackConnection();
	}

	public void connect(Callback<Void> callback) {
		getCallbackConnection().connect(callback);
	}

	public void disconnect(Callback<Void> callback) {
		getCallbackConnection().disconnect(callback);
	}

	public CallbackConnection getCallbackConnection() {
		return connection;
	}

	public void publish(final String topic, final byte[] payload, final QoS qos, final boolean retain,
			final Callback<Void> callback) {
		getCallbackConnection().getDispatchQueue().execute(new Runnable() {
			public void run() {
				getCallbackConnection().publish(topic, payload, qos, retain, callback);
			}
		});
	}

	public void setListener(Listener listener) {
		getCallbackConnection().listener(listener);
	}

	public void subscribe(Topic[] topics, Callback<byte[]> callback) {
		getCallbackConnection().subscribe(topics, callback);
	}

}
