/*
 * Manages push registration and delivery through Google Cloud Messaging. registerDevice reads a
 * cached registration id from default shared preferences, valid only for the app versionCode
 * stored beside it. When there is none, a background task registers, stores the id with the
 * current versionCode, logs it as a "PushToken" event and uploads device info. The nested receiver
 * hands push intents it does not ignore to the nested intent service under a wake lock. The
 * service opens a deep link or posts a notification, then releases that lock.
 */
package com.brilario.utils;

import android.app.Activity;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.core.app.NotificationCompat;
import androidx.legacy.content.WakefulBroadcastReceiver;

import com.appboy.support.StringUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.brilario.MainApplication;
import com.brilario.R;
import com.brilario.demo.DemoActivity;
import com.brilario.events.EventManager;

import java.io.IOException;
import java.util.HashMap;

public class GcmManager {
	
	public static String TAG = "GcmManager";
	
	private static final String PROPERTY_REG_ID = "registration_id";
	private static final String PROPERTY_APP_VERSION = "appVersion";
	
	private static String SENDER_ID = "YOUR_GCM_SENDER_ID";
	/**
	 * Shared between registerDevice on the caller's thread and the background task, which
	 * overwrites it with the new id.
	 */
	private static String regId;
	
	public static boolean checkPlayServices() {
	    int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(MainApplication.getInstance());
	    
	    // Any result other than SUCCESS, such as services missing or needing an update, counts as
	    // unavailable.
	    return (resultCode == ConnectionResult.SUCCESS);
	}

	public static void registerDevice() {
		
		tsLog.i(TAG, "registerDevice()");

        regId = getRegistrationId(MainApplication.getInstance());

        // An empty id means none was stored or it belonged to another versionCode. Registration
        // then runs asynchronously, and this method returns before it finishes.
        if (regId.isEmpty()) {
            registerInBackground();
        }
	} 
	
	public static String getRegistrationId(Context context) {
		
		tsLog.i(TAG, "getRegistrationId()");
		
	    SharedPreferences prefs = getGCMPreferences(context);
	    String registrationId = prefs.getString(PROPERTY_REG_ID, "");
	    if (registrationId.isEmpty()) {
	        tsLog.i(TAG, "Registration not found.");
	        return "";
	    }
	   
	    // Check if app was updated; if so, it must clear the registration ID
	    // since the existing regID is not guaranteed to work with the new
	    // app version.
	    int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
	    int currentVersion = getAppVersion(context);
	    // A stored version 41 with a current 42 returns "", forcing a fresh registration; when no
	    // version is stored, Integer.MIN_VALUE will not match a positive versionCode.
	    if (registeredVersion != currentVersion) {
	        tsLog.i(TAG, "App version changed.");
	        return "";
	    }
	    
	    tsLog.i(TAG, "registration id : " + registrationId);
	    
	    return registrationId;
	}
	
	private static SharedPreferences getGCMPreferences(Context context) {
	    return PreferenceManager.getDefaultSharedPreferences(context);
	}
	
	private static int getAppVersion(Context context) {
	    try {
	        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
	        return packageInfo.versionCode;
	    } catch (PackageManager.NameNotFoundException e) {
	        // Should never happen
	        throw new RuntimeException("Could not get package name: " + e);
	    }
	}
	
	// Async task
	private static void registerInBackground() {
		
		tsLog.i(TAG, "registerInBackgroud");
		
	    new AsyncTask<Object, Object, Object>() {
	    	
	        @Override
	        protected Object doInBackground(Object... params) {
	            String msg = "";
	            try {
	            	GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(MainApplication.getInstance());
	                
	            	// register blocks on the network, which is why this runs in doInBackground.
	            	regId = gcm.register(SENDER_ID);
	                msg = "Device registered, registration ID=" + regId;
	
	                tsLog.i(TAG, msg);

                // Persist the regID - no need to register again.
                GcmManager.storeRegistrationId(MainApplication.getInstance(), regId);
	                
	                // Register the device ID to our server
	                GcmManager.sendRegistrationIdToBackend(regId);
	            } catch (IOException | SecurityException e) {
                    // If register throws, nothing is stored, so the next registerDevice call finds
                    // no id and tries again.
                    tsLog.e(TAG, "Error:" + e.getMessage());
	            }
	            return msg;
	        }
	    }.execute(null, null, null);
	}
	
	private static void sendRegistrationIdToBackend(String regId) {
		
		if (regId.isEmpty()) {
			tsLog.w(TAG, "sendRegistationIdToBackend called with empty regId");
			return;
		}
		
		tsLog.v(TAG, "registrationID: " + regId);

        HashMap<String, String> hm = new HashMap<String, String>();
        hm.put("token", regId);
        hm.put("dev_os", "android");
        EventManager.getInstance().logEvent("PushToken", hm);

        Device.uploadInfo();
	}
	
