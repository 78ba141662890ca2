/*
 * Static strings: the more-apps link and the ad unit IDs that Settings reads.
 */
package com.galvano.rose.lock;

public class suaConst {

	// My Apps Links 

	public static String MORE_APPS_LINK = "https://play.google.com/store/apps/developer?id=Example+Developer"; 
	
	public static String BANNER_AD_PUB_ID = "YOUR_BANNER_AD_UNIT_ID";
	public static String INTRESTITIAL_AD_PUB_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";

}
