/* Stand-in for a JPush IM SDK protobuf builder; see ProtoMessage. */
package cn.jpush.im.proto;

import com.google.protobuf.jpush.ByteString;

public final class e {
	private final d msg = new d();

	public e a(long chatId) {
		msg.chatId = chatId;
		return this;
	}

	public e a(int contentType) {
		msg.contentType = contentType;
		return this;
	}

	public e a(ByteString content) {
		msg.content = content;
		return this;
	}

	public e b(ByteString target) {
		msg.target = target;
		return this;
	}

	public e c(ByteString extra) {
		msg.extra = extra;
		return this;
	}

	/**
	 * Later setters still change this message; protobuf builders build a separate one.
	 */
	public d a() {
		return msg;
	}
}
