/*
 * Stand-in for the protobuf ByteString that JPush repackages: it hands on to the served
 * com.google.protobuf:protobuf-java.
 */
package com.google.protobuf.jpush;

public final class ByteString {
	private final com.google.protobuf.ByteString bytes;

	private ByteString(com.google.protobuf.ByteString bytes) {
		this.bytes = bytes;
	}

	public static ByteString copyFromUtf8(String text) {
		return new ByteString(com.google.protobuf.ByteString.copyFromUtf8(text));
	}

	public String toStringUtf8() {
		return bytes.toStringUtf8();
	}

	/**
	 * Gives the text, unlike protobuf's own ByteString.
	 */
	@Override
	public String toString() {
		return toStringUtf8();
	}
}
