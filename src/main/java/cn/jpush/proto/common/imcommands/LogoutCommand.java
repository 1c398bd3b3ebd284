/*
 * Builds a type-2 j packet whose only optional content is the device token, UTF-8 encoded when
 * present. With no token, the message is built with no fields set.
 */
package cn.jpush.proto.common.imcommands;

import cn.jpush.im.proto.bb;
import cn.jpush.im.proto.bc;

import com.google.protobuf.jpush.ByteString;

public class LogoutCommand extends ImCommand {
	String deviceToken;

	@Override
	final j buildPacket(long rid,
			String username) {
		bc builder = bb.f();
		if (deviceToken != null) {
			builder.a(ByteString.copyFromUtf8(deviceToken));
		}
		return new j(2, 1, rid, username, builder.a());
	}

}
