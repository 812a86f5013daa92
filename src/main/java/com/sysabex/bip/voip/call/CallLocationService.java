/*
 * Waits for the first location fix from the network or GPS provider and then places the call
 * stored earlier through the static setPendingCall. onCreate asks both providers for updates with
 * a zero minimum interval and distance, so the first fix from either one triggers the call. That
 * first fix sets callStarted, shows how long the fix took, calls startCall and stops the service,
 * and onDestroy removes both listeners. startCall sends the stored call to the OTP dialog when OTP
 * is required but not verified, and otherwise passes it straight to CallManager.makeCall. A
 * provider being disabled stops the service without placing a call.
 */
package com.sysabex.bip.voip.call;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.sysabex.bip.BipApplication;
import com.sysabex.bip.ui.dialogs.BipOutCallOtpDialogActivity;

import unnamed.CallRequest;
import unnamed.ConnectivityChecker;
import unnamed.OtpVerificationManager;

/**
 * Service used for fetching the location information.
 */
public class CallLocationService extends Service 
{
	private static final String TAG = "CallLocationService";

	private static final int ZERO_VALUE = 0;
	private static final float MIN_DISTANCE = 0f;

	/**
	 * Shared by every instance of the service; it must be set before the first fix arrives,
	 * because startCall passes whatever is stored here at that moment.
	 */
	private static CallRequest pendingCall = null;

	public static void setPendingCall(CallRequest pendingCall) {
		CallLocationService.pendingCall = pendingCall;
	}

	/**
	 * Index 0 is the GPS listener and index 1 the network listener; onCreate relies on this order
	 * when registering each provider.
	 */
	LocationUpdateListener[] locationListeners = { new LocationUpdateListener(LocationManager.GPS_PROVIDER), 
			new LocationUpdateListener(LocationManager.NETWORK_PROVIDER) };

			private LocationManager locationManager = null;
			/**
			 * startTime is set once, by the first listener constructed, when the service object is
			 * created; endTime is set on the first fix.
			 */
			private long startTime, endTime;
			/**
			 * Guards against placing the call twice when both providers deliver fixes, or one
			 * delivers several, before updates are removed.
			 */
			private boolean callStarted = false;

			@Override
			public int onStartCommand(Intent intent, int flags, int startId)
			{
				Log.d(TAG, "onStartCommand");
				// START_STICKY asks the system to recreate the service after it is killed; the
				// static pendingCall is what a recreated instance would use.
				super.onStartCommand(intent, flags, startId);
				// service will be restarted if android kills it before finishing
				return START_STICKY;
			}

			@Override
			public IBinder onBind(Intent intent) 
			{
				return null;
			}

			@Override
			public void onCreate() {
				Log.d(TAG, "onCreate");
				initializeLocationManager();
				try 
				{
					// Each provider is requested in its own try block so that a missing provider
					// or missing permission for one still lets the other register.
					locationManager.requestLocationUpdates(
							LocationManager.NETWORK_PROVIDER, ZERO_VALUE, MIN_DISTANCE,
							locationListeners[1]);
				} catch (SecurityException ex) {
					Log.e(TAG, "fail to request location update, ignore", ex);
				} catch (IllegalArgumentException ex) {
					Log.e(TAG, "network provider does not exist, " + ex.getMessage());
				}
				try {
					locationManager.requestLocationUpdates(
							LocationManager.GPS_PROVIDER, ZERO_VALUE, MIN_DISTANCE,
							locationListeners[0]);		
				} catch (SecurityException ex) {
					Log.e(TAG, "fail to request location update, ignore", ex);
				} catch (IllegalArgumentException ex) {
					Log.e(TAG, "gps provider does not exist " + ex.getMessage());
				}  	
			}

			@Override 
			public void onDestroy() {
				Log.d(TAG, "onDestroy");
				super.onDestroy();
				// Null only if onCreate never ran; each listener is removed separately so one
				// failure does not keep the other registered.
				if (locationManager != null) 
				{
					for (int i = 0; i < locationListeners.length; i++) 
					{
						try 
						{
							locationManager.removeUpdates(locationListeners[i]);
						} catch (Exception e) 
						{
							Log.e(TAG, "fail to remove location listners, ignore", e);
						}
					}
				}
			}

			class LocationUpdateListener implements LocationListener 
			{ 
				Location location;
				public LocationUpdateListener(String provider) 
				{
					Log.d(TAG, "LocationListener " + provider);
					if(startTime == 0) {
						startTime = System.currentTimeMillis();
						Log.d(TAG, "LocationListener startTime: "+startTime);
					}
					// Holds a copy of the fix that started the call; the constructor's provider
					// name only labels it until a real fix is copied in.
					location = new Location(provider);
				}	

				@Override
				public void onLocationChanged(Location location) 
				{
					Log.d(TAG, "onLocationChanged: " + location);
					if (callStarted) {
						return;
					}
					// Set before anything else so a fix arriving while this handler is still
					// running returns at the check above.
					callStarted = true;
					endTime = System.currentTimeMillis();
					// Elapsed time is shown in seconds, for example startTime 1000 and endTime
					// 3500 give (3500 - 1000) / 1000f = 2.5 s.
					Toast.makeText(getApplicationContext(), "LOCATION found in: " + ((endTime - startTime)/1000f) + " s.,\n"
							+ "lat: " + location.getLatitude() + ", long: "+ location.getLongitude(), 
							Toast.LENGTH_LONG).show();
					this.location.set(location);
					
					startCall();
					stopSelf();
				}

				/*
				 * (non-Javadoc)
				 * @see android.location.LocationListener#onProviderDisabled(java.lang.String)
				 */
				@Override
				public void onProviderDisabled(String provider) 
				{
					Log.d(TAG, "onProviderDisabled: " + provider);
					Toast.makeText(getApplicationContext(), "Please enable LOCATION service", Toast.LENGTH_LONG).show();
					// Disabling either provider stops the service even if the other could still
					// deliver a fix, so no call is placed in that case.
					stopSelf();
				}
				/*
				 * (non-Javadoc)
				 * @see android.location.LocationListener#onProviderEnabled(java.lang.String)
				 */
				@Override
				public void onProviderEnabled(String provider) 
				{
					Log.d(TAG, "onProviderEnabled: " + provider);
				}
				/*
				 * (non-Javadoc)
				 * @see android.location.LocationListener#onStatusChanged(java.lang.String, int, android.os.Bundle)
				 */
				@Override
				public void onStatusChanged(String provider, int status, Bundle extras) 
				{
					Log.d(TAG, "onStatusChanged: " + provider);
				}
			}

			private void initializeLocationManager() 
			{
				Log.d(TAG, "initializeLocationManager");
				if (locationManager == null) {
					locationManager = (LocationManager) 
							getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
				}
			}
			
			private void startCall(){
				// The same connectivity result is passed to both OTP checks, so the decision uses
				// one snapshot of the network state.
				boolean isConnected = ConnectivityChecker.getInstance().isConnected(getApplicationContext(), true);
				if(OtpVerificationManager.getInstance().isOtpRequired(isConnected) &&
						!OtpVerificationManager.getInstance().isOtpVerified(isConnected)) {

					// The pending call is handed to the dialog so that it can place the call once
					// OTP verification succeeds.
					BipOutCallOtpDialogActivity.setPendingCall(pendingCall);
					Intent intent = new Intent(BipApplication.getInstance(), BipOutCallOtpDialogActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					BipApplication.getInstance().startActivity(intent);
					
				} else {
					CallManager.getInstance().makeCall(pendingCall);
				}
			}
		}
