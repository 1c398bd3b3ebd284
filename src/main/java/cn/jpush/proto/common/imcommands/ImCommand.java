/*
 * Turns a JSON string and a numeric type code into a concrete command object, then into an
 * outgoing command. create picks the subclass for the code and lets one shared Gson fill its
 * fields. buildCommand then calls that subclass's buildPacket with the stored timestamp as rid and
 * pairs the packet with commandId in a b command. Each named subclass uses its create code as the
 * first argument of its j packet; for example, code 5 maps to ChatMessageCommand, which builds
 * j(5, ...).
 */
package cn.jpush.proto.common.imcommands;

import com.google.gson.jpush.Gson;
import com.google.gson.jpush.GsonBuilder;

public abstract class  ImCommand {
	public static ImCommand create(String jsonstr, int type) {
		Class clazz;
		// Codes 0, 13–17, 20 and above, and negative codes fall to the default branch. That branch
		// prints a message and returns null, so callers must check for null.
		switch (type) {
		case 1:
			clazz = LoginCommand.class;
			break;
		case 2:
			clazz = LogoutCommand.class;
			break;
		case 3:
			clazz = SyncCommand.class;
			break;
		case 4:
			clazz = i.class;
			break;
		case 5:
			clazz = ChatMessageCommand.class;
			break;
		case 6:
			clazz = f.class;
			break;
		case 7:
			clazz = FriendCommand.class;
			break;
		case 8:
			clazz = ContactCommand.class;
			break;
		case 9:
			clazz = h.class;
			break;
		case 10:
			clazz = BatchQueryCommand.class;
			break;
		case 11:
			clazz = g.class;
			break;
		case 12:
			clazz = GroupCommand.class;
			break;
		case 18:
			clazz = a.class;
			break;
		case 19:
			clazz = e.class;
			break;
		default:
			System.out.println(

					unknownTypePrefix + type);
			return null;
		}
		// Gson builds the chosen class and fills its fields from jsonstr. The cast assumes that
		// class extends ImCommand.
		return (ImCommand) gson.fromJson(jsonstr, clazz);
	}

	/**
	 * Because this method is final, every subclass shares this assembly step and differs only in
	 * buildPacket.
	 */
	public final cn.jpush.proto.common.commands.b buildCommand(
			String username) {
		return new cn.jpush.proto.common.commands.b(this.commandId, 
				buildPacket(
						this.timestamp, 
						username));
	}

	abstract j buildPacket(long rid,
			String username);

	/**
	 * Both fields start at 0. commandId tags the built b command, and timestamp becomes the rid of
	 * every packet that buildCommand builds.
	 */
	protected long commandId = 0L;
	protected long timestamp = 0L;
	final private static String unknownTypePrefix = "".intern();
	/**
	 * A single Gson instance is shared by every create call.
	 */
	static protected Gson gson = new GsonBuilder().a()
			.create();
}
