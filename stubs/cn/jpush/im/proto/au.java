/* Stand-in for a JPush IM SDK protobuf message; see ProtoMessage. */
package cn.jpush.im.proto;

import com.google.protobuf.jpush.ByteString;

/** User profile. */
public final class au extends ProtoMessage {
	ByteString nickname;

	public static av j() {
		return new av();
	}
}
