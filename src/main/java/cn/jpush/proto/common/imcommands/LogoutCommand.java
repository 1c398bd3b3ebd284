package cn.jpush.proto.common.imcommands;

import cn.jpush.im.proto.bb;
import cn.jpush.im.proto.bc;

import com.google.protobuf.jpush.ByteString;

public class LogoutCommand extends ImCommand {
	String deviceToken;

	@Override
	final j buildPacket(long dummyReqId,
			String dummyUsername) {
		bc builder = bb.f();
		if (deviceToken != null) {
			builder.a(ByteString.copyFromUtf8(deviceToken));
		}
		j pkt = new j(2, 1, dummyReqId, dummyUsername, builder.a());
		return pkt;
	}

}
