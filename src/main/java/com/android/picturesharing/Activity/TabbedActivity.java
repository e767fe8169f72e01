/*
 * Main five-tab screen; each tab shows its own container activity, and notification extras from
 * the starting intent go on to the news and profile tabs. Creation builds the tabs, selects the
 * starting tab and records it in preferences, schedules a repeating location alarm, sets click
 * listeners on the tab indicator views and copies the database from assets. Every resume starts
 * the background service and a TrackersLoadTask, and destroying the activity cancels the alarm.
 * The tab host and the news count button are held in public static fields that live beyond a
 * single instance.
 */
package com.android.picturesharing.Activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;

import com.android.picturesharing.AppTask.AppUtils;
import com.android.picturesharing.AppTask.MyLocation;
import com.android.picturesharing.AppTask.NetworkUtil;
import com.android.picturesharing.AppUtil.PrefsHelper;
import com.macktrack.R;

import java.util.ArrayList;

public class TabbedActivity extends TabActivity  
{
	/**
	 * Reassigned on every onCreate, so it refers to the tab host of the most recently created
	 * instance.
	 */
	public static TabHost tabHost;
	/**
	 * The count button taken from the news tab indicator.
	 */
	public static Button notificationButton;
	public static ArrayList cachedItems = new ArrayList();
	
	private int startTab = 0;
	private Context context = this;
	Activity activity=  this;
	
	// NOTIFICATION DATA FROM THE STARTING INTENT
	private String notiId = "";
	private String notiName = "";
	 
	/**
	 * Builds the same PendingIntent as startLocationAlarm (same context, request code 0, same
	 * intent) so that the cancel matches the scheduled alarm.
	 */
	private void cancelLocationAlarm()
	{
		try {		
			Intent intent = new Intent(context, MyLocation.class);
			PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT );
			AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			alarmManager.cancel(pendingIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void startLocationAlarm()
	{
		try {
			Intent intent = new Intent(context, MyLocation.class);
			PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT );
			AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
			// Cancelling first drops any earlier schedule before the new one is set.
			alarmManager.cancel(pendingIntent);
			// First fires one second from now, then repeats every INTERVAL_HOUR/60, one minute
			// (3,600,000 ms / 60 = 60,000 ms); RTC_WAKEUP wakes the device for it.
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, (System.currentTimeMillis()+ 1000), (AlarmManager.INTERVAL_HOUR/60), pendingIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	// SETING TAB CLICKLISNTERS ON ALL THE 5 OD THEM (the indicator views, which the tab widget holds as its children)
	private void setTabClickListeners(View... tabs)
	{
		// Expects five views in tab order; with fewer, the ArrayIndexOutOfBoundsException is
		// caught and printed, and the listeners already set stay in place.
		try {
			tabs[0].setOnClickListener(new FirstTabClickListener(this));
			tabs[1].setOnClickListener(new SecondTabClickListener(this));
			tabs[2].setOnClickListener(new AddContactClickListener(this));
			tabs[3].setOnClickListener(new FourthTabClickListener(this));
			tabs[4].setOnClickListener(new FifthTabClickListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void startBackgroundService()
	{
		try
		{
			NetworkUtil.startBackgroundService(context);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only RESULT_OK for request 7 moves back to the first tab, both in preferences and on
		// screen.
		if (requestCode == 7 && resultCode == Activity.RESULT_OK)
		{
			try {
				PrefsHelper.setTab(activity, 0);
				tabHost.setCurrentTab(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabbed_home);
		
		try {
			Intent intent=getIntent();
			// Defaults to tab 0 when TAB_TO_START is absent; a missing NOTI_ID or NOTI_NAME
			// becomes null and is passed on as null.
			startTab = intent.getIntExtra("TAB_TO_START", 0);
			this.notiId = intent.getStringExtra("NOTI_ID");
			this.notiName = intent.getStringExtra("NOTI_NAME");
		} catch (Exception e) {
			e.printStackTrace();
		}
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
        tabHost.getTabWidget().setBackgroundResource(android.R.color.transparent);
        TabHost.TabSpec tab1 =  tabHost.newTabSpec("tid1");
        TabHost.TabSpec tab2 =  tabHost.newTabSpec("tid2");
        TabHost.TabSpec tab3 =  tabHost.newTabSpec("tid3");
        TabHost.TabSpec tab4 =  tabHost.newTabSpec("tid4");
        TabHost.TabSpec tab5 =  tabHost.newTabSpec("tid5");
      
        LayoutInflater inflater = LayoutInflater.from(this);
        
        View contentView1 = inflater.inflate(R.layout.tab_home, null);
        View contentView2 = inflater.inflate(R.layout.tab_explore, null);
        View contentView3 = inflater.inflate(R.layout.tab_getcontant, null);
        View contentView4 = inflater.inflate(R.layout.tab_news, null);
        View contentView5 = inflater.inflate(R.layout.tab_myprofile, null);
       
        // Taken from the news indicator, the same view that later becomes tab 4's indicator.
        notificationButton =(Button) contentView4.findViewById(R.id.btnCount);
		
		Intent newsIntent = new Intent(TabbedActivity.this, ContainerNews.class);
		newsIntent.putExtra("NOTI_ID", this.notiId);
		newsIntent.putExtra("NOTI_NAME", this.notiName);
			
			
		Intent profileIntent = new Intent(TabbedActivity.this, ContainerMyProfile.class);
		profileIntent.putExtra("NOTI_ID", this.notiId);
		profileIntent.putExtra("NOTI_NAME", this.notiName);
		
		// This order fixes the tab indices used by setCurrentTab and by the listener array: 0
		// ContainerHome, 1 ContainerExplore, 2 ContainerGetContant, 3 ContainerNews, 4
		// ContainerMyProfile.
		tab1.setIndicator(contentView1).setContent(new Intent(this,ContainerHome.class));
		tab2.setIndicator(contentView2).setContent(new Intent(this,ContainerExplore.class));
		tab3.setIndicator(contentView3).setContent(new Intent(this,ContainerGetContant.class));
		tab4.setIndicator(contentView4).setContent(newsIntent);
		tab5.setIndicator(contentView5).setContent(profileIntent);
    
        tabHost.addTab(tab1);
        tabHost.addTab(tab2);
        tabHost.addTab(tab3);
        tabHost.addTab(tab4);
        tabHost.addTab(tab5);
        
       
        // Preferences and the visible tab get the same index, so both agree from the start.
        PrefsHelper.setTab(activity,startTab);
        tabHost.setCurrentTab(startTab);
        startLocationAlarm();
        // Listeners go on the same indicator views given to setIndicator, and only after all tabs
        // are added.
        setTabClickListeners(contentView1, contentView2, contentView3, contentView4, contentView5);
        new AppUtils().copyDatabaseFromAssets(context);
     
	}
	@Override
	protected void onDestroy()
	{
		// Pairs with startLocationAlarm in onCreate so the repeating alarm does not outlive the
		// activity.
		cancelLocationAlarm();
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		try
		{
			// Runs on every resume, so a new TrackersLoadTask starts each time the screen comes
			// back to the foreground.
			startBackgroundService();
			TrackersLoadTask trackerTask=new TrackersLoadTask(this);
			trackerTask.execute(new String[0]);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		super.onResume();
	}
}
