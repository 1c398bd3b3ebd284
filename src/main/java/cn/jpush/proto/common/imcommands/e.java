package cn.jpush.proto.common.imcommands;

/**
 * IM command of type 19. Its fields are not known here, so its packet carries only the header.
 */
class e extends ImCommand {

	@Override
	final j buildPacket(long rid, String username) {
		// Same shape as a; only the command number 19 sets it apart.
		return new j(19, 1, rid, username, null);
	}
}
