/*
 * Settings screen for the lock. It loads a banner ad and an interstitial, then starts or stops
 * MyService to match the saved CHK_ENABLE preference, which lockScreenReeiver also reads. Tapping
 * the enable row flips that preference and the service together. The other rows open the
 * Backgrounds and Password screens, store pages or a share chooser. Back does not leave directly;
 * it shows a dialog whose Yes finishes the activity, whose No requests another interstitial, and
 * whose other buttons open store links.
 */
package com.galvano.rose.lock;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The view fields are looked up in onCreate. The interstitial is created in onCreate and reused by
 * the dialog's No button.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
@SuppressLint("InflateParams")
public class Settings extends Activity {
	
	String SColor;
	RelativeLayout relEnabled;
	/**
	 * Replaced by a new Dialog on every back press; the click listener dismisses whichever dialog
	 * is current.
	 */
	private Dialog m_dialog;
	TextView txtSetPassword,txtSetBacks,txtShare,txtRate,txtTry;
	ImageView imgEnabled;
	SharedPreferences sharedPrefs;
	/**
	 * Stays null if an exception in onCreate's ad block is thrown before this is constructed.
	 */
	private InterstitialAd interstitial;
	
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_main);
		
		// Any exception during ad setup is swallowed, so the settings controls below are still
		// wired up.
		try {
			
			// banner
	         final AdView adView = new AdView(this);
	         adView.setAdSize(AdSize.SMART_BANNER);
	         adView.setAdUnitId(suaConst.BANNER_AD_PUB_ID);
	         RelativeLayout layout =  (RelativeLayout)findViewById(R.id.adView);
	         layout.addView(adView);
	        

	         // One request object serves both the banner and the first interstitial load.
	         AdRequest adRequest = new AdRequest.Builder().build();
	         adView.loadAd(adRequest);
			 
			 
			// intrestitial
		    interstitial = new InterstitialAd(Settings.this);
		     interstitial.setAdUnitId(suaConst.INTRESTITIAL_AD_PUB_ID);

		    interstitial.loadAd(adRequest);
		    // show the interstitial as soon as it has loaded
		    interstitial.setAdListener(new AdListener(){
		        // Shows the ad as soon as it loads, so opening this screen displays an
		        // interstitial. Later loads from the dialog's No button trigger the same display.
		        public void onAdLoaded(){
		            if(interstitial.isLoaded()){
		                interstitial.show();
		            }
		        }
		        // Load failures are ignored and not retried.
		        public void onAdFailedToLoad(int errorCode) {
		        }
		     });
		    
			
		} catch (Exception e) {
		}
		
			
	// The default preferences are the same store lockScreenReeiver reads CHK_ENABLE from.
	sharedPrefs = PreferenceManager.getDefaultSharedPreferences(Settings.this);		
		
	relEnabled = (RelativeLayout) findViewById(R.id.relEnabled);
	txtSetBacks = (TextView) findViewById(R.id.txtSetBacks);
	txtSetPassword = (TextView) findViewById(R.id.txtSetPassword);
	txtRate= (TextView) findViewById(R.id.txtAppRate);
	txtShare= (TextView) findViewById(R.id.txtAppShare);
	txtTry= (TextView) findViewById(R.id.txtTryit);
	imgEnabled = (ImageView) findViewById(R.id.btnEnaOnOff);

	// start or stop the lock service according to the saved setting
	if (sharedPrefs.getInt("CHK_ENABLE", 0) == 1)
	{
		// Only the stored value 1 counts as enabled. A missing key reads as 0, so a fresh install
		// takes the else branch, with the service stopped and the box unchecked.
		imgEnabled.setImageResource(R.drawable.chek);
		startService(new Intent(Settings.this, MyService.class));
	}
	else
	{
		imgEnabled.setImageResource(R.drawable.unchek);
		stopService(new Intent(Settings.this, MyService.class));
	}
		

	// toggle the lock service and save the setting
	relEnabled.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) 
		{
			Editor editor = sharedPrefs.edit();
				// The direction comes from the saved value, not from the image. For example, a
				// stored 1 stops the service, writes 0 and shows unchecked, which keeps the
				// preference, the service and the UI in step.
				if (sharedPrefs.getInt("CHK_ENABLE", 0) == 1)
				{
					stopService(new Intent(Settings.this, MyService.class));
					editor.putInt("CHK_ENABLE", 0);
					imgEnabled.setImageResource(R.drawable.unchek);
				}
				else 
				{
					startService(new Intent(Settings.this, MyService.class));
					editor.putInt("CHK_ENABLE", 1);
					imgEnabled.setImageResource(R.drawable.chek);
				}
			// commit writes synchronously, so the receiver sees the new value on its next
			// broadcast.
			editor.commit();
		}
	});
			
			 txtSetBacks.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Opened on top, so this screen stays in the back stack and is shown again on
					// return.
					Intent inte =new Intent(Settings.this,Backgrounds.class);
					startActivity(inte);
					
				}
			});
			 
			 txtSetPassword.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Intent inte =new Intent(Settings.this,Password.class);
					startActivity(inte);
				
				}
			});
			 txtRate.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Built from this app's own package name, so the link follows whatever
						// package the build is installed as.
						String urlr = "https://play.google.com/store/apps/details?id="+getPackageName();
				        Intent i= new Intent(Intent.ACTION_VIEW);
				        i.setData(Uri.parse(urlr));
				        startActivity(i);	
						
					
					}
				});
			 
			 txtShare.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						String url= "https://play.google.com/store/apps/details?id="+getPackageName();
						String til= getResources().getString(R.string.app_name);
				        // Plain-text send carrying the store link as text and the app name as
				        // subject. createChooser makes the picker appear every time instead of
				        // using a remembered default.
				        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				        sharingIntent.setType("text/plain");
				        sharingIntent.putExtra(Intent.EXTRA_TEXT,url); 
				        sharingIntent.putExtra(Intent.EXTRA_SUBJECT,til);
				        startActivity(Intent.createChooser(sharingIntent, "Share Via"));
						
					
					}
				});
			 txtTry.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Points at a fixed package of another app, not at this one.
						String urlr = "https://play.google.com/store/apps/details?id=com.galvano.batman.unlock";
						  Intent i= new Intent(Intent.ACTION_VIEW);
						   i.setData(Uri.parse(urlr));
						   startActivity(i);	
						
					
					}
				});
	}
		
	/**
	 * Large or xlarge screen layouts count as tablets.
	 */
	public boolean isTablet(Context context) {
        // Masking with SCREENLAYOUT_SIZE_MASK isolates the size bits of screenLayout. Small and
        // normal sizes therefore return false.
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }
		
	
	@Override
    protected void onResume() {
        super.onResume();
       
    }
	
	/**
	 * Back never finishes the activity itself; only the dialog's Yes button calls finish.
	 */
	@Override
	public void onBackPressed() {
		showCustomDialog();
	}
	
	@SuppressWarnings("deprecation")
	public void showCustomDialog()
	{
		
	    // A fresh dialog is built on every back press.
	    m_dialog = new Dialog(this,R.style.Dialog_No_Border);

		m_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Inflated with a null parent because the dialog supplies the window it is placed in.
		View m_view = LayoutInflater.from(this).inflate(R.layout.custom_dialog, null);
		LinearLayout llMain=(LinearLayout)m_view.findViewById(R.id.cadllMain);
		llMain.setBackgroundResource(R.drawable.btn_style_roundcorner);
		Button m_btnOk = (Button) m_view.findViewById(R.id.cadbtnYes);
		Button m_btnCancel = (Button) m_view.findViewById(R.id.cadbtnNo);
		Button m_btnMore = (Button) m_view.findViewById(R.id.cadbtnMore);
		ImageView imgAd1 = (ImageView) m_view.findViewById(R.id.imgAd1);
		ImageView imgAd2 = (ImageView) m_view.findViewById(R.id.imgAd2);


		OnClickListener m_clickListener = new OnClickListener()
		{

			@Override
			public void onClick(View p_v) 
			{

				// A single listener serves all five views and dispatches on the clicked view's id.
				switch(p_v.getId())
				{
					case R.id.cadbtnYes :
					{
						// The dialog is dismissed before finish so its window does not outlive the
						// activity.
						m_dialog.dismiss();
						finish();
					} 
					break;
					case R.id.cadbtnNo :
					{
						 // Choosing No requests another interstitial; because of the listener set
						 // in onCreate, it shows as soon as it loads. Nothing is requested if setup
						 // in onCreate failed before the interstitial was created.
						 runOnUiThread(new Runnable() {
					            public void run() {

									AdRequest adRequest = new AdRequest.Builder().build();
									 if (interstitial != null)
										 interstitial.loadAd(adRequest);
					            }
					        });
						
						m_dialog.dismiss();
					} 
					break;
					// Closes the dialog, then opens the more-apps link held in suaConst.
					case R.id.cadbtnMore:{
						m_dialog.dismiss();
						String url = suaConst.MORE_APPS_LINK;
						 Intent i= new Intent(Intent.ACTION_VIEW);
							   i.setData(Uri.parse(url));
							   startActivity(i);
					} break;
					// The ad images open store pages without dismissing the dialog, so it is still
					// showing on return.
					case R.id.imgAd1 : 
					{ 
						String url = "https://play.google.com/store/apps/details?id=com.galvano.keypad.ilock";
						   Intent i= new Intent(Intent.ACTION_VIEW);
						   i.setData(Uri.parse(url));
						   startActivity(i);
					}break;
					
					
					case R.id.imgAd2 :
					{
						String url = "https://play.google.com/store/apps/details?id=com.galvano.slide.tounlock";
						   Intent i= new Intent(Intent.ACTION_VIEW);
						   i.setData(Uri.parse(url));
						   startActivity(i);
					}break;
					
				}

			}
		};


		// The dialog shows only after every listener is attached and its content view is set.
		m_btnOk.setOnClickListener(m_clickListener);
		m_btnCancel.setOnClickListener(m_clickListener);
		m_btnMore.setOnClickListener(m_clickListener);
		imgAd1.setOnClickListener(m_clickListener);
		imgAd2.setOnClickListener(m_clickListener);
		m_dialog.setContentView(m_view);
		m_dialog.show();
	}
	
}
