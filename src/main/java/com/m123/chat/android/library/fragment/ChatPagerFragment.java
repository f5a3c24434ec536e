package com.m123.chat.android.library.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.m123.chat.android.library.LayoutRes;
import com.m123.chat.android.library.ViewIds;
import com.m123.chat.android.library.activity.MenuActivity;
import com.m123.chat.android.library.bean.Dialog;
import com.m123.chat.android.library.bean.User;
import com.m123.chat.android.library.business.Manager;
import com.m123.chat.android.library.listeners.ImageCache;
import com.m123.chat.android.library.listeners.transformers.ZoomOutPageTransformer;

import java.util.ArrayList;

/**
 * Fragment displaying chat sessions as a pager of ChatFragment items.
 */
public final class ChatPagerFragment extends Fragment {

    DialogPagerAdapter mPagerAdapter;
    int currentIndex;
    private Handler uiHandler;

    private ViewPager.SimpleOnPageChangeListener pageChangeListener;

    String mode = "CHAT";
    Boolean forceReload = false;
    public Handler messageHandler;
    public Handler statusHandler;
    
    
    ProgressBar progressBar;
    Boolean autoScroll = true;

    ViewPager viewPager;
    String blockModeDisplay ;

    boolean reloadNeeded;

    
    
    
    boolean refreshNeeded;
	private ChatPagerFragment$ReceiverMessage receiver;

	Manager manager;
    ArrayList dialogs;
    private int position;
    
    int rootFragment;

    /**
     * Factory method to create a new instance.
     * 
     * @param manager The manager instance.
     * @param dialogs The list of dialogs.
     * @param index Position of selected dialog.
     * @param rootFragment Source fragment index.
     * @param blockModeDisplay The display mode forced for the pages.
     */
    public static ChatPagerFragment newInstance(
            final Manager manager,
            final ArrayList dialogs,
            final int index,
            final int rootFragment,
            final String blockModeDisplay) {
        // Keys must match those read back in onCreate(Bundle). A renamed key leaves its field at the
        // default, and onCreateView then fails on a null manager or dialogs.
        final ChatPagerFragment fragment = new ChatPagerFragment(); 
        final Bundle args = new Bundle();
        args.putParcelable("MANAGER", manager);
        args.putParcelableArrayList("LIST_DIALOG", dialogs);
        args.putInt("POSITION", index);
        args.putInt("ROOT_FRAGMENT", rootFragment);
        args.putString("BLOCK_MODE_DISPLAY", blockModeDisplay);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns the display mode for the page at the given index, falling back
     * to the profile when a chat with that user is not possible.
     */
    static String resolveDisplayMode(ChatPagerFragment fragment, String displayMode, int index) {
        // A non-empty blockModeDisplay overrides the mode passed in, for every page.
        if (fragment.blockModeDisplay != null && fragment.blockModeDisplay.length() > 0) {
            displayMode = fragment.blockModeDisplay;
        }
        User user = ((Dialog) fragment.dialogs.get(index)).getUser();
        // A chat page becomes "PROFILE" when the chat status with the user is 0 or the user is
        // offline. Any other mode is returned as given. The index must lie within dialogs.
        return displayMode.equalsIgnoreCase("CHAT")
                && (fragment.manager.getCurrentUser().compareIdentification(user) == 0 || !user.isConnected().booleanValue())
                ? "PROFILE" : displayMode;
    }

    /**
     * Shows the menu items matching the user's state and hides their counterparts.
     */
    static void updateUserMenu(ChatPagerFragment fragment, User user) {
        // Both flags are unboxed, so neither may be null. Exactly one item of each on/off pair is
        // shown. For example, first option on and second off shows menuFirstOptionOn and
        // menuSecondOptionOff, and hides their counterparts.
        Boolean firstOption = user.isBuddy();
        Boolean secondOption = user.isBlocked();
        ArrayList<Integer> shownItems = new ArrayList<>();
        shownItems.add(Integer.valueOf(firstOption.booleanValue() ? ViewIds.menuFirstOptionOn : ViewIds.menuFirstOptionOff));
        shownItems.add(Integer.valueOf(secondOption.booleanValue() ? ViewIds.menuSecondOptionOn : ViewIds.menuSecondOptionOff));
        ((MenuActivity) fragment.getActivity()).setMenuItemsVisible(shownItems, Boolean.valueOf(true));
        ArrayList<Integer> hiddenItems = new ArrayList<>();
        hiddenItems.add(Integer.valueOf(firstOption.booleanValue() ? ViewIds.menuFirstOptionOff : ViewIds.menuFirstOptionOn));
        hiddenItems.add(Integer.valueOf(secondOption.booleanValue() ? ViewIds.menuSecondOptionOff : ViewIds.menuSecondOptionOn));
        ((MenuActivity) fragment.getActivity()).setMenuItemsVisible(hiddenItems, Boolean.valueOf(false));
    }

    public ChatPagerFragment() {

    	// These are built in the constructor so the public handlers exist before onResume() passes
    	// messageHandler to startRefreshThread.
    	messageHandler = new NewMessageHandler(this);
    	statusHandler = new BlockedEventHandler2(this);

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final View root = inflater.inflate(LayoutRes.fragmentChatPager, container, false);
        setHasOptionsMenu(true);
        this.uiHandler = new DialogResultHandler(this);

        this.progressBar = (ProgressBar) root.findViewById(ViewIds.progressBar);
         viewPager = (ViewPager) root.findViewById (ViewIds.viewPager);
        // manager, dialogs and position come from onCreate(Bundle). dialogs must be non-empty and
        // position a valid index, or the get(position) below throws.
        mPagerAdapter = new DialogPagerAdapter (this, getChildFragmentManager());

        viewPager.setAdapter (mPagerAdapter);
        viewPager.setPageTransformer (true, new ZoomOutPageTransformer());
        pageChangeListener = new PageChangeListener(this);
        viewPager.setOnPageChangeListener(pageChangeListener);
        
        manager.setCurrentDialog(((Dialog)dialogs.get(position)));
        viewPager.setCurrentItem(position);

        // currentIndex starts at the requested page. The receiver and onResume() read it to find the
        // current dialog and page.
        currentIndex = position;
        
        // The nickname is HTML-escaped before it is wrapped in <b>, so any markup in it shows as
        // text.
        getActivity().setTitle(Html.fromHtml("<b>"+TextUtils.htmlEncode(((Dialog)dialogs.get(currentIndex)).getUser().getNickname().toUpperCase())+"</b>"));
        
        if (this.getActivity() != null) {
			((MenuActivity) this.getActivity()).showAccountDialog();
		}
        
        return root;
    }
    
    public final void scheduleNextPage() {

    	        // Nothing is scheduled on the last page. new Handler() binds to the calling
    	        // thread's Looper, so this must run on a thread that has one. The move happens
    	        // after one second.
    	        if (currentIndex+1 < dialogs.size()) {
    	            new Handler().postDelayed(new PageAdvanceRunnable(this), 1000L);
    	        }
    	    }
   	

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default, and dialogs stays null.
        if (this.getArguments() != null) {
            // fetch needed arguments, including manager instance
            this.manager = (Manager) getArguments().getParcelable("MANAGER");
            this.dialogs = getArguments().getParcelableArrayList("LIST_DIALOG");
            this.position = getArguments().getInt("POSITION");
            this.rootFragment = getArguments().getInt("ROOT_FRAGMENT");
            this.blockModeDisplay = getArguments().getString("BLOCK_MODE_DISPLAY");
        }
    }
    
   
  
    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
		if (getActivity() != null) {
			((MenuActivity) this.getActivity()).setMenuItemEnabled(
					ViewIds.optionsMenuItem, false);
		}

