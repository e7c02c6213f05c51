/*
 * Keeps the SDK's connection state in static fields and drives a connect sequence. connect stores
 * the activity, app ID and listeners, initialises the request controller and ad managers, then
 * asks AdidHelper for the advertising ID asynchronously. When the ID arrives, postConnectRequest
 * sends the login JSON from getConnectJSON. handleConnectHttpResult then reads the reply to
 * configure interstitial, video, banner and offerwall ads before calling onConnectSuccess or
 * onConnectFailure. sIsConnecting blocks overlapping connects until one of those two runs, while
 * the other methods are getters, a showAd that retries a failed connect, and lifecycle calls
 * forwarded to the ad managers.
 */
package com.jalrotra;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.applovin.sdk.AppLovinSdk;
import com.jalrotra.ad.banner.JalrotraBanner;
import com.jalrotra.ad.interstitial.JalrotraInterstitial;
import com.jalrotra.ad.video.JalrotraVideo;
import com.jalrotra.ad.video.VideoAdListener;
import com.jalrotra.internal.AdidHelper;
import com.jalrotra.internal.AdidRetrievedObserver;
import com.jalrotra.internal.net.JalrotraRequestController;
import com.jalrotra.internal.net.SimpleHttpObserver;
import com.jalrotra.internal.utils.LogUtil;
import com.jalrotra.internal.utils.URLHelper;
import com.jalrotra.offerwall.IronSourceManager;
import com.jalrotra.offerwall.OfferwallCreditsListener;
import com.jalrotra.offerwall.OfferwallManager;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Jalrotra sdk public apis
 *
 */
public class Jalrotra {
    
    /**
     * Sent as jalrotra_version in each connect request and returned by getJalrotraVerison.
     */
    private static final int JALROTRA_VERSION = 1;

    private static final String TAG = "Jalrotra";

    /**
     * Compared with user_type in the connect reply; any other value, including a missing field
     * read as 0, fails the connect.
     */
    private static final int PUBLISHER = 1;
    private static final int ADVERTISER = 2;

    /**
     * sIsConnected becomes true on success and false on failure. sIsConnecting is true from the
     * start of connect until either outcome. While it is true, further connect calls return at
     * once and their arguments are dropped.
     */
    private static boolean sIsConnected = false;
    private static boolean sIsOnlineGame = false;
    private static boolean sIsConnecting = false;

    /**
     * Filled by connect and read later by the asynchronous callbacks, getConnectJSON and the retry
     * in showAd.
     */
    private static String sPackageName;
    private static String sAppId;
    private static String sAdid;
    private static String sUserId;
    private static Activity sActivity;
    private static JalrotraConnectListener sListener;
    private static VideoAdListener sVideoListener;
    private static OfferwallCreditsListener sOwCreditsListener;

    /**
     * The shorter overloads forward to the five-argument form with null for the listeners they
     * omit.
     */
    public static void connect(Activity activity, String appId, JalrotraConnectListener listener) {
        connect(activity, appId, listener, null, null);
    }
    
    public static void connect(Activity activity, String appId, JalrotraConnectListener listener,
            OfferwallCreditsListener owCreditsListener) {
        connect(activity, appId, listener, null, owCreditsListener);
    }

    public static void connect(Activity activity, String appId, JalrotraConnectListener listener,
            VideoAdListener videoAdListener) {
        connect(activity, appId, listener, videoAdListener, null);
    }

