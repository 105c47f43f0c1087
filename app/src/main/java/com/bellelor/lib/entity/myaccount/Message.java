/*
 * Adds nothing to ErrorMsg except its own serialization version id.
 */
package com.bellelor.lib.entity.myaccount;

import com.bellelor.lib.entity.ErrorMsg;

/**
 * 服务端返回的消息：错误码与描述。
 */
public class Message extends ErrorMsg {

	private static final long serialVersionUID = -3187604562402153371L;
}
