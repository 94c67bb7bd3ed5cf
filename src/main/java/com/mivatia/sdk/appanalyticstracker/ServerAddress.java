package com.mivatia.sdk.appanalyticstracker;

/**
 * The analytics server's address, read as scheme + "://" + host + "/" + apiPath + "/" + sessionPath.
 * The host and port come from the setting appanalytics.server (a system property), on this machine
 * unless it says otherwise.
 */
final class ServerAddress {
	static final String scheme = "http";
	static final String host = System.getProperty("appanalytics.server", "localhost:8787");
	static final String apiPath = "api";
	static final String sessionPath = "session";
}
