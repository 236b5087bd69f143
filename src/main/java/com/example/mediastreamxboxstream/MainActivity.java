/*
 * Runs a media-casting app: one activity hosts a navigation drawer and swaps PlaceholderFragment
 * screens by section number, while Connect SDK discovery fills a device list and connects to the
 * picked or remembered device. Media always reaches the device as a URL. Local files are served by
 * an embedded HTTP server on the phone's Wi-Fi address, and web videos are resolved to a stream
 * URL by posting to an info server. For devices whose model name contains "360", the stream is
 * first cached to storage and then served locally. Static fields hold the connected device, media
 * control, launch session, servers, quality and media timings, tying the fragments, listeners and
 * remote screen together.
 */
package com.example.mediastreamxboxstream;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ParseException;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.connectsdk.core.MediaInfo;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.device.ConnectableDeviceListener;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.discovery.DiscoveryManagerListener;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.VolumeControl;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.sessions.LaunchSession;
import com.us.fast.fish.dev.media.cast.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class MainActivity extends ActionBarActivity implements ConnectableDeviceListener, NavigationDrawerFragment.NavigationDrawerCallbacks, ResponseListener<Object>, DiscoveryManagerListener{
	/**
	 * Set true by onDeviceReady and false by onDeviceDisconnected or onConnectionFailed. The
	 * device screen and LaunchApp read it alongside mDevice.isConnected().
	 */
	static boolean isConnected = false;
	/**
	 * Quality token sent to the info server. showQualityDialog only ever stores "lowest",
	 * "mediumres" or "highest" here.
	 */
	static String QUALITY = "highest";
	/** Fragment managing the behaviors, interactions and presentation of the navigation drawer. */
    private NavigationDrawerFragment mNavigationDrawerFragment;
    
    /** Used to store the last screen title. For use in {@link #restoreActionBar()}. */
    private CharSequence mTitle;
    
    /**
     * The single connected device shared by every screen and static helper. It is set either by a
     * tap in connectToDevice or by auto-connect in onDeviceAdded, and null means nothing has been
     * chosen yet.
     */
    private static ConnectableDevice mDevice; // The Device client
  	static DiscoveryManager mDiscoveryManager;
  	/**
  	 * Device id saved under "recentDeviceId". onDeviceAdded compares each discovered device
  	 * against it to reconnect automatically.
  	 */
  	String autoConnectDeviceID;
  	JSONObject params;
 
  	/**
  	 * Taken from the last successful launch or from mDevice on the remote screen. The remote
  	 * buttons, seek bar and polling timer all act through it.
  	 */
  	static MediaControl mMediaControl; // control sending media to Xbox
  	/**
  	 * Session from the last image launch. The close button passes it to the launcher's closeApp.
  	 */
  	static LaunchSession mLaunchSession;
  	/**
  	 * At most one polling timer exists. startUpdating cancels the old one before scheduling a new
  	 * one, and stopUpdating cancels it and clears the field.
  	 */
  	private static Timer refreshTimer;
  	
  	/**
  	 * Changed in steps of 0.1 by the volume buttons. It is also scaled by 100 to set the volume
  	 * bar.
  	 */
  	static float VOLUME_LEVEL = 1.f; // Max is 1.0
    /**
     * Both values are in milliseconds, as reported by the media control. MEDIA_DURATION at or
     * below 0 counts as unknown, so the timer keeps asking for the duration. MEDIA_CURRENT_TIME is
     * the base for the 20-second skip buttons.
     */
    static float MEDIA_DURATION = -1; // Current Media Length
    static float MEDIA_CURRENT_TIME = -1; // Current Location in Media

	static boolean isMute = false;
	/**
	 * These widgets are bound by loadMediaRemote and written by the static listeners, so they
	 * point at the last remote screen shown. The duration and position listeners check them for
	 * null before using them.
	 */
	static ProgressBar volumeSeekBar;
	static TextView currentTimeTV,durationTimeTV;
	static SeekBar durrationSeekBar;
	/**
	 * Embedded server for the non-"360" path. startLocalServer replaces it each time, and the push
	 * helpers stop it when a launch fails or no device is connected.
	 */
	static serverNano server;

	/**
	 * Server used for "360" devices, both for local files and for cached web streams. Any running
	 * instance is stopped before a new one is created, so only one file is served at a time.
	 */
	static LocalFileStreamingServer local360Server;

	/**
	 * Set by LocalFile before the file picker opens and read later by streamLocalFileStart. Its
	 * value decides image versus audio versus video handling and which warnings are shown.
	 */
	static String lastLocalFileType = "all";
	
	/** Task caching a stream on the phone for Xbox 360 playback. */
  	static PlaceholderFragment.DownloadFileAsync downloadCacheTask;
  	/**
  	 * True from the moment a cache download starts until it finishes or is cancelled.
  	 */
  	static boolean isCaching360Stream=false;

  	/**
  	 * The layout must be set before the drawer fragment is looked up. The saved device id must be
  	 * read before discovery starts, because onDeviceAdded compares against it as soon as devices
  	 * appear.
  	 */
  	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Set up action bar.
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(0xFF0B7AA2)); // Top Drop down menu
        actionBar.setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        setContentView(R.layout.activity_main);
        
        mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        mTitle = getTitle();
        
        // Set up the drawer.
        mNavigationDrawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));
        

		// The same "MyPreferences" file also holds "showIntroMessage" and "infoServer".
		SharedPreferences preferences = getSharedPreferences("MyPreferences",MODE_PRIVATE);
		autoConnectDeviceID=  preferences.getString("recentDeviceId", null);
    	
    	// DiscoveryManager must be initialised before getInstance is called. This activity
    	// registers as a listener before start, so no device-added event is missed.
    	DiscoveryManager.init(getApplicationContext());
    	mDiscoveryManager = DiscoveryManager.getInstance();
    	mDiscoveryManager.addListener(this);
    	mDiscoveryManager.start();
    	
        // Loads the ad host list on a background task. Any failure is ignored, which leaves the
        // list empty.
        try {
        	PlaceholderFragment.AdBlocker.init(this);
		} catch (Exception e) {}

		//delete all files in vidCache folder
    	try {
    		// Clears stream copies left in vidCache by earlier cache downloads. Each cached file
    		// gets a fresh random name, so old ones are never reused.
    		deleteFiles(Environment.getExternalStorageDirectory().toString()+"/vidCache/");
		} catch (Exception e) {}
        
        showIntroScreen();      
    }

    @Override
    protected void onDestroy() {
        // Unregisters the listener so discovery callbacks no longer reach a destroyed activity.
        // Discovery itself is not stopped here.
        mDiscoveryManager.removeListener(this);
        super.onDestroy();
    }
    
  /**
   * A WebView with id webView1 is present only on the web-browsing screens. On those screens, back
   * first walks the page history and then falls back to section 3. On every other screen, the
   * first press opens the drawer and a press with the drawer open asks before finishing. The catch
   * branch repeats that drawer/exit logic if the WebView lookup throws.
   */
  @Override
  public void onBackPressed() {
	// Navigate backwards hosted youtube on webView or close menu or exit app
	try {
		WebView youtubeWeb = (WebView) findViewById(R.id.webView1);
		if (youtubeWeb != null) {
			if (youtubeWeb.canGoBack()) {
				youtubeWeb.goBack();
			} else {
				// Position 2 becomes section 3, the internet content list.
				onNavigationDrawerItemSelected(2, null);
			}
		} else {
			if (!mNavigationDrawerFragment.isDrawerOpen()) {
				mNavigationDrawerFragment.openNavDrawer();
			} else {
				AlertDialog.Builder builderInner  = new AlertDialog.Builder(this);
			    builderInner.setTitle("Exit App");
			    builderInner.setMessage("Are you sure you want to exit?");

			    builderInner.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
			        @Override
			        public void onClick(DialogInterface dialog, int which) {
			            dialog.dismiss();
			            finish();
			        }
			    });
			    
			    builderInner.setNegativeButton("Cancel", null);
			    builderInner.show();
			}
		}
	} catch (Exception e) {
		if (!mNavigationDrawerFragment.isDrawerOpen()) {
			mNavigationDrawerFragment.openNavDrawer();
		} else {
			AlertDialog.Builder builderInner  = new AlertDialog.Builder(this);
		    builderInner.setTitle("Exit App");
		    builderInner.setMessage("Are you sure you want to exit?");

		    builderInner.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
		        @Override
		        public void onClick(DialogInterface dialog, int which) {
		            dialog.dismiss();
		            finish();
		        }
		    });
		    
		    builderInner.setNegativeButton("Cancel", null);
		    builderInner.show();
		}
	}
  }

    /**
     * Drawer positions are 0-based and sections are 1-based, so position 9 opens section 10.
     * commitAllowingStateLoss lets the swap happen even after state has been saved, for example
     * when it is triggered from onNewIntent.
     */
    @Override
    public void onNavigationDrawerItemSelected(int position, String extraString) {
        // update the main content by replacing fragments
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.container, PlaceholderFragment.newInstance(position + 1,extraString)).commitAllowingStateLoss();
    }

    /**
     * Called from PlaceholderFragment.onAttach. Sections 12 to 14 have no case, so they keep the
     * previous title.
     */
    public void onSectionAttached(int number) {
        switch (number) {
            case 1: mTitle = getString(R.string.title_section1); break;
            case 2: mTitle = getString(R.string.title_section2); break;
            case 3: mTitle = getString(R.string.title_section3); break;
            case 4: mTitle = getString(R.string.title_section5); break;
            case 5: mTitle = "ABOUT"; break;
            case 10:mTitle = "Youtube Stream";break;
            case 11:mTitle = "Media Player";break;
        }
    }

	public void restoreActionBar() {
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(mTitle);
    }


    /**
     * Menu items are inflated and the title restored only while the drawer is closed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!mNavigationDrawerFragment.isDrawerOpen()) {
            // Only show items in the action bar relevant to this screen if the drawer is not showing. Otherwise, let the drawer decide what to show in the action bar.
            getMenuInflater().inflate(R.menu.main_, menu);
            restoreActionBar();
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks. The action bar will automatically handle clicks on the Home/Up button, so long as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * Each screen is one instance built by newInstance. The section number picks the layout
         * and the setup routine, and the optional string extra carries a file path for section 11.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";
        private static final String ARG_STRING_EXTRA = "string_extra";
        String fullPathNameTMP;


        
        /**
         * Arguments go in a Bundle rather than constructor fields, so the fragment manager can
         * recreate the fragment with the same section.
         */
        public static PlaceholderFragment newInstance(int sectionNumber, String extraString) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            args.putString(ARG_STRING_EXTRA, extraString);
            fragment.setArguments(args);
            return fragment;
        }

        public PlaceholderFragment() { }

        /**
         * The sections 1 to 5 are drawer entries; 10, 13 and 14 are web screens, 11 streams the
         * file path given as extra, and 12 only inflates the remote layout without binding it. An
         * unknown number returns a null view.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        	View rootView = null;

        	if(getArguments().getInt(ARG_SECTION_NUMBER)==1) {
        		rootView = inflater.inflate(R.layout.device_frag, container, false);
        		loadDeviceLayout(rootView);

        	} 
        	else if(getArguments().getInt(ARG_SECTION_NUMBER)==2) {
        		rootView = inflater.inflate(R.layout.local_content_stream, container, false);

        	} 
        	else if(getArguments().getInt(ARG_SECTION_NUMBER)==3) {
        		rootView = inflater.inflate(R.layout.internet_content_stream, container, false);
        	} 
        	else if(getArguments().getInt(ARG_SECTION_NUMBER)==4) {
        		rootView = inflater.inflate(R.layout.media_remote, container, false);
        		loadMediaRemote(rootView);
        	}
        	else if(getArguments().getInt(ARG_SECTION_NUMBER)==5) {
    			rootView = inflater.inflate(R.layout.about, container, false);
    		}
        	else if(getArguments().getInt(ARG_SECTION_NUMBER)==10) {
        		rootView = inflater.inflate(R.layout.stream_youtube, container, false);
        		setupYoutubeStreamLayout(rootView);
    		}
        	else if(getArguments().getInt(ARG_SECTION_NUMBER)==11) {
        		rootView = inflater.inflate(R.layout.local_content_stream, container, false);
        		streamLocalFileStart(rootView,getArguments().getString(ARG_STRING_EXTRA));
    		}
        	else if(getArguments().getInt(ARG_SECTION_NUMBER)==12) {
        		rootView = inflater.inflate(R.layout.media_remote, container, false);
    		}
        	else if(getArguments().getInt(ARG_SECTION_NUMBER)==13) {
        		rootView = inflater.inflate(R.layout.commedy_central, container, false);
        		loadCommedyCentralLayout(rootView);
    		}
        	else if(getArguments().getInt(ARG_SECTION_NUMBER)==14) {
        		rootView = inflater.inflate(R.layout.college_humor, container, false);
        		loadCollegeHumorLayout(rootView);
    		}
        	return rootView;
        }
		/**
		 * Hides the audio button and gives the two remaining buttons weight 1 each against a
		 * weight sum of 2, so each fills half the row. Any failure, for example a missing view,
		 * leaves the layout unchanged.
		 */
		public void removeAudioButtonFromLayout(View rootView) {
			try {
				ImageButton vidoeCast = (ImageButton) rootView.findViewById(R.id.button1);
	        	ImageButton audioCast = (ImageButton) rootView.findViewById(R.id.Button01);
	        	ImageButton quality = (ImageButton) rootView.findViewById(R.id.button2);
	        	LinearLayout llb = (LinearLayout) rootView.findViewById(R.id.rrrl4);
	        	
	        	// The sum of 2 matches the two visible buttons, so their width is split evenly.
	        	llb.setWeightSum(2f);
	        	audioCast.setVisibility(View.GONE);
	        	
	        	LinearLayout.LayoutParams tmpLayout =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
				tmpLayout.setMargins(5, 5, 5, 5);
				vidoeCast.setLayoutParams(tmpLayout);
				quality.setLayoutParams(tmpLayout);
				
			} catch (Exception e) {}
		}

		/**
		 * Same structure as the other web screens: three cast buttons wired to listener classes
		 * that get this fragment and the WebView, plugins and JavaScript switched on, then a fixed
		 * start page. The audio button is always removed on this screen.
		 */
		private void loadCollegeHumorLayout(View rootView) {
        	ImageButton vidoeCast = (ImageButton) rootView.findViewById(R.id.button1);
        	ImageButton audioCast = (ImageButton) rootView.findViewById(R.id.Button01);
        	ImageButton quality = (ImageButton) rootView.findViewById(R.id.button2);
        	final WebView web = (WebView) rootView.findViewById(R.id.webView1);
        	removeAudioButtonFromLayout(rootView);

        	vidoeCast.setOnClickListener(new CastVideoClickListener(this, web, rootView));
	        audioCast.setOnClickListener(new AltCastClickListener(this, web, rootView));
	        quality.setOnClickListener(new CollegeHumorQualityClickListener(this, rootView));
	        
			web.getSettings().setPluginState(WebSettings.PluginState.ON);
			web.getSettings().setJavaScriptEnabled(true);
			web.setWebChromeClient(new WebChromeClient());
			web.setWebViewClient(new CollegeHumorWebViewClient(this));

			web.loadUrl("http://www.collegehumor.com/videos");
		}
		
		/**
		 * Hands a resolved stream URL to the system DownloadManager, which saves it in the public
		 * Downloads directory under a timestamped name and shows a notification when it completes.
		 * Example: a URL containing "m4v" is saved with the .m4v extension, and any other URL with
		 * .mp4.
		 */
		public void downloadWithManager(String url){
			SimpleDateFormat dateformat= new SimpleDateFormat("MM-dd' 'HH:mm:ss'Z'");
			String datetime="";
			try {
				Date date = new Date();
				datetime = dateformat.format(date);
				System.out.println("Current Date Time : " + datetime);
			} catch (ParseException e) {
		        e.printStackTrace();
			}
			
			String extension = ".mp4";
			if(url.contains("m4v")){
				extension = ".m4v";
			}
			
			// URLs that already have a query with several parameters get an extra title parameter.
			// Spaces and newlines are stripped so Uri.parse sees one continuous URL.
			// castYoutubeURLToXbox applies the same normalising.
			if(url.contains("?") && url.contains("&")){
				url = url.concat("&title=something");
			}
			url = url.replaceAll(" ", "");
			url = url.replaceAll("\n", "");
			
			Uri uri = Uri.parse(url); 
			DownloadManager.Request r = new DownloadManager.Request(uri);
			r.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "XboxCaster "+datetime+extension);
			r.allowScanningByMediaScanner();
			r.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED); 
			DownloadManager dm = (DownloadManager) getActivity().getSystemService(DOWNLOAD_SERVICE);
			dm.enqueue(r);
		}
		
		/**
		 * Wired like loadCollegeHumorLayout, but with the audio and quality listeners for this
		 * site. The audio button is hidden by removeAudioButtonFromLayout even though a listener
		 * is attached to it.
		 */
		private void loadCommedyCentralLayout(View rootView) {
        	ImageButton vidoeCast = (ImageButton) rootView.findViewById(R.id.button1);
        	ImageButton audioCast = (ImageButton) rootView.findViewById(R.id.Button01);
        	ImageButton quality = (ImageButton) rootView.findViewById(R.id.button2);
        	final WebView web = (WebView) rootView.findViewById(R.id.webView1);
        	removeAudioButtonFromLayout(rootView);

	        vidoeCast.setOnClickListener(new ComedyCentralVideoClickListener(this, web, rootView));
	        audioCast.setOnClickListener(new ComedyCentralAudioClickListener(this, web, rootView));
	        quality.setOnClickListener(new ComedyCentralQualityClickListener(this, rootView));
		   
	       web.getSettings().setPluginState(WebSettings.PluginState.ON);
	       web.getSettings().setJavaScriptEnabled(true);
	       web.setWebChromeClient(new WebChromeClient());
	       web.setWebViewClient(new ComedyCentralWebViewClient(this));

		       web.loadUrl("http://www.cc.com/");
		}
		/**
		 * The scan button's listener gets the list container llsv1, which onDeviceAdded also fills
		 * with device rows. The status text reads "Connected" only when a device is set and either
		 * it or isConnected reports a connection.
		 */
		private void loadDeviceLayout(View rootView) {
    		LinearLayout ll = (LinearLayout) rootView.findViewById(R.id.llsv1);
        	Button scan = (Button) rootView.findViewById(R.id.email_sign_in_button);
        	TextView connectedText = (TextView) rootView.findViewById(R.id.textView1);
        	
        	scan.setOnClickListener(new ScanClickListener(this, rootView, ll));
        	
        	if(mDevice != null){
    			if(mDevice.isConnected() || isConnected)
    				connectedText.setText("Connected");
    			else
    				connectedText.setText("Not Connected");
    		}
    		else
    			connectedText.setText("Not Connected");
        }
    	/**
    	 * Binds the static widgets that the play-state, duration and position listeners write to,
    	 * so this must run before those listeners fire. Devices that can push play state are
    	 * subscribed and read once. The others are read once and then polled every second via
    	 * startUpdating. Volume is subscribed only when supported.
    	 */
    	private void loadMediaRemote(View rootView) {
    		durrationSeekBar = (SeekBar)rootView.findViewById(R.id.seekBar1); // media progress
    		volumeSeekBar = (ProgressBar)rootView.findViewById(R.id.progressBar1);
    		currentTimeTV= (TextView)rootView.findViewById(R.id.textView2);
    		durationTimeTV = (TextView)rootView.findViewById(R.id.TextView01);
    		durrationSeekBar.setOnSeekBarChangeListener(seekListener);
			if(mDevice == null){
				Toast.makeText(getActivity(),"No content streaming to control",Toast.LENGTH_SHORT).show();
				return;
			}
			else{
				// Keeps the media control from the last launch if there is one, so commands go to
				// the running media session.
				if(mMediaControl == null)
					mMediaControl = mDevice.getMediaControl();

				if(mDevice.hasCapability("MediaControl.PlayState.Subscribe"))
				{
					mMediaControl.subscribePlayState(playStateListener);
					mMediaControl.getDuration(durationListener);
					mMediaControl.getPosition(positionListener);
				}
				else
				{
					// Without play-state subscription, each capability is checked separately,
					// because a device may offer position but not duration.
					if (mMediaControl != null) {
						if (mDevice.hasCapability("MediaControl.Duration"))
							mMediaControl.getDuration(durationListener);
						if (mDevice.hasCapability("MediaControl.Position"))
							mMediaControl.getPosition(positionListener);
					}
					startUpdating();
				}
				if(mDevice.hasCapability("VolumeControl.Subscribe")){
					mDevice.getVolumeControl().subscribeVolume(getVolumeListener);
					volumeSeekBar.setProgress((int) (VOLUME_LEVEL * 100));
				}
			}
    	}
		private void streamLocalFileStart(View rootView,String path) {
			if(path == null){
				Toast.makeText(getActivity(), "Internal Error 10231",Toast.LENGTH_SHORT).show();
				return;
			}
			String fullPathName,filename;
			
			boolean isXboxOne = true;
			String tmpDeviceModel="";
			try {
				 tmpDeviceModel = mDevice.getModelName();
			} catch (Exception e) {}
			
			// The warning only covers video or unfiltered picks that do not end in ".mp4".
			// Playback is still attempted.
			if(tmpDeviceModel.contains("360")){
				isXboxOne = false;
				if(lastLocalFileType.contains("video") || lastLocalFileType.contains("all")){
					if(!path.endsWith(".mp4")){
						Toast.makeText(getActivity(), "Warrning: Not an MP4 video file. Most Xbox 360 consoles cannot play this file type.",Toast.LENGTH_LONG).show();
					}
				}
			}
			fullPathName = path;
			// Text after the last '/'. A path without any slash becomes its own filename, because
			// lastIndexOf returns -1.
			filename = fullPathName.substring(fullPathName.lastIndexOf("/") + 1);
			
			int audio=0;
			if(lastLocalFileType.contains("audio")){
				audio =1;
			}
			
			if(isXboxOne){
				// A null return means the server failed to start, and the user has already seen a
				// toast.
				String localURLString = startLocalServer(fullPathName,getActivity(),lastLocalFileType);
				if(localURLString == null)
					return;
				if(lastLocalFileType.contains("image")){
					pushServerLocalImageFile(localURLString,filename,getActivity());
				}
				else
				pushServerLocalFile(localURLString,filename, getActivity(), audio);
			}
			else{
				// Only one file is served at a time, so the previous server is stopped before a
				// new one takes the port.
				if(local360Server != null && local360Server.isRunning()){
					local360Server.stop();
				}
				local360Server = new LocalFileStreamingServer(new File(path));
				
				WifiManager wm = (WifiManager) getActivity().getSystemService(WIFI_SERVICE);
			    // The server advertises the phone's Wi-Fi address, so the device must be on the
			    // same network for the URL to work.
			    String deviceIp = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
			    
			    local360Server.init(deviceIp,lastLocalFileType);
				local360Server.start();

				if(lastLocalFileType.contains("image")){
					pushServerLocalImageFile(local360Server.getFileUrl(), filename, getActivity());
				}
				else
				pushServerLocalFile(local360Server.getFileUrl(), filename, getActivity(), audio);
			}
		}

		/**
		 * On "360" devices the audio button is removed. The WebView uses an ad-blocking client,
		 * and the cast buttons read the currently loaded page when tapped.
		 */
		private void setupYoutubeStreamLayout(View rootView) {
	       	
	        	ImageButton vidoeCast = (ImageButton) rootView.findViewById(R.id.button1);
	        	ImageButton audioCast = (ImageButton) rootView.findViewById(R.id.Button01);
	        	ImageButton quality = (ImageButton) rootView.findViewById(R.id.button2);
	        	final WebView web = (WebView) rootView.findViewById(R.id.webView1);
	        	
	        	if(mDevice != null && mDevice.getModelName().contains("360")){
	        		removeAudioButtonFromLayout(rootView);
	        	}

	   			vidoeCast.setOnClickListener(new CastWatchVideoClickListener(this, web, rootView));
			   audioCast.setOnClickListener(new CastWatchAudioClickListener(this, web, rootView));
			   quality.setOnClickListener(new QualityClickListener(this, rootView));
			   
			   web.getSettings().setJavaScriptEnabled(true);
			   web.setWebViewClient(new AdBlockingWebViewClient(this));
		
			   web.loadUrl("http://www.youtube.com");
		}
		/**
		 * The tap on a list item writes QUALITY immediately, while OK only dismisses and confirms.
		 * A pick therefore sticks even if the dialog is closed another way. Example: QUALITY
		 * "mediumres" preselects index 1, "MEDIUM".
		 */
		protected void showQualityDialog(Context context) {
			final String[] items = { "LOWEST", "MEDIUM", "HIGHEST" };
			
			
			int defaultIndex=0;
			
			if(QUALITY.equals("lowest"))defaultIndex=0;
			else if(QUALITY.equals("mediumres"))defaultIndex=1;
			else defaultIndex=2;
			
			AlertDialog.Builder builderInner  = new AlertDialog.Builder(context);
		    builderInner.setTitle("Set Quality");
		 
		    builderInner.setSingleChoiceItems(items, defaultIndex, new DialogInterface.OnClickListener() {
		        @Override
		        public void onClick(DialogInterface dialog, int pos) {
		            //pos is selected so set default based on pos
		        	if(items[pos].equals("LOWEST"))QUALITY = "lowest";
		        	else if(items[pos].equals("MEDIUM"))QUALITY = "mediumres";
		        	else QUALITY = "highest";
		        }
		    });
		 
		    builderInner.setPositiveButton("Ok", new DialogInterface.OnClickListener() {   
		        public void onClick(DialogInterface dialog, int id) {
		        	dialog.dismiss();
		        	Toast.makeText(context, "Quality set to "+QUALITY.toUpperCase(),Toast.LENGTH_LONG).show();
		        }
		    });
		    builderInner.show();
		}

		/********************** youtube video settings******************************/
		public void postRawURLGetStreamURL(String theURLTmp,int AudioOnly,boolean downloadOnly){
			// isCancelled is also set when a cache task finishes, so it only counts as busy while
			// still downloading. In that case the user must confirm before the old task is stopped
			// and a new lookup starts. In every other case the lookup starts at once.
			if(downloadCacheTask != null){
				if(!downloadCacheTask.isCancelled){
					AlertDialog.Builder builderInner  = new AlertDialog.Builder(getActivity());
					builderInner.setTitle("Cast New Video?");
					builderInner.setMessage("Already caching a video to cast. Stop other video from caching and cast this one instead?");

					builderInner.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					    @Override
					    public void onClick(DialogInterface dialog, int which) {
					        dialog.dismiss();
					        downloadCacheTask.cancel();
					        isCaching360Stream = false;
					    	//Start New video
					    	findURLAsync executor = new findURLAsync(theURLTmp,AudioOnly,downloadOnly);
							executor.execute();
					    }
					});
					builderInner.setNegativeButton("No", null);
					builderInner.show();
				}
				else{
					findURLAsync executor = new findURLAsync(theURLTmp,AudioOnly,downloadOnly);
					executor.execute();
				}
			}
			else{
				findURLAsync executor = new findURLAsync(theURLTmp,AudioOnly,downloadOnly);
				executor.execute();
			}
		}
		/**
		 * Resolves a page URL to a direct stream URL on a background thread, showing a
		 * non-cancelable spinner meanwhile. onPostExecute then either downloads the result or
		 * casts it.
		 */
		class findURLAsync extends AsyncTask<String, Void,String> {
			String theURL;
			int AudioOnly;
			boolean downloadOnly;
			ProgressDialog dialog;
			public findURLAsync(String theURLTmpTMP,int audioOnlyTMP,boolean downloadOnlyTMP){
				theURL=theURLTmpTMP;
				AudioOnly=audioOnlyTMP;
				downloadOnly=downloadOnlyTMP;
			}
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				dialog = new ProgressDialog(getActivity());
				dialog.setIndeterminate(true);
				dialog.setMessage("Gathering Video Information");
				dialog.setCancelable(false);
				dialog.show();
			}
	    	
			/**
			 * Posts vid_name, audio_only and quality as a form to the info server, whose host
			 * comes from the "infoServer" preference or a built-in default. Network and protocol
			 * errors are swallowed, so any failure returns null.
			 */
			@Override
			protected String doInBackground(String... urls) {
				
				HttpClient httpclient = new DefaultHttpClient();
				String infoServer = getActivity().getSharedPreferences("MyPreferences", MODE_PRIVATE).getString("infoServer", "203.0.113.10");
				HttpPost httppost = new HttpPost("http://"+infoServer+"/android/youtube_downloader/youtube_info.php");
				HttpResponse response = null;
				try {
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
					nameValuePairs.add(new BasicNameValuePair("vid_name", theURL));
					nameValuePairs.add(new BasicNameValuePair("audio_only", ""+AudioOnly));
					nameValuePairs.add(new BasicNameValuePair("quality", ""+QUALITY));

					httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					response = httpclient.execute(httppost);
				} catch (ClientProtocolException e) {}
				catch (IOException e) {}
				// s stays null if there was no response or the body could not be read, and
				// onPostExecute reports that as a connection problem.
				String s=null;
				if(response != null){
					try {
						s = EntityUtils.toString(response.getEntity());
					} catch (Exception e) {}
				}
				return s;
			}
			/**
			 * Runs on the UI thread. Only a body starting with "http" counts as a stream URL. Any
			 * other body, such as an error message, shows the two invalid-URL toasts.
			 */
			@Override
			protected void onPostExecute(String result) {
				dialog.dismiss();
				
				if(result != null){
					if(result.startsWith("http")){
						if(downloadOnly){ //USE Download manager
							downloadWithManager(result);
						}
						else{//cast to Xbox
							castYoutubeURLToXbox(result,AudioOnly);
						}
					}
					else{
						Toast.makeText(getActivity(),"Error: Cannot cast video. Invalid video URL. No video to streaming", Toast.LENGTH_LONG).show();
						Toast.makeText(getActivity(),"Make sure you have a page loaded playing video before pressing the cast button.", Toast.LENGTH_LONG).show();
					}
				}
				else{
					Toast.makeText(getActivity(),"Could not gather video information. Check internet connection.", Toast.LENGTH_LONG).show();
				}
			}
		}
		//audio = 0 is for video
		void castYoutubeURLToXbox(String url,int AudioOnly){
			// The URL is kept in a field because the confirmation dialog's click handler needs it
			// later. Devices whose model does not contain "360" get the URL directly. "360"
			// devices get it through DownloadFileAsync, which caches the whole file to storage and
			// then serves it locally.
			fullPathNameTMP = url;
			if(fullPathNameTMP.contains("?") && fullPathNameTMP.contains("&")){
				fullPathNameTMP = fullPathNameTMP.concat("&title=something");
			}
			fullPathNameTMP = fullPathNameTMP.replaceAll(" ", "");
			fullPathNameTMP = fullPathNameTMP.replaceAll("\n", "");
			if(mDevice == null)
				Toast.makeText(getActivity(),"Error: You are not connected to an Xbox Device. Go to the devices tab and connect to any device, then cast media.", Toast.LENGTH_LONG).show();
			else if(!mDevice.getModelName().contains("360")){//xbox One
				// The fixed string becomes the media title shown on the device.
				pushServerLocalFile(fullPathNameTMP, "Sample Labs Xbox Media Stream App", getActivity(), AudioOnly);
			}
			else{//xbox 360
				// The busy check and confirmation mirror postRawURLGetStreamURL, so a running
				// cache must be stopped before a new one replaces downloadCacheTask.
				if(downloadCacheTask != null){
					if(!downloadCacheTask.isCancelled){
						AlertDialog.Builder builderInner  = new AlertDialog.Builder(getActivity());
						builderInner.setTitle("Cast New Video?");
						builderInner.setMessage("Already caching a video to cast. Stop other video from caching and cast this one instead?");

						builderInner.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						    @Override
						    public void onClick(DialogInterface dialog, int which) {
						        dialog.dismiss();
						        downloadCacheTask.cancel();
						        isCaching360Stream = false;
						    	//Start New video
						    	downloadCacheTask= new DownloadFileAsync(fullPathNameTMP,"Sample Labs Xbox Media Stream App", getActivity(),AudioOnly);
						    	downloadCacheTask.execute(fullPathNameTMP);
						    }
						});
						builderInner.setNegativeButton("No", null);
						builderInner.show();
					}
					else{
						downloadCacheTask= new DownloadFileAsync(fullPathNameTMP,"Sample Labs Xbox Media Stream App", getActivity(),AudioOnly);
						downloadCacheTask.execute(fullPathNameTMP);
					}
				}
				else{
					downloadCacheTask= new DownloadFileAsync(fullPathNameTMP,"Sample Labs Xbox Media Stream App", getActivity(),AudioOnly);
					downloadCacheTask.execute(fullPathNameTMP);
				}
			}
		}
    	/**
    	 * Downloads a stream to vidCache while showing a progress dialog, or an ongoing
    	 * notification while the dialog is hidden. It then starts a LocalFileStreamingServer on
    	 * the copy and casts its URL. The static downloadCacheTask field lets onNewIntent and the
    	 * busy checks reach the running task.
    	 */
    	class DownloadFileAsync extends AsyncTask<String, String, String> {
    		ProgressDialog DIALOG_DOWNLOAD_PROGRESS;
    		/**
    		 * Set by cancel() or by onPostExecute itself. The download loop stops on the next read
    		 * once it is set, and onPostExecute casts nothing when it is already set.
    		 */
    		boolean isCancelled=false;
    		String pathName;
    		Context context;
    		String fileName;
    		/**
    		 * While true, progress goes to the notification instead of the dialog. onNewIntent
    		 * clears it when the notification is tapped.
    		 */
    		boolean isCacheDialogHidden=false;
    	    int isAudioOnly;
    	    String localPath;
    	    NotificationManager notificationManager;
    	    Notification.Builder notificationBuilder;
    	    Notification notification;
    		  
    		public DownloadFileAsync(String fullPathName,String filename,FragmentActivity activity,int audioOnly){
    			pathName = fullPathName;
    			fileName = filename;
    			isAudioOnly = audioOnly;
    			context = activity;
    		}
    		@Override
    	    protected void onPreExecute() {
    	        super.onPreExecute();
    	        
    	        isCaching360Stream = true;
				// The extra key "openCacheDialog" is what onNewIntent looks for, so tapping the
				// notification brings the dialog back. Request code 1001 matches the notification
				// id used for updates and cancel.
				Intent notifyIntent = new Intent(getActivity(), MainActivity.class);
				notifyIntent.putExtra("openCacheDialog", "true111");
				notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				
				PendingIntent intent = PendingIntent.getActivity(
						getActivity().getApplicationContext(), 1001, notifyIntent,PendingIntent.FLAG_UPDATE_CURRENT);
				notificationBuilder = new Notification.Builder(getActivity());
				notificationManager = (NotificationManager) getActivity().getSystemService(NOTIFICATION_SERVICE);
		    
				notificationBuilder = new Notification.Builder(getActivity());
				notificationBuilder
				.setOngoing(true)
				.setSmallIcon(R.drawable.icon_five)
				.setContentTitle("Caching Video for Smooth Playback")
				.setContentText("Xbox Video Caster").setContentIntent(intent)
				.setProgress(100, 0, false);

    	    	 DIALOG_DOWNLOAD_PROGRESS = new ProgressDialog(getActivity());
    	    	 DIALOG_DOWNLOAD_PROGRESS.setTitle("Caching Video");
    	    	 DIALOG_DOWNLOAD_PROGRESS.setMessage("Slow internet detected. Caching video before playback to avoid buffering.\nTry lowering quality to ensure smooth playback.");
    	    	 DIALOG_DOWNLOAD_PROGRESS.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    	    	 DIALOG_DOWNLOAD_PROGRESS.setIndeterminate(false);
    	    	 // CANCEL stops the download through the flag, hides the dialog and clears
    	    	 // notification 1001. Because isCancelled is already set, onPostExecute will not
    	    	 // cast the partial file.
    	    	 DIALOG_DOWNLOAD_PROGRESS.setButton(ProgressDialog.BUTTON_POSITIVE ,"CANCEL", new DialogInterface.OnClickListener(){
    	    		@Override
    	    		public void onClick(DialogInterface dialog, int which) {
    	    			cancel(); //cancel cache task
    	    			DIALOG_DOWNLOAD_PROGRESS.dismiss();
    	    			isCacheDialogHidden = true;
    	    			notificationManager.cancel(1001);
    	    			isCaching360Stream = false;
    	    		}
				});
    	    	 // HIDE is handled by CacheHideListener. onProgressUpdate switches to notification
    	    	 // updates when isCacheDialogHidden is set.
    	    	 DIALOG_DOWNLOAD_PROGRESS.setButton(ProgressDialog.BUTTON_NEGATIVE ,"HIDE", new CacheHideListener(this));
    	        DIALOG_DOWNLOAD_PROGRESS.show();
    	    }
    		/**
    		 * Builds a name from 36 lowercase letters and digits. At length 5 there are 36^5 =
    		 * 60,466,176 possible names.
    		 */
    		private String getRandomString(int sizeOfRandomString)
    		{
    			final String ALLOWED_CHARACTERS ="0123456789qwertyuiopasdfghjklzxcvbnm";
    			
    			Random random = new Random();
    			StringBuilder sb = new StringBuilder(sizeOfRandomString);
    			for(int i=0;i<sizeOfRandomString;++i)
    				sb.append(ALLOWED_CHARACTERS.charAt(random.nextInt(ALLOWED_CHARACTERS.length())));

    			return sb.toString();
    		}
    		/**
    		 * Only sets the flag; the background loop checks it between reads, so at most one more
    		 * 4096-byte chunk is written.
    		 */
    		public void cancel(){
    			isCancelled=true;
    		}
    	    /**
    	     * Returns null on success or after cancel, and the exception text on failure.
    	     * onPostExecute treats any non-null value as an error.
    	     */
    	    @Override
    	    protected String doInBackground(String... aurl) {
    	        int count;
    	        InputStream input = null;
    	        OutputStream output = null;
    	        
    	        try {
    	        	
    	        	String root = Environment.getExternalStorageDirectory().toString();
    	            System.out.println("Downloading");
    	            URL url = new URL(aurl[0]);
    	            URLConnection conection = url.openConnection();
    	            conection.connect();
    	     
    	            // The content length comes from the first connection, while the data is read
    	            // through a second stream from openStream. A server that gives no length
    	            // yields -1.
    	            int lenghtOfFile = conection.getContentLength();
    	            
    	            input = new BufferedInputStream(url.openStream(), 8192);
    	            
    	            File myFile = new File(root+"/vidCache/");
    	            myFile.mkdir();
    	            
    	            // Cached audio gets .m4a and everything else .mp4, with the random
    	            // five-character base shared by both.
    	            String fileNameTmp = getRandomString(5);
    	            localPath = root+"/vidCache/"+fileNameTmp+".mp4";
    	            
    	            if(isAudioOnly == 1){
    	            	 localPath = root+"/vidCache/"+fileNameTmp+".m4a";
    	            }
    	            output = new FileOutputStream(localPath);
    	            
    	            byte data[] = new byte[4096];
    	            long total = 0;
    	     
    	            // The dialog max is set here in raw bytes, and onProgressUpdate later rescales
    	            // it to units of 10,000 bytes.
    	            DIALOG_DOWNLOAD_PROGRESS.setMax(lenghtOfFile);
    	            // Progress is published after every chunk, as strings of total length and
    	            // bytes so far.
    	            while ((count = input.read(data)) != -1 && !isCancelled) {
    	                total += count;
    	                output.write(data, 0, count);
    	                
    	                publishProgress(""+lenghtOfFile, ""+total);
    	            }
    	     
    	            output.flush();    
    	            output.close();
    	            input.close();
    	        } catch (Exception e) {
    	        	// The error goes to onPostExecute, which then casts nothing.
    	        	Log.e("Error: ", "" + e);
    	        	return "" + e;
    	        } finally {
    	        	try {
    	        		if (output != null) output.close();
    	        		if (input != null) input.close();
    	        	} catch (IOException e) {}
    	        }
    	        // Reached after a normal finish or a cancel. Whether to cast is decided in
    	        // onPostExecute by isCancelled.
    	        return null;
    	    }
    	    /**
    	     * Values are scaled to units of 10,000 bytes for the dialog and the notification text.
    	     * Example: length 25,000,000 and total 5,000,000 give a dialog max of 2500 and
    	     * progress of 500, and the notification text "500/2500". The notification bar itself
    	     * uses the raw byte counts.
    	     */
    	    protected void onProgressUpdate(String... progress) {
    	    	
    	    	if (isCacheDialogHidden){
    	    		notificationBuilder
    	    		.setProgress(Integer.parseInt(progress[0]),
    	    				Integer.parseInt(progress[1]), false)
    	    				.setContentText(
    	    						Integer.parseInt(progress[1]) / 10000 + "/" + Integer.parseInt(progress[0]) / 10000);

    	    		notification = notificationBuilder.getNotification();
    	    		notificationManager.notify(1001, notification);
    	    	}
    	    	else if(DIALOG_DOWNLOAD_PROGRESS != null){
    	    		// Re-shows the dialog if it was dismissed while not marked hidden.
    	    		if(!DIALOG_DOWNLOAD_PROGRESS.isShowing())
    	    			DIALOG_DOWNLOAD_PROGRESS.show();
    	    		DIALOG_DOWNLOAD_PROGRESS.setMax(Integer.parseInt(progress[0])/10000);
    	    	 	DIALOG_DOWNLOAD_PROGRESS.setProgress(Integer.parseInt(progress[1])/10000);
    	    	}
    	    }
    	    
    	    /**
    	     * Runs on the UI thread. It clears the caching state and notification first, then
    	     * casts only if the task was not cancelled and the download returned no error. Setting
    	     * isCancelled marks the task finished for the busy checks.
    	     */
    	    @Override
    	    protected void onPostExecute(String error) {
    	    	isCaching360Stream = false;
    	    	try {
					 notificationManager.cancel(1001);
				} catch (Exception e1) {}

    	    	try {
    	    		if(!isCancelled){
        	    	 isCancelled=true;
        	    	 if(!isCacheDialogHidden)
        	    		 DIALOG_DOWNLOAD_PROGRESS.dismiss();
        	    	 if(error != null){
        	    		 Toast.makeText(context, "Error: Could not cache the video. Check internet connection.", Toast.LENGTH_LONG).show();
        	    		 return;
        	    	 }
        	    	 
        	    	 String mimeType = "video";
        	    	 if(isAudioOnly ==1){
        	    		 mimeType = "audio";
        	    	 }
        	    	 
        	    	// Replaces any running "360" server, including one serving a local file,
        	    	// before serving the cached copy.
        	    	if(local360Server != null && local360Server.isRunning()){
    					local360Server.stop();
    					
    				}
        			// The mime category "video" or "audio" follows the audio-only flag used to
        			// name the cached file.
        			local360Server = new LocalFileStreamingServer(new File(localPath));
        			
        			WifiManager wm = (WifiManager) context.getSystemService(WIFI_SERVICE);
        		    String deviceIp = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
        		    local360Server.init(deviceIp,mimeType);
        			local360Server.start();
        			
        			pushServerLocalFile(local360Server.getFileUrl(), fileName, context, isAudioOnly);
    	    		}
    			} catch (Exception e) {}
    	    }
    	}
		/**
		 * Keeps a static set of hosts loaded from the asset ad_list.txt, one host per line.
		 * Lookups made before the background load finishes see a partial or empty set.
		 */
		public static class AdBlocker {
	        private static final Set<String> AD_HOSTS = new HashSet<String>();
	    	
	        /**
	         * Reading assets is I/O, so it runs off the UI thread. A missing or unreadable file
	         * leaves the set empty.
	         */
	        public static void init(final Context context) {
	            new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... irrelevant) {
	                    try {
	                        readFromAssets(context, "ad_list.txt");
	                    } 
	                    catch (IOException e) {}

	                    return null;
	                }
	            }.execute();
	        }
	    	
	        /**
	         * Every line, including blank ones, is added as-is. Duplicate lines collapse in the
	         * set.
	         */
	        public static void readFromAssets(Context context, String filename) throws IOException {
	            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(filename)));
	            StringBuilder buffer = new StringBuilder();
	            String mLine = reader.readLine();
	        	
	            while (mLine != null) {
	            	AD_HOSTS.add(mLine);
	            	mLine = reader.readLine();
	            }
	            reader.close();
	        }
	    	
	        /**
	         * Null, empty or malformed URLs are never ads. Only the host part is checked, so the
	         * path and query do not matter.
	         */
	        public static boolean isAd(String url) {
	            boolean ad;
	            
	            if (url == null || url.isEmpty() || url.equals("")) {
	                ad = false;
	                return ad;
	            }
	            
	            URL urlHost = null;
	            try {
	                urlHost = new URL(url);
	            }
	            catch (MalformedURLException e) {}
	            
	            ad = false;
	            if (urlHost != null) {
	                ad = isAdHost(urlHost.getHost());
	            }
	            
	            return ad;
	        }
	    	
	        /**
	         * Checks the full host, then each suffix after the next dot. Example: "video.cdn.test"
	         * checks "video.cdn.test", then "cdn.test", then stops at "test", which has no dot. A
	         * host with no dot is therefore never matched, even if it is listed.
	         */
	        private static boolean isAdHost(String host) {
	            boolean ad;
	            ad = false;
	            if (!TextUtils.isEmpty(host)) {
	                int index = host.indexOf(".");
	                
	                if (index >= 0 && (AD_HOSTS.contains(host) || index + 1 < host.length() && isAdHost(host.substring(index + 1)))) {
	                    ad = true;
	                }
	            
	            }
	            return ad;
	        }
	    	
	        /**
	         * An empty text/plain response body, usable in place of a blocked request.
	         */
	        public static WebResourceResponse createEmptyResource() {
	            return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream("".getBytes()));
	        }
		}

    	/**
    	 * Lets the activity set the title for this section before restoreActionBar shows it.
    	 */
    	@Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            ((MainActivity) activity).onSectionAttached(getArguments().getInt(ARG_SECTION_NUMBER));
        }
    }

    /**
     * Volume is reported as 0 to 1, and the bar uses 0 to 100. Example: 0.45 shows as 45.
     */
    public static VolumeControl.VolumeListener getVolumeListener = new VolumeControl.VolumeListener() {
		@Override
		public void onSuccess(Float object) {
			volumeSeekBar.setProgress((int) (object * 100));
		}
		@Override
		public void onError(ServiceCommandError error) {
			Log.d("LG","Error getting Volume: " + error);
		}
	};
	
    /**
     * Playing restarts the one-second poll and refreshes the duration, because a new item may have
     * started. Finished resets the time labels and bar. Any other state, such as paused or
     * buffering, stops polling so nothing updates while playback is idle.
     */
    public static MediaControl.PlayStateListener playStateListener = new MediaControl.PlayStateListener() {
        @Override
        public void onError(ServiceCommandError error) {
            Log.d("LG", "Playstate Listener error = " + error);
        }
        @Override
        public void onSuccess(MediaControl.PlayStateStatus playState) {
            Log.d("LG", "Playstate changed | playState = " + playState);
            switch (playState) {
            	case Playing:
                	startUpdating();
                	if (mMediaControl != null && mDevice.hasCapability("MediaControl.Duration"))
                		mMediaControl.getDuration(durationListener);
                	break;
                case Finished:
                	currentTimeTV.setText("--:--");
                	durationTimeTV.setText("--:--");
                	durrationSeekBar.setProgress(0);
                	
                	try {
                		stopUpdating();
					} catch (Exception e) {}
                	break;
                default:
                	stopUpdating();
                	break;
            }
        }
    };
	
    /**
     * Polling pauses while the thumb is dragged so position updates do not move it under the
     * finger. The secondary progress marks the start point during the drag. On release the seek is
     * sent, and its callback restarts polling.
     */
    public static SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
            seekBar.setSecondaryProgress(seekBar.getProgress());
			stopUpdating();
		}
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			seekBar.setSecondaryProgress(0);
			onSeekBarMoved(seekBar.getProgress());
		}
	};

	/**
	 * Errors are ignored, so the labels keep their last values. The duration in milliseconds
	 * becomes the seek bar max, which makes bar progress values media positions in milliseconds.
	 */
	private static MediaControl.DurationListener durationListener = new MediaControl.DurationListener() {
		@Override
		public void onError(ServiceCommandError error) {}
		@Override
		public void onSuccess(Long duration) {
			MEDIA_DURATION = duration;

			if (durrationSeekBar != null && durationTimeTV != null){
			    durrationSeekBar.setMax(duration.intValue());
			    durationTimeTV.setText("" + formatTime(duration.intValue()));
			}
		}
	};
	
    /**
     * Updates the label and bar, and stores the position that the 20-second skip buttons step
     * from. The stored time is updated only when the remote widgets exist.
     */
    private static MediaControl.PositionListener positionListener = new MediaControl.PositionListener() {
		@Override
		public void onError(ServiceCommandError error) {}
		@Override
		public void onSuccess(Long position) {
			if (currentTimeTV != null && durrationSeekBar != null) {
				currentTimeTV.setText("" + formatTime(position.intValue()));
				durrationSeekBar.setProgress(position.intValue());
				MEDIA_CURRENT_TIME = position.intValue();
			}
		}
	};
   
    /**
     * Schedules a Timer that fires immediately and then every 1000 ms on the Timer's own thread.
     * Each tick asks for the position. The duration is asked for only when the device has no
     * play-state push and the duration is still unknown (0 or less), so it stops once a value
     * arrives.
     */
    private static void startUpdating() {
    	if (refreshTimer != null) {
    		refreshTimer.cancel();
    		refreshTimer = null;
    	}
    	
    	refreshTimer = new Timer();	
    	refreshTimer.schedule(new TimerTask() {
 			@Override
 			public void run() {
    	    	 Log.d("LG", "Updating information");
                 if (mMediaControl != null && mDevice != null && mDevice.hasCapability("MediaControl.Position")) {
                	 mMediaControl.getPosition(positionListener);
                 }   
                 if (mMediaControl != null && mDevice != null && (mDevice.hasCapability("MediaControl.Duration") && !mDevice.hasCapability("MediaControl.PlayState.Subscribe") && MEDIA_DURATION <= 0) ) {
                     mMediaControl.getDuration(durationListener);
                 }
    		}
    	}, 0, 1000);
    }
   
   	/**
   	 * Safe to call when no timer is running; the null check makes it a no-op.
   	 */
   	private static void stopUpdating() {
   		if (refreshTimer != null) {
    		refreshTimer.cancel();
    		refreshTimer = null;
    	}
   	}
    /**
     * Example: 3,725,000 ms is 3725 s, which gives 1 hour, then 125 s left, which gives 2 minutes
     * and 5 s, so "1:02:05". 65,000 ms has no hours and gives "1:05".
     */
    private static String formatTime(long millisec) {
	    int seconds = (int) (millisec / 1000);
	    int hours = seconds / (60 * 60);
	    seconds %= (60 * 60);
	    int minutes = seconds / 60;
	    seconds %= 60;
	
		String time;
	
		if (hours > 0)
			time = String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
		else
			time = String.format(Locale.US, "%d:%02d", minutes, seconds);
		
		return time;
	}

    /**
     * The position is in milliseconds, matching the bar's max set from the duration. Polling is
     * restarted whether or not the seek succeeds, because the drag stopped it.
     */
    protected static void onSeekBarMoved(long position) {
        if (mMediaControl != null && mDevice.hasCapability("MediaControl.Seek")) {
        	mMediaControl.seek(position, new ResponseListener<Object>() {
				@Override
				public void onSuccess(Object response) {
					Log.d("LG", "Success on Seeking");
	                startUpdating();
				}
				@Override
				public void onError(ServiceCommandError error) {
					Log.w("Connect SDK", "Unable to seek: " + error.getCode());
	                startUpdating();
				}
			});
        }
    }
	
    /**
     * Gives the tapped image a 100 ms tint as press feedback. It then records the file category
     * that streamLocalFileStart will later read, and opens the file picker filtered to that
     * category.
     */
    public void LocalFile(final View view) {
    	((ImageView)view).setColorFilter(Color.argb(150, 0, 188, 227));
    	Handler handler = new Handler(); 
    	Runnable r = new Runnable() {
    		@Override
    		public void run() {
		    	((ImageView) view).setColorFilter(Color.argb(0, 0, 0, 0));
    		}
		};
	
		handler.postDelayed(r, 100);
        switch (view.getId()) {
	        case R.id.netflix:
				lastLocalFileType = "video";
				chooseFile("video");
	    	 	break;
	        case R.id.youtube:
				lastLocalFileType = "audio";
				chooseFile("audio");
	            break;
	        case R.id.browser:
				lastLocalFileType = "image";
				chooseFile("image");
	    	 	break;
	        case R.id.espn:
				lastLocalFileType = "all";
				chooseFile("all");
	    	 	break;
        }
    }
    
	/**
	 * Only acts when isConnected is true. The string chosen by the tapped view's id is passed to
	 * launchYouTube, and any other id leaves it "".
	 */
	public void LaunchApp(View view) {
		String appID = "";
		if(isConnected){
			switch (view.getId()) {
				case R.id.netflix:
			        appID = "Netflix";
		    	 	break;
			    case R.id.youtube:
			        appID = "YouTube";
			        break;
			}
			
			mDevice.getLauncher().launchYouTube(appID, null);
		}
		else{
			Toast.makeText(this,"Not connected to an Xbox. Select the devices tab to connect.", Toast.LENGTH_LONG).show();
		}
	}

    /**
     * Section numbers here are position + 1, so 9 opens section 10, 12 opens section 13 and 13
     * opens section 14.
     */
    public void streamYoutube(View view) {
    	onNavigationDrawerItemSelected(9,null);
    }
    public void collegeHumor(View view) {
    	onNavigationDrawerItemSelected(13,null);
    }
    public void commedyCentral(View view) {
    	onNavigationDrawerItemSelected(12,null);
    }

    public void pandoraStream(View view) {
    	AlertDialog.Builder builderInner  = new AlertDialog.Builder(MainActivity.this);
		builderInner.setTitle("Coming Soon!");
		builderInner.setMessage("This feature is still in development, check back here next month and make sure you are using the most up to date version of this app.\nWe are also in the process of allowing users to cast music to the background of Xbox One consoles. Please be patient, we should have this done by mid summer. ");
		
		builderInner.setPositiveButton("Got it!", new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		        dialog.dismiss();
		    }
		});
		builderInner.show();
    }
    
    /**
     * Opens the store listing through a market: URI, which needs an app on the phone that handles
     * that scheme.
     */
    public void otherApp(View view) {
    	String url = "market://details?id=com.fast.fish.dev.xbx.ultimate.remote.beta";
    	Uri marketUri = Uri.parse(url);
    	Intent marketIntent = new Intent(Intent.ACTION_VIEW,marketUri);
    	startActivity(marketIntent);
    }
    /**
     * Builds the store listing URI from this app's own package name.
     */
    public void rate(View view) {
    	String url = "market://details?id=";
    	Uri marketUri = Uri.parse(url+getPackageName());
    	Intent marketIntent = new Intent(Intent.ACTION_VIEW,marketUri);
    	startActivity(marketIntent);
    }
    
    /**
     * Tints the tapped item for 100 ms, then closes the drawer. If the view is not an ImageView,
     * the cast throws and the TextView branch tints its background instead. The id pairs below map
     * to drawer positions 0 to 4, which are sections 1 to 5.
     */
    public void navDrawerClick(final View view) {
    	
  	
    	//apply the color tint to buttons when pushed to show in front
    	//in case of a TRANSPARENT IMAGE(ImageView)
	    try {
	    	((ImageView)view).setColorFilter(Color.argb(150, 0, 188, 227));
	    	Handler handler = new Handler(); 
	        Runnable r = new Runnable() {
	    		@Override
	    		public void run() {
	    	    	((ImageView) view).setColorFilter(Color.argb(0, 0, 0, 0));
	            	mNavigationDrawerFragment.closeNavDrawer();
	    		}
	    	};
	    	
	    	handler.postDelayed(r, 100);
		} 
	    catch (Exception e1) {
	    	//in case of a TRANSPARENT TEXTVIEW
	    	((TextView)view).setBackgroundColor(Color.argb(150, 0, 188, 227));
	    	Handler handler = new Handler(); 
	        Runnable r = new Runnable() {
	     		@Override
					public void run() {
	    	    	((TextView) view).setBackgroundColor(Color.argb(0, 0, 0, 0));
	            	mNavigationDrawerFragment.closeNavDrawer();
	    		}
	    	};
	    	handler.postDelayed(r, 100);	
		}
	    
	    if(view.getId() == R.id.textView1 || view.getId() == R.id.imageView1){
	            onNavigationDrawerItemSelected(0,null);
	    }
	   else if(view.getId() == R.id.TextView01 || view.getId() == R.id.ImageView01){
	    	onNavigationDrawerItemSelected(1,null);
	    }
	    else if(view.getId() == R.id.TextView02 || view.getId() == R.id.ImageView02){
	        onNavigationDrawerItemSelected(2,null);
	    }
	    else if(view.getId() == R.id.TextView03 || view.getId() == R.id.ImageView03){
	    	onNavigationDrawerItemSelected(3,null);	
		}
	    else if(view.getId() == R.id.TextView04 || view.getId() == R.id.ImageView04){
	    	onNavigationDrawerItemSelected(4,null);
		}
    }

    /**
     * Each device row holds the friendly name in textView1 and the IP address text in textView2,
     * both set by onDeviceAdded. Connection completes asynchronously through onDeviceReady.
     */
    public void connectToDevice(final View view) {
    	AlertDialog.Builder builderInner  = new AlertDialog.Builder(this);
		builderInner.setTitle("Confirm");
		builderInner.setMessage("Connect to: '"+((TextView)view.findViewById(R.id.textView1)).getText()+"' device?");
		
		builderInner.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				//devices are keyed by their IP address
				mDevice = mDiscoveryManager.getAllDevices().get(((TextView)view.findViewById(R.id.textView2)).getText());
				// Registering before connect ensures onDeviceReady and the failure callbacks reach
				// this activity.
				mDevice.addListener(MainActivity.this);
				mDevice.connect();
			}
		});
		builderInner.setNegativeButton("No", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builderInner.show();
    }

    /**
     * Each button acts on the shared mMediaControl or mDevice. Any exception, for example when no
     * device or control is set, is swallowed and the tap has no effect.
     */
    public void mediaRemote(final View view) {
    	((ImageView)view).setColorFilter(Color.argb(150, 0, 188, 227));
    	Handler handler = new Handler(); 
    	Runnable r = new Runnable() {
    		@Override
    		public void run() {
		    	((ImageView) view).setColorFilter(Color.argb(0, 0, 0, 0));
    		}
		};
	
		handler.postDelayed(r, 100);
		
		try {
			switch (view.getId()) {
				case R.id.ImageButton01: //play
					mMediaControl.play(this);
					break;
				case R.id.ImageButton03: //volume up
					// Volume moves in 0.1 steps, and the guard is checked before each step.
					// Changing the volume also clears mute on the device.
					if(VOLUME_LEVEL < 1.f)
						VOLUME_LEVEL += 0.1f;
					isMute = false;
					mDevice.getVolumeControl().setMute(false, null);
					mDevice.getVolumeControl().setVolume(VOLUME_LEVEL, this);
					break;
				case R.id.ImageButton02: //volume down
					if(VOLUME_LEVEL > 0.f)
						VOLUME_LEVEL -= 0.1f;
					isMute = false;
					mDevice.getVolumeControl().setMute(false, null);
					mDevice.getVolumeControl().setVolume(VOLUME_LEVEL, this);
					break;
				case R.id.ImageButton05: //skip forward 20 seconds
					// Skips are relative to the last polled position. Example: at 65,000 ms
					// forward seeks to 85,000 and back seeks to 45,000.
					mMediaControl.seek((long) (MEDIA_CURRENT_TIME + 20000.f), null);
					break;
				case R.id.ImageButton07: //toggle mute
					isMute = !isMute;
					mDevice.getVolumeControl().setMute(isMute, null);
					break;
				case R.id.ImageButton04: //stop
					mMediaControl.stop(this);
					break;
				case R.id.ImageButton08: //close the media app on the device
					// Uses the session saved by the last image launch.
					mDevice.getLauncher().closeApp(mLaunchSession, this);
					break;
				case R.id.ImageButton06: //skip back 20 seconds
					mMediaControl.seek((long) (MEDIA_CURRENT_TIME - 20000.f), null);
					break;
				case R.id.ImageButton09: //pause
					mMediaControl.pause(this);
					break;
			}
		} catch (Exception e) {}
    }
    
    /**
     * The picker gets the category under "fileType".
     */
    public void chooseFile(String type) {
		Intent i = new Intent(this,FileExplorer.class);
		i.putExtra("fileType", type);
		startActivity(i);
    }
    
    /**
     * Shown once. Tapping the button stores "showIntroMessage", so any non-null value skips the
     * dialog afterward.
     */
    public void showIntroScreen() {
		final SharedPreferences preferences = getSharedPreferences("MyPreferences",MODE_PRIVATE);
		String showMessage=  preferences.getString("showIntroMessage", null);
		
		if(showMessage == null){
			AlertDialog.Builder builderInner  = new AlertDialog.Builder(MainActivity.this);
			builderInner.setTitle("Welcome!");
			builderInner.setMessage("Use this app to cast video, audio, and images stored locally on your phone or from the internet (from YouTube, Comedy Central, etc) to any Xbox device.\n\nYou must be connected to the same WiFi as your Xbox to cast.");
			
			builderInner.setPositiveButton("Got it!", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					preferences.edit().putString("showIntroMessage","true").commit();
				}
			});
			builderInner.show();
		}
    }
    
    public static void pushServerLocalFile(final String path,final String filename,final Context context,final int audioOnly){
		String mediaURL = path;
	    String iconURL = "https://media.example/icon_five.png";
	    
	    String title = filename;
	    String description = "Displayed from Media Xbox Stream App";
	    
	    String mimeType = "video/*";
	    if(audioOnly == 1)
	    	mimeType = "audio/*";
	    
	    MediaInfo mediaInfo = new MediaInfo.Builder(mediaURL, mimeType).setTitle(title).setDescription(description).setIcon(iconURL).build(); 
	        
	    // Launch results go to ToastLaunchListener, built with the caller's context.
	    MediaPlayer.LaunchListener listener = new ToastLaunchListener(context);
	    
	    if(mDevice != null)
	    	mDevice.getMediaPlayer().playMedia(mediaInfo, false, listener);	
	    else{
    		Toast.makeText(context, "Error: You are not connected to an Xbox Device", Toast.LENGTH_LONG).show();
    		
    		// A null or stopped server only throws into the empty catch.
    		try {
    			server.stop();
        	} 
        	catch (Exception e) {}
	    }
	}
    /**
     * Images are always sent as image/jpg, whatever the file extension. Unlike
     * pushServerLocalFile, success stores the returned media control and launch session for the
     * remote screen and close button, and starts the polling timer.
     */
    public static void pushServerLocalImageFile(final String path,final String filename,final Context context){
		String mediaURL = path;
	    String iconURL = "https://media.example/icon_five.png";
	    
	    String title = filename;
	    String description = "Displayed from Media Xbox Stream App";
	    
	    String mimeType = "image/jpg";
	    
	    MediaInfo mediaInfo = new MediaInfo.Builder(mediaURL, mimeType).setTitle(title).setDescription(description).setIcon(iconURL).build(); 
	        
	    // On error the message is shown and the non-"360" server is stopped.
	    MediaPlayer.LaunchListener listener = new MediaPlayer.LaunchListener() {
	    	@Override
	        public void onSuccess(MediaPlayer.MediaLaunchObject mediaLauchObject) {
	        	mMediaControl = mediaLauchObject.mediaControl;
	         	
	        	mLaunchSession = mediaLauchObject.launchSession;
	         	startUpdating();
	        		
	    		}
	         	
        	@Override
        	public void onError(ServiceCommandError error) {
        		Toast.makeText(context, error.toString(), Toast.LENGTH_SHORT).show();
        		
        		try {
        			server.stop();
            	} 
            	catch (Exception e) {}
        	}
	    };
	    
	    if(mDevice != null)
	    	mDevice.getMediaPlayer().displayImage(mediaInfo,listener);
	    else{
    		Toast.makeText(context, "Error: You are not connected to an Xbox Device", Toast.LENGTH_LONG).show();
    		
    		try {
    			server.stop();
        	} 
        	catch (Exception e) {}
	    }
	}

	/**
	 * A "file_name" extra opens section 11, which streams that path. An "openCacheDialog" extra is
	 * what the caching notification carries.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
	   if(intent != null){
	        String fullPathName;
			Bundle extras = intent.getExtras();
	        if (extras != null){
	        	if(extras.containsKey("file_name")){//stream the local file chosen in the file explorer
	        		fullPathName = extras.getString("file_name");
		            onNavigationDrawerItemSelected(10,fullPathName);
		        } 
	        	else if (extras.containsKey("openCacheDialog")) {
					// The caching notification's tap brings the running download's progress dialog back.
					if (downloadCacheTask != null && !downloadCacheTask.isCancelled) {
						downloadCacheTask.isCacheDialogHidden = false;
						downloadCacheTask.DIALOG_DOWNLOAD_PROGRESS.show();
					}
				}
	        }
	   }
	}
	
    /**
     * Returns the base URL of a fresh server for the file, or null if it could not start. Only one
     * server runs: any previous one is stopped first, with errors ignored.
     */
    private static String startLocalServer(final String fpath,Context context,String type) {
    	if(server != null){
    		try {
    			server.stop();
    			server = null;
			} catch (Exception e) {}
    	}
    	
    	server = new serverNano(fpath,type);
	    try{
	        server.start();
	    } 
	    catch(IOException ioe) {
	        Log.w("Httpd", "The server could not start.");
	        Toast.makeText(context, "Error: The server could not start.", Toast.LENGTH_LONG).show();
	        return null;
	    }
	    
	    // The address is the phone's current Wi-Fi IPv4 address, formatted from the int WifiInfo
	    // reports.
	    WifiManager wifiMgr = (WifiManager) context.getSystemService(WIFI_SERVICE);
	    WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
	    int ip = wifiInfo.getIpAddress();
	    String ipAddress = Formatter.formatIpAddress(ip);
	    
	    // The URL has no path part, only scheme, host and the port the server actually bound to.
	    return "http://"+ipAddress+":"+server.getListeningPort();
	}

    /**********DISCOVERY LISTENERS((((((((((()))))))))))*/
   	@Override
   	public void onDiscoveryFailed(DiscoveryManager manager, ServiceCommandError error) {
   		Toast.makeText(getApplicationContext(), "Error: Make sure wifi on and connected to a network", Toast.LENGTH_SHORT).show();
   	}
   	/**
   	 * Auto-connects only when no device is set yet and the id matches the saved one, ignoring
   	 * case. The device list is then rebuilt from scratch from every known device, not just the new
   	 * one, so repeated additions never duplicate rows.
   	 */
   	@Override
   	public void onDeviceAdded(DiscoveryManager manager, final ConnectableDevice device) {
   		if(autoConnectDeviceID != null){
   			if(mDevice == null && device.getId().equalsIgnoreCase(autoConnectDeviceID)){
   				mDevice = device;
   				mDevice.addListener(this);
   				mDevice.connect();
			}
   		}
		
   		LinearLayout ll= (LinearLayout) findViewById(R.id.llsv1);
   		if(ll != null){
   			LayoutInflater inflater;
   			ll.removeAllViews();
   			Map<String,ConnectableDevice> allDevList= mDiscoveryManager.getAllDevices();	
   			// Row view ids count up from 1001 in map iteration order.
   			int id = 1001;
   			for (Map.Entry<String, ConnectableDevice> entry : allDevList.entrySet()) {
   				inflater = LayoutInflater.from(MainActivity.this);
   				RelativeLayout llNew = (RelativeLayout) inflater.inflate(R.layout.single_device_item, null);
   				llNew.setId(id);
   				((TextView)llNew.findViewById(R.id.textView1)).setText(""+entry.getValue().getFriendlyName());								
   				((TextView)llNew.findViewById(R.id.textView2)).setText(""+entry.getValue().getIpAddress());								
   				// Every branch sets the same drawable, so each row shows the same icon.
   				if(entry.getValue().getFriendlyName().toLowerCase().contains("one") || entry.getValue().getFriendlyName().toLowerCase().contains("xbox") ){
   					if(entry.getValue().getFriendlyName().contains("360")){
   						((ImageView)llNew.findViewById(R.id.imageView1)).setBackgroundResource(R.drawable.but_xbut);
   					}
   					else{
   						((ImageView)llNew.findViewById(R.id.imageView1)).setBackgroundResource(R.drawable.but_xbut);
   					}
   				}
   				else{
   					((ImageView)llNew.findViewById(R.id.imageView1)).setBackgroundResource(R.drawable.but_xbut);
   				}
   				ll.addView(llNew);
   			    id++;
   			}
   		}
   	}
   	@Override
   	public void onDeviceUpdated(DiscoveryManager manager, ConnectableDevice device) {}
   	@Override
   	public void onDeviceRemoved(DiscoveryManager manager, ConnectableDevice device) {}

   	 /**********CONNECT LISTENERS((((((((((()))))))))))*/
   	@Override
   	public void onDeviceReady(final ConnectableDevice device) {
   		// The status lookup fails harmlessly when the device screen is not showing.
   		Toast.makeText(getApplicationContext(), "Connected to: "+device.getFriendlyName(), Toast.LENGTH_SHORT).show();
   		try {
   			((TextView)findViewById(R.id.textView1)).setText(("Connected"));
		} catch (Exception e) {}
   		isConnected = true;
    	// The saved id is re-read because the user may have changed it since startup. The dialog
    	// is offered only when this device differs from the saved one, and Yes overwrites the
    	// saved id.
    	final SharedPreferences preferences = getSharedPreferences("MyPreferences",MODE_PRIVATE);
		autoConnectDeviceID=  preferences.getString("recentDeviceId", null);
   		//Ask user to save device
		if(autoConnectDeviceID == null || !autoConnectDeviceID.equals(device.getId().toString())){
			AlertDialog.Builder builderInner  = new AlertDialog.Builder(this);
			builderInner.setTitle("Auto Connect");
			builderInner.setMessage("Would you like to automatically connect to this device on startup?");
			builderInner.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					Toast.makeText(MainActivity.this, "Device Saved",Toast.LENGTH_LONG).show();
					preferences.edit().putString("recentDeviceId",device.getId().toString()).commit();
					autoConnectDeviceID=  preferences.getString("recentDeviceId", null);
				}
			});
			builderInner.setNegativeButton("No", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builderInner.show();
		}
   	}
   	/**
   	 * Only the flag changes; mDevice is kept.
   	 */
   	@Override
   	public void onDeviceDisconnected(ConnectableDevice device) {
   		isConnected = false;
   	}
   	@Override
   	public void onConnectionFailed(ConnectableDevice device, ServiceCommandError error) {
   		isConnected = false;
   	}
   	
   	
   	/**
   	 * Shared no-op callbacks for remote commands such as play, stop and volume, which pass this
   	 * activity as their listener.
   	 */
   	@Override
   	public void onError(ServiceCommandError error) {}
   	@Override
   	public void onSuccess(Object object) {}
   	@Override
	public void onCapabilityUpdated(ConnectableDevice device, List<String> added, List<String> removed) {	
	}
	@Override
	public void onPairingRequired(ConnectableDevice device, DeviceService service, DeviceService.PairingType pairingType) {
	}
	
/**************** DELETE ALL FILES FROM VIDCACHE FOLDER **********************/
   	public void deleteFiles(String path) {
        // Spawns "rm -r" on the path as a separate process without waiting for it. A path that
        // does not exist is skipped.
        File file = new File(path);
        if (file.exists()) {
            String deleteCmd = "rm -r " + path;
            Runtime runtime = Runtime.getRuntime();
            try {
                runtime.exec(deleteCmd);
            } catch (IOException e) { }
        }
      }
}
