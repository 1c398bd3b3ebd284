/* Stand-in for a JPush IM SDK protobuf message; see ProtoMessage. */
package cn.jpush.im.proto;

import com.google.protobuf.jpush.ByteString;

/** Friend. */
public final class j extends ProtoMessage {
	long friendId;
	ByteString remark;
	ByteString alias;

	public static k j() {
		return new k();
	}
}
