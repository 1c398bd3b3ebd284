/* Stand-in for a JPush IM SDK protobuf message; see ProtoMessage. */
package cn.jpush.im.proto;

/** Sync. */
public final class aw extends ProtoMessage {
	long userId;
	au profile;

	public static ax j() {
		return new ax();
	}
}
