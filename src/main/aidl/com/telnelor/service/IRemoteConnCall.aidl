package com.telnelor.service;

import com.telnelor.service.Remote;

/**
 * 核心服务回调UI进程
 */
interface IRemoteConnCall {
	void receive(in Remote rmt);

	void receiveBlocked(in Remote rmt);
}
