/* Stand-in for a JPush IM SDK protobuf builder; see ProtoMessage. */
package cn.jpush.im.proto;

import java.util.List;

public final class n {
	private final m_2 msg = new m_2();

	public n a(long chatId) {
		msg.chatId = chatId;
		return this;
	}

	public n a(List<Long> msgIds) {
		msg.msgIds = msgIds;
		return this;
	}

	public n a(int count) {
		msg.count = count;
		return this;
	}

	public m_2 a() {
		return msg;
	}
}
