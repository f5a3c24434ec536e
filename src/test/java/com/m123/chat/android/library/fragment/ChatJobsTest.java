/*
 * Robolectric tests that drive MenuActivity's drawer sections against the class-wide
 * ChatServerRule, for Manager instances logged in as visitors or members. The sections are the
 * dialog list (3), unread messages (2), contacts (5) and the chat pager that these sections open.
 * Each test creates users with unique nicknames, seeds messages or lists through Manager calls
 * such as send, and opens a section with open. It then polls with eventually or await until the
 * views catch up. Helpers like serverTexts, newCount and lists read the server's state through
 * fresh Inbox replies, apart from the UI, so each test checks both what is shown and what the
 * server now holds.
 */
package com.m123.chat.android.library.fragment;

import static com.m123.chat.android.library.ChatServerRule.eventually;
import static com.m123.chat.android.library.ChatServerRule.find;
import static com.m123.chat.android.library.ChatServerRule.member;
import static com.m123.chat.android.library.ChatServerRule.openSection;
import static com.m123.chat.android.library.ChatServerRule.unique;
import static com.m123.chat.android.library.ChatServerRule.visitor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TabHost;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.m123.chat.android.library.ChatServerRule;
import com.m123.chat.android.library.ChatServerRule.Inbox;
import com.m123.chat.android.library.StringRes;
import com.m123.chat.android.library.ViewIds;
import com.m123.chat.android.library.activity.MenuActivity;
import com.m123.chat.android.library.bean.Dialog;
import com.m123.chat.android.library.bean.Message;
import com.m123.chat.android.library.bean.User;
import com.m123.chat.android.library.business.Manager;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Conversations driven through MenuActivity's drawer against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    /**
     * One server is shared by all tests of the class, so each test takes fresh nicknames from
     * unique to keep its users and dialogs apart from the others'.
     */
    @ClassRule
    public static final ChatServerRule SERVER = new ChatServerRule();

    /**
     * JUnit creates a new instance for each test, so this list starts empty every time, and
     * stopThreads only touches the managers this test opened.
     */
    private final List<Manager> opened = new ArrayList<Manager>();

    /** The section opened from the drawer; its polling threads are stopped after the test, as MenuActivity.onPause does. */
    MenuActivity open(Manager manager, int section) {
        // The manager is recorded before the section opens, so its threads are still stopped if
        // openSection fails the test.
        opened.add(manager);
        return openSection(manager, section);
    }

    /**
     * Runs after each test, whether it passed or failed, so polling threads started by one test do
     * not keep querying the shared server during later tests.
     */
    @After
    public void stopThreads() {
        for (Manager manager : opened) {
            manager.stopThreads();
            manager.stopActivityThread();
        }
    }

    /** Sends a message as the chat page of this manager would, then closes that page. */
    static void send(Manager from, String nickname, String text) throws Exception {
        // The nickname is first resolved to a User on the server through find; the other overload
        // does the sending.
        send(from, find(from, nickname), text);
    }

    /** The same, to a user already found. */
    static void send(Manager from, User to, String text) throws Exception {
        // sendMessage answers through this inbox, and its first reply must have what equal to
        // 999008, or the test fails here, before the dialog is reset.
        Inbox inbox = new Inbox();
        // sendMessage takes no recipient, so the dialog with that user is made current first and
        // set back to null after the reply, as closing the page would.
        from.setCurrentDialog(from.getOrCreateDialog(to));
        from.sendMessage(inbox, text, null);
        assertEquals(999008, inbox.next().what);
        from.setCurrentDialog(null);
    }

    /** The texts of the dialogs the server gives this manager now. */
    static List<String> serverTexts(Manager manager) throws Exception {
        // subscribeMessages posts one reply whose data holds the parcelable list "dialogs". The
        // texts of all their messages are flattened in dialog order, so an empty result means the
        // server keeps no message for this manager.
        Inbox inbox = new Inbox();
        manager.subscribeMessages(inbox);
        List<String> texts = new ArrayList<String>();
        ArrayList dialogs = inbox.next().getData().getParcelableArrayList("dialogs");
        for (Object dialog : dialogs) {
            for (Object message : ((Dialog) dialog).getMessages()) {
                texts.add(((Message) message).getText());
            }
        }
        return texts;
    }

    /** Waits 15 s at most, running the main looper. */
    static void await(Callable<Boolean> condition) throws Exception {
        // The wait is 300 rounds of 50 ms, 300 × 50 = 15 000 ms. Each round first idles the main
        // looper so handler posts from polling threads reach the views. The final assert re-checks
        // the condition so a timeout fails the test.
        for (int i = 0; i < 300 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }

    /**
     * Reads the unread counter as the server reports it now, from the int "counter" in the reply
     * that refreshNotifications posts.
     */
    static int newCount(Manager manager) throws Exception {
        Inbox inbox = new Inbox();
        manager.refreshNotifications(inbox);
        return inbox.next().getData().getInt("counter");
    }

    /**
     * The tests cast this to the fragment type they expect for the section or page on show.
     */
    static Fragment shown(MenuActivity menu) {
        return menu.getSupportFragmentManager().findFragmentById(ViewIds.contentFrame);
    }

    /**
     * The tests compare this text with the peer's nickname in upper case.
     */
    static String title(MenuActivity menu) {
        return ((TextView) menu.getWindow().getDecorView().findViewById(ViewIds.actionBarTitle)).getText().toString();
    }

    /** The chat page shown by the pager on top of the section. */
    static ChatFragment page(MenuActivity menu) {
        // Only valid once the pager is the shown fragment. The page is looked up at the pager's
        // currentIndex on every call, so after the pager moves, a new call returns the new page.
        ChatPagerFragment pager = (ChatPagerFragment) shown(menu);
        return (ChatFragment) pager.mPagerAdapter.getFragment(pager.currentIndex);
    }

    static void click(ListView list, int position) {
        // A fresh row view is built for the position and clicked with id equal to position. The
        // looper is then idled so whatever the click posts, such as a new fragment, is in place
        // before the next assert.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dialogListShowsTheServerDialogsAndOpensTheChat() throws Exception {
        // Both messages belong to the one dialog between Bob and Ann, which is why Bob's list is
        // expected to hold a single row.
        String annName = unique("ann"), bobName = unique("bob");
        Manager ann = visitor(annName, 1), bob = visitor(bobName, 0);
        send(bob, annName, "hi ann");
        send(ann, bobName, "hi bob");
        final MenuActivity menu = open(bob, 3);
        final DialogFragment list = (DialogFragment) shown(menu);
        // The list fills from a background poll, so its count is awaited before the adapter is
        // read.
        eventually(() -> count(list.listView) == 1);
        assertEquals(View.VISIBLE, list.listView.getVisibility());
        assertEquals(annName, ((Dialog) list.listView.getAdapter().getItem(0)).getUser().getNickname());

        click(list.listView, 0);
        assertTrue(shown(menu) instanceof ChatPagerFragment);
        // The title shows the peer's nickname in upper case.
        assertEquals(annName.toUpperCase(), title(menu));
    }

    @Test
    public void chatPageShowsTheMessagesAndSendsToTheOtherUser() throws Exception {
        final String bobName = unique("bob");
        final Manager ann = visitor(unique("ann"), 1), bob = visitor(bobName, 0);
        MenuActivity menu = chatWithAnn(ann, bob, bobName);
        // Opened from the unread list, the page is in "CHAT" mode; the contact tabs open it in
        // "PROFILE" mode instead.
        assertEquals("CHAT", page(menu).displayMode);
        View view = page(menu).getView();
        final ListView messages = view.findViewById(ViewIds.messagesList);
        assertEquals(1, count(messages));
        View row = messages.getAdapter().getView(0, null, messages);
        assertEquals("hello " + bobName, ((TextView) row.findViewById(ViewIds.peerMessageText)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(ViewIds.peerTimeText)).getText().toString()); // sent now: no time under 20 minutes
        eventually(() -> newCount(bob) == 0); // shown, so read on the server

        ((TextView) view.findViewById(ViewIds.messageInput)).setText("hello ann");
        // After sending through the page, three things are expected: the list gains Bob's own
        // message, the input is cleared, and Ann's dialogs on the server hold the text.
        view.findViewById(ViewIds.sendButton).performClick();
        eventually(() -> count(messages) == 2);
        assertEquals("", ((TextView) view.findViewById(ViewIds.messageInput)).getText().toString());
        assertTrue(serverTexts(ann).contains("hello ann"));

        // A message sent from outside the page reaches it only through polling, so await, with its
        // 15 s limit and looper idling, covers one counter poll and the page refresh.
        send(ann, bobName, "how are you");
        await(() -> count(messages) == 3); // the counter polls every 8 s, the page refreshes every 5 s
    }

    /** The buddies and blocked users the server keeps for this member (password "secret"). */
    static Manager lists(String login) {
        // A fresh Manager logs in as this member, so the lists come from the server and not from
        // the manager that changed them; loadContactLists must return 0.
        Manager tablet = new Manager(ChatServerRule.APP);
        assertEquals(0, tablet.loadContactLists(login, "secret", "FRA"));
        return tablet;
    }

    /** Bob's chat page opened from his unread messages on the one message Ann sent him. */
    MenuActivity chatWithAnn(Manager ann, Manager bob, String bobName) throws Exception {
        // Ann's message puts her dialog in Bob's unread section (drawer 2), and clicking its first
        // row opens the chat pager on her.
        send(ann, bobName, "hello " + bobName);
        MenuActivity menu = open(bob, 2);
        final MessageFragment unread = (MessageFragment) shown(menu);
        eventually(() -> count(unread.listView) > 0);
        click(unread.listView, 0);
        return menu;
    }

    /** Waits for the toast of a buddy/block change and for the page to end loading (its buttons wait for that). */
    static void toast(final MenuActivity menu, final int text) throws Exception {
        // The toast text is matched through menu.getString on the resource id, and both conditions
        // are re-evaluated on each poll until they hold together.
        eventually(() -> menu.getString(text).equals(ShadowToast.getTextOfLatestToast())
                && page(menu).progressLoading.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void buddyAndBlockButtonsChangeTheServerLists() throws Exception {
        String bobName = unique("bob");
        Manager ann = member(unique("ann"), 1), bob = member(bobName, 0);
        MenuActivity menu = chatWithAnn(ann, bob, bobName);
        View view = page(menu).getView();
        // The primary button adds Ann as a buddy, and the secondary button then toggles blocking.
        view.findViewById(ViewIds.primaryActionButton).performClick();
        toast(menu, StringRes.buddy_added);
        assertEquals(1, lists(bobName).getContacts().size());

        view.findViewById(ViewIds.secondaryActionButton).performClick();
        toast(menu, StringRes.user_blocked);
        // The server keeps buddies in contacts and blocked users in favorites, and blocking Ann
        // also takes her out of the buddies, as the empty contacts show.
        Manager server = lists(bobName);
        assertTrue(server.getContacts().isEmpty());
        assertEquals(1, server.getFavorites().size());

        view.findViewById(ViewIds.secondaryActionButton).performClick();
        toast(menu, StringRes.user_unblocked);
        assertTrue(lists(bobName).getFavorites().isEmpty());
    }

    @Test
    public void profileTabLoadsTheProfile() throws Exception {
        String bobName = unique("bob");
        Manager ann = member(unique("ann"), 1), bob = member(bobName, 0);
        // Ann's profile text is changed on the server before Bob's page exists, so the page shows
        // it only after a reload.
        assertEquals(0, ann.updateProfileText("I like jazz"));
        final ChatFragment page = page(chatWithAnn(ann, bob, bobName));
        View view = page.getView();
        ((View) view.findViewById(ViewIds.profileTabText).getParent()).performClick(); // starts the reload
        // Waits up to 100 × 50 ms = 5 s until the reload has stored the new comment in page.user.
        for (int i = 0; i < 100 && !"I like jazz".equals(page.user.getComment()); i++) {
            Thread.sleep(50); // the main looper stays still: the reload's reply waits in its queue
        }
        // A message with arg1 set to 2 is handed straight to the page's update handler. The
        // asserts then expect the profile detail filled and shown in place of the message list.
        android.os.Message reply = new android.os.Message();
        reply.arg1 = 2;
        page.getUpdateHandler().handleMessage(reply); // the reply handled before the looper runs anything else
        ProfileDetailFragment profile = (ProfileDetailFragment) page.getChildFragmentManager().findFragmentById(ViewIds.profileDetailContainer);
        assertEquals("I like jazz", ((TextView) profile.getView().findViewById(ViewIds.description_text)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(ViewIds.profileScroll).getVisibility());
        assertEquals(View.GONE, view.findViewById(ViewIds.messagesList).getVisibility());
    }

    static int count(ListView list) {
        // Returns 0 while the fragment has no adapter yet, so polls may start before the first
        // load.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    static View row(ListView list, int position) {
        // ListView children exist only for visible rows, so the adapter position is shifted by the
        // first visible position; getChildAt returns null for a row off screen.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    static void touch(ListView list, int action, float x, int position) {
        View row = row(list, position);
        // The event sits at x, vertically centred on the row in list coordinates, with downTime
        // and eventTime 0. It goes to the list itself and is recycled afterwards because obtain
        // takes it from a pool.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, row.getTop() + row.getHeight() / 2, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger moving 260 px leftwards over the row. */
    static void swipe(ListView list, int position) {
        swipe(list, position, position);
    }

    /** The same, the finger lifted over the row at releasePosition. */
    static void swipe(ListView list, int position, int releasePosition) {
        // The finger goes down at x 300, moves to 260 and lifts at 40, so the up may fall over
        // another row. Idling one simulated second lets any delayed work the gesture posted run.
        touch(list, MotionEvent.ACTION_DOWN, 300, position);
        touch(list, MotionEvent.ACTION_MOVE, 260, position);
        touch(list, MotionEvent.ACTION_UP, 40, releasePosition);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    static void longClick(ListView list, int position) {
        touch(list, MotionEvent.ACTION_DOWN, 100, position);
        // A down touch at x 100 is sent first, then the long-click listener is called directly
        // with the row view, and the looper is idled for what it posts.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dialogsDeletedBySwipeAndBySelection() throws Exception {
        String bobName = unique("bob"), annName = unique("ann"), carlName = unique("carl");
        Manager bob = visitor(bobName, 0);
        visitor(annName, 1);
        visitor(carlName, 1);
        send(bob, annName, "hi ann");
        send(bob, carlName, "hi carl");
        MenuActivity menu = open(bob, 3);
        final DialogFragment dialogs = (DialogFragment) shown(menu);
        eventually(() -> count(dialogs.listView) == 2);
        bob.stopThreads(); // a poll racing a delete the server hasn't had yet would bring the dialog back

        final User swiped = ((Dialog) dialogs.dialogs.get(0)).getUser();
        swipe(dialogs.listView, 0, 1); // the finger ends over the next row
        // The swipe reveals the row's secondaryButton. The row is fetched again after the swipe so
        // the click hits the row now shown.
        row(dialogs.listView, 0).findViewById(ViewIds.secondaryButton).performClick();
        eventually(() -> count(dialogs.listView) == 1);
        // The remaining row belongs to the other user, so the swiped dialog was removed and not
        // just any row.
        assertTrue(!swiped.getNickname().equals(((Dialog) dialogs.dialogs.get(0)).getUser().getNickname()));

        longClick(dialogs.listView, 0);
        // A long click selects one row and shows the selection bar with "1 " followed by the
        // selectedItems text.
        assertEquals("1 " + menu.getString(StringRes.selectedItems), dialogs.selectionCount.getText().toString());
        dialogs.selectionBar.findViewById(ViewIds.primaryButton).performClick();
        eventually(() -> count(dialogs.listView) == 0 && dialogs.selectionBar.getVisibility() == View.GONE);
        // Both dialogs are deleted, so the server keeps no message for Bob.
        assertTrue(serverTexts(bob).isEmpty());
    }

    @Test
    public void unreadListShowsTheUnreadDialogsAndDeletesTheSelected() throws Exception {
        String bobName = unique("bob"), annName = unique("ann"), carlName = unique("carl");
        Manager bob = visitor(bobName, 0), ann = visitor(annName, 1);
        visitor(carlName, 1);
        send(ann, bobName, "hi bob");
        // Bob's own dialog with Carl has nothing unread for him, so only Ann's dialog appears in
        // the unread section.
        send(bob, carlName, "hi carl");
        MenuActivity menu = open(bob, 2);
        final MessageFragment unread = (MessageFragment) shown(menu);
        eventually(() -> count(unread.listView) == 1);
        assertEquals(annName, ((Dialog) unread.listView.getAdapter().getItem(0)).getUser().getNickname());
        bob.stopThreads();

        longClick(unread.listView, 0);
        unread.selectionBar.findViewById(ViewIds.primaryButton).performClick();
        eventually(() -> count(unread.listView) == 0);
        // Deleting from the unread list removes only Ann's dialog on the server, and Carl's stays.
        assertEquals(java.util.Arrays.asList("hi carl"), serverTexts(bob));
    }

    @Test
    public void contactTabsShowBuddiesAndBlockedUsersAndRemoveThem() throws Exception {
        final String bobName = unique("bob"), annName = unique("ann"), carlName = unique("carl");
        Manager bob = member(bobName, 0);
        member(annName, 1);
        member(carlName, 1);
        // addContact makes Ann a buddy and addFavorite puts Carl in the blocked list, matching the
        // two tabs checked below.
        bob.addContact(find(bob, annName));
        bob.addFavorite(find(bob, carlName));
        MenuActivity menu = open(bob, 5);
        ContactTabsFragment tabs = (ContactTabsFragment) shown(menu);
        final ContactFragment buddies = (ContactFragment) tabs.getChildFragmentManager().findFragmentByTag("favoris");
        eventually(() -> count(buddies.listView) == 1);
        assertEquals(annName, ((User) buddies.listView.getAdapter().getItem(0)).getNickname());
        click(buddies.listView, 0);
        // From the buddies tab the page opens on the profile, and back returns to the tabs before
        // the long click.
        assertEquals("PROFILE", page(menu).displayMode);
        menu.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        longClick(buddies.listView, 0);
        buddies.selectionBar.findViewById(ViewIds.primaryButton).performClick();
        eventually(() -> lists(bobName).getContacts().isEmpty());

        // Robolectric's TabHost shadow keeps no indicator views: the tab is chosen as its click would.
        ((TabHost) tabs.getView().findViewById(android.R.id.tabhost)).setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        final ContactFragment blocked = (ContactFragment) tabs.getChildFragmentManager().findFragmentByTag("bloqu\u00e9s");
        eventually(() -> count(blocked.listView) == 1);
        assertEquals(carlName, ((User) blocked.listView.getAdapter().getItem(0)).getNickname());
        swipe(blocked.listView, 0);
        // In the blocked tab the swipe reveals swipe_extra_button, which unblocks Carl; the
        // server's favorites then become empty.
        row(blocked.listView, 0).findViewById(ViewIds.swipe_extra_button).performClick();
        eventually(() -> lists(bobName).getFavorites().isEmpty());
    }

    @Test
    public void visitorIsAskedToRegisterForABuddyButBlocksByVolatileId() throws Exception {
        String bobName = unique("bob"), annName = unique("ann");
        Manager ann = visitor(annName, 1), bob = visitor(bobName, 0);
        MenuActivity menu = chatWithAnn(ann, bob, bobName);
        View view = page(menu).getView();
        // For a visitor the buddy button opens a dialog titled with logoutTitle instead of adding,
        // so Bob's contacts stay empty.
        view.findViewById(ViewIds.primaryActionButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = ShadowAlertDialog.getLatestAlertDialog().findViewById(ViewIds.dialog_title);
        assertEquals(menu.getString(StringRes.logoutTitle), title.getText().toString());
        assertTrue(bob.getContacts().isEmpty());

        view.findViewById(ViewIds.secondaryActionButton).performClick();
        toast(menu, StringRes.user_blocked);
        // Blocking still works for a visitor, and afterwards find no longer returns Ann to Bob.
        assertEquals(null, find(bob, annName));
    }

    @Test
    public void autoReturnMovesToTheNextDialogAfterSending() throws Exception {
        String bobName = unique("bob"), carlName = unique("carl");
        Manager bob = visitor(bobName, 0), carl = visitor(carlName, 1);
        // Carl's message gives Bob a second unread dialog, so the pager opened on Ann holds two
        // dialogs.
        send(carl, bobName, "hi bob");
        MenuActivity menu = chatWithAnn(visitor(unique("ann"), 1), bob, bobName);
        ChatPagerFragment pager = (ChatPagerFragment) shown(menu);
        assertEquals(2, pager.dialogs.size());
        View view = page(menu).getView();
        view.findViewById(ViewIds.autoReturnCheck).performClick();
        ((TextView) view.findViewById(ViewIds.messageInput)).setText("bye");
        view.findViewById(ViewIds.sendButton).performClick();
        // 1.5 simulated seconds let the delayed move run, after which the pager shows index 1 and
        // the title follows that dialog's user.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        assertEquals(1, pager.viewPager.getCurrentItem());
        assertEquals(((Dialog) pager.dialogs.get(1)).getUser().getNickname().toUpperCase(), title(menu));
    }

    @Test
    public void cancelledSelectionAndShortSwipeKeepTheDialogs() throws Exception {
        String bobName = unique("bob"), annName = unique("ann");
        Manager bob = visitor(bobName, 0);
        visitor(annName, 1);
        send(bob, annName, "hi ann");
        String danName = unique("dan");
        visitor(danName, 1);
        // Dan is found before any dialog exists with him and is only written to later, to show
        // that the list still picks up new dialogs.
        User dan = find(bob, danName);
        MenuActivity menu = open(bob, 3);
        final DialogFragment dialogs = (DialogFragment) shown(menu);
        eventually(() -> count(dialogs.listView) == 1);
        longClick(dialogs.listView, 0);
        // The selection bar's secondaryButton cancels the selection and hides the bar.
        dialogs.selectionBar.findViewById(ViewIds.secondaryButton).performClick();
        assertEquals(View.GONE, dialogs.selectionBar.getVisibility());

        // This swipe travels only 100 px, from 300 to 200, so no row is marked for deletion and
        // its delete button stays hidden.
        touch(dialogs.listView, MotionEvent.ACTION_DOWN, 300, 0);
        touch(dialogs.listView, MotionEvent.ACTION_MOVE, 250, 0);
        touch(dialogs.listView, MotionEvent.ACTION_UP, 200, 0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        User ann = ((Dialog) dialogs.dialogs.get(0)).getUser();
        assertTrue(!ann.isSelectedForDeletionBySwipe() && !ann.isSelectedForDeletionByLongClick());
        assertEquals(View.GONE, row(dialogs.listView, 0).findViewById(ViewIds.secondaryButton).getVisibility());
        assertEquals(1, count(dialogs.listView));
        assertEquals(java.util.Arrays.asList("hi ann"), serverTexts(bob));
        send(bob, dan, "hi dan"); // the list still follows new dialogs
        await(() -> count(dialogs.listView) == 2);
    }

    @Test
    public void unreadListFillsWhenAMessageArrives() throws Exception {
        String bobName = unique("bob");
        Manager bob = visitor(bobName, 0), ann = visitor(unique("ann"), 1);
        MenuActivity menu = open(bob, 2);
        final MessageFragment unread = (MessageFragment) shown(menu);
        // Before any message arrives the empty text shows, and it hides once the poll brings Ann's
        // dialog.
        assertEquals(View.VISIBLE, unread.emptyText.getVisibility());
        send(ann, bobName, "hi bob");
        await(() -> count(unread.listView) == 1); // the counter polls every 8 s
        assertEquals(View.GONE, unread.emptyText.getVisibility());
    }

    @Test
    public void visitorContactsOpenOnTheBlockedTab() throws Exception {
        String carlName = unique("carl");
        Manager bob = visitor(unique("bob"), 0);
        visitor(carlName, 1);
        bob.addFavorite(find(bob, carlName));
        // No tab is chosen here, yet the blocked fragment fills, so for a visitor the tabs open on
        // the blocked list.
        ContactTabsFragment tabs = (ContactTabsFragment) shown(open(bob, 5));
        final ContactFragment blocked = (ContactFragment) tabs.getChildFragmentManager().findFragmentByTag("bloqu\u00e9s");
        eventually(() -> count(blocked.listView) == 1);
        assertEquals(carlName, ((User) blocked.listView.getAdapter().getItem(0)).getNickname());
    }
}
