/*
 * Builds a type-1 j packet. The platform code is always set; account and password are UTF-8
 * encoded and added only when each is non-null.
 */
package cn.jpush.proto.common.imcommands;

import cn.jpush.im.proto.az;
import cn.jpush.im.proto.ba;

import com.google.protobuf.jpush.ByteString;

public class LoginCommand extends ImCommand {
	String account;
	String password;
	int platform;

	@Override
	final j buildPacket(long rid,
			String username) {
		ba builder = 
				az
				.j().a(this.platform);
		if (account != null) builder.a(ByteString.copyFromUtf8(this.account));
		if (password != null) builder.b(ByteString.copyFromUtf8(this.password));
		
		return new j(1, 1, rid, username, builder.a());
	}

}