    /**
     * Fields are stored before any initialisation because the advertising-ID callback, the HTTP
     * callback and showAd's retry read them rather than the arguments. Interstitial setup sits
     * outside the try block, so its failure propagates. Any Throwable from video or AppLovin setup
     * is swallowed and connecting continues.
     */
    public static void connect(Activity activity, String appId, final JalrotraConnectListener listener,
            VideoAdListener videoAdListener, OfferwallCreditsListener owCreditsListener) {
        if (sIsConnecting) {
            return;
        }
        sIsConnecting = true;

        sActivity = activity;
        sAppId = appId;
        sListener = listener;
        sVideoListener = videoAdListener;
        sOwCreditsListener = owCreditsListener;
        ApplicationInfo applicationInfo = activity.getApplicationInfo();
        sPackageName = applicationInfo.packageName;

        JalrotraRequestController.getInstance().init();
        JalrotraInterstitial.getInstance().init(activity, sPackageName, appId);
        try {
            JalrotraVideo.getInstance().init(activity, sPackageName, appId, videoAdListener);

            // App lovin sdk初始化
            AppLovinSdk.initializeSdk(activity);
        } catch (Throwable catchAll) {
            // video / AppLovin init failures are ignored
        }

        URLHelper.init(activity);

        // Runs when AdidHelper finishes. On failure the ID becomes an empty string instead of
        // staying null, and the attempt ends through onConnectFailure.
        AdidRetrievedObserver observer = new AdidRetrievedObserver() {
            @Override
            public void onAdidRetrieved(String adid, boolean success) {
                if (!success) {
                    sAdid = "";
                    onConnectFailure();
                    LogUtil.e(TAG, "retrieve adid failed");
                    return;
                }

                sAdid = adid;
                // postConnectRequest returns false only when sending throws synchronously; an
                // unsuccessful HTTP reply is reported later through its own observer.
                if (!postConnectRequest()) {
                    onConnectFailure();
                }
            }
        };
        AdidHelper.getInstance().retrieveAdid(observer, activity);
    }

    /**
     * 连接是否成功
     */
    public static boolean isConnected() {
        return sIsConnected;
    }

    /**
     * 显示广告
     */
    public static void showAd() {
        if (isConnected()) {
            JalrotraInterstitial.getInstance().showAd();
        } else {
            // not connected yet, retry connecting
            LogUtil.d(TAG, "Last connect fail retry~~");
            // The retry keeps the stored listeners. Nothing is shown on this call even if the
            // retry succeeds.
            connect(sActivity, sAppId, sListener, sVideoListener, sOwCreditsListener);
        }
    }

    /**
     * 显示视频广告
     */
    public static void showVideoAd() {
        // Does not check isConnected; readiness is reported separately by isVideoAdReady.
        JalrotraVideo.getInstance().showAd();
    }

    public static boolean isVideoAdReady() {
        return JalrotraVideo.getInstance().isReady();
    }

    /**
     * enable/disable log
     * 
     * @param flag
     *            whether enable log
     */
    public static void enableLog(boolean flag) {
        LogUtil.LOGGABLE = flag;
    }

    /**
     * 设置当前登陆的用户id
     * 
     * @param userId
     */
    public static void setUserId(String userId) {
        // Storing the ID is followed by a fresh video-limit check, with any Throwable ignored so
        // setting the user never fails.
        sUserId = userId;

        try {
            JalrotraVideo.getInstance().checkVideoLimit();
        } catch (Throwable catchAll) {
            // ignored
        }
    }

    public static String getUserId() {
        return sUserId;
    }

    public static String getAdid() {
        return sAdid;
    }

    public static Activity getActivity() {
        return sActivity;
    }

    public static boolean isOnlineGame() {
        return sIsOnlineGame;
    }

    public static int getJalrotraVerison(){
    	return JALROTRA_VERSION;
    }

    public static void setDebugMode(boolean isDebug) {
        JalrotraRequestController.getInstance().setDebug(isDebug);
    }
    
    /**
     * Pause and resume go to banner, video and IronSource. onStart and onStop reach only the video
     * manager, and onDestroy goes to banner, video and interstitial.
     */
    public static void onPause() {
        JalrotraBanner.onPause();
        JalrotraVideo.getInstance().onPause();
        IronSourceManager.onPause();
    }
    
    public static void onResume() {
        JalrotraBanner.onResume();
        JalrotraVideo.getInstance().onResume();
        IronSourceManager.onResume();
    }
    
