// Stand-in for the Easemob chat service (its IM server and SDK): only what the app's chat screen calls.
// Conversations between two chat names are kept in memory in this process; sendMessage adds a
// message (sender, text) to the conversation of its two names, getConversation gives that
// conversation oldest first. Nothing is sent anywhere and nobody answers by itself.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {

    public static class EMMessage {
        private final String from;
        private final String text;

        EMMessage(String from, String text) {
            this.from = from;
            this.text = text;
        }

        public String getFrom() {
            return from;
        }

        public String getText() {
            return text;
        }
    }

    private static final Map<String, List<EMMessage>> conversations = new HashMap<String, List<EMMessage>>();

    public static synchronized void sendMessage(String from, String to, String text) {
        conversation(from, to).add(new EMMessage(from, text));
    }

    public static synchronized List<EMMessage> getConversation(String one, String other) {
        return new ArrayList<EMMessage>(conversation(one, other));
    }

    private static List<EMMessage> conversation(String one, String other) {
        String key = one.compareTo(other) < 0 ? one + "\n" + other : other + "\n" + one;
        List<EMMessage> messages = conversations.get(key);
        if (messages == null) {
            messages = new ArrayList<EMMessage>();
            conversations.put(key, messages);
        }
        return messages;
    }
}
