/*
 * Builds the contents of a side navigation drawer and routes taps on its rows. onCreateView
 * inflates the drawer layout, opens the userdetail preferences and wires every row to this
 * fragment as click listener. The host activity must call setUp with its DrawerLayout and Toolbar
 * to attach the toggle. onClick closes the drawer through the layout stored there, or otherwise
 * starts other activities, a browser or a share intent.
 */
package com.elvania.horoscope.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvania.horoscope.R;

public class FragmentNavigation extends Fragment implements View.OnClickListener{
    private View view;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private ImageView appLogoIV;
    RelativeLayout reviewa_LL,how_it_works_LL,rate_LL,profile_LL,
            about_LL,share_LL,support_LL,blog_LL,parent_ll;
    SharedPreferences preferences;
    TextView userNameTV;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept in a field because initView looks up every row through it.
        view= inflater.inflate(R.layout.navigation_fragment,null);
        preferences=getActivity().getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        initView();
        return view;
    }

    /** Initialize views**/
    private void initView() {
        reviewa_LL=(RelativeLayout)view.findViewById(R.id.reviewa_LL);
        how_it_works_LL=(RelativeLayout)view.findViewById(R.id.how_it_works_LL);
        rate_LL=(RelativeLayout)view.findViewById(R.id.rate_LL);
        profile_LL=(RelativeLayout)view.findViewById(R.id.profile_LL);
        about_LL=(RelativeLayout)view.findViewById(R.id.about_LL);
        share_LL=(RelativeLayout)view.findViewById(R.id.share_LL);
        support_LL=(RelativeLayout)view.findViewById(R.id.support_LL);
        blog_LL=(RelativeLayout)view.findViewById(R.id.blog_LL);
        parent_ll=(RelativeLayout)view.findViewById(R.id.parent);

        reviewa_LL.setOnClickListener(this);
        how_it_works_LL.setOnClickListener(this);
        rate_LL.setOnClickListener(this);
        profile_LL.setOnClickListener(this);
        about_LL.setOnClickListener(this);
        share_LL.setOnClickListener(this);
        support_LL.setOnClickListener(this);
        blog_LL.setOnClickListener(this);
        // Every row, including the parent header, shares this one listener, and onClick tells them
        // apart by view id.
        parent_ll.setOnClickListener(this);

        appLogoIV=(ImageView)view.findViewById(R.id.app_logo);
        userNameTV=(TextView) view.findViewById(R.id.user_name);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**Set navigation drawwable**/
    public void setUp(int fragmentID, final DrawerLayout drawerLayout,final Toolbar toolbar) {
        // Stored for onClick, which closes the drawer through it; until setUp runs, this field is
        // null.
        mDrawerLayout=drawerLayout;

        // The toggle ties the toolbar's navigation icon to the drawer. It calls
        // invalidateOptionsMenu on each open and close so the activity rebuilds its options menu
        // for the new state.
        mDrawerToggle=new ActionBarDrawerToggle(getActivity(),drawerLayout,toolbar,R.string.openDrawer, R.string.closeDrawer){
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                getActivity().invalidateOptionsMenu();
            }
        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // syncState is posted to run after the pending layout pass, so that the toolbar icon
        // matches whether the drawer is actually open.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });
    }

    /**Navigation Drawer Click listner**/
    @Override
    public void onClick(View v) {
        // The rows for review and profile lead to no action, and how-it-works only closes the
        // drawer without opening anything.
        switch (v.getId()){
            case R.id.parent:
                // The header row opens ProfileActivity on top of the host activity, which is not
                // finished and stays on the back stack.
                Intent intent=new Intent(getActivity(), ProfileActivity.class);
                startActivity(intent);
                break;
            case R.id.reviewa_LL:
                break;
            case R.id.how_it_works_LL:
                mDrawerLayout.closeDrawers();
                break;
            case R.id.blog_LL:
                Intent blogIntent=new Intent(getActivity(), BlogActivity.class);
                startActivity(blogIntent);
                break;
            case R.id.about_LL:
                // About and rate hand a fixed web address to ACTION_VIEW, so the system picks a
                // browser or store app to open it.
                Intent aboutUsIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.horoscope.example/"));
                startActivity(aboutUsIntent);
                break;
            case R.id.support_LL:
                Intent supportIntent=new Intent(getActivity(), SuportActivity.class);
                startActivity(supportIntent);
                break;
            case R.id.rate_LL:
                // The store page uses the package id written out as text, whereas share below
                // reads it from getPackageName at run time.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.elvania.horoscope" + "&hl=en"));
                startActivity(browserIntent);
                break;
            case R.id.profile_LL:
                break;
            case R.id.share_LL:
                // A plain-text ACTION_SEND carries the store link for the current package, and the
                // system lets the user pick a receiving app.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" +
                        getActivity().getPackageName());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;
        }
    }
}
