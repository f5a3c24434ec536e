/*
 * Collects Content beans from repeated contents elements. Each contents start tag creates a bean,
 * and leaf end tags go to fillContent. The contents end tag appends the bean to the list and
 * clears it. getContents returns the list this handler fills, so read it after parsing.
 */
package com.m123.chat.android.library.parser;

import com.m123.chat.android.library.bean.Content;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public final class ContentsParser extends BaseXmlHandler {
    private List contentsList = new ArrayList();
    private Content content = null;

    public final List getContents() {
        return this.contentsList;
    }

    @Override
    public final void endElement(String namespaceURI, String localName,
        String qName) {
        super.endElement(namespaceURI, localName, qName);
        // The contents end tag itself is also offered to fillContent before the bean is stored.
        if (this.content != null)
            fillContent(this.content, localName);
        if (localName.equalsIgnoreCase("contents")) {
            this.contentsList.add(this.content);
            this.content = null;
        }
        this.textBuffer = null;
    }

    @Override
    public final void startElement(String namespaceURI, String localName,
        String qName, Attributes attributes) {
        if (localName.equalsIgnoreCase("contents"))
            this.content = new Content();
        else {
            this.textBuffer = new StringBuffer();
        }
    }
}