    public static void onStart() {
        JalrotraVideo.getInstance().onStart();
    }
    
    public static void onStop() {
        JalrotraVideo.getInstance().onStop();
    }
    
    public static void onDestroy() {
        JalrotraBanner.onDestroy();
        JalrotraVideo.getInstance().onDestroy();
        JalrotraInterstitial.getInstance().onDestroy();
    }

    /**
     * Builds the login JSON twice, once for the debug log and once for the request body, and
     * returns false only if building or posting throws. The observer later either reports failure
     * or hands the reply bytes to handleConnectHttpResult.
     */
    private static boolean postConnectRequest() {
        boolean succeed = true;

        try {
            SimpleHttpObserver observer = new SimpleHttpObserver() {
                @Override
                public void onAsyncHttpComplete(boolean success, byte[] bytes) {
                    if (!success) {
                        onConnectFailure();
                        LogUtil.e(TAG, "connect failed");
                        return;
                    }

                    handleConnectHttpResult(bytes);
                }
            };

            LogUtil.d(TAG, "request: " + getConnectJSON());
            JalrotraRequestController.getInstance().postRequest(getConnectJSON(), observer);
        } catch (Throwable t) {
            LogUtil.e(TAG, "connect exception", t);
            succeed = false;
        }
        
        return succeed;
    }

