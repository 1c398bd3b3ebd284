package cn.jpush.proto.common.imcommands;

/**
 * IM command of type 11. Its fields are not known here, so its packet carries only the header.
 */
class g extends ImCommand {

	@Override
	final j buildPacket(long rid, String username) {
		// Version 1 with a null body, as in a, e, f, h and i.
		return new j(11, 1, rid, username, null);
	}
}
