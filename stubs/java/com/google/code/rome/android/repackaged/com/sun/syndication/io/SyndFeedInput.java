// Stand-in for the Android repackaged ROME's SyndFeedInput, written from this app's calls (no registry serves it); hands on to com.rometools:rome.
package com.google.code.rome.android.repackaged.com.sun.syndication.io;

import com.google.code.rome.android.repackaged.com.sun.syndication.feed.synd.SyndFeed;
import com.rometools.rome.io.FeedException;

public class SyndFeedInput {

    /**
     * Accepts only XmlReader here.
     */
    public SyndFeed build(XmlReader reader) throws FeedException {
        return new SyndFeed(new com.rometools.rome.io.SyndFeedInput().build(reader));
    }
}
