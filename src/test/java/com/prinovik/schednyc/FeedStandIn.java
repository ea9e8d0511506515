package com.prinovik.schednyc;

import feeds.FeedServer;

import java.io.File;

/** Starts the feed stand-in on a free port and points the JVM's proxy at it, as the README's start command does. */
class FeedStandIn {
    private static FeedServer feeds;

    static void start() throws Exception {
        feeds = new FeedServer(new File("stubs/feeds/data"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(feeds.start(0)));
    }

    static void stop() {
        feeds.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }
}
