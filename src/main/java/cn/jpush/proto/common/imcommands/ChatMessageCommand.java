/*
 * Converts chat-message fields into a protobuf message and wraps it in a type-5 j packet, together
 * with the rid and username. chatId and contentType are always set.
 */
package cn.jpush.proto.common.imcommands;

import com.google.protobuf.jpush.ByteString;

public class ChatMessageCommand extends ImCommand {
	long chatId;
	String content;
	String target;
	int contentType;
	String extra;

	@Override
	final j buildPacket(long rid,
			String username) {
		cn.jpush.im.proto.e builder = 
				cn.jpush.im.proto.d.n()
						.a(chatId)
						.a(contentType);
		// Each text field is UTF-8 encoded and set only when it is non-null, so a key missing from
		// the JSON leaves that field unset rather than empty.
		if (content != null) builder.a(ByteString.copyFromUtf8(content));
		if (target != null) builder.b(ByteString.copyFromUtf8(target));
		if (extra != null) builder.c(ByteString.copyFromUtf8(extra));

		return new j(5, 1, rid, username, builder.a());
	}
}
