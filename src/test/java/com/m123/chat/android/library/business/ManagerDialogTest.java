/*
 * Sends messages between two visitors through Manager and reads back what the receiver gets. Calls
 * that answer through a Handler post to the inbox, and each helper takes the next message from it
 * and checks its what code before reading the bundle. Every posting call is followed by exactly
 * one inbox.next() in the same order.
 */
package com.m123.chat.android.library.business;

import static com.m123.chat.android.library.ChatServerRule.eventually;
import static com.m123.chat.android.library.ChatServerRule.find;
import static com.m123.chat.android.library.ChatServerRule.unique;
import static com.m123.chat.android.library.ChatServerRule.visitor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.os.Message;

import com.m123.chat.android.library.ChatServerRule;
import com.m123.chat.android.library.ChatServerRule.Inbox;
import com.m123.chat.android.library.bean.Dialog;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Messages between two visitors, through Manager against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ManagerDialogTest {

    /**
     * Shared by all tests of the class, with the users earlier tests created.
     */
    @ClassRule
    public static final ChatServerRule SERVER = new ChatServerRule();

    /**
     * JUnit makes a new test instance for each test, so each test gets its own inbox.
     */
    private final Inbox inbox = new Inbox();

    /** Sends a message from the chat page opened on the user found by this nickname; returns its id. */
    private long send(Manager from, String nickname, String text) throws Exception {
        // sendMessage sends to the current dialog, so the dialog for the found user is made
        // current first.
        from.setCurrentDialog(from.getOrCreateDialog(find(from, nickname)));
        from.sendMessage(inbox, text, null);
        Message sent = inbox.next();
        // 999008 is the code the send is expected to post; its bundle carries the new message id.
        assertEquals(999008, sent.what);
        return sent.getData().getLong("messageId");
    }

    private int newCount(Manager manager) throws Exception {
        // refreshNotifications posts 999002 with the receiver's new-message count under "counter".
        manager.refreshNotifications(inbox);
        Message counter = inbox.next();
        assertEquals(999002, counter.what);
        return counter.getData().getInt("counter");
    }

    @Test
    public void sentMessageReachesTheOtherUsersDialogsAndCount() throws Exception {
        String bobName = unique("bob");
        Manager ann = visitor(unique("ann"), 1), bob = visitor(bobName, 0);
        long id = send(ann, bobName, "hello " + bobName);
        assertEquals(1, newCount(bob));

        // subscribeMessages posts 999003 with the dialogs as a parcelable list, which mergeDialogs
        // takes together with a country code.
        bob.subscribeMessages(inbox);
        Message dialogs = inbox.next();
        assertEquals(999003, dialogs.what);
        assertEquals(1, bob.mergeDialogs(dialogs.getData().getParcelableArrayList("dialogs"), "FRA"));
        // The dialog is keyed by the other user's persistent identification.
        Dialog dialog = bob.getDialog(ann.getCurrentUser().getPersistentIdentification());
        com.m123.chat.android.library.bean.Message message = (com.m123.chat.android.library.bean.Message) dialog.getMessages().get(0);
        assertEquals(id, (long) message.getId());
        assertEquals("hello " + bobName, message.getText());
        assertEquals(ann.getCurrentUser().getPersistentIdentification(), message.getSenderId());
        assertNotNull(message.getDate());
    }

    @Test
    public void markReadClearsTheNewCount() throws Exception {
        String bobName = unique("bob");
        Manager ann = visitor(unique("ann"), 1);
        final Manager bob = visitor(bobName, 0);
        send(ann, bobName, "one");
        long last = send(ann, bobName, "two");
        assertEquals(2, newCount(bob));
        // Only the id of the last of two messages is passed, yet the count is expected to reach 0,
        // not 1.
        bob.deleteMessage(last);
        eventually(() -> newCount(bob) == 0);
    }
}
