/* Stand-in for a JPush IM SDK protobuf message; see ProtoMessage. */
package cn.jpush.im.proto;

import com.google.protobuf.jpush.ByteString;

/** Chat message. */
public final class d extends ProtoMessage {
	long chatId;
	int contentType;
	ByteString content;
	ByteString target;
	ByteString extra;

	public static e n() {
		return new e();
	}
}
