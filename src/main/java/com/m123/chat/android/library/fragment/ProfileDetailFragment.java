/*
 * Shows a user's profile in one of two modes set by profileAction. Mode 0 fills read-only labels
 * and two thumbnail strips; any other value shows an editable description and four album strips
 * backed by list fields. onCreate reads the arguments written by newInstance. onCreateView binds
 * views and listeners, then draws the profile unless loading is pending, and setUser redraws the
 * read-only view later. ProfileDetailFragment$ReceiverMessage edits the four lists through the
 * static add and remove helpers, which redraw through displayContentList. A map child fragment is
 * added lazily when the user has a location, and a parent ChatFragment's pager is toggled around
 * it.
 */
package com.m123.chat.android.library.fragment;

import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.m123.chat.android.library.DefaultValues;
import com.m123.chat.android.library.DrawableRes;
import com.m123.chat.android.library.LayoutRes;
import com.m123.chat.android.library.StringRes;
import com.m123.chat.android.library.ViewIds;
import com.m123.chat.android.library.bean.Content;
import com.m123.chat.android.library.bean.User;
import com.m123.chat.android.library.business.Manager;
import com.m123.chat.android.library.helpers.DialogFactory;
import com.m123.chat.android.library.helpers.TextUtils2;
import com.m123.chat.android.library.helpers.TypefaceApplier;
import com.m123.chat.android.library.listeners.ImageCache;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

public final class ProfileDetailFragment extends Fragment
{
    private ViewGroup rootView;
    /**
     * Comes from the arguments; the receiver reads the current user and the uploaded content from
     * it.
     */
    Manager manager;
    /**
     * initMap() requests the map asynchronously only while this is null.
     */
    com.google.android.gms.maps.GoogleMap googleMap;
    /**
     * The profile being shown. It is set from the arguments, by setUser(), or by the receiver from
     * the manager. Only showUserInfo() and showFullProfile() check it for null before use.
     */
    User user;
    /**
     * Obtained in onCreateView() only when an activity is attached; every thumbnail load goes
     * through it.
     */
    ImageCache imageLoader;
    
    /**
     * Read from FORCE_LOAD_MAP, which newInstance always sets to true; it gates the delayed map
     * tasks in setUser() and onResume().
     */
    private boolean forceLoadMap;
    /**
     * Created once by initMap(); while it is non-null, onResume() takes the first branch and skips
     * the delayed load.
     */
    private SupportMapFragment mapFragment;
    /**
     * True when at least one of the user's coordinates is non-null; set by showUserInfo() and
     * showFullProfile().
     */
    private boolean hasLocation = false;
    
    private TextView descriptionText;
    private TextView titleText;
    private TextView photosEmptyLabel;
    /**
     * Empty hint over publicPhotos and privatePhotos; the receiver refreshes it after album
     * changes.
     */
    TextView photosHint;
    private TextView nameLabel;
    private TextView interestsLabel;
    private TextView statusLabel;
    private TextView membershipLabel;
    private TextView ageLabel;
    private TextView ratingHint;
    private TextView ratingText;
    private TextView tagsLabel;
    private TextView tagsHint;
    private TextView tagsText;

    private View infoDivider;
    private View photosDivider;
    private RelativeLayout photosSection;
    private RelativeLayout footerLayout;

    private RelativeLayout publicSection;
    private RelativeLayout privateSection;
    /**
     * Empty hint over publicVideos and privateVideos.
     */
    TextView privateAlbumHint;
    
    private TextView albumTitleView;

    private Button addPhotoButton;
    private Button publicAlbumButton;
    private Button privateAlbumButton;
    private Button refreshDatingButton;
    private Button refreshPersonalButton;
    private Button editProfileButton;
    private Button addVideoButton;

    private ImageView publicAlbumIcon;
    private ImageView privateAlbumIcon;
    
    /**
     * Shown only in the editable mode; submitDescription() disables the button while a save runs.
     */
    EditText descriptionEdit;
    Button submitButton;
    
    /**
     * Each scroll wraps the layout with the matching name and is hidden together with it when its
     * list is empty.
     */
    HorizontalScrollView privatePhotosScroll;
   	HorizontalScrollView publicPhotosScroll;
   	HorizontalScrollView privateVideosScroll;
    HorizontalScrollView publicVideosScroll; 	
   	
   	LinearLayout publicPhotosLayout;
   	LinearLayout privatePhotosLayout;
   	LinearLayout publicVideosLayout;
   	LinearLayout privateVideosLayout;
   	
   	/**
   	 * Filled by showFullProfile(): publicPhotos is album 2 type 0, privatePhotos album 2 type 1,
   	 * publicVideos album 1 type 0, privateVideos album 1 type 1. The receiver adds and removes
   	 * items in these same list objects.
   	 */
   	ArrayList publicPhotos;
   	ArrayList privatePhotos;
   	ArrayList publicVideos;
   	ArrayList privateVideos;
    
    ProgressBar loadingProgress;
    /**
     * Starts hidden in onCreateView() and is shown by submitDescription().
     */
    ProgressBar saveProgress;
    
    private RelativeLayout mapContainer;
    private TextView mapPlaceholder;

    /**
     * Created in onCreateView() and exposed by getHandler(); it is null before the view exists.
     */
    private Handler uiHandler;

    /**
     * Non-null once registered in onResume(); it also guards against a second registration.
     */
    private ProfileDetailFragment$ReceiverMessage receiver;