    /**
     * Any Throwable is printed and the object built so far is still returned. Because
     * getPackageInfo runs before the first put, a failed package lookup yields "{}" with no
     * fields.
     */
    private static String getConnectJSON() {
        JSONObject json = new JSONObject();
        try {
            Locale locale = Locale.getDefault();
            PackageInfo packageInfo = sActivity.getPackageManager().getPackageInfo(sPackageName, 0);
            
            json.put("f", "login");
            json.put("ad_id", sAdid);
            json.put("package", sPackageName);
            json.put("app_id", sAppId);
            json.put("version_code", packageInfo.versionCode);
            json.put("version_name", packageInfo.versionName);
            json.put("locale", locale.toString());
            json.put("model", android.os.Build.MODEL);
            json.put("android_version", android.os.Build.VERSION.SDK_INT);
            json.put("jalrotra_version", JALROTRA_VERSION);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return json.toString();
    }

    /**
     * Decodes the reply as UTF-8 JSON. A publisher reply sets sIsOnlineGame from need_server (1
     * gives true, anything else false) and loads the interstitial and video sequences. It sets up
     * a banner only when banner_id is present, and the offerwall only when supersonic is present
     * and an offerwall listener was given. An advertiser reply succeeds without configuring ads,
     * and any Throwable, including a JSONException from addInterstitials, ends in
     * onConnectFailure.
     */
    private static void handleConnectHttpResult(byte[] bytes) {
        try {
            String resultString = new String(bytes, "UTF-8");
            LogUtil.i(TAG, "connect response: " + resultString);
            
            JSONObject jsonObj = new JSONObject(resultString);
            int type = jsonObj.optInt("user_type");
            if (type == PUBLISHER) {
                int needServer = jsonObj.optInt("need_server");
                if(needServer == 1){
                	sIsOnlineGame = true;
                }else {
					sIsOnlineGame = false;
				}
            	addInterstitials(jsonObj.optJSONArray("sequence"), jsonObj);// 插页
            	addVideoAds(jsonObj.optJSONArray("video_sequence"), jsonObj);// 视频
            	
            	//banner
                if (jsonObj.has("banner_id")) {
                    String bannerId = jsonObj.getString("banner_id");
                    JalrotraBanner.init(sActivity, bannerId);
                }

                //offerwall
                if (jsonObj.has("supersonic") && sOwCreditsListener != null) {
                    // Offerwall errors are caught here so they do not turn a publisher connect
                    // into a failure.
                    try {
                        String soId = jsonObj.getJSONObject("supersonic").optString("id");
                        OfferwallManager.init(sActivity, soId, sAdid, sOwCreditsListener);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                onConnectSuccess();
            } else if (type == ADVERTISER) {
                onConnectSuccess();
            } else {
                onConnectFailure();
                LogUtil.e(TAG, "invalid app type");
            }
        } catch (Throwable t) {
            t.printStackTrace();
            onConnectFailure();
        }
    }

    /**
     * The listener is kept after a failure, so a retry started from showAd reports to it again.
     */
    private static void onConnectFailure() {
        sIsConnected = false;
        sIsConnecting = false;
        if (sListener != null) {
            sListener.onConnectFailure();
        }
    }

    /**
     * The listener is cleared after its success callback, so a later successful connect started
     * from showAd's retry notifies no one.
     */
    private static void onConnectSuccess() {
        sIsConnected = true;
        sIsConnecting = false;
        if (sListener != null) {
            sListener.onConnectSuccess();
            sListener = null;
        }
    }

    /**
     * 加入插屏广告列表,广告的具体信息由广告管理类提供
     * 
     * @param seqList
     * @param jsonObj
     *            广告的第三方广告id由平台来提供
     * @throws JSONException
     */
    private static void addInterstitials(JSONArray seqList, JSONObject jsonObj) throws JSONException {
        // Without a sequence array, the method returns before touching the interstitial manager.
        if (seqList == null) {
            return;
        }
        String[] temp = new String[seqList.length()];
        // Copies entries in order; a JSONException here propagates to handleConnectHttpResult and
        // fails the connect.
        for (int i = 0; i < seqList.length(); i++) {
            temp[i] = seqList.getString(i);
        }
        JalrotraInterstitial.getInstance().setSequence(temp);

        // This iterates the sequence as JalrotraInterstitial holds it after setSequence, not temp.
        // Names with no config object in the response are skipped, and a config that is not an
        // object throws.
        String[] sequence = JalrotraInterstitial.getInstance().getSequence();
        for(int i = 0; i < sequence.length; i++) {
            String name = sequence[i];
            if (jsonObj.has(name)) {
                JSONObject config = jsonObj.getJSONObject(name);
                String id = config.optString("id");

                JalrotraInterstitial.getInstance().addAd(name, id);
                LogUtil.d(TAG, "addAd: " + name + ", " + id);
            }
        }
    }

    /**
     * 加入视频广告列表,广告的具体信息由广告管理类提供
     * 
     * @param videoSeqList
     * @param jsonObj
     *            广告的第三方广告id由平台来提供
     */
    private static void addVideoAds(JSONArray videoSeqList, JSONObject jsonObj) {
        // Unlike addInterstitials, this catches every Throwable itself, so a malformed video
        // section is logged and never fails the connect.
        try {
            JalrotraVideo.getInstance().checkVideoLimit();// 此处调的是checkVideoLimit
            // A null list keeps whatever sequence JalrotraVideo already holds.
            if (videoSeqList != null) {
                String[] temp = new String[videoSeqList.length()];
                for (int i = 0; i < videoSeqList.length(); i++) {
                    temp[i] = videoSeqList.getString(i);
                }
                JalrotraVideo.getInstance().setSequence(temp);
            }

            // For example, a held sequence ["a","b"] where only "a" has an object config in the
            // reply adds just "a" with that object's id.
            String[] sequence = JalrotraVideo.getInstance().getSequence();
            for (int i = 0; i < sequence.length; i++) {
                String name = sequence[i];
                if (jsonObj.has(name)) {
                    JSONObject config = jsonObj.getJSONObject(name);
                    String id = config.optString("id");

                    JalrotraVideo.getInstance().addAd(name, id);
                    LogUtil.d(TAG, "addVideoAd: " + name + ", " + id);
                }
            }
        } catch (Throwable t) {
            LogUtil.e(TAG, "video ads init error", t);
        }
    }
}
