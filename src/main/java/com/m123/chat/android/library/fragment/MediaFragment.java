/*
 * Shows one media item that is passed in as a Parcelable argument. onCreate reads the item.
 * onCreateView inflates the layout, attaches the play-button listener and loads a 450 by 450 image
 * of the item through the shared image cache. Items of type 1 also get video parameters on the
 * image URL and a visible play button. Pausing, destroying the view and destroying the fragment
 * all stop any video that is playing.
 */
package com.m123.chat.android.library.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.m123.chat.android.library.LayoutRes;
import com.m123.chat.android.library.ViewIds;
import com.m123.chat.android.library.bean.Content;
import com.m123.chat.android.library.listeners.ImageCache;

public final class MediaFragment extends Fragment {

    /**
     * The item is stored in the arguments Bundle under "ALBUM" so it survives fragment recreation;
     * onCreate reads it back with the same key.
     */
    public static MediaFragment newInstance(Content content) {
    	MediaFragment mediafragment = new MediaFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ALBUM", content);
        mediafragment.setArguments(bundle);
        return mediafragment;
    }

    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        ViewGroup viewgroup1 = (ViewGroup)layoutinflater.inflate(LayoutRes.fragmentMedia, viewgroup, false);
        imageView = (ImageView)viewgroup1.findViewById(ViewIds.mediaImage);
        videoView = (VideoView)viewgroup1.findViewById(ViewIds.mediaVideo);
        thumbnailView = (ImageView)viewgroup1.findViewById(ViewIds.mediaPlayButton);
        progressBar = (ProgressBar)viewgroup1.findViewById(ViewIds.mediaProgress);
        // Without an attached activity no image loader is obtained, and the image-loading block
        // below is skipped.
        if (getActivity() != null)
            imageLoader = ImageCache.getInstance(getActivity());
        thumbnailView.setOnClickListener(new VideoPlayClickListener(this));
        // A newly created view stops any playback before the still image is loaded.
        if (videoView.isPlaying())
            videoView.stopPlayback();
        if (getActivity() != null && imageLoader != null) {
            // Builds the request URL by appending size parameters. For type 1 the URL becomes base
            // + "&w=450&h=450&f=jpg&masterVideo=True", and the play button is shown.
            String s = item.getExternalUrl().concat("&w=450&h=450");
            if (item.getType().intValue() == 1) {
                s = s.concat("&f=jpg&masterVideo=True");
                thumbnailView.setVisibility(View.VISIBLE);
            }
            imageView.setTag(s);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageCache imagecache = imageLoader;
            imagecache.displayImage(s, imageView, 450);
        }
        return viewgroup1;
    }

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The item must be set here, before onCreateView, because onCreateView dereferences it
        // when it builds the URL.
        item = (Content)getArguments().getParcelable("ALBUM");
    }

    public final void onDestroy() {
        if (videoView.isPlaying())
            videoView.stopPlayback();
        super.onDestroy();
    }

    public final void onDestroyView() {
        if (videoView.isPlaying())
            videoView.stopPlayback();
        super.onDestroyView();
    }

    public final void onPause() {
        // Stopping at pause keeps video from playing while the page is not in the foreground.
        if (videoView.isPlaying())
            videoView.stopPlayback();
        super.onPause();
    }
    
    Content item;
    ImageView imageView;
    VideoView videoView;
    ImageCache imageLoader;
    ImageView thumbnailView;
    ProgressBar progressBar;
}
