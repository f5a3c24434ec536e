package com.m123.chat.android.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.m123.chat.android.library.bean.User;
import com.m123.chat.android.library.business.Manager;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Starts the replacement chat server ({@code java stubs/server/ChatServer.java <port>}, from the project dir) on a free
 * port, points the system properties chat.server.url and selvelor.ad.url at it, and stops it after. Use it as a
 * {@code @ClassRule}: each class gets a fresh server. Also helpers to enter as the app does and to await the messages
 * the asynchronous Manager calls post.
 */
public final class ChatServerRule extends ExternalResource {

    public static final String APP = "chat-android";
    public static final Date BIRTH = new GregorianCalendar(1990, 0, 31).getTime();
    private static int names;
    /** The managers of the menus started: their polling threads stop with the server (else, once their session is lost, they sign in again on the next class's server). */
    private static final List<Manager> MENUS = new ArrayList<Manager>();
    private Process process;
    private int port;

    public String getUrl() {
        return "http://localhost:" + port + "/";
    }

    @Override
    protected void before() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        File dir = new File(System.getProperty("user.dir"));
        File log = new File(dir, "target/chat-server-" + port + ".log");
        log.getParentFile().mkdirs();
        process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/ChatServer.java", "" + port)
                .directory(dir).redirectErrorStream(true).redirectOutput(log).start();
        final Process started = process;
        Runtime.getRuntime().addShutdownHook(new Thread(started::destroy)); // also when the test JVM is stopped
        long end = System.currentTimeMillis() + 60000;
        while (!answers()) {
            if (!process.isAlive() || System.currentTimeMillis() > end) {
                throw new IllegalStateException("the chat server did not start, see " + log);
            }
            Thread.sleep(200);
        }
        System.setProperty("chat.server.url", getUrl());
        System.setProperty("selvelor.ad.url", getUrl() + "advertising/mobile.json");
    }

    private boolean answers() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(getUrl() + "country/list").openConnection();
            return connection.getResponseCode() == 200;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void after() {
        for (Manager manager : MENUS) {
            manager.stopThreads();
        }
        MENUS.clear();
        System.clearProperty("chat.server.url");
        System.clearProperty("selvelor.ad.url");
        process.destroy();
    }

    /** A name no other test of the run uses, nor holds, e.g. "ann7x". */
    public static String unique(String prefix) {
        return prefix + ++names + "x";
    }

    /** The application as installation leaves it: the manifest's normal permissions granted (the start's host part). */
    public static Application installed() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        return app;
    }

    /** The installed application with the phone state granted too. */
    public static Application app() {
        Application app = installed();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return app;
    }

    /** A visitor entering as FreeEntranceActivity does (in Paris). */
    public static Manager visitor(String nickname, int sex) {
        Manager manager = new Manager(APP);
        assertEquals(0, manager.registerUser(nickname, sex, BIRTH, null, "FRA", "75", "48.85", "2.35", app()));
        return manager;
    }

    /** A member created, logged in and connected as CreateAccountActivity does (in Lyon); the password is "secret". */
    public static Manager member(String login, int sex) {
        Manager manager = new Manager(APP);
        assertEquals(0, manager.saveVisitorProfile(login, "secret", login + "@example.org", sex, BIRTH, null, "FRA", "69"));
        assertEquals(0, manager.loadContactLists(login, "secret", "FRA"));
        assertEquals(0, manager.authenticate("45.76", "4.83", app()));
        return manager;
    }

    /** MenuActivity started as the entrances start it: the manager in the "MANAGER" extra. */
    public static com.m123.chat.android.library.activity.MenuActivity menu(Manager manager) {
        android.content.Intent intent = new android.content.Intent(app(), com.m123.chat.android.library.activity.MenuActivity.class);
        intent.putExtra("MANAGER", manager);
        MENUS.add(manager);
        return org.robolectric.Robolectric.buildActivity(com.m123.chat.android.library.activity.MenuActivity.class, intent).setup().get();
    }

    /** The first user the online list gives for this nickname (the manager's other criteria apply), or null. */
    public static User find(Manager manager, String nickname) {
        manager.getSearchCriteria().setNickname(nickname);
        assertEquals(0, manager.searchUsers("FRA"));
        List users = manager.getSearchProfiles();
        return users == null || users.isEmpty() ? null : (User) users.get(0);
    }

    /** Waits (5 s at most, running the main looper) until an asynchronous call shows its effect. */
    public static void eventually(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.call());
    }

    /** MenuActivity started as the entrances start it, with the drawer row of this section clicked (6 settings, 7 about...). */
    public static com.m123.chat.android.library.activity.MenuActivity openSection(Manager manager, int section) {
        com.m123.chat.android.library.activity.MenuActivity menu = menu(manager);
        android.widget.ListView drawer = menu.findViewById(ViewIds.drawerList);
        drawer.performItemClick(drawer.getAdapter().getView(section, null, drawer), section, section);
        shadowOf(Looper.getMainLooper()).idle();
        return menu;
    }

    /** A handler on the main looper keeping a copy of each message it gets. */
    public static final class Inbox extends Handler {
        private final List<Message> messages = new ArrayList<Message>();

        public Inbox() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message message) {
            messages.add(Message.obtain(message));
        }

        /** Runs the main looper until a message came (10 s at most) and returns the first one not yet taken. */
        public Message next() throws InterruptedException {
            for (int i = 0; i < 200 && messages.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            return messages.isEmpty() ? null : messages.remove(0);
        }
    }
}
