package com.m123.chat.android.library.fragment.album;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.m123.chat.android.library.LayoutRes;
import com.m123.chat.android.library.StringRes;
import com.m123.chat.android.library.ViewIds;
import com.m123.chat.android.library.adapter.ImageAdapter;
import com.m123.chat.android.library.bean.User;
import com.m123.chat.android.library.business.Manager;
import com.m123.chat.android.library.helpers.DialogFactory;
import com.m123.chat.android.library.listeners.ImageCache;

/**
 * Dialog fragment used to display a photo grid.
 */
public final class PhotoGridFragment extends DialogFragment {

    /**
     * Main photo grid
     */
    GridView       photoGrid;

    /**
     * Not used
     */
    private TextView      emptyText;

    /**
     * Progress bar shown during initialization
     */
    ProgressBar    progressBar;

    /**
     * Main photo adapter
     */
    ImageAdapter   photoAdapter;

    /**
     * Main layout
     */
    View           rootView;

    /**
     * Image cache service
     */
    ImageCache pictureService;

    /**
     * Main operation handler
     */
    private Handler      handler;

    /**
     * Business Manager
     */
    Manager        manager;

    /**
     * Current user
     */
    User           user;

    /**
     * Creates a new instance of dialog.
     * 
     * @param managerInstance
     *            business manager instance to use to fetch the photos
     */
    public static PhotoGridFragment newInstance(final Manager managerInstance) {
        // The "MANAGER" key must match the one read back in onCreate(Bundle), or the manager field stays
        // null.
        final PhotoGridFragment frag = new PhotoGridFragment();
        final Bundle args = new Bundle();
        args.putParcelable("MANAGER", managerInstance);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Shows the user's pictures in the grid, or a dialog when the user has none.
     */
    final void displayPhotos() {
        // A null user does nothing: no grid and no dialog. A null or empty picture list shows the
        // info dialog instead of the grid.
        if (this.user != null) {
            if (this.user.getMediaContents() != null && this.user.getMediaContents().size() > 0) {
                this.photoGrid = (GridView) this.rootView.findViewById(ViewIds.photoGrid);
                this.photoAdapter = new ImageAdapter(this.user.getMediaContents(), this.getActivity(), this.pictureService);
                this.photoGrid.setAdapter(this.photoAdapter);
                this.photoGrid.setOnItemClickListener(new AlbumItemClickListener(this));
            }
            else {
                final String title = this.getResources().getString(StringRes.noPicturesTitle);
                final String message = this.getResources().getString(StringRes.noPicturesMessage);
                final String buttonCaption = this.getResources().getString(StringRes.noPicturesButton);
                final CancelDialogListener2 okListener = new CancelDialogListener2(this);
                DialogFactory.createTextDialog(this.getActivity(), this.getActivity().getLayoutInflater(), title, message, buttonCaption,
                        okListener).show();
            }
        }
    }

    /**
     * Getter for private field handler
     * @return a reference to private field handler
     */
    public final Handler getHandler() {
        return this.handler;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // Must run before the dialog window gets its content, because Window refuses feature
        // requests once content is set.
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        this.rootView = inflater.inflate(LayoutRes.photoGridDialog, container);

        this.progressBar = (ProgressBar) this.rootView.findViewById(ViewIds.progressBar);
        
        this.emptyText = (TextView) this.rootView.findViewById(ViewIds.photoGridEmptyText);

        this.pictureService = ImageCache.getInstance(this.getActivity());

        // A Handler built without a Looper handles messages on the thread running this method, so
        // the background loader can post back to it.
        this.handler = new HideProgressHandler(this);

        // Load the pictures in background.
        if (this.getActivity() != null && this.isAdded()) {
            this.progressBar.setVisibility(View.VISIBLE);
            this.progressBar.animate();
            new Thread(new ContentLoader(this)).start();
        }

        return this.rootView;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (this.getArguments() != null) {
            this.manager = (Manager) this.getArguments().getParcelable(
                    "MANAGER");
        }
    }
}
