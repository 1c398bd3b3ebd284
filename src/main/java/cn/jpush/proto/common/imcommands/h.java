package cn.jpush.proto.common.imcommands;

/**
 * IM command of type 9. Its fields are not known here, so its packet carries only the header.
 */
class h extends ImCommand {

	@Override
	final j buildPacket(long rid, String username) {
		// Only rid and username vary per call; command 9 and version 1 are fixed.
		return new j(9, 1, rid, username, null);
	}
}
