/*
 * Sends a content's base, id, type and databaseId to profile/content/set in a session, as one XML
 * fragment parameter. It exposes the Content that ContentParser reads from the response.
 */
package com.m123.chat.android.library.request;

import com.m123.chat.android.library.bean.Content;
import com.m123.chat.android.library.request.base.SessionRequest;
import com.m123.chat.android.library.parser.BaseXmlHandler;
import com.m123.chat.android.library.parser.ContentParser;

import org.xml.sax.XMLReader;

public final class ContentSetRequest extends SessionRequest {
    private ContentParser handler = new ContentParser();
    private Content content;

    public ContentSetRequest(String applicationId, String sessionId, Content content) {
        super("profile/content/set", sessionId, applicationId);
        // The four values are joined into one string by concatenation. For example, base b, id 5,
        // type 2 and databaseId 9 give
        // <base>b</base><id>5</id><type>2</type><databaseId>9</databaseId>.
        addParameter("content", "<base>" + content.getBase()
                 + "</base>" + "<id>"
                 + content.getId() + "</id>"
                 + "<type>" + content.getType()
                 + "</type>" + "<databaseId>"
                 + content.getDatabaseId() + "</databaseId>");
    }

    @Override
    protected final void processResponse() {
        // Copies the parser's result; it is null when the response had no content tag.
        this.content = handler.getContent();
    }

    @Override
    protected final void setParserHandler(XMLReader reader) {
        // setParserHandler and getHandler share one handler instance, so processResponse reads the
        // result of the parse that was registered.
        reader.setContentHandler(this.handler);
    }

    @Override
    protected final BaseXmlHandler getHandler() {
        return this.handler;
    }

    public final Content getContent() {
        return this.content;
    }
}
