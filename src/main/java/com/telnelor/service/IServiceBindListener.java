/*
 * A one-method listener whose boolean carries the reported bound state.
 */
package com.telnelor.service;

/**
 * 与核心服务的连接状态
 */
public interface IServiceBindListener {
	void onBind(boolean bound);
}
