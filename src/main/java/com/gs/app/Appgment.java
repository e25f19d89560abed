/*
 * Shows ads inside an Android activity: a banner in a RelativeLayout overlaid on the activity's
 * content, and full-screen ads picked at random between AppFlood and an AdMob interstitial. The
 * class is its own AdListener, so a loaded interstitial is shown from onReceiveAd. onPause and
 * onResume hide and show the banner container. The static onDestroy shuts AppFlood down when the
 * static flag says it was started.
 */
package com.gs.app;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.appflood.AppFlood;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

import java.util.Random;

public class Appgment implements AdListener{
	Activity activity;
	private String appid = "YOUR_APPFLOOD_APP_ID";
    private String secretkey = "YOUR_APPFLOOD_SECRET_KEY";
    static Random rnd = new Random();
	AdView adView;    
	RelativeLayout parentLayput; //广告容器
	/**
	 * Static, so the static onDestroy(Activity) can read it without an instance.
	 */
	public static boolean appFloodInitialized;
	
	protected InterstitialAd interstitial;
	int adChoice;
	
	public Appgment(Activity ac, String admobId, boolean setbotton)
	{
		activity = ac;

        // Set before initialize is called, so onDestroy(Activity) will call AppFlood.destroy even
        // if initialize throws.
        appFloodInitialized = true;
        AppFlood.initialize(ac, appid, secretkey, 4);
	}
	
	//Initialize admob banner
	private void init(String admobId, boolean setbotton)
	{
        adView = new AdView(activity,AdSize.BANNER, admobId);                
        AdRequest adRequest = new AdRequest();
                
        parentLayput = new RelativeLayout(activity);                
        if(parentLayput != null){
                // The container fills the screen while the banner spans its width and wraps its
                // height; addContentView lays it over the existing content instead of replacing
                // it.
                RelativeLayout.LayoutParams parentLayputParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                // FILL_PARENT is -1, which equals RelativeLayout.TRUE, so the rule is switched on.
                // CENTER_HORIZONTAL sets no vertical rule, so the banner stays at the top.
                if(setbotton) layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.LayoutParams.FILL_PARENT);
                else layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.LayoutParams.FILL_PARENT);
                        
                parentLayput.addView(adView, layoutParams);
                activity.addContentView(parentLayput, parentLayputParams);
        }
        
        //setbotton:如果为true,广告设置在画面的底部，如果为false,设置在画面的顶部
              
        adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
        adRequest.addTestDevice("TEST_DEVICE_ID");
        adView.loadAd(adRequest);
	}
	
	//show or hide banner ads
	public void setADEnable(boolean isShow){
		try{
			// Does nothing until init has built the container. INVISIBLE hides the banner but
			// keeps its place in the layout.
			if(parentLayput != null){
				parentLayput.setVisibility((isShow)?(View.VISIBLE):(View.INVISIBLE));
			}
		}catch(Exception e){}
	}
	
	public static void onDestroy(Activity ac)
	{
		try{
			if( appFloodInitialized == true){
				AppFlood.destroy();                
			}
		} catch(Exception e){}//退出游戏时，要调用这个方法
	}
	
	public static int getRandEx(int min, int max){          
		// Shifting right by one clears the sign bit, so the modulo is never negative. For min 0
		// and max 1 the range is 2, giving 0 or 1. Needs max >= min.
		return ((rnd.nextInt() >>> 1)%(max-min+1) + min);
	}
	
	public void showFullScreenAd()
	{
		//show full screen ads
		adChoice = getRandEx(0, 1);
		
		// Both choices come up about half the time; 0 uses AppFlood and 1 uses AdMob.
		if( adChoice == 0)
		{
			AppFlood.showFullScreen(activity); //拉取广告并展示
		}
		else
		{
		    // Create the interstitial.
		    interstitial = new InterstitialAd(activity, "YOUR_ADMOB_PUBLISHER_ID");
	
		    // Create ad request.
		    AdRequest adRequest = new AdRequest();
	
		    // Begin loading your interstitial.
		    interstitial.setAdListener(this);
		    interstitial.loadAd(adRequest);
		}
	}

	@Override
	public void onDismissScreen(Ad ad) {
		
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
		
	}

	@Override
	public void onLeaveApplication(Ad ad) {
		
	}

	@Override
	public void onPresentScreen(Ad ad) {
		
	}

	@Override
	public void onReceiveAd(Ad ad) {
		// Only showFullScreenAd() registers this listener, and only on the interstitial, so the
		// field is set when a load succeeds.
		interstitial.show();
	}

	public void onDestroy() {
		
	}
	
	public void onPause() {
		setADEnable(false);
		
	}

	public void onResume() {
		setADEnable(true);
		
	}
}