    /**
     * 0 selects the read-only view and any other value the editable one; 1 also registers the
     * receiver.
     */
    private int profileAction;
    /**
     * When true, onCreateView() leaves the profile undrawn.
     */
    private boolean waitingLoading;

    long timestamp;
        
    int defaultTimeout = 500;

    /**
     * Only the read-only strips use click listeners; the editable strips get touch listeners in
     * displayContentList().
     */
    private void setThumbnailClickListener(ImageView thumbnail, ArrayList contentList, int thumbSize)
    {
        thumbnail.setOnClickListener(new AlbumClickListener(this, contentList, thumbSize, thumbnail));
    }

    /**
     * Fits four thumbnails per screen width after reserving 100 px: a 1080 px display gives (1080
     * - 100) / 4 = 245. It needs an attached activity.
     */
    private int getThumbnailWidth()
    {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int i = (metrics.widthPixels - 100) / 4;
        return i;
    }

    /**
     * Builds a square thumbnail whose tag holds the URL the image cache loads later. Returns null
     * when getActivity() is null.
     */
    private ImageView createThumbnail(Content content, int albumPosition)
    {
        ImageView thumbnail = null;

        if (getActivity() != null)
        {
            thumbnail = new ImageView(getActivity());
            String urlThumbnail = content.getExternalUrl();
            int width = getThumbnailWidth();
            // The size is appended with '&'; a width of 245 adds "&w=245&h=245" to the external
            // URL.
            urlThumbnail = urlThumbnail.concat("&w=" + width + "&h=" + width);

            // displayContentList() passes its contentType here, so type 1 content gets these two
            // extra parameters.
            if (albumPosition == 1)
            {
                urlThumbnail = urlThumbnail.concat("&f=jpg&masterVideo=True");
            }

            // The tag carries the final URL; callers read it back and hand it to the image cache.
            thumbnail.setTag(urlThumbnail);

            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams lpThumbnail = new LinearLayout.LayoutParams(width, width);
            // The 10 px left margin separates thumbnails: four 245 px thumbnails take 4 * 255 =
            // 1020 px of a 1080 px row.
            lpThumbnail.setMargins(10, 5, 0, 5);
            thumbnail.setLayoutParams(lpThumbnail);
        }

        return thumbnail;
    }

    // Small overlay drawn on top of the preceding video thumbnail (negative left margin).
    private ImageView createSpacerView()
    {
        ImageView spacer = new ImageView(getActivity());

        DisplayMetrics metrics2 = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics2);
        // A third of a thumbnail's size: on a 1080 px display, 980 / 12 = 81 px.
        int spacerSize = (metrics2.widthPixels - 100) / 12;

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(spacerSize, spacerSize);
        // The negative left margin of size + 5 (e.g. -86 px) pulls the spacer back over the right
        // edge of the thumbnail added just before it, 15 px from the top.
        lp.setMargins(-spacerSize - 5, 15, 0, 5);

        spacer.setLayoutParams(lp);
        spacer.setBackgroundDrawable(getActivity().getResources().getDrawable(DrawableRes.video_overlay));

