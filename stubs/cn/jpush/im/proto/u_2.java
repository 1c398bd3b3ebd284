/* Stand-in for a JPush IM SDK protobuf message; see ProtoMessage. */
package cn.jpush.im.proto;

import com.google.protobuf.jpush.ByteString;

/** Group. */
public final class u_2 extends ProtoMessage {
	long groupId;
	ByteString name;
	ByteString notice;

	public static v j() {
		return new v();
	}
}
