package com.telnelor.sys.model;

public interface NetworkEnums {
	/**
	 * Events posted when connectivity or the background data setting changes.
	 */
	enum Event {
		/** 外网连接建立 */
		CONN_ESTABLISHED, CONN_BROKEN, KEEP_ALIVE_TIMEOUT,

		/** 网络不可用了 */
		NETWORK_UNAVAILABLE,

		/** 网络可用了 */
		NETWORK_AVAILABLE,

		/** 网络改变了, 在有可能一直是可用状态下 */
		NETWORK_CHANGE,

		/** 关闭 app 的后置数据联网直接返回 */
		BACKGROUND_DATA_OFF, BACKGROUND_DATA_ON;
	}
}
