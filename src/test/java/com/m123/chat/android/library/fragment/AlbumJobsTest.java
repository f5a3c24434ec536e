/*
 * Drives the own-profile screens of MenuActivity under Robolectric against the shared
 * ChatServerRule server. It covers gallery uploads into the album strips, the viewer, the
 * long-press options to set, move or delete a picture, the avatar, the country and department
 * pickers and the abuse report on a chat message. Helpers from SettingsJobsTest find the shown
 * fragment and dialogs by tag. Each UI step is followed by idling the main looper; server effects
 * are polled with eventually, then checked from a second member's side.
 */
package com.m123.chat.android.library.fragment;

import static com.m123.chat.android.library.ChatServerRule.eventually;
import static com.m123.chat.android.library.ChatServerRule.find;
import static com.m123.chat.android.library.ChatServerRule.member;
import static com.m123.chat.android.library.ChatServerRule.openSection;
import static com.m123.chat.android.library.ChatServerRule.unique;
import static com.m123.chat.android.library.ChatServerRule.visitor;
import static com.m123.chat.android.library.fragment.SettingsJobsTest.click;
import static com.m123.chat.android.library.fragment.SettingsJobsTest.dialog;
import static com.m123.chat.android.library.fragment.SettingsJobsTest.myProfile;
import static com.m123.chat.android.library.fragment.SettingsJobsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.m123.chat.android.library.ChatServerRule;
import com.m123.chat.android.library.Ids;
import com.m123.chat.android.library.StringRes;
import com.m123.chat.android.library.ViewIds;
import com.m123.chat.android.library.activity.MenuActivity;
import com.m123.chat.android.library.bean.Content;
import com.m123.chat.android.library.business.Manager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.imageio.ImageIO;

/** Album pictures of the own profile (upload, viewer, set as profile picture, move, delete) and the abuse report. */
@RunWith(RobolectricTestRunner.class)
public class AlbumJobsTest {

    /**
     * One server for all tests of the class.
     */
    @ClassRule
    public static final ChatServerRule SERVER = new ChatServerRule();

