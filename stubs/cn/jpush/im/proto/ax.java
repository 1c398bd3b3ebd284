/* Stand-in for a JPush IM SDK protobuf builder; see ProtoMessage. */
package cn.jpush.im.proto;

public final class ax {
	private final aw msg = new aw();

	public ax a(long userId) {
		msg.userId = userId;
		return this;
	}

	public ax a(au profile) {
		msg.profile = profile;
		return this;
	}

	public aw a() {
		return msg;
	}
}
