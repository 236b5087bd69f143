/*
 * Hosts the drawer and wires it to the activity. onAttach keeps the activity as the callback
 * target, and onCreate opens the first screen on a fresh start. The activity must then call
 * setUp() before openNavDrawer, closeNavDrawer or onOptionsItemSelected, which use the layout and
 * toggle it creates. isDrawerOpen returns false until then.
 */
package com.example.mediastreamxboxstream;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.us.fast.fish.dev.media.cast.R;

/**
 * The navigation drawer. Its five items (devices, local content, internet content, media remote,
 * about) call MainActivity.navDrawerClick through android:onClick.
 */
public class NavigationDrawerFragment extends Fragment {

    /** Implemented by the activity that holds the drawer. */
    public interface NavigationDrawerCallbacks {
        void onNavigationDrawerItemSelected(int position, String extraString);
    }

    private NavigationDrawerCallbacks mCallbacks;
    private DrawerLayout mDrawerLayout;
    private View mFragmentContainerView;
    private ActionBarDrawerToggle mDrawerToggle;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException when the host activity does not implement the
        // callbacks.
        mCallbacks = (NavigationDrawerCallbacks) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets onOptionsItemSelected receive the home button, which the toggle needs.
        setHasOptionsMenu(true);
        // The first start opens the first item, the devices screen.
        if (savedInstanceState == null)
            mCallbacks.onNavigationDrawerItemSelected(0, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
    }

    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        // The drawer's own view; the open, close and isOpen calls all act on it.
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        // Unfocused, the layout leaves the back key to MainActivity.onBackPressed.
        mDrawerLayout.setFocusable(false);

        // Requires an AppCompatActivity that has a support action bar.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // The toggle drives the home icon and opens or closes the drawer from it.
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            // The activity's menu and title (restoreActionBar) follow the drawer.
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                getActivity().supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                getActivity().supportInvalidateOptionsMenu();
            }
        };
        // Registers the toggle so it hears the drawer's slides and state changes.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // Matches the icon to the drawer's current state once everything is attached.
        mDrawerToggle.syncState();
    }

    public boolean isDrawerOpen() {
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    public void openNavDrawer() {
        mDrawerLayout.openDrawer(mFragmentContainerView);
    }

    public void closeNavDrawer() {
        mDrawerLayout.closeDrawer(mFragmentContainerView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle gets the home button first; anything it does not consume goes to the default
        // handling.
        return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }
}
