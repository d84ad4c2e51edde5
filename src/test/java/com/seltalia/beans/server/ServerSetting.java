package com.seltalia.beans.server;

import org.junit.rules.ExternalResource;

/** A server stand-in for the length of a test, with its setting (a system property) pointing at it. */
public class ServerSetting<T extends LoopbackServer> extends ExternalResource {

    private final String setting;
    public final T server;

    public ServerSetting(String setting, T server) {
        this.setting = setting;
        this.server = server;
    }

    @Override
    protected void before() throws Throwable {
        // The server starts before the property is set, so baseUrl already carries its port.
        server.start();
        System.setProperty(setting, server.baseUrl());
    }

    @Override
    protected void after() {
        // The property is cleared before the stop, so nothing reads the URL of a stopped server.
        System.clearProperty(setting);
        server.stop();
    }
}
