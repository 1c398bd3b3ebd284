/* Stand-in for a JPush IM SDK protobuf builder; see ProtoMessage. */
package cn.jpush.im.proto;

import com.google.protobuf.jpush.ByteString;

public final class p {
	private final o msg = new o();

	public p b(int page) {
		msg.page = page;
		return this;
	}

	public p a(int pageSize) {
		msg.pageSize = pageSize;
		return this;
	}

	public p a(ByteString keyword) {
		msg.keyword = keyword;
		return this;
	}

	public p b(ByteString category) {
		msg.category = category;
		return this;
	}

	public o a() {
		return msg;
	}
}
