/* Stand-in for a JPush IM SDK protobuf builder; see ProtoMessage. */
package cn.jpush.im.proto;

import com.google.protobuf.jpush.ByteString;

public final class v {
	private final u_2 msg = new u_2();

	public v a(long groupId) {
		msg.groupId = groupId;
		return this;
	}

	public v a(ByteString name) {
		msg.name = name;
		return this;
	}

	public v b(ByteString notice) {
		msg.notice = notice;
		return this;
	}

	public u_2 a() {
		return msg;
	}
}
