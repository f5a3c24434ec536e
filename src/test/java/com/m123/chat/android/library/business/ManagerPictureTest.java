/*
 * Uploads a small bitmap as profile and album picture through Manager. It then checks what the
 * ChatServerRule server serves and what another member sees of ann. The album picture goes through
 * posting, a vote and deletion, and each step is read back from bob's side.
 */
package com.m123.chat.android.library.business;

import static com.m123.chat.android.library.ChatServerRule.eventually;
import static com.m123.chat.android.library.ChatServerRule.find;
import static com.m123.chat.android.library.ChatServerRule.member;
import static com.m123.chat.android.library.ChatServerRule.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import com.m123.chat.android.library.ChatServerRule;
import com.m123.chat.android.library.bean.Content;
import com.m123.chat.android.library.bean.User;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;

/** Profile and album pictures, and the profile another member gets, through Manager against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ManagerPictureTest {

    @ClassRule
    public static final ChatServerRule SERVER = new ChatServerRule();

    @Test
    public void uploadedPicturesAreServedSetMovedAndDeleted() throws Exception {
        final String login = unique("ann");
        Manager ann = member(login, 1);
        final Manager bob = member(unique("bob"), 0);
        // An 8 by 8 bitmap is enough, since only the served result is checked.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);

        assertEquals(0, ann.uploadProfilePicture(bitmap));
        // The upload leaves its Content first in getMessages; its external URL must already carry
        // a query string, since width and height are appended with "&".
        String url = ((Content) ann.getMessages().get(0)).getExternalUrl() + "&w=450&h=450";
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        assertEquals("image/jpeg", connection.getContentType());

        assertEquals(0, ann.uploadAlbumPicture(bitmap, 1, 0));
        Content picture = (Content) ann.getMessages().get(0);
        // After postContent the picture is bob's first content of ann; after fetchThreads bob sees
        // none.
        assertEquals(0, ann.postContent(picture));
        assertEquals(picture.getDatabaseId(), ((Content) find(bob, login).getContents().get(0)).getDatabaseId());
        assertEquals(0, ann.fetchThreads());
        assertTrue(find(bob, login).getContents().isEmpty());

        ann.fetchUserDetails(ann.getCurrentUser());
        // After voteContent(picture, 2) the picture shows under album 2, type 0, and none is left
        // under album 1.
        ann.voteContent(picture, 2);
        User seen = bob.fetchUserDetails(find(bob, login));
        assertTrue(seen.getContentsByAlbumAndType(1, 0).isEmpty());
        assertEquals(picture.getDatabaseId(), ((Content) seen.getContentsByAlbumAndType(2, 0).get(0)).getDatabaseId());

        ann.deleteContent(picture);
        // Deletion is checked from bob's side until ann shows no album images.
        eventually(() -> !find(bob, login).isWithImagesInAlbums());
    }
}
