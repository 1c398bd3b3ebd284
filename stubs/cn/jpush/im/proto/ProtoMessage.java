/*
 * Stand-ins for the JPush IM SDK's protobuf messages (cn.jpush.im.proto, names as the SDK ships
 * them): each message holds the fields its builder sets, and this base prints them.
 */
package cn.jpush.im.proto;

import java.lang.reflect.Field;

public abstract class ProtoMessage {
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(getClass().getSimpleName()).append('{');
		for (Field f : getClass().getDeclaredFields()) {
			if (java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
				continue;
			}
			try {
				f.setAccessible(true);
				sb.append(sb.charAt(sb.length() - 1) == '{' ? "" : ", ").append(f.getName()).append('=').append(f.get(this));
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		return sb.append('}').toString();
	}
}
