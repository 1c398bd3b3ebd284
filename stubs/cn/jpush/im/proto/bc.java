/* Stand-in for a JPush IM SDK protobuf builder; see ProtoMessage. */
package cn.jpush.im.proto;

import com.google.protobuf.jpush.ByteString;

public final class bc {
	private final bb msg = new bb();

	public bc a(ByteString deviceToken) {
		msg.deviceToken = deviceToken;
		return this;
	}

	public bb a() {
		return msg;
	}
}
