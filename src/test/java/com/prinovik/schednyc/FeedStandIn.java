package com.prinovik.schednyc;

import feeds.FeedServer;

import java.io.File;

import org.junit.rules.ExternalResource;

/**
 * A test class's rule: starts the feed stand-in on a free port and points the JVM's proxy at it,
 * as the README's start command does, then stops it after the class.
 */
class FeedStandIn extends ExternalResource {
    private FeedServer feeds;

    @Override
    protected void before() throws Exception {
        feeds = new FeedServer(new File("stubs/feeds/data"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(feeds.start(0)));
    }

    @Override
    protected void after() {
        feeds.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }
}
