package cn.jpush.proto.common.imcommands;

/**
 * IM command of type 18. Its fields are not known here, so its packet carries only the header.
 */
class a extends ImCommand {

	@Override
	final j buildPacket(long rid, String username) {
		// Version is 1 and body null; rid and username are the only per-call values.
		return new j(18, 1, rid, username, null);
	}
}
