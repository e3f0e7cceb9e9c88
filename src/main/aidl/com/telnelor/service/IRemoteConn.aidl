package com.telnelor.service;

import com.telnelor.service.Remote;
import com.telnelor.service.IRemoteConnCall;

/**
 * UI进程到核心服务的连接
 */
interface IRemoteConn {
	void send(in Remote rmt);

	void register(IRemoteConnCall call);
}