    /** The picture button of the own profile, then the gallery row, answered with a picked picture (or cancelled). */
    static void pickFromGallery(MenuActivity menu, View button, int result) throws Exception {
        button.performClick();
        // Idling the main looper runs the pending fragment transaction, so the picture dialog
        // exists before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        dialog(menu, "fragment_picture_profile").getDialog().findViewById(ViewIds.galleryButton).performClick();
        // The gallery row must start an ACTION_PICK activity for result; its intent is kept to
        // send the answer back.
        ShadowActivity.IntentForResult pick = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The picture is encoded with desktop ImageIO since the test runs on the JVM; a 400 by 300
        // landscape PNG lets the avatar test check that the size survives the upload.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", png);
        Uri uri = Uri.parse("content://media/external/images/media/" + unique(""));
        // The supplier builds a new stream on each open, so the picture can be read more than
        // once; the unique suffix keeps each call's URI apart.
        shadowOf(menu.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        // A cancelled result still carries the URI; cancelledGalleryUploadsNothing expects an
        // error toast and no upload in that case.
        shadowOf(menu).receiveResult(pick.intent, result, new Intent().setData(uri));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger on the thumbnail for this long: short opens the viewer, over 500 ms the content options. */
    static void press(View thumbnail, long millis) throws Exception {
        long start = SystemClock.uptimeMillis();
        // Both events share the same down time and the up event is stamped millis later, so the
        // press length is in the event times as well as in the real sleep between them.
        thumbnail.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Thread.sleep(millis);
        thumbnail.dispatchTouchEvent(MotionEvent.obtain(start, start + millis, MotionEvent.ACTION_UP, 1, 1, 0));
        // Idling runs whatever the press posted, such as showing a dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void galleryPictureIsViewedSetAsProfilePictureMovedAndDeleted() throws Exception {
        final String login = unique("ann");
        final Manager ann = member(login, 1);
        final Manager bob = member(unique("bob"), 0);
        // Section 6 is the one these tests open for the own profile; myProfile returns its profile
        // detail fragment.
        final MenuActivity menu = openSection(ann, 6);
        ProfileDetailFragment detail = myProfile(menu);
        pickFromGallery(menu, detail.getView().findViewById(ViewIds.edit_profile_button), Activity.RESULT_OK);
        final ViewGroup publicPhotos = detail.getView().findViewById(ViewIds.public_photos_layout);
        // The upload finishes off the test thread, so the strip is polled until it holds one
        // thumbnail.
        eventually(() -> publicPhotos.getChildCount() == 1);
        // From bob's side the new picture sits in album 2, type 0; its id and URL are compared
        // after each step.
        final Content picture = (Content) bob.fetchUserDetails(find(bob, login)).getContentsByAlbumAndType(2, 0).get(0);

        // A 0 ms press opens the viewer, whose pager holds one page for the one picture.
        press(publicPhotos.getChildAt(0), 0);
        DialogFragment viewer = dialog(menu, "fragment_album");
        assertEquals(1, ((ViewPager) viewer.getDialog().findViewById(ViewIds.albumViewPager)).getAdapter().getCount());
        viewer.dismiss();

        press(publicPhotos.getChildAt(0), 700);
        // 700 ms is a long press, which opens the content options; the set-picture row makes this
        // the profile picture.
        dialog(menu, "fragment_contentalbum").getDialog().findViewById(ViewIds.albumContentSetPictureLayout).performClick();
        final View avatar = shown(menu).getView().findViewById(ViewIds.myProfileAvatar);
        // The avatar's tag holds the URL of the image it shows, so it is matched against the
        // picture's URL by prefix.
        eventually(() -> ((String) avatar.getTag()).startsWith(picture.getExternalUrl()));
        assertEquals(picture.getDatabaseId(), ((Content) find(bob, login).getContents().get(0)).getDatabaseId());

        shadowOf(Looper.getMainLooper()).idle(); // the own profile is drawn again with the new picture
        // The strip is looked up again through strip because the profile was drawn again and the
        // earlier view reference would point at the old drawing.
        press(strip(menu, ViewIds.public_photos_layout).getChildAt(0), 700);
        dialog(menu, "fragment_contentalbum").getDialog().findViewById(ViewIds.albumContentMoveLayout).performClick();
        final ViewGroup otherAlbum = strip(menu, ViewIds.public_videos_layout);
        // After a move the thumbnail appears in the public_videos_layout strip and the emptied
        // photos strip is hidden.
        eventually(() -> otherAlbum.getChildCount() == 1 && strip(menu, ViewIds.public_photos_layout).getVisibility() == View.GONE);
        // Bob now sees the same picture under album 1, type 0.
        assertEquals(picture.getDatabaseId(),
                ((Content) bob.fetchUserDetails(find(bob, login)).getContentsByAlbumAndType(1, 0).get(0)).getDatabaseId());

        press(otherAlbum.getChildAt(0), 700);
        dialog(menu, "fragment_contentalbum").getDialog().findViewById(ViewIds.albumContentDeleteLayout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete asks for confirmation; after the positive button the emptied strip is hidden
        // and bob sees no album images.
        eventually(() -> otherAlbum.getVisibility() == View.GONE);
        eventually(() -> !find(bob, login).isWithImagesInAlbums());
    }

    @Test
    public void profilePictureFromTheGalleryIsShownThenDeleted() throws Exception {
        final String login = unique("ann");
        Manager ann = member(login, 1);
        Manager bob = member(unique("bob"), 0);
        MenuActivity menu = openSection(ann, 6);
        myProfile(menu);
        final View avatar = shown(menu).getView().findViewById(ViewIds.myProfileAvatar);
        // A back and a front camera are registered with the shadow camera before the avatar opens
        // the picture dialog, so camera lookups there find both.
        for (int facing : new int[] {Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo camera = new Camera.CameraInfo();
            camera.facing = facing;
            ShadowCamera.addCameraInfo(facing, camera);
        }
        pickFromGallery(menu, avatar, Activity.RESULT_OK);
        // The avatar's tag holds the login while there is no picture, so a changed tag shows the
        // upload arrived.
        eventually(() -> !login.equals(avatar.getTag()));
        String url = ((Content) find(bob, login).getContents().get(0)).getExternalUrl();
        assertTrue(((String) avatar.getTag()).startsWith(url));
        BufferedImage uploaded = ImageIO.read(new URL(url)); // a landscape picture without an orientation stays as it is
        assertEquals(400, uploaded.getWidth());
        assertEquals(300, uploaded.getHeight());

        click(shown(menu), ViewIds.myProfileAvatar);
        // The delete row also asks for confirmation; after it the tag goes back to the login and
        // bob sees no content.
        dialog(menu, "fragment_picture_profile").getDialog().findViewById(ViewIds.deleteButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        eventually(() -> login.equals(avatar.getTag()));
        assertTrue(find(bob, login).getContents().isEmpty());
    }

    /**
     * Returns the first child whose text starts with the prefix and fails the test with that
     * prefix when none does; every child is cast to TextView, so the container must hold only text
     * views such as these check boxes.
     */
    static View box(ViewGroup boxes, String textStart) {
        for (int i = 0; i < boxes.getChildCount(); i++) {
            if (((TextView) boxes.getChildAt(i)).getText().toString().startsWith(textStart)) {
                return boxes.getChildAt(i);
            }
        }
        throw new AssertionError(textStart);
    }

    @Test
    public void countryAndDepartmentPickersFillTheSearchForm() throws Exception {
        MenuActivity menu = openSection(member(unique("ann"), 1), 1);
        SearchFragment search = (SearchFragment) shown(menu);
        // The row with id search_distance_row opens the country picker dialog.
        click(search, Ids.search_distance_row);
        android.app.Dialog countries = dialog(menu, "fragment_search_country").getDialog();
        final ViewGroup countryBoxes = countries.findViewById(ViewIds.countryContainer);
        // The country boxes fill in after the dialog opens, so the test waits for more than one.
        eventually(() -> countryBoxes.getChildCount() > 1);
        box(countryBoxes, "France").performClick();
        CheckBox second = (CheckBox) box(countryBoxes, "Belgium");
        second.performClick(); // one country only
        // The second box stays unchecked and a toast explains why.
        assertFalse(second.isChecked());
        assertEquals(menu.getString(StringRes.countryPickerOnlyOne), ShadowToast.getTextOfLatestToast());
        countries.findViewById(ViewIds.validateButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The validated choice lands in the fragment's countryCode field as the country code.
        assertEquals("FRA", search.countryCode);

        // The row with id search_age_row opens the department picker.
        click(search, Ids.search_age_row);
        android.app.Dialog departments = dialog(menu, "fragment_search_department").getDialog();
        final ViewGroup departmentBoxes = departments.findViewById(ViewIds.departmentContainer);
        eventually(() -> departmentBoxes.getChildCount() > 1);
        // The trailing space keeps the prefix from matching a longer label that begins with the
        // same digits.
        box(departmentBoxes, "69 ").performClick();
        box(departmentBoxes, "75 ").performClick();
        departments.findViewById(ViewIds.validateButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The two picked departments are joined with a comma, and the row shows their count.
        assertEquals("69,75", search.departmentCode);
        assertEquals("2", ((TextView) search.getView().findViewById(Ids.search_department_value)).getText().toString());
    }

    /** Bob's chat page opened from his unread messages on Ann's message, then the report button of its row. */
    static android.app.Dialog reportFromChat(String text) throws Exception {
        String annName = unique("ann"), bobName = unique("bob");
        Manager ann = visitor(annName, 1), bob = visitor(bobName, 0);
        ChatServerRule.Inbox inbox = new ChatServerRule.Inbox();
        ann.setCurrentDialog(ann.getOrCreateDialog(find(ann, bobName)));
        ann.sendMessage(inbox, text, null);
        // The send's own reply is taken off the inbox and not checked.
        inbox.next();
        // Section 2 shows a MessageFragment of unread messages, as the cast below requires.
        MenuActivity menu = openSection(bob, 2);
        final ListView unread = ((MessageFragment) shown(menu)).listView;
        // The list fills in once the message arrives, so the test waits for its one row.
        eventually(() -> unread.getAdapter() != null && unread.getAdapter().getCount() == 1);
        // The click is given a freshly built row view for position 0.
        unread.performItemClick(unread.getAdapter().getView(0, null, unread), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ChatPagerFragment pager = (ChatPagerFragment) shown(menu);
        // The message list of the pager's current page holds ann's message at position 0.
        ListView messages = pager.mPagerAdapter.getFragment(pager.currentIndex).getView().findViewById(ViewIds.messagesList);
        messages.getAdapter().getView(0, null, messages).findViewById(ViewIds.reportMessageButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog(menu, "fragment_reportabuse_message").getDialog();
    }

    @Test
    public void reportAbuseSendsTheReport() throws Exception {
        final android.app.Dialog report = reportFromChat("rude words");
        ((Spinner) report.findViewById(ViewIds.reportReasonSpinner)).setSelection(1);
        // Reason position 1 needs no comment, so submitting closes the dialog.
        report.findViewById(ViewIds.reportSubmitButton).performClick();
        eventually(() -> !report.isShowing());
        // The server's log is read from a file under target named after its port, and it must
        // record the abuse call.
        eventually(() -> serverLog().contains("dialog/messages/abuse 0"));
    }

    static ViewGroup strip(MenuActivity menu, int id) {
        // Fails with a ClassCastException unless the shown fragment is a MyProfileFragment; the
        // strips live in the child fragment inside myProfileContainer.
        return ((MyProfileFragment) shown(menu)).getChildFragmentManager().findFragmentById(ViewIds.myProfileContainer).getView().findViewById(id);
    }

    static String serverLog() throws Exception {
        String port = SERVER.getUrl().replaceAll("\\D", "");
        return new String(Files.readAllBytes(Paths.get("target", "chat-server-" + port + ".log")));
    }

    // Faults: which thumbnail was tapped, a cancelled gallery, a visitor's avatar, an "other" reason without words.

    @Test
    public void tappingTheSecondThumbnailOpensTheViewerOnIt() throws Exception {
        Manager ann = member(unique("ann"), 1);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Two album uploads through Manager before the screen opens give two thumbnails.
        assertEquals(0, ann.uploadAlbumPicture(bitmap, 2, 0));
        assertEquals(0, ann.uploadAlbumPicture(bitmap, 2, 0));
        MenuActivity menu = openSection(ann, 6);
        ViewGroup photos = myProfile(menu).getView().findViewById(ViewIds.public_photos_layout);
        assertEquals(2, photos.getChildCount());
        press(photos.getChildAt(1), 0);
        // A short press on the second thumbnail opens the viewer at page index 1, not 0.
        assertEquals(1, ((ViewPager) dialog(menu, "fragment_album").getDialog().findViewById(ViewIds.albumViewPager)).getCurrentItem());
    }

    @Test
    public void cancelledGalleryUploadsNothing() throws Exception {
        Manager ann = member(unique("ann"), 1);
        MenuActivity menu = openSection(ann, 6);
        ProfileDetailFragment detail = myProfile(menu);
        // add_photo_button leads to the same picture dialog; with RESULT_CANCELED an error toast
        // appears and the dialog stays open.
        pickFromGallery(menu, detail.getView().findViewById(ViewIds.add_photo_button), Activity.RESULT_CANCELED);
        assertEquals(menu.getString(StringRes.galleryPictureError), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog(menu, "fragment_picture_profile").getDialog().isShowing());
        // The album stays empty on the server.
        assertFalse(ann.fetchUserDetails(ann.getCurrentUser()).isWithImagesInAlbums());
    }

    @Test
    public void visitorSavesADescriptionButItsAvatarAsksToLogOut() throws Exception {
        String name = unique("vic");
        final MenuActivity menu = openSection(visitor(name, 0), 6);
        ProfileDetailFragment detail = myProfile(menu);
        ((EditText) detail.getView().findViewById(ViewIds.description_edit)).setText("Just visiting");
        click(detail, ViewIds.submit_button);
        // A visitor's description is saved with the toast for a profile without id, and bob, a
        // member, is then expected to see it.
        eventually(() -> menu.getString(StringRes.profile_text_saved_without_id).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Just visiting", find(member(unique("bob"), 1), name).getComment());

        click(shown(menu), ViewIds.myProfileAvatar);
        // For a visitor the avatar opens no picture dialog, only another dialog.
        assertNull(dialog(menu, "fragment_picture_profile"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void otherReasonNeedsAComment() throws Exception {
        android.app.Dialog report = reportFromChat("spam");
        ((Spinner) report.findViewById(ViewIds.reportReasonSpinner)).setSelection(4);
        // Reason position 4 shows the comment box once the looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        EditText comment = report.findViewById(ViewIds.reportCommentEdit);
        assertEquals(View.VISIBLE, comment.getVisibility());
        comment.setText("no");
        report.findViewById(ViewIds.reportSubmitButton).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(StringRes.reportCommentTooShort), ShadowToast.getTextOfLatestToast());
        // A two-letter comment is refused with a toast, and the submit button stays enabled for
        // another try.
        assertTrue(report.findViewById(ViewIds.reportSubmitButton).isEnabled());
    }
}
