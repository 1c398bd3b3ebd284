/* Stand-in for a JPush IM SDK protobuf message; see ProtoMessage. */
package cn.jpush.im.proto;

import com.google.protobuf.jpush.ByteString;

/** Login. */
public final class az extends ProtoMessage {
	int platform;
	ByteString account;
	ByteString password;

	public static ba j() {
		return new ba();
	}
}
