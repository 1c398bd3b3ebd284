package cn.jpush.proto.common.imcommands;

/**
 * Example: makes a login and a chat-message command from JSON and prints the packets they give.
 */
public class ImCommandExample {
	public static void main(String[] args) {
		// Both JSON strings share commandId and timestamp; the other keys are that command's own
		// fields.
		System.out.println(ImCommand.create("{\"commandId\":7,\"timestamp\":1001,\"account\":\"lily\",\"password\":\"secret\",\"platform\":1}", 1)
				.buildCommand("lily"));
		System.out.println(ImCommand.create("{\"commandId\":8,\"timestamp\":1002,\"chatId\":42,\"content\":\"hello\",\"target\":\"tom\",\"contentType\":3}", 5)
				.buildCommand("lily"));
	}
}
