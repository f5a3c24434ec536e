package com.m123.chat.android.library.fragment.album;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.m123.chat.android.library.ColorRes;
import com.m123.chat.android.library.LayoutRes;
import com.m123.chat.android.library.StringRes;
import com.m123.chat.android.library.ViewIds;
import com.m123.chat.android.library.bean.User;
import com.m123.chat.android.library.business.Manager;
import com.m123.chat.android.library.helpers.TypefaceApplier;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Dialog fragment used to manage a user profile picture or a free album
 * picture. This fragment allow user to fetch a picture either from the camera
 * or from the photo gallery.
 */
public final class PictureProfileDialogFragment extends DialogFragment {

    /**
     * Button used to take a picture from the gallery
     */
    RelativeLayout galleryButton;

    /**
     * Button used to take a picture from the camera
     */
    RelativeLayout cameraButton;

    /**
     * Button used to delete a picture
     */
    RelativeLayout deleteButton;

    /**
     * Bar that shows an activity indicator during loading process
     */
    ProgressBar    progressBar;

    /**
     * Content status, 0 = profile picture
     */
    int            contentStatus;

    /**
     * Current user
     */
    private User          currentUser;

    /**
     * Operation handler
     */
    private Handler       handler;

    /**
     * Business manager
     */
    Manager         manager;

    /**
     * Main title
     */
    private TextView      titleText;

    /**
     * Sub title
     */
    private TextView      subtitleText;

    /**
     * Hint text
     */
    private TextView      hintText;

    /**
     * Warning text
     */
    private TextView      warningText;

