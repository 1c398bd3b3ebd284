package cn.jpush.proto.common.imcommands;

import java.util.List;

public class BatchQueryCommand extends ImCommand {
	long chatId;
	List<Long> msgIds;

	@Override
	final protected j buildPacket(long dummyReqId,
			String dummyUsername) {
		cn.jpush.im.proto.m_2 builder = 
				cn.jpush.im.proto.m_2.h()
				.a(chatId)
				.a(msgIds)
				.a(msgIds.size())
				.a();
		j pkt = new j(10, 1, dummyReqId,
				dummyUsername, builder);
		return pkt;
	}
}
