package cn.jpush.proto.common.imcommands;

/**
 * IM command of type 9. Its fields are not known here, so its packet carries only the header.
 */
class h extends ImCommand {

	@Override
	final j buildPacket(long dummyReqId, String dummyUsername) {
		return new j(9, 1, dummyReqId, dummyUsername, null);
	}
}
