/* Stand-in for a JPush IM SDK protobuf builder; see ProtoMessage. */
package cn.jpush.im.proto;

import com.google.protobuf.jpush.ByteString;

public final class av {
	private final au msg = new au();

	public av a(ByteString nickname) {
		msg.nickname = nickname;
		return this;
	}

	public au a() {
		return msg;
	}
}
