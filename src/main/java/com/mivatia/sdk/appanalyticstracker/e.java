package com.mivatia.sdk.appanalyticstracker;

/**
 * The analytics server's address, read as a + "://" + b + "/" + c + "/" + e. The host and port come
 * from the setting appanalytics.server (a system property), on this machine unless it says otherwise.
 */
final class e {
	static final String a = "http";
	static final String b = System.getProperty("appanalytics.server", "localhost:8787");
	static final String c = "api";
	static final String e = "session";
}
