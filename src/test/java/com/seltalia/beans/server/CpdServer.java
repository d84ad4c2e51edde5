package com.seltalia.beans.server;

import org.junit.rules.ExternalResource;

/** The CPD server stand-in for the length of a test, with the setting cpd.base.url pointing at it. */
public class CpdServer extends ExternalResource {

    public final CpdServerStandIn server = new CpdServerStandIn();

    @Override
    protected void before() throws Throwable {
        server.start();
        System.setProperty("cpd.base.url", server.baseUrl());
    }

    @Override
    protected void after() {
        System.clearProperty("cpd.base.url");
        server.stop();
    }
}
