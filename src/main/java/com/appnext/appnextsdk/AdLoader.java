/*
 * Loads one ad for a placement in the background and tells listeners whether it is ready. loadAd
 * starts a ConfigTask, whose fetchConfig posts device and advertising-id parameters to the
 * configuration endpoint, parses the first ad in the JSON reply, rejects incomplete ads and ads
 * whose package is already installed, prefetches the thumbnail into an in-memory bitmap cache and
 * stores the ad in _ad. handleResult then turns the string result into a retry, an error callback
 * or a loaded callback. All state sits in the getInstance singleton and is shared between the
 * background task and the callers' threads; while _ad is set, loadAd starts no new task until
 * clearAd empties it.
 */
package com.appnext.appnextsdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class AdLoader {
	private static AdLoader _instance;
	
	private com.appnext.appnextsdk.AdInfo _ad;
	private String _placementId = null;
	/**
	 * Sent as firsttime=1 only on the first fetch this process makes, then flipped to false inside
	 * fetchConfig.
	 */
	private boolean _firstTime = true; 
	private Handler _adsHandler = null; 
	/**
	 * Allows one immediate retry after a retryable result; reset to true after a successful load
	 * or after the second failure is reported.
	 */
	private boolean _canRetry = true;
	private ConfigTask _configTask = null;
	private String _adsId = null;
	/**
	 * Sent to the server as canSave; true only when the advertising-id source reports that limit
	 * ad tracking is off.
	 */
	private boolean _canSave = false;
	/**
	 * Counts consecutive ads skipped because their package was installed; reset to zero once an ad
	 * is accepted.
	 */
	private int _existingPackageCount = 0;
	
	private AdListener _listener;
	
	/**
	 * Static, so these are notified for every load alongside the per-instance _listener.
	 */
	private static NoAdsListener _noAdsListener = null;
	private static AdLoadedListener _adLoadedListener = null;

	/**
	 * Clears _adsHandler after the 60 second window that handleResult opens on a first retry, so
	 * the next retryable result goes back through the _canRetry check.
	 */
	private Runnable _resetHandlerRunnable = new Runnable() {
		@Override
		public void run() {
			_adsHandler = null;
		}
		
	};
	
	/**
	 * Synchronized because the background task writes thumbnails while other threads may read or
	 * clear the cache.
	 */
	private Map<String, Bitmap> _bitmapCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	
	private AdLoader() {
	}

	/**
	 * Lazily creates the single shared instance; the null check is not synchronized.
	 */
	public static AdLoader getInstance() {
		if (_instance == null)
			_instance = new AdLoader();
		return _instance;
	}

	/**
	 * The placement id is stored even when no task starts, so a later retry reuses the newest id.
	 */
	public void loadAd(Context context, String placementId) {
		_placementId = placementId;

		// A new task starts only when no ad is held and no task is running; a finished or
		// cancelled task is cancelled again and replaced.
		if ((_ad == null) && ((_configTask == null) || (_configTask.getStatus() != AsyncTask.Status.RUNNING))) {
			if (_configTask != null) {
				_configTask.cancel(true);
				_configTask = null;
			}

			// From Honeycomb on, execute() runs tasks one after another, so the thread pool
			// executor is chosen explicitly.
			_configTask = new ConfigTask(context);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				_configTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			else
				_configTask.execute();
		}
	}

	public boolean isAdLoaded() {
		return _ad != null;
	}

	void clearAd() {
		_ad = null;
	}

	com.appnext.appnextsdk.AdInfo getAd() {
		return _ad;
	}
	
	/**
	 * Caches the advertising id; the literal GooglePlayConnectionFailed marks a failed lookup and
	 * forces a fresh attempt on the next call.
	 */
	private String getAdsId(Context context) {
		if ((_adsId == null) || (_adsId.equals("GooglePlayConnectionFailed"))) {
			_adsId = GooglePlayInfo.getAdvertisingId(context);
			_canSave = (!GooglePlayInfo.isLimitAdTrackingEnabled(context));
			// An empty id from GooglePlayInfo falls back to AdvertisingIdProvider, which also
			// replaces _canSave; if that throws, the failure marker is stored and sent.
			if (_adsId.equals("")) {
				try {
					_adsId = AdvertisingIdProvider.getInstance(context).getId();
					_canSave = (!AdvertisingIdProvider.getInstance(context).isLimitAdTrackingEnabled());
				} catch (Exception e) {
					e.printStackTrace();
					_adsId = "GooglePlayConnectionFailed";
				}
			}
		}

		return _adsId;
	}
	
	 /**
	  * URL-encodes a platform string, e.g. "android 19 LGE Nexus 5" becomes
	  * "android+19+LGE+Nexus+5"; falls back to plain "android" if UTF-8 encoding is rejected.
	  */
	 private String getDeviceInfo() {
	        String info = "";
	        try {
	            info = URLEncoder.encode("android " + Build.VERSION.SDK_INT + " " + Build.MANUFACTURER + " " + Build.MODEL, "UTF-8");
	        } catch (UnsupportedEncodingException e) {
	        	info = "android";
				e.printStackTrace();
			}

	        return info;
	    }

	/**
	 * Any package the PackageManager cannot find counts as not installed.
	 */
	private boolean isPackageInstalled(Context context, String packageName) {
		PackageManager pm = context.getPackageManager();
		boolean installed = false;
		try {
			pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
		}

		return installed;
	}

	/**
	 * True when at least one service resolves for an explicit intent to DownloadService, meaning
	 * the host app declares it.
	 */
	private boolean hasDownloadService(Context context) {
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> list = pm.queryIntentServices(new Intent(context, com.appnext.appnextsdk.DownloadService.class),
				PackageManager.MATCH_DEFAULT_ONLY);
		return list.size() > 0;
	}

	/**
	 * Runs fetchConfig on a background thread and handleResult on the thread that delivers
	 * onPostExecute.
	 */
	private class ConfigTask extends AsyncTask<Void, Void, String> {
		private Context _context;

		public ConfigTask(Context context) {
			_context = context;
		}

		@Override
		protected String doInBackground(Void[] params) {
			return fetchConfig(params);
		}

		/**
		 * Returns null if the HTTP client cannot be built, "error" on network, empty or parse
		 * failures, "json error" when a required field is empty, "package exist" when the ad
		 * cannot be shown on this device, and "" after storing the ad.
		 */
		protected String fetchConfig(Void[] p) {

			HttpClient httpClient;
			String firstTimeParam;

			try {
				HttpParams httpParams = new BasicHttpParams();
				HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
				HttpConnectionParams.setConnectionTimeout(httpParams, 4000);
				HttpConnectionParams.setSoTimeout(httpParams, 8000);
				httpClient = new DefaultHttpClient(httpParams);
			} catch (Exception e) {
				return null;
			}

			if (_firstTime) {
				_firstTime = false;
				firstTimeParam = "&firsttime=1";
			} else {
				firstTimeParam = "&firsttime=0";
			}

			HttpPost httpPost = null;

			try {
				// Any exception while building the URL or HttpPost, such as a malformed placement
				// id, is logged and returns null, which handleResult ignores.
				String url = "https://admin.adsprovider.example/configuration.aspx?id=" + _placementId + "&adsid=" + getAdsId(_context)
						+ "&device=" + getDeviceInfo() + firstTimeParam + "&canSave=" + _canSave;

				httpPost = new HttpPost(url);
			} catch (Exception e) {
				Log.e("adsprovider SDK", "problem with the placementID");
				return null;
			}

			String json;

			try {
			
				// The cookie context must be created before the request so saveCookies can persist
				// whatever the server set on it.
				HttpResponse httpResponse = httpClient.execute(httpPost, PersistentCookies.createHttpContext(_context));
				PersistentCookies.saveCookies(_context);
				HttpEntity entity = httpResponse.getEntity();
				String rawJson = EntityUtils.toString(entity);

				if (rawJson == null)
					return "error";
				else
					json = rawJson;
			} catch (Exception e) {
				return "error";
			}

			try {
				// A reply carrying only an empty callback object is treated as no ad.
				if (json.equals("{\"rnd\": {\"cb\":\"\"},}"))
					return "error";

				if (json.equals(""))
					return "error";

				com.appnext.appnextsdk.AdInfo adInfo = new com.appnext.appnextsdk.AdInfo();
				JSONObject ad = new JSONObject(json);
				
				// Required fields come from the first element of the ads array or from text; a
				// missing one throws JSONException and yields "error".
				adInfo.blurb = ad.getJSONArray("ads").getJSONObject(0).getString("blurb");
				adInfo.thumbnailUrl = ad.getJSONArray("ads").getJSONObject(0).getString("thumbnail_url");
				if(adInfo.thumbnailUrl.startsWith("//")){
					adInfo.thumbnailUrl = "https:"+adInfo.thumbnailUrl;
				}
				adInfo.title = ad.getJSONArray("ads").getJSONObject(0).getString("title");
				adInfo.caption = ad.getJSONObject("text").getString("caption");
				adInfo.play = ad.getJSONObject("text").getString("play");
				adInfo.campaign = ad.getJSONArray("ads").getJSONObject(0).getString("campaign");
				adInfo.id = ad.getJSONArray("ads").getJSONObject(0).getString("id");
				adInfo.packageName = ad.getJSONArray("ads").getJSONObject(0).getString("androPck");
				adInfo.activityName = ad.getJSONArray("ads").getJSONObject(0).getString("androAct");
				adInfo.shouldTerminate = ad.getBoolean("shouldTerminate");
				// Both pubapp values are optional at parse time, but the check below still
				// requires them to be non-empty.
				try {
					adInfo.adPubappName = ad.getJSONArray("ads").getJSONObject(0).getString("pubapp");
					adInfo.pubapp = ad.getString("pubapp");
				} catch (Exception e) {
				}
				try {
					adInfo.affLink = ad.getJSONArray("ads").getJSONObject(0).getString("affLink");
				} catch (Exception e) {
					adInfo.affLink = "";
				}
				try {
					adInfo.affLink1 = ad.getJSONArray("ads").getJSONObject(0).getString("affLink1");
				} catch (Exception e) {
					adInfo.affLink1 = "";
				}
				
				try {
					adInfo.apkLink = ad.getJSONArray("ads").getJSONObject(0).getString("androApk");
				} catch (Exception e){
					adInfo.apkLink = "";
				}
				
				adInfo.zoneId = ad.getString("zoneid");

				adInfo.rndCb = ad.getJSONObject("rnd").getString("cb");
				try {
					adInfo.webview = ad.getJSONObject("text").getBoolean("webview");
				} catch (Exception e) {
					adInfo.webview = false;
				}

				// Any empty required string makes the result "json error", which handleResult
				// treats as retryable.
				boolean jsonError = (((adInfo.blurb.equals("")) || (adInfo.thumbnailUrl.equals("")) || (adInfo.caption.equals("")) || (adInfo.title.equals("")) || (adInfo.play.equals(""))
						|| (adInfo.campaign.equals("")) || (adInfo.id.equals("")) || (adInfo.packageName.equals("")) || (adInfo.adPubappName.equals("")) || (adInfo.pubapp.equals(""))));

				if (jsonError)
					return "json error";

				// An ad for an app already on the device is skipped and reported as "package
				// exist", which also triggers a retry.
				if (isPackageInstalled(_context, adInfo.packageName)) {
					_existingPackageCount++;
					return "package exist";
				}
				
				// Stays false when the setting cannot be read; the global setting is read from
				// Jelly Bean MR1 on, the secure one before.
				boolean unknownSourcesEnabled = false;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
					unknownSourcesEnabled = Settings.Global.getInt(_context.getContentResolver(),
							Settings.Global.INSTALL_NON_MARKET_APPS, 0) == 1;
				} else {
					try {
						unknownSourcesEnabled = Settings.Secure.getInt(_context.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS) == 1;
					} catch (Settings.SettingNotFoundException e) {

					}
				}

				// An ad that only offers a direct APK needs unknown sources enabled and the
				// download service declared; otherwise it is rejected like an installed package.
				if ((!adInfo.apkLink.equals("")) && (adInfo.affLink.equals(""))) {
					if ((!unknownSourcesEnabled) || (!hasDownloadService(_context))) {
						return "package exist";
					}
				}

				// Runs on the background thread, before the thumbnail download.
				if (_listener != null)
					_listener.onImageUrl(adInfo.thumbnailUrl);

				// Prefetching here puts the thumbnail in the cache before the ad is reported as
				// loaded; a failed download does not reject the ad.
				downloadBitmap(adInfo.thumbnailUrl);

				_ad = adInfo;
				_existingPackageCount = 0;
			} catch (JSONException e) {
				return "error";
			} catch (Exception e) {
				return "error";
			}
			return "";
		}	

		@Override
		protected void onPostExecute(String result) {
			handleResult(result);
		}

		/**
		 * Reached on the thread that delivers onPostExecute; a null result produces no callback at
		 * all, and exceptions from listeners are swallowed.
		 */
		protected void handleResult(String result) {
			super.onPostExecute(result);
			try {
				if (result != null)
					if ((result.equals("package exist")) || (result.equals("json error"))) {
						// A null handler means no retry window is open.
						if (_adsHandler == null) {
							// First retryable result: opens a 60 second window, marks the retry
							// used and loads again at once.
							if (_canRetry) {
								_canRetry = false;
								_adsHandler = new Handler();
								_adsHandler.postDelayed(_resetHandlerRunnable, 60000L);

								// The finishing task still reports RUNNING inside onPostExecute,
								// so it is cancelled and dropped before loadAd, whose check would
								// otherwise skip starting a new one.
								_configTask.cancel(true);
								_configTask = null;
								loadAd(_context, _placementId);
							} else {
								_canRetry = true;
								if (_listener != null) {
									_listener.onAdError();
								}

								if (_noAdsListener != null) {
									_noAdsListener.noAds();
								}
							}
						} else {
							// While the 60 second window is open, each retryable result starts
							// another load without touching _canRetry.
							_configTask.cancel(true);
							_configTask = null;
							loadAd(_context, _placementId);
						}
					} else if (result.equals("error")) {
						if (_listener != null) {
							_listener.onAdError();
						}

						if (_noAdsListener != null) {
							_noAdsListener.noAds();
						}
					} else {
						_canRetry = true;
						if (_listener != null)
							_listener.onAdLoaded();

						if (_adLoadedListener != null)
							_adLoadedListener.adLoaded();
					}
			} catch (Exception e) {
			}
		}
	}

	void setListener(AdListener listener) {
		_listener = listener;
	}
	
	interface AdListener {
		void onAdLoaded();
		void onImageUrl(String imageUrl);
		void onAdError();
	}
	
	/**
	 * Returns the cached bitmap for the exact URL string, or downloads it with 10 s connect and 15
	 * s read timeouts; the request uses the trimmed URL while the cache key is the untrimmed one.
	 */
	Bitmap downloadBitmap(String url) {
		Bitmap bitmap = null;
		
		if (_bitmapCache.containsKey(url)) {
			bitmap = _bitmapCache.get(url);
		} else {
			Bitmap newBitmap = null; 
			HttpGet getRequest = null;
	        
	        int timeOutConnection = 10000;
	        HttpParams httpParameters = new BasicHttpParams();
	        HttpProtocolParams.setVersion(httpParameters, HttpVersion.HTTP_1_1);
	        // Set the timeout in milliseconds until a connection is established.
	        HttpConnectionParams.setConnectionTimeout(httpParameters, timeOutConnection);
	        // Set the default socket timeout (SO_TIMEOUT) in milliseconds which is the timeout for waiting for data.
	        int timeOutSocket = 15000; // 15 seconds 
	        HttpConnectionParams.setSoTimeout(httpParameters, timeOutSocket);
	        HttpClient httpClient = new DefaultHttpClient(httpParameters);
	
	        try {
	            getRequest = new HttpGet(url.trim());
	            
	            HttpResponse response = httpClient.execute(getRequest);
	            int statusCode = response.getStatusLine().getStatusCode();
	            // Any status other than 200 returns null without caching.
	            if (statusCode != HttpStatus.SC_OK) {
	                // Shutting the client down releases the unread response's connection.
	                httpClient.getConnectionManager().shutdown();
	                return bitmap;
	            }
	
	            HttpEntity entity = response.getEntity();
	            if (entity != null) {
	                InputStream inputStream = null;
	                try {
	                    inputStream = entity.getContent(); 
	                    // FlushedInputStream wraps the entity stream for the decoder; the stream
	                    // is closed and the entity consumed even if decoding throws.
	                    newBitmap = BitmapFactory.decodeStream(new com.appnext.appnextsdk.ImageStreams.FlushedInputStream(inputStream));
	                } finally {
	                    if (inputStream != null) {
	                        inputStream.close();  
	                    }
	                    entity.consumeContent();
	                }
	            }        
	        } catch (IOException e) {
	            // Every failure aborts the request and leaves newBitmap null.
	            if (getRequest != null) {
	            	getRequest.abort();
	            }
	        } catch (IllegalStateException e) {
	            if (getRequest != null) {
	            	getRequest.abort();
	            }
	        } catch (Exception e) {
	            if (getRequest != null) {
	            	getRequest.abort();
	            }
	        }
	 
	        bitmap = newBitmap;
	        
	        // Only successful decodes are cached, so a failed URL is downloaded again on the next
	        // call.
	        if (bitmap != null) {
		        _bitmapCache.put(url, bitmap);
	        }
		}
		
		return bitmap;
	}
	
	public void clearBitmapCache() {
		if (_bitmapCache != null)
			_bitmapCache.clear();
	}

	boolean isBitmapCached(String url) {	     
		return _bitmapCache.containsKey(url);
	}
}
