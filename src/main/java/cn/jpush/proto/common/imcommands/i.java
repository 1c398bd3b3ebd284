package cn.jpush.proto.common.imcommands;

/**
 * IM command of type 4. Its fields are not known here, so its packet carries only the header.
 */
class i extends ImCommand {

	@Override
	final j buildPacket(long rid, String username) {
		// A null body here means the packet is header-only; command 4, version 1.
		return new j(4, 1, rid, username, null);
	}
}
