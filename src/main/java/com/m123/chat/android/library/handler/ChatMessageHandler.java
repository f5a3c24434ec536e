/*
 * Adds a message just sent by the current user to the open dialog and refreshes the chat list.
 * When a message with what 999008 arrives, it reads the id, text and optional attachment from the
 * message bundle and builds a Message bean. The bean gets a position one past the highest already
 * in the dialog, is appended, and the dialog is stored again under the peer's persistent id. Other
 * what values are ignored, and any exception is swallowed.
 */
package com.m123.chat.android.library.handler;

import android.os.Handler;
import android.os.Message;

import com.m123.chat.android.library.adapter.MessageAdapter;
import com.m123.chat.android.library.bean.Content;
import com.m123.chat.android.library.business.Manager;
import com.m123.chat.android.library.fragment.ChatFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat message handler.
 */
public final class ChatMessageHandler extends Handler {

    /**
     * The chating fragment.
     */
    private ChatFragment fragment = null;

    /**
     * The manager.
     */
    private Manager manager = null;

    /**
     * The adapter.
     */
    private MessageAdapter adapter = null;

    /**
     * Standard constructor.
     *
     * @param manager The manager.
     * @param adapter The adapter to refresh.
     * @param fragment The chating fragment.
     */
    public ChatMessageHandler(final Manager manager, final MessageAdapter adapter, final ChatFragment fragment) {
        super();
        this.fragment = fragment;
        this.manager = manager;
        this.adapter = adapter;
    }

    /*
     * (non-Javadoc)
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public final void handleMessage(final Message message) {
        try {
            if (message.what == 999008) {
                // Bundle.getLong returns 0 when the key is absent.
                long messageId = message.getData().getLong("messageId");

                String messageText = message.getData().getString("messageText");

                // The attachment is optional; getParcelable yields null when it is missing.
                Content content = (Content) message.getData().getParcelable("messageContents");

                // The new position is the highest existing position plus one. For positions 3, 7
                // and 5 it becomes 8, and for an empty dialog it becomes 1.
                int position = 0;

                if (this.manager.getCurrentDialog() != null && this.manager.getCurrentDialog().getMessages() != null && this.manager.getCurrentDialog().getMessages().size() > 0) {
                    for (com.m123.chat.android.library.bean.Message current : (List<com.m123.chat.android.library.bean.Message>) (this.manager.getCurrentDialog().getMessages())) {
                        if (current != null && current.getPosition() > position) {
                            position = current.getPosition();
                        }
                    }
                }

                position++;

                if (this.manager.getCurrentDialog() != null) {
                    com.m123.chat.android.library.bean.Message fakeMessage = new com.m123.chat.android.library.bean.Message();
                    fakeMessage.setId(messageId);
                    fakeMessage.setPosition(position);
                    // The message is marked as read because the current user is its sender.
                    fakeMessage.setRead(Boolean.TRUE);
                    fakeMessage.setSender(this.manager.getCurrentUser());

                    if (this.manager.getCurrentDialog().getUser() != null) {
                        fakeMessage.setRecipientId(this.manager.getCurrentDialog().getUser().getPersistentIdentification());
                    }

                    if (this.manager.getCurrentUser() != null) {
                        fakeMessage.setSenderId(this.manager.getCurrentUser().getPersistentIdentification());
                    }

                    fakeMessage.setText(messageText);

                    // Without an attachment, the bean keeps the empty contents list set by its
                    // constructor.
                    if (content != null) {
                        List<Content> contents = new ArrayList();
                        contents.add(content);
                        fakeMessage.setContents(contents);
                    }

                    // The message is added only when both the message list and the peer exist.
                    // putDialog needs the peer's id as the key.
                    if (this.manager.getCurrentDialog().getMessages() != null && this.manager.getCurrentDialog().getUser() != null) {
                        this.manager.getCurrentDialog().getMessages().add(fakeMessage);
                        this.manager.putDialog(this.manager.getCurrentDialog().getUser().getPersistentIdentification(), this.manager.getCurrentDialog());
                    }
                }

                // The adapter is notified even when no message was added, such as when there is no
                // current dialog.
                this.adapter.notifyDataSetChanged();
            }
        } catch (final Exception exception) {
            // Ignore
        }
    }
}
