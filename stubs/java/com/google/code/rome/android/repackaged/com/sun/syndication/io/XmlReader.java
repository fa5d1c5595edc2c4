// Stand-in for the Android repackaged ROME's XmlReader, written from this app's calls (no registry serves it); hands on to com.rometools:rome.
package com.google.code.rome.android.repackaged.com.sun.syndication.io;

import java.io.IOException;
import java.net.URL;

/** Reads a feed from a URL with the encoding it declares. */
public class XmlReader extends com.rometools.rome.io.XmlReader {

    /**
     * Only URL constructor here.
     */
    public XmlReader(URL url) throws IOException {
        super(url);
    }
}
