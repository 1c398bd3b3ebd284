/*
 * Checks that ImCommand.create builds a command for each listed type from one JSON text, and that
 * buildCommand copies the JSON fields into the packet and its body.
 */
package cn.jpush.proto.common.imcommands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.jpush.proto.common.commands.b;

import org.junit.Test;

public class ImCommandTest {
	@Test
	public void createsEachKnownTypeAndBuildsItsPacket() {
		// Types 13 to 17 are left out; 13 is checked below to give null.
		int[] types = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 18, 19};
		String json = "{\"commandId\":9,\"timestamp\":77,\"msgIds\":[1,2]}";
		for (int type : types) {
			b command = ImCommand.create(json, type).buildCommand("lily");
			assertEquals(9, command.commandId);
			// The packet's cmd equals the type passed to create.
			assertEquals(type, command.packet.cmd);
			assertEquals(1, command.packet.version);
			// The JSON timestamp ends up as the packet's rid.
			assertEquals(77, command.packet.rid);
			assertEquals("lily", command.packet.username);
		}
		assertNull(ImCommand.create(json, 13));
	}

	@Test
	public void packetsCarryTheJsonValues() {
		String chat = ImCommand.create("{\"chatId\":42,\"content\":\"hello\",\"target\":\"tom\",\"contentType\":3}", 5)
				.buildCommand("lily").packet.body.toString();
		assertTrue(chat, chat.contains("chatId=42") && chat.contains("contentType=3") && chat.contains("content=hello")
				&& chat.contains("target=tom"));
		String query = ImCommand.create("{\"chatId\":42,\"msgIds\":[5,6,7]}", 10).buildCommand("lily").packet.body.toString();
		// count is derived from msgIds: three ids give count=3, and the ids print in List.toString
		// form.
		assertTrue(query, query.contains("chatId=42") && query.contains("msgIds=[5, 6, 7]") && query.contains("count=3"));
		String login = ImCommand.create("{\"account\":\"lily\",\"password\":\"pw\",\"platform\":1}", 1)
				.buildCommand("lily").packet.body.toString();
		assertTrue(login, login.contains("account=lily") && login.contains("password=pw") && login.contains("platform=1"));
	}
}
