/*
 * Reads a User and a session identifier from one response. The user start tag creates the bean and
 * every other tag opens a text buffer. After that, end tags go to fillUser. A sessionIdentifier
 * end tag stores its text through readString, whether it sits inside or outside the user element.
 */
package com.m123.chat.android.library.parser;

import com.m123.chat.android.library.bean.User;

import org.xml.sax.Attributes;

public final class UserSessionParser extends BaseXmlHandler {
    private User user = null;
    private String sessionIdentifier;

    public UserSessionParser() {
        this.sessionIdentifier = null;
    }

    public final User getUser() {
        return this.user;
    }

    public final String getSessionIdentifier() {
        return this.sessionIdentifier;
    }

    @Override
    public final void endElement(String namespaceURI, String localName,
            String qName) {
        super.endElement(namespaceURI, localName, qName);
        if (this.user != null)
            fillUser(this.user, localName);
        // sessionIdentifier stays null when the tag is absent; if the tag appears more than once,
        // the last one wins.
        if (localName.equalsIgnoreCase("sessionIdentifier"))
            this.sessionIdentifier = readString(this.textBuffer);
        this.textBuffer = null;
    }

    @Override
    public final void startElement(String namespaceURI, String localName,
            String qName, Attributes atts) {
        if (localName.equalsIgnoreCase("user"))
            this.user = new User();
        else
            this.textBuffer = new StringBuffer();
    }
}
