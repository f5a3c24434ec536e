/*
 * One page of a tabbed intro pager. The page index given to newInstance chooses the title and
 * background drawable. Page 0 also shows its subtitle and detail text, while every other page
 * hides them. All three text views get the app typeface and then a bold style.
 */
package com.m123.chat.android.library.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.m123.chat.android.library.DrawableRes;
import com.m123.chat.android.library.LayoutRes;
import com.m123.chat.android.library.StringRes;
import com.m123.chat.android.library.ViewIds;
import com.m123.chat.android.library.helpers.TypefaceApplier;

import java.util.ArrayList;

public final class TabPageFragment extends Fragment {

    /**
     * The page index goes into the arguments Bundle under "page" so it survives fragment
     * recreation.
     */
    public static TabPageFragment newInstance(int i) {
        TabPageFragment tabpagefragment = new TabPageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("page", i);
        tabpagefragment.setArguments(bundle);
        return tabpagefragment;
    }

    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        ViewGroup viewgroup1 = (ViewGroup)layoutinflater.inflate(LayoutRes.fragmentTabPage, viewgroup, false);
        String s;
        // Indexes 0 to 2 each have their own title and background; any other index gets an empty
        // title and the first page's background.
        switch(page) {
        default:
            s = "";
            background = DrawableRes.firstPageBackground;
            break;

        case 0:
            s = getString(StringRes.firstPageTitle);
            background = DrawableRes.firstPageBackground;
            break;

        case 1:
            s = getString(StringRes.secondPageTitle);
            background = DrawableRes.secondPageBackground;
            break;

        case 2:
            s = getString(StringRes.thirdPageTitle);
            background = DrawableRes.thirdPageBackground;
            break;
        }
        TextView textview = (TextView)viewgroup1.findViewById(ViewIds.pageTitle);
        TextView textview1 = (TextView)viewgroup1.findViewById(ViewIds.pageSubtitle);
        TextView textview2 = (TextView)viewgroup1.findViewById(ViewIds.pageDetail);
        textview.setText(s);
        // Only page 0 fills the subtitle and detail; the other pages set them to GONE so they take
        // no space.
        if (page == 0) {
            textview1.setText(getString(StringRes.firstPageSubtitle));
            textview2.setText(getString(StringRes.firstPageDetail));
        } else {
            textview1.setVisibility(View.GONE);
            textview2.setVisibility(View.GONE);
        }
        textview.setText(s);
        ArrayList arraylist = new ArrayList();
        arraylist.add(textview);
        arraylist.add(textview1);
        arraylist.add(textview2);
        // The typeface helper runs only when an activity is attached. The list only carries the
        // three views to it and is cleared afterward.
        if (getActivity() != null)
            TypefaceApplier.applyTypeface(getActivity(), arraylist);
        arraylist.clear();
        // The bold style is applied on top of the title's current typeface, so all three views end
        // up with the title's face in bold.
        Typeface typeface = textview.getTypeface();
        textview.setTypeface(typeface, Typeface.BOLD);
        textview1.setTypeface(typeface, Typeface.BOLD);
        textview2.setTypeface(typeface, Typeface.BOLD);
        frame = (FrameLayout)viewgroup1.findViewById(ViewIds.pageBackground);
        // Recycles the frame's drawing-cache bitmap, if there is one, before the background is
        // replaced.
        if (frame.getDrawingCache() != null)
            frame.getDrawingCache().recycle();
        // Loads the background resource chosen in the switch through the activity's resources.
        frame.setBackgroundDrawable(getActivity().getResources().getDrawable(background));
        return viewgroup1;
    }

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The page index is read once here, before onCreateView uses it.
        page = getArguments().getInt("page");
    }

    private FrameLayout frame;
    private int page;
    private int background;
}