        return spacer;
    }

    /**
     * The keys must match those read back in onCreate(Bundle). FORCE_LOAD_MAP is always stored as true
     * here.
     */
    public static ProfileDetailFragment newInstance(Manager manager, User user, int profileAction, boolean waitingLoading)
    {
        ProfileDetailFragment fragment = new ProfileDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("MANAGER", manager);
        bundle.putParcelable("USER", user);
        bundle.putInt("PROFILE_ACTION", profileAction);
        bundle.putBoolean("PROFILE_WAITING_LOADING", waitingLoading);
        bundle.putBoolean("FORCE_LOAD_MAP", true);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Status 2 selects the public title and message, and any other value the private pair; the
     * single button uses DialogCancelListener.
     */
    static void showAlbumDialog(ProfileDetailFragment fragment, int albumStatus)
    {
        String title;
        String message;

        if (albumStatus == 2)
        {
            title = fragment.getResources().getString(StringRes.public_album_dialog_title);
            message = fragment.getResources().getString(StringRes.public_album_dialog_message);
        }
        else
        {
            title = fragment.getResources().getString(StringRes.private_album_dialog_title);
            message = fragment.getResources().getString(StringRes.private_album_dialog_message);
        }

        String buttonText = fragment.getResources().getString(StringRes.album_dialog_button);
        DialogCancelListener listener = new DialogCancelListener(fragment);
        // Needs an attached activity for both the context and the inflater.
        DialogFactory.createTextDialog(fragment.getActivity(), fragment.getActivity().getLayoutInflater(), title, message, buttonText,
                listener).show();
    }

    /**
     * Appends content and redraws the strip using the content's own type, so the list passed must
     * be the one bound to layout and scrollView. A null list is replaced by a new one-element list
     * for this redraw.
     */
    static void addContentToList(ProfileDetailFragment fragment, Content content, ArrayList contentList, int contentStatus,
            LinearLayout layout, HorizontalScrollView scrollView)
    {
        ArrayList list;

        if (contentList == null)
        {
            list = new ArrayList();
        }
        else
        {
            list = contentList;
        }

        list.add(content);
        fragment.displayContentList(list, layout, scrollView, content.getType().intValue(), contentStatus);
    }

    /**
     * Gives the receiver package-level access to the private updateEmptyHint().
     */
    static void refreshEmptyHint(ArrayList publicList, ArrayList privateList, TextView emptyHint)
    {
        updateEmptyHint(publicList, privateList, emptyHint);
    }

    /**
     * Removes only the first item whose id equals content's id, then redraws the strip whether or
     * not anything matched. The return value is always false.
     */
    static boolean removeContentFromList(ProfileDetailFragment fragment, Content content, ArrayList contentList,
            LinearLayout layout, HorizontalScrollView scrollView, int contentStatus)
    {
        if (contentList != null && contentList.size() > 0)
        {
            for (int i = 0; i < contentList.size(); i++)
            {
                if (((Content) contentList.get(i)).getId().equals(content.getId()))
                {
                    Content c = (Content) contentList.remove(i);
                    Log.e("ProfilDetailFragment", "Remove content Content: " + c.toString());
                    break;
                }
            }
        }

        // Redrawing uses content's type, and a list emptied by the removal hides the strip.
        fragment.displayContentList(contentList, layout, scrollView, content.getType().intValue(), contentStatus);
        return false;
    }

    static void submitDescription(ProfileDetailFragment fragment)
    {
        // The button is disabled and the progress shown before the save starts on a new thread, so
        // repeated taps start nothing until the button is enabled again.
        fragment.submitButton.setEnabled(false);
        fragment.saveProgress.setVisibility(View.VISIBLE);
        fragment.saveProgress.animate();
        new Thread(new ResultCodeRunnable(fragment)).start();
    }

    private static void updateEmptyHint(ArrayList publicList, ArrayList privateList, TextView emptyHint)
    {
        // Visible only when both lists are null or empty; one item in either list hides the hint.
        if ((publicList == null || publicList.size() == 0) && (privateList == null || privateList.size() == 0))
        {
            emptyHint.setVisibility(View.VISIBLE);
        }
        else
        {
            emptyHint.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds one strip from scratch and is called for all four strips, not only one. The layout
     * is cleared, and each content gets a thumbnail loaded through imageLoader. When contentType
     * is 1, an overlay spacer follows each thumbnail. contentType is also the album position given
     * to createThumbnail().
     */
    final void displayContentList(ArrayList privateList, LinearLayout privatePhotosLayout, HorizontalScrollView privatePhotosScroll, int contentType, final int contentStatus)
    {
        Log.e("ProfileDtailFragment", "displayContentList contentType: " + contentType + ", contentStatus: " + contentStatus);
        
    	if (privateList != null && privateList.size() > 0)
        {
        	Log.e("ProfilDetailFragment", "contentAlbums size : " + privateList.size());
        	Iterator it = privateList.iterator();
        	while (it.hasNext()) {
				Content c = (Content)it.next();
				Log.e("ProfilDetailFragment", "contentAlbums content : " + c.toString());
			}
        }
        else
        {
        	Log.e("ProfilDetailFragment", "Pas d'ablum public");
        }
    	
    	if (privateList != null && privateList.size() > 0)
        {
            privatePhotosLayout.setVisibility(View.VISIBLE);
            privatePhotosScroll.setVisibility(View.VISIBLE);
            // Old thumbnails are removed first, so a redraw after an add or remove never shows an
            // item twice.
            privatePhotosLayout.removeAllViews();
            privatePhotosLayout.invalidate();

            for (Iterator iterator = privateList.iterator(); iterator.hasNext();)
            {
            	final Content content = (Content) iterator.next();

                ImageView thumbnail = createThumbnail(content, contentType);
                int thumbWidth = getThumbnailWidth();

                ImageCache cache = imageLoader;
                String tag = (String) thumbnail.getTag();
                cache.displayImage(tag, thumbnail, thumbWidth);

                privatePhotosLayout.addView(thumbnail);
                
                // The spacer is added after its thumbnail so that its negative margin overlaps
                // that thumbnail.
                if (contentType == 1)
                {
                	privatePhotosLayout.addView(createSpacerView());
                }

                // Each touch listener receives the whole list, the thumbnail width, the type and
                // this strip's status.
                thumbnail.setOnTouchListener(new AlbumTouchListener(this, privateList, thumbWidth, contentType, thumbnail, contentStatus));
            }
        }
        else
        {
            // The layout and its scroll are both hidden, so an empty strip takes no space.
            privatePhotosLayout.setVisibility(View.GONE);
        	privatePhotosScroll.setVisibility(View.GONE);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Every view is bound before drawing starts, because showUserInfo() and showFullProfile()
        // at the end write to them. onCreate() must already have read profileAction and
        // waitingLoading.
        rootView = (ViewGroup) inflater.inflate(LayoutRes.fragment_profile_detail, container, false);
		
		if (getActivity() != null)
		{
			imageLoader = ImageCache.getInstance(getActivity());
		}
		
		descriptionText = (TextView) rootView.findViewById(ViewIds.description_text);
        titleText = (TextView) rootView.findViewById(ViewIds.title_text);
        albumTitleView = (TextView) rootView.findViewById(ViewIds.album_title);
        privateAlbumHint = (TextView) rootView.findViewById(ViewIds.private_album_hint);
        photosEmptyLabel = (TextView) rootView.findViewById(ViewIds.photos_empty_label);
        photosHint = (TextView) rootView.findViewById(ViewIds.photos_hint);
        nameLabel = (TextView) rootView.findViewById(ViewIds.name_label);
        mapPlaceholder = (TextView) rootView.findViewById(ViewIds.map_placeholder);
        interestsLabel = (TextView) rootView.findViewById(ViewIds.interests_label);
        statusLabel = (TextView) rootView.findViewById(ViewIds.status_label);
        membershipLabel = (TextView) rootView.findViewById(ViewIds.membership_label);
        ageLabel = (TextView) rootView.findViewById(ViewIds.age_label);
        ratingHint = (TextView) rootView.findViewById(ViewIds.rating_hint);
        ratingText = (TextView) rootView.findViewById(ViewIds.rating_text);
        tagsLabel = (TextView) rootView.findViewById(ViewIds.tags_label);
        tagsHint = (TextView) rootView.findViewById(ViewIds.tags_hint);
        tagsText = (TextView) rootView.findViewById(ViewIds.tags_text);
        infoDivider = rootView.findViewById(ViewIds.info_divider);
        photosDivider = rootView.findViewById(ViewIds.photos_divider);
        loadingProgress = (ProgressBar) rootView.findViewById(ViewIds.loading_progress);
        saveProgress = (ProgressBar) rootView.findViewById(ViewIds.save_progress);
        saveProgress.setVisibility(View.GONE);
        privatePhotosScroll = (HorizontalScrollView) rootView.findViewById(ViewIds.private_photos_scroll);
    	publicPhotosScroll = (HorizontalScrollView) rootView.findViewById(ViewIds.public_photos_scroll);
    	privateVideosScroll = (HorizontalScrollView) rootView.findViewById(ViewIds.private_videos_scroll);
    	publicVideosScroll = (HorizontalScrollView) rootView.findViewById(ViewIds.public_videos_scroll);
    	
    	publicPhotosLayout = (LinearLayout) rootView.findViewById(ViewIds.public_photos_layout);
    	privatePhotosLayout = (LinearLayout) rootView.findViewById(ViewIds.private_photos_layout);
    	publicVideosLayout = (LinearLayout) rootView.findViewById(ViewIds.public_videos_layout);
    	privateVideosLayout = (LinearLayout) rootView.findViewById(ViewIds.private_videos_layout);
    	photosSection = (RelativeLayout) rootView.findViewById(ViewIds.photos_section);
    	footerLayout = (RelativeLayout) rootView.findViewById(ViewIds.footer_layout);
    	mapContainer = (RelativeLayout) rootView.findViewById(ViewIds.map_container);
    	publicSection = (RelativeLayout) rootView.findViewById(ViewIds.public_section);
    	privateSection = (RelativeLayout) rootView.findViewById(ViewIds.private_section);
    	descriptionEdit = (EditText) rootView.findViewById(ViewIds.description_edit);
    	submitButton = (Button) rootView.findViewById(ViewIds.submit_button);
    	addPhotoButton = (Button) rootView.findViewById(ViewIds.add_photo_button);
    	editProfileButton = (Button) rootView.findViewById(ViewIds.edit_profile_button);
    	publicAlbumButton = (Button) rootView.findViewById(ViewIds.public_album_button);
        privateAlbumButton = (Button) rootView.findViewById(ViewIds.private_album_button);    	
    	refreshDatingButton = (Button) rootView.findViewById(ViewIds.refresh_dating_button);
    	refreshPersonalButton = (Button) rootView.findViewById(ViewIds.refresh_personal_button);
    	addVideoButton = (Button) rootView.findViewById(ViewIds.add_video_button);
    	publicAlbumIcon = (ImageView) rootView.findViewById(ViewIds.public_album_icon);
    	privateAlbumIcon = (ImageView) rootView.findViewById(ViewIds.private_album_icon);
    	
    
        // The list only carries views to TypefaceApplier and is cleared right after.
        ArrayList<TextView> typefaceViews = new ArrayList<TextView>();
        typefaceViews.add(descriptionText);
        typefaceViews.add(titleText);
        typefaceViews.add(albumTitleView);
        typefaceViews.add(privateAlbumHint);
        typefaceViews.add(photosEmptyLabel);
        typefaceViews.add(photosHint);
        typefaceViews.add(nameLabel);
        typefaceViews.add(mapPlaceholder);
        typefaceViews.add(interestsLabel);
        typefaceViews.add(statusLabel);
        typefaceViews.add(membershipLabel);
        typefaceViews.add(ageLabel);
        typefaceViews.add(ratingHint);
        typefaceViews.add(ratingText);
        typefaceViews.add(tagsLabel);
        typefaceViews.add(tagsHint);
        typefaceViews.add(tagsText);
        typefaceViews.add(descriptionEdit);

        if (getActivity() != null)
           {
            TypefaceApplier.applyTypeface(getActivity(), typefaceViews);
           }
        
        typefaceViews.clear();
        
        // Release strings that start with "4.0" hide the footer; all other releases show it.
        if (Build.VERSION.RELEASE.startsWith("4.0"))
        {
        	footerLayout.setVisibility(View.GONE);
        }
         else
         {
        	 footerLayout.setVisibility(View.VISIBLE);
         }

        uiHandler = new ToastHandler(this);

        editProfileButton.setOnClickListener(new CoverPhotoClickListener(this));
        addPhotoButton.setOnClickListener(new AvatarClickListener(this));
        publicAlbumButton.setOnClickListener(new SecondTabClickListener(this));
        privateAlbumButton.setOnClickListener(new FirstTabClickListener(this));

        refreshDatingButton.setOnClickListener(new ProfileSettingsClickListener(this));
        refreshPersonalButton.setOnClickListener(new SettingsClickListener(this));

        addVideoButton.setOnClickListener(new EditDisabledClickListener(this));
        submitButton.setOnClickListener(new SearchClickListener(this) );

        // The static labels are set in both modes before either drawing method runs.
        titleText.setText(getResources().getString(StringRes.profile_title));
        nameLabel.setText(getResources().getString(StringRes.name_label));
        interestsLabel.setText(getResources().getString(StringRes.interests_label));
        ageLabel.setText(getResources().getString(StringRes.age_label));
        tagsLabel.setText(getResources().getString(StringRes.tags_label));
        albumTitleView.setText(getResources().getString(StringRes.album_title));
        photosEmptyLabel.setText(getResources().getString(StringRes.photos_empty_label));

        // Nothing is drawn while loading is pending; otherwise mode 0 draws the read-only profile
        // and any other mode the editable one.
        if (!waitingLoading)
        {
            if (profileAction == 0)
            {
                showUserInfo();
            }
            else
            {
                showFullProfile();
            }
        }

        return rootView;
    }
    
    /**
     * Does nothing until showUserInfo() or showFullProfile() has found a coordinate.
     */
    public final void initMapIfNeeded()
    {
    	if(hasLocation)
    	{
    		initMap();
    	}
    }
    
    /**
     * Adds the map child fragment at most once, since later calls see mapFragment set. Before
     * adding, a parent ChatFragment gets updatePagerState(false). The transaction is committed
     * allowing state loss, and any exception is caught and ignored.
     */
    final void initMap()
    {
        try
        {
            if (mapFragment == null)
            {
                if (getParentFragment() instanceof ChatFragment
                		&& (ChatFragment) getParentFragment() != null)
                {
                	((ChatFragment) getParentFragment()).updatePagerState(false);
                }

                mapFragment = SupportMapFragment.newInstance();

                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

                if (fragmentTransaction != null)
                {
                    if (mapFragment != null)
                    {
                        if (!mapFragment.isAdded())
                        {
                            try
                            {
                                fragmentTransaction.add(ViewIds.map_frame, mapFragment);
                                fragmentTransaction.commitAllowingStateLoss();
                            }
                            catch (Exception ex)
                            {

                            }
                        }
                    }
                }

                if (googleMap == null)
                {
                	// Requested only while googleMap is null; MapReadyCallback2 receives this
                	// fragment.
                	mapFragment.getMapAsync(new MapReadyCallback2(this));
                }
            }
        }
        catch (Exception ex)

        {
        }
    }
    
    /**
     * Draws the read-only view straight from user; the album lists it builds stay local and are
     * not the fields the receiver edits.
     */
    private void showUserInfo()
    {
        if (user == null)
        {
            return;
        }

        if (user.getComment() != null && user.getComment().length() > 0)
        {
            descriptionText.setText(user.getComment());
            descriptionText.setVisibility(View.VISIBLE);
            infoDivider.setVisibility(View.VISIBLE);
        }

        // The map is dropped only when both coordinates are null; one coordinate is enough to set
        // hasLocation.
        if (user.getLatitude() == null && user.getLongitude() == null)
        {
            mapContainer.setVisibility(View.GONE);
            mapPlaceholder.setVisibility(View.VISIBLE);
            hasLocation = false;
        }
        else
        {
        	mapPlaceholder.setVisibility(View.INVISIBLE);
        	mapContainer.setVisibility(View.VISIBLE);
        	hasLocation = true;
        }

        // A service type above 0 shows membership and hides status, and null or 0 hides
        // membership. A positive type matching none of the three constants leaves the label's text
        // from the layout.
        if (user.getServiceType() != null && user.getServiceType() > 0)
        {
            if (user.getServiceType() == DefaultValues.typeOne)
            {
                membershipLabel.setText(getResources().getString(StringRes.service_type_one));
            }
            else
            {
                if (user.getServiceType() == DefaultValues.typeTwo || user.getServiceType() == DefaultValues.typeThree)
                {
                    // The level stays empty for an unknown dating type, so the label ends up as
                    // the service name followed by a space.
                    String level = "";

                    if (user.getDatingInformations() != null && user.getDatingInformations().getType() != null)
                    {
                        if (user.getDatingInformations().getType() == DefaultValues.levelTwo)
                        {
                            level = getResources().getString(StringRes.level_two);
                        }
                        else if (user.getDatingInformations().getType() == DefaultValues.levelOne)
                        {
                            level = getResources().getString(StringRes.level_one);
                        }
                        else if (user.getDatingInformations().getType() == DefaultValues.levelThree)
                        {
                            level = getResources().getString(StringRes.level_three);
                        }
                    }

                    if (user.getServiceType() == DefaultValues.typeTwo)
                    {
                        membershipLabel.setText(getResources().getString(StringRes.service_type_two) + " " + level);
                    }
                    else
                    {
                        membershipLabel.setText(getResources().getString(StringRes.service_type_three) + " " + level);
                    }
                }
            }

            statusLabel.setVisibility(View.GONE);
        }
        else
        {
            membershipLabel.setVisibility(View.GONE);
        }

        String height = "";

        if (user.getHeight() != null && user.getHeight() > 0)
        {
            // The height is divided by 100 and printed with two decimals: 175 gives "1.75".
            float fHeight = (float) user.getHeight() / 100.0f;
            DecimalFormat df = new DecimalFormat("0.00");
            height = String.format(getResources().getString(StringRes.height_format), df.format(fHeight));
        }

        String weight = "";

        if (user.getWeight() != null && user.getWeight() > 0)
        {
            weight = String.format(getResources().getString(StringRes.weight_format), Integer.toString(user.getWeight()));
        }

        if (height.length() > 0 || weight.length() > 0)
        {
            if (height.length() > 0 && weight.length() > 0)
            {
                // With both values the label reads "height - weight"; with only one, that value
                // alone.
                height += " - " + weight;
                ratingText.setText(height);
            }
            else
            {
                if (height.length() > 0)
                {
                    ratingText.setText(height);
                }
                else
                {
                    ratingText.setText(weight);
                }
            }

            // INVISIBLE keeps the hint's space here, whereas updatePersonalInfo() uses GONE.
            ratingHint.setVisibility(View.INVISIBLE);
        }
        else
        {
            ratingText.setVisibility(View.GONE);
        }

        if (user.getKeywords() != null && user.getKeywords().size() > 0)
        {
            String tags = TextUtils2.translateKeywords(getActivity(), user);
            tagsText.setText(tags);
            tagsHint.setVisibility(View.INVISIBLE);
        }
        else
        {
            tagsText.setVisibility(View.GONE);
        }
        
        // Album 2 type 0 goes to the publicPhotos strip, with click listeners and no overlay.
        ArrayList privateList = user.getContentsByAlbumAndType(2, 0);
        if (privateList != null && privateList.size() > 0)
        {
            photosSection.setVisibility(View.VISIBLE);
            photosDivider.setVisibility(View.VISIBLE);
            publicPhotosLayout.setVisibility(View.VISIBLE);
            publicPhotosScroll.setVisibility(View.VISIBLE);
            publicPhotosLayout.removeAllViews();

             for (Iterator iterator = privateList.iterator(); iterator.hasNext();)
             {
            	 final Content content = (Content) iterator.next();

                 ImageView thumbnail = createThumbnail(content, 0);
                 int thumbWidth = getThumbnailWidth();
                 
            	 setThumbnailClickListener(thumbnail, privateList, thumbWidth);

                 ImageCache cache = imageLoader;
                 String tag = (String) thumbnail.getTag();
                 cache.displayImage(tag, thumbnail, thumbWidth);

                 publicPhotosLayout.addView(thumbnail);
             }
            
        }
        else
        {
        	publicPhotosLayout.setVisibility(View.GONE);
        	publicPhotosScroll.setVisibility(View.GONE);
        }
        
        // Album 2 type 1 goes to the privatePhotos strip, each thumbnail followed by its overlay
        // spacer; the same local variable is reused.
        privateList = user.getContentsByAlbumAndType(2, 1);
        if (privateList != null && privateList.size() > 0)
        {
            photosSection.setVisibility(View.VISIBLE);
            photosDivider.setVisibility(View.VISIBLE);
        	privatePhotosScroll.setVisibility(View.VISIBLE);
            privatePhotosLayout.setVisibility(View.VISIBLE);
            privatePhotosLayout.removeAllViews();

            for (Iterator iterator = privateList.iterator(); iterator.hasNext();)
            {
            	final Content content = (Content) iterator.next();

                // The spacer is built before the thumbnail but added after it, so that it overlaps
                // this thumbnail.
                ImageView spacer = createSpacerView();
                
                ImageView thumbnail = createThumbnail(content, 1);
                int thumbWidth = getThumbnailWidth();

                setThumbnailClickListener(thumbnail, privateList, thumbWidth);
                
                ImageCache cache = imageLoader;
                String tag = (String) thumbnail.getTag();
                cache.displayImage(tag, thumbnail, thumbWidth);

                privatePhotosLayout.addView(thumbnail);
                privatePhotosLayout.addView(spacer);
            }
        }
        else
        {
        	privatePhotosScroll.setVisibility(View.GONE);
            privatePhotosLayout.setVisibility(View.GONE);
        }
    }
		
    /**
     * Recomputes membership against status from user and sets both visibilities in every branch,
     * so it can run again after the receiver loads a new user. It requires user to be non-null. A
     * positive service type matching none of the three constants shows status here.
     */
    final void updateDatingInfo()
    {
		if (user.getServiceType() == null || user.getServiceType() <= 0)
		{
			statusLabel.setVisibility(View.VISIBLE);
		    membershipLabel.setVisibility(View.GONE);
		}
		else
		{
			if (user.getServiceType() == DefaultValues.typeOne)
			{
				membershipLabel.setText(getResources().getString(StringRes.service_type_one));
				statusLabel.setVisibility(View.GONE);
				membershipLabel.setVisibility(View.VISIBLE);
			}
			else if (user.getServiceType() == DefaultValues.typeTwo || user.getServiceType() == DefaultValues.typeThree)
			{
				String level = "";

				if (user.getDatingInformations() != null && user.getDatingInformations().getType() != null)
				{
					if (user.getDatingInformations().getType() == DefaultValues.levelTwo)
					{
						level = getResources().getString(StringRes.level_two);
					}
					else if (user.getDatingInformations().getType() == DefaultValues.levelOne)
					{
						level = getResources().getString(StringRes.level_one);
					}
					else if (user.getDatingInformations().getType() == DefaultValues.levelThree)
					{
						level = getResources().getString(StringRes.level_three);
					}
				}

				if (user.getServiceType() == DefaultValues.typeTwo)
				{
					membershipLabel.setText(getResources().getString(StringRes.service_type_two) + " " + level);
				}
				else
				{
					membershipLabel.setText(getResources().getString(StringRes.service_type_three) + " " + level);
				}

				statusLabel.setVisibility(View.GONE);
				membershipLabel.setVisibility(View.VISIBLE);
			}
			else
			{
				statusLabel.setVisibility(View.VISIBLE);
			    membershipLabel.setVisibility(View.GONE);
			}
		}

		// The refresh button is shown whichever branch ran.
		refreshDatingButton.setVisibility(View.VISIBLE);
    }
    
    /**
     * Builds the same height and weight text as showUserInfo(), but sets the visibility of both
     * ratingText and ratingHint each time, so a later call can restore a hidden label. It requires
     * user to be non-null.
     */
    final void updatePersonalInfo()
    {
    	String height = "";

    	if (user.getHeight() != null && user.getHeight() > 0)
    	{
    		float fHeight = (float) user.getHeight() / 100.0f;
    		DecimalFormat df = new DecimalFormat("0.00");
    		height = String.format(getResources().getString(StringRes.height_format), df.format(fHeight));
    	}

    	String weight = "";

    	if (user.getWeight() != null && user.getWeight() > 0)
    	{
    		weight = String.format(getResources().getString(StringRes.weight_format), Integer.toString(user.getWeight()));
    	}

    	if (height.length() > 0 || weight.length() > 0)
    	{
    		if (height.length() > 0 && weight.length() > 0)
    		{
    			height += " - " + weight;
    			ratingText.setText(height);
    		}
    		else
    		{
    			if (height.length() > 0)
    			{
    				ratingText.setText(height);
    			}
    			else
    			{
    				ratingText.setText(weight);
    			}
    		}

    		ratingHint.setVisibility(View.GONE);
    		ratingText.setVisibility(View.VISIBLE);
    	}
    	else
    	{
    		ratingText.setVisibility(View.GONE);
    		ratingHint.setVisibility(View.VISIBLE);
    	}

    	refreshPersonalButton.setVisibility(View.VISIBLE);
    }
    
    /**
     * Draws the editable view. Unlike showUserInfo(), it stores the four album lists in fields so
     * the receiver can edit them. It shows the editor and the album controls even when the user
     * has no content.
     */
    private void showFullProfile()
    {
        if (user == null)
        {
            return;
        }

        if (user.getComment() != null && user.getComment().length() > 0)
        {
            descriptionEdit.setText(user.getComment());
        }

        descriptionEdit.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.VISIBLE);
        infoDivider.setVisibility(View.VISIBLE);

        if (user.getLatitude() == null && user.getLongitude() == null)
        {
            mapContainer.setVisibility(View.GONE);
            mapPlaceholder.setVisibility(View.VISIBLE);
            hasLocation = false;
        }
        else
        {
        	mapPlaceholder.setVisibility(View.INVISIBLE);
        	mapContainer.setVisibility(View.VISIBLE);
        	hasLocation = true;
        }
        
        // Runs the same code the receiver calls on the two info events.
        updateDatingInfo();
        updatePersonalInfo();

        if (user.getKeywords() != null && user.getKeywords().size() > 0)
        {
            // Keywords are joined directly, so ["a", "b"] gives "a - b". The read-only view uses
            // TextUtils2.translateKeywords instead.
            String tags = TextUtils.join(" - ", user.getKeywords());
            tagsText.setText(tags);
            tagsHint.setVisibility(View.INVISIBLE);
        }
        else
        {
            tagsText.setVisibility(View.GONE);
        }

		// The add button is shown in this mode regardless of content.
		addVideoButton.setVisibility(View.VISIBLE);
		
		// Logging only; the media contents are not drawn from here.
		if (user.getMediaContents() != null && user.getMediaContents().size() > 0)
		{
			Iterator it = user.getMediaContents().iterator();
			while (it.hasNext())
			{
				Content c = (Content) it.next();
				Log.e("ProfilDetailFragment", "content : " + c.toString());
			}
		}
		else
		{
			Log.e("ProfilDetailFragment", "Pas d'ablum public/priv\u00e9");
		}
		
		// Each list is stored before it is displayed, so receiver edits act on the same objects.
		// In each displayContentList() call the status argument equals the album number: 2, 2, 1,
		// 1.
		publicPhotos = user.getContentsByAlbumAndType(2, 0);
        if (publicPhotos != null && publicPhotos.size() > 0)
        {
        	Log.e("ProfilDetailFragment", "contentAlbums size : " + publicPhotos.size());
        	Iterator it = publicPhotos.iterator();
        	while (it.hasNext()) {
				Content c = (Content)it.next();
				Log.e("ProfilDetailFragment", "contentPublicAlbumPhotosDataWriteMode content : " + c.toString());
			}
        }
        else
        {
        	Log.e("ProfilDetailFragment", "Pas d'ablum public");
        }
    	
		displayContentList(publicPhotos, publicPhotosLayout, publicPhotosScroll, 0, 2);
		
		privatePhotos = user.getContentsByAlbumAndType(2, 1);
		displayContentList(privatePhotos, privatePhotosLayout, privatePhotosScroll, 1, 2);
		
		publicVideos = user.getContentsByAlbumAndType(1, 0);
		displayContentList(publicVideos, publicVideosLayout, publicVideosScroll, 0, 1);
		
		privateVideos = user.getContentsByAlbumAndType(1, 1);
		displayContentList(privateVideos, privateVideosLayout, privateVideosScroll, 1, 1);
		
        // The album sections and buttons are shown even when all four lists are empty.
        photosSection.setVisibility(View.VISIBLE);
        publicSection.setVisibility(View.VISIBLE);
    	privateSection.setVisibility(View.VISIBLE);
        photosDivider.setVisibility(View.VISIBLE);
        editProfileButton.setVisibility(View.VISIBLE);
        
        photosEmptyLabel.setVisibility(View.VISIBLE);
        publicAlbumButton.setVisibility(View.VISIBLE);
        privateAlbumButton.setVisibility(View.VISIBLE);
        publicAlbumIcon.setVisibility(View.VISIBLE);
        addPhotoButton.setVisibility(View.VISIBLE);
        albumTitleView.setVisibility(View.VISIBLE);
        privateAlbumIcon.setVisibility(View.VISIBLE);
        
        // The hints are set last, after all four lists are loaded.
        updateEmptyHint(publicPhotos, privatePhotos, photosHint);
        updateEmptyHint(publicVideos, privateVideos, privateAlbumHint);
    }
   
    /**
     * Redraws only the read-only view, whatever profileAction is. When a location exists and
     * forceLoadMap is set, it schedules ProfileDetailReloadTask one second later. new Handler()
     * binds to the calling thread's looper, so this must run on a looper thread such as the main
     * one.
     */
    public final void setUser(User user)
    {
        this.user = user;

        showUserInfo();

        if (hasLocation && forceLoadMap)
        {
            Handler handler = new Handler();
            handler.postDelayed(new ProfileDetailReloadTask(this), 1000L);
        }
    }

    /**
     * Reads the arguments before onCreateView() uses them. Without arguments, profileAction stays
     * 0 and waitingLoading and forceLoadMap stay false.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (getArguments() != null)
        {
            manager = (Manager) getArguments().getParcelable("MANAGER");
            user = (User) getArguments().getParcelable("USER");
            profileAction = getArguments().getInt("PROFILE_ACTION");
            waitingLoading = getArguments().getBoolean("PROFILE_WAITING_LOADING");
            forceLoadMap = getArguments().getBoolean("FORCE_LOAD_MAP");
        }
    }

    public final Handler getHandler()
    {
        return uiHandler;
    }

    /**
     * Unregisters the receiver if one was registered. Android throws IllegalArgumentException for
     * a receiver that is not registered, and that exception is printed and ignored.
     */
    @Override
    public final void onDestroy()
    {
    	if (receiver != null)
    	{
    		try
    		{
	    		getActivity().unregisterReceiver(receiver);
    		}
    		catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
    	}
    	
        super.onDestroy();
    }

    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();
    }

    /**
     * Handles three map cases. If the map fragment exists, the container is shown again when both
     * coordinates are set, after onPause() hid it. If a map is pending and forceLoadMap is set, a
     * parent ChatFragment's pager is disabled and ProfileDetailRefreshTask runs one second later.
     * Otherwise the pager is enabled.
     */
    @Override
    public final void onResume()
    {
        super.onResume();
        
        if(mapFragment != null) 
        {
			if(user.getLatitude() !=null && user.getLongitude() !=null)
			{
				mapContainer.setVisibility(View.VISIBLE);
			}
        }
        else if (hasLocation && forceLoadMap)
        {
        	if (getParentFragment() instanceof ChatFragment
            		&& (ChatFragment) getParentFragment() != null)
            {
            	((ChatFragment) getParentFragment()).updatePagerState(false);
            }
        	
            Handler handler = new Handler();
            handler.postDelayed(new ProfileDetailRefreshTask(this), 1000L);
        }
        else
        {
        	if (getParentFragment() instanceof ChatFragment
            		&& (ChatFragment) getParentFragment() != null)
            {
            	((ChatFragment) getParentFragment()).updatePagerState(true);
            }
        }
        
        // A receiver is registered for the five events only in mode 1, once (each resume after a
        // gallery or camera pick would add one more and repeat every album update); onDestroy()
        // unregisters it.
        if (profileAction == 1 && receiver == null)
        {
	        receiver = new ProfileDetailFragment$ReceiverMessage(this);
			getActivity().registerReceiver(receiver, new IntentFilter("com.m123.chat.android.library.ChangeUserDatingInfosEvent"));
	        getActivity().registerReceiver(receiver, new IntentFilter("com.m123.chat.android.library.ChangeUserPersonalInfosEvent"));
	        getActivity().registerReceiver(receiver, new IntentFilter("com.m123.chat.android.library.ContentAlbumDeleteEvent"));
	        getActivity().registerReceiver(receiver, new IntentFilter("com.m123.chat.android.library.ContentAlbumMoveEvent"));
	        getActivity().registerReceiver(receiver, new IntentFilter("com.m123.chat.android.library.ContentAlbumUploadEvent"));
        }
    }

    /**
     * When mapFragment exists and isAdded() holds, the call is forwarded to it and the map container is
     * hidden. onResume() shows it again when both coordinates are set.
     */
    @Override
    public final void onPause()
    {
        super.onPause();
        
        if ((mapFragment != null) && (mapFragment.isAdded()))
        {
        	mapFragment.onPause();
        	
        	if (mapContainer.getVisibility() == View.VISIBLE)
        	{
        		mapContainer.setVisibility(View.GONE);
        	}
        }
    }
}
