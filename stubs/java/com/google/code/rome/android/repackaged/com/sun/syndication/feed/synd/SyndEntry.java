// Stand-in for the Android repackaged ROME's SyndEntry, written from this app's calls (no registry serves it); hands on to com.rometools:rome.
package com.google.code.rome.android.repackaged.com.sun.syndication.feed.synd;

import com.rometools.rome.feed.synd.SyndContent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** One feed entry; its contents are {@link SyndContentImpl} (a raw list, as in the old API). */
public class SyndEntry {
    private final com.rometools.rome.feed.synd.SyndEntry entry;
    private final List contents = new ArrayList();

    @SuppressWarnings("unchecked")
    public SyndEntry(com.rometools.rome.feed.synd.SyndEntry entry) {
        this.entry = entry;
        for (SyndContent content : entry.getContents()) {
            // Keeps each content's value only; its type is dropped.
            contents.add(new SyndContentImpl(content.getValue()));
        }
    }

    public String getLink() {
        return entry.getLink();
    }

    public String getTitle() {
        return entry.getTitle();
    }

    public List getContents() {
        return contents;
    }

    public Date getUpdatedDate() {
        return entry.getUpdatedDate();
    }
}
