/* Stand-in for a JPush IM SDK protobuf message; see ProtoMessage. */
package cn.jpush.im.proto;

import java.util.List;

/** Batch query of chat messages. */
public final class m_2 extends ProtoMessage {
	long chatId;
	List<Long> msgIds;
	int count;

	public static n h() {
		return new n();
	}
}