		super.onPrepareOptionsMenu(menu);
	}
    
   
    @Override
    public final void onResume() {
    	super.onResume();
    	
    	 if ((this.getActivity() != null) && ((MenuActivity) this.getActivity()) != null) {
			((MenuActivity) this.getActivity()).showAdForSection(mode);
			((MenuActivity) this.getActivity()).showInterstitialAdmob();

			((MenuActivity) this.getActivity()).trackScreen(null, mode);
		}

        // This guards an empty list only. currentIndex must still be within the list's bounds.
        if (dialogs != null && dialogs.size() > 0) {
            manager.setCurrentDialog((Dialog) dialogs.get(currentIndex));
        }
        if (getActivity() != null) {
            manager.startRefreshThread(
                messageHandler, getActivity());
        }
        
        // Only a focused view receives key events. Focusable-in-touch-mode lets it take focus
        // after touch input, so the back key listener gets called.
        getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new BackKeyListener2(this));
            // A new receiver is created and registered each time this method runs. onPause() unregisters
            // the one currently held in the field.
            IntentFilter filter = new IntentFilter("com.m123.chat.android.library.BuddyBlockedEvent");
       	   this.receiver = new ChatPagerFragment$ReceiverMessage(this);
           if ((this.getActivity() != null) && ((MenuActivity) this.getActivity()) != null) {
             this.getActivity().registerReceiver(this.receiver, filter);
    		 getActivity().setTitle(Html.fromHtml("<b>"+TextUtils.htmlEncode(((Dialog)dialogs.get(currentIndex)).getUser().getNickname().toUpperCase())+"</b>"));
			  ImageCache.getInstance(getActivity()).clearStandardFiles();
           }

    }


	public final void setForceReload(Boolean b) {
		forceReload = b;
		
	}


	public final void setMode(String mode) {
		this.mode = mode;
		
	}

    /**
     * Sets whether a refresh is needed.
     * 
     * @param flag The refresh flag.
     */
    public final void setRefreshNeeded(final boolean flag) {
        this.refreshNeeded = flag;
    }
	
    @Override
    public final void onStop() {
        super.onStop();
    }

    /**
     * Sets whether a reload is needed.
     * 
     * @param flag The reload flag.
     */
    public final void setReloadNeeded(final boolean flag) {
        this.reloadNeeded = flag;
    }

	@Override
	public final void onPause() {
		super.onPause();
		// The current dialog is cleared and the activity thread stopped even if unregistering
		// below fails.
		manager.setCurrentDialog((Dialog) null);
		manager.stopActivityThread();
		
		
		// receiver is null if registration never happened, and then there is nothing to remove.
		if (receiver != null) {
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered. It is caught and logged so teardown still finishes.
			try{
				getActivity().unregisterReceiver(receiver);
			}
			catch(IllegalArgumentException e){ 
				e.printStackTrace();
			}
		}
		
	}

}
