/*
 * Exposes Firebase setup, analytics, remote config, realtime database reads, app invites, and
 * interstitial and rewarded video ads to Godot scripts as a registered singleton. Most methods
 * post their work to the activity's UI thread and return at once. Results go back to the script
 * through GodotLib.calldeferred, using an instance id the script passes in. Fields set by one call
 * are read by later ones. So init comes before logEvent and addOnValueEventListener,
 * initRemoteConfig comes before the other remote config calls, initInterstitial before requesting
 * or showing, and loadVideoAd before showVideoAd.
 */
package org.godotengine.godot;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Firebase extends Godot.SingletonBase {

	
	private int deviceID;
	/**
	 * Script instance that gets invitation_result. It is set by invite and read when the invite
	 * activity returns.
	 */
	private int invitationCallBackID;
	/**
	 * Read by the rewarded listener when each event fires, so events go to whichever id the latest
	 * loadVideoAd stored.
	 */
	private int videoCallBackID;
	/**
	 * Shared by interstitial and rewarded ad requests; whichever of initInterstitial or
	 * loadVideoAd ran last decides the value.
	 */
	private String testDeviceId;
	/**
	 * Kept so showVideoAd can reload the same ad unit when nothing is loaded.
	 */
	private String rewardedVideoAdID;

	Activity activity;
	/**
	 * Links the startActivityForResult call in invite to the check in onMainActivityResult.
	 */
	private static final int RC_APP_INVITE = 8001;

	private InterstitialAd mInterstitialAd;
	private FirebaseRemoteConfig mFirebaseRemoteConfig;
	private FirebaseAnalytics mFirebaseAnalytics;
	private RewardedVideoAd mAd;
	private FirebaseApp app;

	public static Godot.SingletonBase initialize(Activity p_activity) {

		return new Firebase(p_activity);

	}
	public Firebase(Activity p_activity) {
		// Only the names listed here can be called from scripts, and each must match a public
		// method name exactly.
		registerClass("Firebase", new String[] {"init","initInterstitial","showInterstitial","requestNewInterstitial","addOnValueEventListener","invite","loadVideoAd","showVideoAd","initRemoteConfig","setRemoteConfigDefaults","fetchRemoteConfigData","getRemoteConfigString","getRemoteConfigDouble","getRemoteConfigLong","getRemoteConfigBoolean","logEvent","showToast"});

		activity = p_activity;
	}

	/**
	 * Runs on the UI thread, so the app, the ads SDK and analytics may not be ready when this call
	 * returns.
	 */
	public void init(final int myDeviceId, final String admobAppId) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				app = FirebaseApp.initializeApp(activity);
				MobileAds.initialize(activity, admobAppId);
				deviceID = myDeviceId;
				mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
	
			}
		});
	}


	/**
	 * Until this runnable has run, the remote config getters return an empty string.
	 */
	public void initRemoteConfig(){

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
				FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
					.build();
				mFirebaseRemoteConfig.setConfigSettings(configSettings);
			}
		});

	}
	/**
	 * Takes a flat JSON object; for example {"speed":1.5,"name":"a","opts":{}} sets defaults
	 * speed=1.5 and name="a" and drops opts. On a parse error a toast is shown and no defaults are
	 * set. An empty object makes names() return null, which also ends in that catch.
	 */
	public void setRemoteConfigDefaults(final String data) {

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject jsonObjectRaw = new JSONObject(data);
					Map<String, Object> map = new HashMap<>();
					JSONArray jsonNames = jsonObjectRaw.names();
					for(int i = 0;i<jsonNames.length();i++){

						String key = jsonNames.get(i).toString();
						Object object = jsonObjectRaw.get(key);
						// Only text, numbers and booleans, which remote config defaults accept, are
						// kept; nested objects, arrays and JSON null are skipped without notice.
						if(object instanceof String || object instanceof Double || object instanceof Long || object instanceof Integer || object instanceof Boolean){
							map.put(key,object);
						}

					}

					mFirebaseRemoteConfig.setDefaults(map);
				}
				catch(Exception ex){
					Toast.makeText(activity,"remote_config_defaults_json_error",Toast.LENGTH_SHORT).show();
				}
	
			}
		});


	}
	/**
	 * cacheExpiration is the cache age in seconds that the fetch accepts before it goes to the
	 * server.
	 */
	public void fetchRemoteConfigData(final int cacheExpiration,final int remoteCallBackId) {

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mFirebaseRemoteConfig.fetch(cacheExpiration)
					.addOnCompleteListener(activity, new OnCompleteListener<Void>() {
						@Override
						public void onComplete(@NonNull Task<Void> task) {
							// A failed fetch sends nothing, so the script gets no callback in that
							// case.
							if (task.isSuccessful()) {
								// Once the config is successfully fetched it must be activated before newly fetched
								// values are returned.
								mFirebaseRemoteConfig.activateFetched();
								GodotLib.calldeferred(remoteCallBackId, "firebase_fetched_data", new Object[]{});
							} 
						}
					});
					
				
			}
		});
		


	}
	/**
	 * The getters run on the calling thread and turn each value into text for the script.
	 */
	public String getRemoteConfigString(final String key){
		String data = "";
		if(mFirebaseRemoteConfig!=null){
			data = mFirebaseRemoteConfig.getString(key);
		}

		return data;
	}
	/**
	 * String.valueOf on a double always gives a decimal point: a value of 3 becomes "3.0", and 1.5
	 * stays "1.5".
	 */
	public String getRemoteConfigDouble(final String key){
		String data = "";
		if(mFirebaseRemoteConfig!=null){
			data = String.valueOf(mFirebaseRemoteConfig.getDouble(key));
		}

		return data;
	}


	public String getRemoteConfigLong(final String key){
		String data = "";
		if(mFirebaseRemoteConfig!=null){
			data = String.valueOf(mFirebaseRemoteConfig.getLong(key));
		}

		return data;
	}

	/**
	 * Returns "true" or "false", or an empty string before initRemoteConfig.
	 */
	public String getRemoteConfigBoolean(final String key){
		String data = "";
		if(mFirebaseRemoteConfig!=null){
			data = String.valueOf(mFirebaseRemoteConfig.getBoolean(key));
		}

		return data;
	}



	public void showToast(final String text) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity,text, Toast.LENGTH_SHORT).show();
			}
		});

	}

	/**
	 * Turns a flat JSON object into event parameters. For example,
	 * {"level":3,"score":12.5,"won":true} gives long level=3, double score=12.5 and boolean
	 * won=true. Nested objects and arrays are skipped.
	 */
	public void logEvent(final String key,final String data) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Bundle bundle = new Bundle();
				try {
					JSONObject jsonObjectRaw = new JSONObject(data);

					JSONArray jsonNames = jsonObjectRaw.names();

					for(int i = 0;i<jsonNames.length();i++){
						String current_key = jsonNames.get(i).toString();
						Object object = jsonObjectRaw.get(current_key);
						if(object instanceof String){
							bundle.putString(current_key, (String)object);
						}
						else if(object instanceof Double){
							bundle.putDouble(current_key, (double)object);
						}
						else if(object instanceof Long || object instanceof Integer){
							// JSONObject stores small whole numbers as Integer.
							bundle.putLong(current_key, ((Number)object).longValue());
						}
						else if(object instanceof Boolean){
							bundle.putBoolean(current_key, (Boolean)object);
						}

						
					}

				}
				catch(Exception ex){
					Toast.makeText(activity,"log_event_json_error",Toast.LENGTH_SHORT).show();
				}

				
				// This runs even after the catch, so bad JSON still logs the event with whatever
				// keys were added before the error, or none at all.
				mFirebaseAnalytics.logEvent(key, bundle);
	
			}
		});
	}


	/**
	 * Stores the ids so showVideoAd can reload, attaches a listener that forwards each ad event to
	 * the script under its own signal name, then starts loading.
	 */
	public void loadVideoAd(final int videoCallBack,final String rewardedVideoAd,final String deviceId) {

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				testDeviceId = deviceId; 
				rewardedVideoAdID = rewardedVideoAd;
				mAd = MobileAds.getRewardedVideoAdInstance(activity);
				mAd.setRewardedVideoAdListener(new RewardedVideoAdListener(){
					@Override
					public void onRewardedVideoAdLoaded() {
						GodotLib.calldeferred(videoCallBackID, "on_ad_video_loaded", new Object[]{ });
					}
					@Override
					public void onRewardedVideoAdOpened() {
						GodotLib.calldeferred(videoCallBackID, "on_ad_video_opened", new Object[]{});
					}
					@Override
					public void onRewardedVideoStarted() {
						GodotLib.calldeferred(videoCallBackID, "on_ad_video_started", new Object[]{ });
					}
					@Override
					public void onRewardedVideoAdClosed() {
						GodotLib.calldeferred(videoCallBackID, "on_ad_video_closed", new Object[]{});
					}
					@Override
					public void onRewarded(RewardItem rewardItem) {
						// The reward amount and type set for the ad unit go to the script in that
						// order.
						GodotLib.calldeferred(videoCallBackID, "on_ad_video_reward", new Object[]{rewardItem.getAmount(),rewardItem.getType()});
					}
					@Override
					public void onRewardedVideoAdLeftApplication() {
						GodotLib.calldeferred(videoCallBackID, "on_ad_video_left", new Object[]{ });
					}
					@Override
					public void onRewardedVideoAdFailedToLoad(int i) {
						// Passes the SDK's load error code through unchanged.
						GodotLib.calldeferred(videoCallBackID, "on_ad_video_failed", new Object[]{i });
					}
				});
				// Set before loadAd, so events from this load reach the new callback id.
				videoCallBackID = videoCallBack;
				AdRequest adRequest = new AdRequest.Builder().addTestDevice(testDeviceId).build();
				mAd.loadAd(rewardedVideoAdID, adRequest);
				
			}
		});
	}

	/**
	 * If no ad is loaded, this starts a new load instead of showing. The script must call it again
	 * after on_ad_video_loaded.
	 */
	public void showVideoAd(){

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mAd.isLoaded()) {
					mAd.show();
				}
				else {
					loadVideoAd(videoCallBackID,rewardedVideoAdID,testDeviceId);
				}
			}
		});

	}

	/**
	 * Runs on the calling thread and does not load an ad; requestNewInterstitial must be called
	 * for the first one. The close listener reloads after each showing so the next show has an ad
	 * ready.
	 */
	public void initInterstitial(String interstisialAdId,String id) {
		mInterstitialAd = new InterstitialAd(activity);
		mInterstitialAd.setAdUnitId(interstisialAdId);
		mInterstitialAd.setAdListener(new AdListener() {
          @Override
          public void onAdClosed() {
            requestNewInterstitial();
          }
        });
		testDeviceId = id;
	}


	public void requestNewInterstitial() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AdRequest adRequest = new AdRequest.Builder().addTestDevice(testDeviceId).build();
				mInterstitialAd.loadAd(adRequest);
			}
		});
	}

	/**
	 * When nothing is loaded this only starts a load, so the ad appears on a later call.
	 */
	public void showInterstitial() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				} else {
					requestNewInterstitial();
				}
			}
		});
	}

	/**
	 * Opens the invitation screen; the ids of the sent invitations arrive later through
	 * onMainActivityResult.
	 */
	public void invite(String title,String message,String deepLink,String image,String callToActionText,String subject,String htmlString,int invitationCallBack) {
 	
		Intent intent = new AppInviteInvitation.IntentBuilder(title)
		                                    .setMessage(message)
		                                    .setDeepLink(Uri.parse(deepLink))
		                                    .setEmailHtmlContent(htmlString)
		                                    .setEmailSubject(subject)
		                                    .build();
		activity.startActivityForResult(intent, RC_APP_INVITE);


		invitationCallBackID = invitationCallBack;

	}


	

	/**
	 * Uses the app object set by init and runs on the calling thread. The listener fires once with
	 * the current value and again on each change. A path with no data gives null. Each call adds
	 * another listener, so two calls for the same path send every change twice.
	 */
	public void addOnValueEventListener(final int id,final String path) {
	
		FirebaseDatabase mDatabase = FirebaseDatabase.getInstance(app);
		DatabaseReference ref = mDatabase.getReference(path);
		
        ref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
				// Reads the node as a String, so the script always gets text or null.
				String data = dataSnapshot.getValue(String.class);
				System.out.println(data);
                GodotLib.calldeferred(id, "_firebase_on_value", new Object[]{data });
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
	
	}

	@Override
	protected void onMainActivityResult (int requestCode, int resultCode, Intent data){
		// Other request codes that reach this singleton are ignored.
		if (requestCode == RC_APP_INVITE ){
	    	// Get the invitation IDs of all sent messages
			String[] ids = AppInviteInvitation.getInvitationIds(resultCode, data);
			GodotLib.calldeferred(invitationCallBackID, "invitation_result", new Object[]{ids });

		}
	}


}
