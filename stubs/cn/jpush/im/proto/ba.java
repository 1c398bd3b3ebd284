/* Stand-in for a JPush IM SDK protobuf builder; see ProtoMessage. */
package cn.jpush.im.proto;

import com.google.protobuf.jpush.ByteString;

public final class ba {
	private final az msg = new az();

	public ba a(int platform) {
		msg.platform = platform;
		return this;
	}

	public ba a(ByteString account) {
		msg.account = account;
		return this;
	}

	public ba b(ByteString password) {
		msg.password = password;
		return this;
	}

	public az a() {
		return msg;
	}
}
