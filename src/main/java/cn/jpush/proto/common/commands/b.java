package cn.jpush.proto.common.commands;

import cn.jpush.proto.common.imcommands.j;

/**
 * The command that ImCommand.buildCommand gives: the command's id and its packet.
 */
public class b {
	/**
	 * Both fields are final and the packet is held as given, not copied.
	 */
	public final long commandId;
	public final j packet;

	public b(long commandId, j packet) {
		this.commandId = commandId;
		this.packet = packet;
	}

	@Override
	public String toString() {
		return "command " + commandId + ": " + packet;
	}
}
