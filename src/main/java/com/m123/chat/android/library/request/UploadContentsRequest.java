/*
 * Calls content/album/upload in a session with a user id, album status id and type, each sent as a
 * decimal string. It exposes the Content beans that ContentsParser reads from the response.
 */
package com.m123.chat.android.library.request;

import com.m123.chat.android.library.request.base.SessionRequest;
import com.m123.chat.android.library.parser.BaseXmlHandler;
import com.m123.chat.android.library.parser.ContentsParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.XMLReader;

public final class UploadContentsRequest extends SessionRequest {
    private ContentsParser handler = new ContentsParser();
    /**
     * Starts as an empty list and is only replaced by the parser's list when status is 0, so
     * getContents is not null either way.
     */
    private List contents = new ArrayList();

    public UploadContentsRequest(String applicationId, String sessionId,
            int userId, int albumStatusId,  int type) {
        super("content/album/upload", sessionId, applicationId);
        addParameter("userId", Integer.toString(userId));
        addParameter("albumStatus_Id", Integer.toString(albumStatusId));
        addParameter("type", Integer.toString(type));
    }

    @Override
    protected final void processResponse() {
        // only take the parsed contents when the request succeeded
        if (this.status == 0)
            this.contents = this.handler.getContents();
    }

    @Override
    protected final void setParserHandler(XMLReader reader) {
        reader.setContentHandler(this.handler);
    }

    @Override
    protected final BaseXmlHandler getHandler() {
        return this.handler;
    }

    public final List getContents() {
        return this.contents;
    }
}
