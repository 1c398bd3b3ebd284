/* Stand-in for a JPush IM SDK protobuf builder; see ProtoMessage. */
package cn.jpush.im.proto;

import com.google.protobuf.jpush.ByteString;

public final class k {
	private final j msg = new j();

	public k a(long friendId) {
		msg.friendId = friendId;
		return this;
	}

	public k a(ByteString remark) {
		msg.remark = remark;
		return this;
	}

	public k b(ByteString alias) {
		msg.alias = alias;
		return this;
	}

	public j a() {
		return msg;
	}
}
