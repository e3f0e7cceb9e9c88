/*
 * Groups protocol constants into nested interfaces; interface fields are implicitly public static
 * final, so each group acts as a named constant table. Desktop client types lie in the range 1 to
 * 10 and mobile ones in 50 to 79, so Web_Lite at 80 falls in neither.
 */
package com.telnelor.common;

public interface IAuthService {

	interface AuthType {
		final int NORMAL = 0; // 普通验证
		final int TOKEN = 1; // 自动登录验证
		final int YIXIAOTONG = 2; // 切换帐号验证
	}

	interface ClientType {
		final int PC_Windows = 1;
		final int Windows_Ecp = 2;
		final int YIXIN_DESKTOP_TYPE_START = 1;
		final int YIXIN_DESKTOP_TYPE_END = 10;
		final int Android_Lite = 50;
		final int IPhone_Lite = 51;
		final int Windows_Phone_Lite = 52;
		final int Web_Lite = 80;
		final int YIXIN_MOBILE_TYPE_START = 50;
		final int YIXIN_MOBILE_TYPE_END = 79;
	}

	interface CommandId {
		/**
		 * This is the only negative command id; ids are bytes, so each must fit in -128 to 127.
		 */
		byte CID_LOGIN_STATUS = -3;
		byte CID_REQ_CODE = 1; // 请求获取验证码
		byte CID_VERIFY_CODE = 2; // 验证验证码
		byte CID_LOGIN = 3; // 登录到AS
		byte CID_KICKOUT = 4; // 服务器踢出
		byte CID_LOGOUT = 6; // 从服务器注销
		byte CID_REGISTER = 8; // 注册
		byte CID_BIND_EMAIL = 9; // 绑定邮箱
		byte CID_VERIFY_PASSWORD = 10; // 验证旧密码
		byte CID_REQ_CODE_FOR_BIND_MOBILE = 11; // 修改绑定手机请求验证码
		byte CID_VERIFY_CODE_FOR_BIND_MOBILE = 12; // 验证绑定手机验证码
		byte CID_REQ_CODE_FOR_PASS = 13; // 重置密码时，请求验证码
		byte CID_VERIFY_CODE_FOR_PASS = 14; // 重置密码时，验证验证码
		byte CID_RESET_PASS = 15; // 重置或修改密码
		byte CID_BIND_YILIAO = 16; // 绑定易聊
		byte CID_UNBIND_YILIAO = 17; // 解绑易聊
		byte CID_GET_YILIAO_CONFIG = 18; // 获取易聊配置
		byte CID_UPDATE_YILIAO_LAST_MSG_TIME = 19; // 易聊聊天记录更新最后消息的时间戳
		byte CID_MODIFY_PASSWORD = 20; // 修改密码
		byte CID_UPDATE_SESSION_KEY = 21; // 统一设置登录过程相关的各种key
		byte CID_SYNC_TIME = 22; // 同步设备时间
		byte CID_MANUAL_KICK = 23; // 用户手动踢出
		byte CID_BIND_LOGIN = 33; // 绑定登录请求
	}

	interface AccountType {
		byte UID = 1;
		byte MOBILE = 2;
		byte EMAIL = 3;
		byte YID = 4;
	}

	interface KickoutReason {

		/**
		 * Kickout reasons are shorts, unlike the byte-typed command and account ids.
		 */
		short Normal = 1;
		short Block = 2;
		short KickBySelf = 3;
	}

	interface SessionKeyType {
		byte AES = 1;
		byte DES = 2;
	}

	interface RequestType {
		int InitPassword = 1;
		int VerifyPassword = 2;
	}

	interface CodeType {
		/**
		 * TEXT is 2 and VOICE is 1, so the values do not follow declaration order.
		 */
		byte TEXT = 2;
		byte VOICE = 1;
	}

	interface BindLoginType {
		byte BIND = 0;
		byte UNBIND = 1;
	}

	interface PresTag {
		/**
		 * Each tag value here differs from every other one in this group.
		 */
		int version = 10;
		int clientType = 9;
		int channel = 11;
		int deviceId = 16;
		int sessionId = 13;
		int manual = 19;
		int spamId = 20;
		int AuthType = 23;
		int clientIp = 17;

		int loginTime = 2;
		int mac = 4;
		int SupportGates = 25;
		int os = 3;
	}
}
