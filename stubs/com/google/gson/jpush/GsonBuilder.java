/*
 * Stand-in for the Gson copy that JPush repackages: it hands on to the served com.google.code.gson.
 */
package com.google.gson.jpush;

public final class GsonBuilder {
	private final com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();

	/** The SDK's own configuration step; gson's defaults already read the commands' fields. */
	public GsonBuilder a() {
		return this;
	}

	public Gson create() {
		return new Gson(builder.create());
	}
}
