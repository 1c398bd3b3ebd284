package cn.jpush.proto.common.imcommands;

/**
 * The packet an IM command is sent in: command number, protocol version, request id, user name
 * and the protobuf message that carries the command's fields.
 */
public class j {
	public final int cmd;
	public final int version;
	public final long rid;
	public final String username;
	/**
	 * Typed Object so any message fits; null means a header-only packet, as a, e, f, g, h and i
	 * send.
	 */
	public final Object body;

	public j(int cmd, int version, long rid, String username, Object body) {
		this.cmd = cmd;
		this.version = version;
		this.rid = rid;
		this.username = username;
		this.body = body;
	}

	@Override
	public String toString() {
		return "cmd=" + cmd + " version=" + version + " rid=" + rid + " username=" + username + " body=" + body;
	}
}
