package cn.jpush.proto.common.imcommands;

import cn.jpush.im.proto.az;
import cn.jpush.im.proto.ba;

import com.google.protobuf.jpush.ByteString;

public class LoginCommand extends ImCommand {
	String account;
	String password;
	int platform;

	@Override
	final j buildPacket(long dummyReqId,
			String dummyUsername) {
		ba builder = 
				az
				.j().a(this.platform);
		if (account != null) builder.a(ByteString.copyFromUtf8(this.account));
		if (password != null) builder.b(ByteString.copyFromUtf8(this.password));
		
		j pkt = 
				new j(1, 1, dummyReqId, dummyUsername, builder.a());
		return pkt;
	}

}
