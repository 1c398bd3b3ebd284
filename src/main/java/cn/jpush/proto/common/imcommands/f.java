package cn.jpush.proto.common.imcommands;

/**
 * IM command of type 6. Its fields are not known here, so its packet carries only the header.
 */
class f extends ImCommand {

	/**
	 * The method is final, so no subclass of f can send another command number.
	 */
	@Override
	final j buildPacket(long rid, String username) {
		return new j(6, 1, rid, username, null);
	}
}
