/*
 * Asks content/album/delete/contents, in a session, to act on the given contents database id. The
 * response is parsed by SimpleTextParser, and no value is kept from it.
 */
package com.m123.chat.android.library.request;

import com.m123.chat.android.library.request.base.SessionRequest;
import com.m123.chat.android.library.parser.BaseXmlHandler;
import com.m123.chat.android.library.parser.SimpleTextParser;

import org.xml.sax.XMLReader;

public final class DeleteContentsRequest extends SessionRequest {
    private SimpleTextParser handler = new SimpleTextParser();

    public DeleteContentsRequest(String applicationId, String sessionId, int contentsDatabaseId) {
        super("content/album/delete/contents", sessionId, applicationId);
        // The id is sent as its decimal string, for example 42 becomes "42".
        addParameter("contentsDatabaseId", Integer.toString(contentsDatabaseId));
    }

    /**
     * Left empty because this request keeps no parsed value.
     */
    @Override
    protected final void processResponse() {
    }

    @Override
    protected final void setParserHandler(XMLReader reader) {
        reader.setContentHandler(this.handler);
    }

    @Override
    protected final BaseXmlHandler getHandler() {
        return this.handler;
    }
}
