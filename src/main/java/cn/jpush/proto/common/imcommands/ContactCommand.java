/*
 * Builds a type-8 j packet for a paged contact query. page and pageSize are always set; keyword
 * and category are UTF-8 encoded and added only when they are non-null.
 */
package cn.jpush.proto.common.imcommands;

import com.google.protobuf.jpush.ByteString;

public class ContactCommand extends ImCommand {
	String keyword;
	String category;
	int page;
	int pageSize;

	@Override
	protected final j buildPacket(long rid,
			String username) {
		cn.jpush.im.proto.p builder = 
				cn.jpush.im.proto.o.n().b(page).a(pageSize);
		if (keyword != null) builder.a(ByteString.copyFromUtf8(keyword));
		if (category != null) builder.b(ByteString.copyFromUtf8(category));
		return new j(8, 1, rid, username, builder.a());
	}

}
