// Stand-in for the Android repackaged ROME's SyndFeed, written from this app's calls (no registry serves it); hands on to com.rometools:rome.
package com.google.code.rome.android.repackaged.com.sun.syndication.feed.synd;

import java.util.ArrayList;
import java.util.List;

/** A parsed feed; its entries are {@link SyndEntry} (a raw list, as in the old API). */
public class SyndFeed {
    /**
     * Entries only; no feed title or link.
     */
    private final List entries = new ArrayList();

    @SuppressWarnings("unchecked")
    public SyndFeed(com.rometools.rome.feed.synd.SyndFeed feed) {
        for (com.rometools.rome.feed.synd.SyndEntry entry : feed.getEntries()) {
            entries.add(new SyndEntry(entry));
        }
    }

    public List getEntries() {
        return entries;
    }
}
