/*
 * Builds a type-10 j packet from a chat id, a list of message ids and that list's size. msgIds
 * must be non-null, or size() throws a NullPointerException.
 */
package cn.jpush.proto.common.imcommands;

import java.util.List;

public class BatchQueryCommand extends ImCommand {
	long chatId;
	List<Long> msgIds;

	@Override
	final protected j buildPacket(long rid,
			String username) {
		cn.jpush.im.proto.m_2 query = 
				cn.jpush.im.proto.m_2.h()
				.a(chatId)
				.a(msgIds)
				.a(msgIds.size())
				.a();
		return new j(10, 1, rid, username, query);
	}
}
