/*
 * Calls content/album/move in a session with four ids: the content database id, user id, album
 * status id and album media type id. Each is sent as a decimal string. The response is parsed by
 * SimpleTextParser, and no value is kept from it.
 */
package com.m123.chat.android.library.request;

import com.m123.chat.android.library.request.base.SessionRequest;
import com.m123.chat.android.library.parser.BaseXmlHandler;
import com.m123.chat.android.library.parser.SimpleTextParser;

import org.xml.sax.XMLReader;

public final class MoveContentsRequest extends SessionRequest {
    private SimpleTextParser handler = new SimpleTextParser();

    public MoveContentsRequest(String applicationId, String sessionId,
            int userId, int contentsDatabaseId, int albumStatusId, int albumMediaTypeId)  {
        super("content/album/move", sessionId, applicationId);
        addParameter("contentsDatabaseId", Integer.toString(contentsDatabaseId));
        addParameter("userId", Integer.toString(userId));
        addParameter("albumStatusId", Integer.toString(albumStatusId));
        addParameter("albumMediaTypeId", Integer.toString(albumMediaTypeId));
    }

    /**
     * Left empty because this request keeps no parsed value.
     */
    @Override
    protected final void processResponse() { }

    @Override
    protected final void setParserHandler(XMLReader reader) {
        // The same handler is returned by getHandler, so both paths refer to one parse.
        reader.setContentHandler(this.handler);
    }

    @Override
    protected final BaseXmlHandler getHandler() {
        return this.handler;
    }
}
