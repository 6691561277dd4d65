/*
 * Starts the stub server before the first test class that extends this base, and every later class
 * in the same JVM shares it.
 */
package com.zallatix.backtrackit;

import org.junit.BeforeClass;

import stubserver.StubServer;

/**
 * Base of the tests that reach the app's web servers: starts the stand-in server once for the whole
 * run on 127.0.0.1 (port: the pom's stub.port), where the surefire settings point every base URL (pom.xml).
 */
public abstract class ServerTest {
    @BeforeClass
    public static void startServer() throws Exception {
        // The property marks the server as started, so later classes skip the start. The port
        // comes from stubserver.port, or DEFAULT_PORT when that property is unset.
        if (System.getProperty("stubserver.running") == null) {
            StubServer.start(Integer.getInteger("stubserver.port", StubServer.DEFAULT_PORT));
            System.setProperty("stubserver.running", "true");
        }
    }
}
