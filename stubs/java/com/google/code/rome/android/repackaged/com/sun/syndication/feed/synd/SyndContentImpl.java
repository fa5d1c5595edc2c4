// Stand-in for the Android repackaged ROME's SyndContentImpl, written from this app's calls (no registry serves it); hands on to com.rometools:rome.
package com.google.code.rome.android.repackaged.com.sun.syndication.feed.synd;

/**
 * Fixed at construction; the real class has setters and a type.
 */
public class SyndContentImpl {
    private final String value;

    public SyndContentImpl(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