    /**
     * Creates a new instance of dialog.
     */
    public static PictureProfileDialogFragment newInstance(final Manager managerInstance) {
        // This leaves the content status out of the Bundle, so onCreate(Bundle) reads 0 and the dialog is
        // in profile-picture mode.
        final PictureProfileDialogFragment frag = new PictureProfileDialogFragment();
        final Bundle args = new Bundle();
        args.putParcelable("MANAGER", managerInstance);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Creates a new instance of dialog.
     */
    public static PictureProfileDialogFragment newInstance(final Manager managerInstance, final int contentStatus) {
        final PictureProfileDialogFragment frag = new PictureProfileDialogFragment();
        final Bundle args = new Bundle();
        args.putParcelable("MANAGER", managerInstance);
        // The key must match the one read in onCreate(Bundle) and the extra PictureUploadHandler puts on
        // the album upload broadcast.
        args.putInt("BUNDLE_DATA_ALBUM_CONTENT_STATUS", contentStatus);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Returns a reference to private field handler
     * 
     * @return reference to private field handler
     */
    public final Handler getHandler() {
        return this.handler;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        final View rootView = inflater.inflate(LayoutRes.pictureProfileDialog, container);
        // manager is read from the arguments in onCreate(Bundle) and must be set by the time this runs.
        this.currentUser = this.manager.getCurrentUser();

        this.titleText = (TextView) rootView.findViewById(ViewIds.pictureTitleText);
        this.subtitleText = (TextView) rootView.findViewById(ViewIds.pictureSubtitleText);
        this.hintText = (TextView) rootView.findViewById(ViewIds.pictureHintText);
        this.warningText = (TextView) rootView.findViewById(ViewIds.pictureWarningText);
        this.galleryButton = (RelativeLayout) rootView.findViewById(ViewIds.galleryButton);
        this.cameraButton = (RelativeLayout) rootView.findViewById(ViewIds.cameraButton);
        this.deleteButton = (RelativeLayout) rootView.findViewById(ViewIds.deleteButton);
        this.progressBar = (ProgressBar) rootView.findViewById(ViewIds.progressBar);

        // 0 means profile picture. Any other value is an album content status, and the delete
        // button is hidden for it.
        if (this.contentStatus == 0) {
            this.titleText.setText(Html.fromHtml(this.getResources().getString(StringRes.profilePictureTitle)));
        }
        else {
            this.titleText.setText(Html.fromHtml(this.getResources().getString(StringRes.albumPictureTitle)));
            this.deleteButton.setVisibility(View.GONE); // Allow deleting only
                                                        // the profile picture.
        }

        final ArrayList<TextView> vTextViews = new ArrayList<TextView>();
        vTextViews.add(this.titleText);
        vTextViews.add(this.subtitleText);
        vTextViews.add(this.hintText);
        vTextViews.add(this.warningText);
        TypefaceApplier.applyTypeface(this.getActivity(), vTextViews);
        vTextViews.clear();

        // Init handler
        this.handler = new PictureUploadHandler(this);

        // Listener for gallery button.
        this.galleryButton.setOnClickListener(new GalleryPickListener(this));

        // Listener for camera button.
        this.cameraButton.setOnClickListener(new CameraClickListener(this));

        // Listener for delete picture button.
        this.deleteButton.setOnClickListener(new DeletePictureClickListener(this));

        // This must follow setOnClickListener: setting a click listener makes the view clickable
        // again, so an earlier setClickable(false) would be undone. It applies only in profile
        // mode when the user has no contents.
        if (this.contentStatus == 0 && this.currentUser != null
                && (this.currentUser.getContents() == null || this.currentUser.getContents().size() <= 0)) {

            this.warningText.setTextColor(this.getResources().getColor(ColorRes.disabledText));
            this.deleteButton.setClickable(false);
        }

        return rootView;
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1003 comes from GalleryPickListener and 1004 from CameraClickListener, and both upload
        // with source 0. 1005 uploads with source 1. A cancelled result or a failed decode shows
        // the matching error toast.
        if (requestCode == 1004) {
            // Listener for android camera return event.
            if (resultCode == Activity.RESULT_OK) {
                if (!this.handlePickedImage(data, 0)) {
                    Toast.makeText(this.getActivity(), this.getResources().getString(StringRes.cameraPictureError), Toast.LENGTH_SHORT)
                            .show();
                }
            }
            else {
                Toast.makeText(this.getActivity(), this.getResources().getString(StringRes.cameraPictureError), Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == 1003) {
            // Listener for android gallery return event.
            if (resultCode == Activity.RESULT_OK) {
                if (this.handlePickedImage(data, 0)) {
                    // Everything's fine, carry on
                }
                else {
                    Toast.makeText(this.getActivity(), this.getResources().getString(StringRes.galleryPictureError), Toast.LENGTH_SHORT)
                            .show();
                }
            }
            else {
                Toast.makeText(this.getActivity(), this.getResources().getString(StringRes.galleryPictureError), Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == 1005) {
            if (resultCode == Activity.RESULT_OK) {
                if (this.handlePickedImage(data, 1)) {
                    // Everything's fine, carry on
                }
                else {
                    Toast.makeText(this.getActivity(), this.getResources().getString(StringRes.pictureImportError), Toast.LENGTH_SHORT).show();
                }
            }
            else {
                Toast.makeText(this.getActivity(), this.getResources().getString(StringRes.pictureImportError), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Starts an activity for result, logging any failure instead of throwing it.
     */
    @Override
    public final void startActivityForResult(final Intent intent, final int code) {
        // Launch failures are only logged, so the click has no visible effect and no result comes
        // back.
        try {
            super.startActivityForResult(intent, code);
        }
        catch (final Exception e) {
            Log.e("PictureProfileDialogFragment", "Error on startActivityForResult(): " + e.toString());
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read the arguments.
        if (this.getArguments() != null) {
            this.manager = (Manager) this.getArguments().getParcelable(
                    "MANAGER");
            // getInt returns 0 when the key is missing, which selects profile-picture mode.
            this.contentStatus = this.getArguments().getInt("BUNDLE_DATA_ALBUM_CONTENT_STATUS");
        }
    }

    /** Decodes the picked image with these options, and closes the stream it opens for it. */
    private Bitmap decodePicked(final Uri uri, final BitmapFactory.Options options) throws IOException {
        final InputStream stream = this.getActivity().getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(stream, null, options);
        }
        finally {
            if (stream != null) {
                stream.close();
            }
        }
    }

    /** Private method used to decode picked image */
    private boolean handlePickedImage(final Intent data, final int quality) {
        // A null intent or URI returns false, and the caller then shows its error toast.
        final Uri cameraImageUri = data != null ? data.getData() : null;
        // Any Throwable, including out-of-memory while decoding, is swallowed and returns false.
        try {
            if (cameraImageUri != null) {
                Bitmap picture;

                // The first pass reads only the size and consumes its stream, so the picture is
                // decoded from a second stream.
                final BitmapFactory.Options o = new BitmapFactory.Options();
                o.inJustDecodeBounds = true;
                decodePicked(cameraImageUri, o);

                // Halve both sides until one would drop below 200, doubling scale per step. For
                // 1000x800: 500x400 gives scale 2, 250x200 gives scale 4, then 125 < 200 stops, so
                // inSampleSize is 4. Images under 400 on a side keep scale 1, which BitmapFactory
                // treats as full size. If the bounds read fails, outWidth is -1 and the loop exits
                // at once.
                final int REQUIRED_SIZE = 200;
                int width_tmp = o.outWidth, height_tmp = o.outHeight;
                int scale = 1;
                while (true) {
                    if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
                        break;
                    }
                    width_tmp /= 2;
                    height_tmp /= 2;
                    scale *= 2;
                }

                final BitmapFactory.Options o2 = new BitmapFactory.Options();
                o2.inSampleSize = scale;
                picture = decodePicked(cameraImageUri, o2);

                if (picture != null) {
                    // Correct image orientation
                    final Matrix matrix = new Matrix();
                    // Only landscape bitmaps are rotated. The angle is the orientation the media
                    // store gives the picked image; a provider without that column leaves it 0 and
                    // nothing rotates.
                    if (picture.getWidth() > picture.getHeight()) {
                        int angle = 0;
                        final Cursor cursor = this.getActivity().getContentResolver().query(cameraImageUri,
                                new String[] { MediaStore.Images.ImageColumns.ORIENTATION }, null, null, null);
                        if (cursor != null) {
                            final int column = cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION);
                            if (column >= 0 && cursor.moveToFirst()) {
                                angle = cursor.getInt(column);
                            }
                            cursor.close();
                        }

                        if (angle > 0) {
                            matrix.setRotate(angle);
                            picture = Bitmap.createBitmap(picture, 0, 0, picture.getWidth(), picture.getHeight(),
                                    matrix, true);
                        }
                    }

                    // The buttons stay disabled until PictureUploadHandler receives arg1 1, 2 or
                    // 4.
                    this.galleryButton.setEnabled(false);
                    this.cameraButton.setEnabled(false);
                    this.deleteButton.setEnabled(false);
                    this.progressBar.setVisibility(View.VISIBLE);
                    this.progressBar.animate();
                    // quality is handed on as UploadPictureTask's source.
                    new Thread(new UploadPictureTask(this, picture, quality)).start();
                    return true;
                }
                else {
                    return false;
                }
            }
        }
        catch (final Throwable t) {
        }

        return false;
    }
}
