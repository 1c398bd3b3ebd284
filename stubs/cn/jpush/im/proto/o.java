/* Stand-in for a JPush IM SDK protobuf message; see ProtoMessage. */
package cn.jpush.im.proto;

import com.google.protobuf.jpush.ByteString;

/** Contact search. */
public final class o extends ProtoMessage {
	int page;
	int pageSize;
	ByteString keyword;
	ByteString category;

	public static p n() {
		return new p();
	}
}