    private static void storeRegistrationId(Context context, String regId) {
    	
        // Pairs the id with the current versionCode, the value getRegistrationId compares against
        // later. apply updates the in-memory preferences at once and writes to disk in the
        // background.
        int appVersion = getAppVersion(context);
        tsLog.i(TAG, "Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = getGCMPreferences(context).edit();
        editor.putString(PROPERTY_REG_ID, regId);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        editor.apply();
    }
	
    /**
     * IntentService runs onHandleIntent for one intent at a time on a worker thread and stops
     * itself when its queue is empty.
     */
    public static class GcmIntentService extends IntentService {
    	
        /**
         * A fixed id means each new notification replaces the one shown before rather than adding
         * another.
         */
        public static final int NOTIFICATION_ID = 1;
        private NotificationManager mNotificationManager;

        public GcmIntentService() {
            super("GcmIntentService");
        }

        @Override
        protected void onHandleIntent(Intent intent) {

        	tsLog.i("GcmIntentService", "onHandleIntent");

        	final String action = intent.getAction();

            // A tapped notification with a non-blank "uri" extra starts DemoActivity with that uri
            // as its data; a blank or missing uri does nothing. FLAG_ACTIVITY_NEW_TASK is needed
            // because a Service has no task of its own.
            if ("com.brilario.intent.APPBOY_NOTIFICATION_OPENED".equals(action)) {
            	final String deepLink = intent.getStringExtra("uri");
                if (!StringUtils.isNullOrBlank(deepLink)) {
                    Intent mainIntent = new Intent(this, DemoActivity.class);
                    mainIntent.setData(Uri.parse(deepLink));
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(mainIntent);
                }
            } else {
        	
	            Bundle extras = intent.getExtras();
	            GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
	            // The getMessageType() intent parameter must be the intent you received
	            // in your BroadcastReceiver.
	            String messageType = gcm.getMessageType(intent);
	
	            // Intents without a message type or with empty extras post nothing, and other
	            // message types fall out of the switch silently. Both branches still reach
	            // completeWakefulIntent.
	            if (messageType != null && !extras.isEmpty() && !messageType.isEmpty()) {
			        switch (messageType) {
			        case GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR:
			            sendNotification("Send error: " + extras.toString());
			            break;
			
			        case GoogleCloudMessaging.MESSAGE_TYPE_DELETED:
			            sendNotification("Deleted messages on server: " + extras.toString());
			            break;

			        case GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE:
			        	
			        	tsLog.i(TAG, "Received: " + extras.toString());
			        	
	                    // A missing "message" shows as "<undefined>", and a missing "ts_url"
	                    // leaves link null, so the notification opens DemoActivity without data.
	                    String msg = extras.getString("message", "<undefined>");
	                    final String link = extras.getString("ts_url");
			        	sendNotification(msg, link);
			        	break;
			        }
	            }
            }
            // Release the wake lock provided by the WakefulBroadcastReceiver.
            GcmBroadcastReceiver.completeWakefulIntent(intent);
        }
        
        // Put the message into a notification and post it.
        private void sendNotification(final String msg) {
            sendNotification(msg, null);
        }

        private void sendNotification(final String msg,
                                      final String deepLink) {
			tsLog.i("GcmIntentService", "sendNotification");
			mNotificationManager = (NotificationManager)
			        this.getSystemService(Context.NOTIFICATION_SERVICE);
			Intent mainIntent = new Intent(this, DemoActivity.class);

            if (deepLink != null) {
                mainIntent.setData(Uri.parse(deepLink));
            }

			// FLAG_IMMUTABLE meets the platform rule, from API 31, that each PendingIntent declare
			// its mutability. With request code 0 and no update flag, a matching existing
			// PendingIntent is reused.
			final PendingIntent contentIntent =
					PendingIntent.getActivity(this, 0, mainIntent, PendingIntent.FLAG_IMMUTABLE);
			// The launcher image is decoded subsampled toward 256 by 256 pixels for the large
			// icon, rather than at full size.
			Bitmap icon = BitmapUtils.decodeSampledBitmapFromResource(getResources(), R.drawable.ts_launch,
			        256, 256);
			// This channel id must be registered on API 26 and later, or the platform drops the
			// notification.
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "pinpoint_channel")
			.setSmallIcon(R.drawable.notification)
			.setContentTitle("Touch Surgery")
			.setLargeIcon(icon)
			.setStyle(new NotificationCompat.BigTextStyle()
			    .bigText(msg))
			.setContentText(msg);
			mBuilder.setAutoCancel(true);
			mBuilder.setContentIntent(contentIntent);
			mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
        }
    }
	
	public static class GcmBroadcastReceiver extends WakefulBroadcastReceiver {
	
		@Override
	    public void onReceive(Context context, Intent intent) {

            tsLog.i("GcmBroadcastReceiver", "onReceive");

            // Ignored intents return before startWakefulService, so no wake lock is taken and the
            // result code is left unchanged.
            if (ignoreIntent(intent)) {
                return;
            }

            // Explicitly specify that GcmIntentService will handle the intent.
            ComponentName comp = new ComponentName(context.getPackageName(), GcmIntentService.class.getName());

            // Start the service, keeping the device awake while it is launching.
            startWakefulService(context, (intent.setComponent(comp)));
            setResultCode(Activity.RESULT_OK);
		}


		// Appboy push messages are not handled here.
		public static boolean ignoreIntent(Intent intent) {
			final Bundle extras = intent.getExtras();
			final String action = intent.getAction();

			// True only when extras exist and "_ab" holds the string "true".
			final boolean isAppboy = !(extras == null || !"true".equals(extras.getString("_ab")));
			final boolean isReceiveAction = action.equals("com.google.android.c2dm.intent.RECEIVE");

			// Only intents meeting both tests are ignored. A RECEIVE intent with "_ab" set to
			// "true" is skipped, while a RECEIVE intent without extras, or another action carrying
			// that flag, is forwarded.
			return isAppboy && isReceiveAction;
		}
	}
}
