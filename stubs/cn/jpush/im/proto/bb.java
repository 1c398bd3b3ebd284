/* Stand-in for a JPush IM SDK protobuf message; see ProtoMessage. */
package cn.jpush.im.proto;

import com.google.protobuf.jpush.ByteString;

/** Logout. */
public final class bb extends ProtoMessage {
	ByteString deviceToken;

	public static bc f() {
		return new bc();
	}
}
