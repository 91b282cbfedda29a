package com.valnovo.fujinfamily.server.msg;

/**
 * 类描述：MQTT配置信息
 */
public class MqttConfig {
	public static final String HOST = com.valnovo.fujinfamily.bean.Urls.mqtt("tcp://203.0.113.10:1888");// MQTT服务器地址
	public static final String NAME = "MQTT_USERNAME";
	public static final String PASSWORD = "MQTT_PASSWORD";

	public static final Short KEEP_ALIVE_TIME = 30;// 心跳包发送间隔时间，单位：S
	public static final Integer RECEIVE_BUFFER = 1024*64;//接收缓冲大小
	public static final Integer SEND_BUFFER = 1024*64;//发送缓冲大小
}
