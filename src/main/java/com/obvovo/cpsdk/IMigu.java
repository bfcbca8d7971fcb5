/*
 * Declares the SDK calls a game makes: activity lifecycle hooks, login and logout, payment,
 * anti-addiction checks, update checks, message pass-through, ad start, ranking and save data, and
 * certification queries. Results come back through the callback parameters or the return values.
 */
package com.obvovo.cpsdk;

import android.app.Activity;

import com.obvovo.cpsdk.callback.QueryCertCallback;
import com.obvovo.cpsdk.tvmatch.GameDataManager;

public interface IMigu
{
    void onCreate(Activity activity);
    void onDestroy(Activity activity);
    void gameLoginIn(String _extParams);
    void getloginInfo(String _extParams);
    void setNickName(String _extParams);
    void gameLoginOut();
    void loginOut(Activity activity);
    void login(Activity activity, String _extParams);
    void sdklogin(Activity activity,int scence, String _extParams);
    void pay(Activity activity, String paywayid, String price, String orirequest, String name,int scence, String userData);
    void checkAntiaddiction();
    void disable_Anti_Addiction();
    void cloudpaytoCp(String  orirequest, String imgurl, String name, String price_name);
    void gameUpdateCheck(Activity activity);
    void sendOtherMessage(byte[] message);   //消息透传
    void sendOtherMessage(String  message);
    String getSdkVer();
    void startCloudAd(Activity activity, String appAdgroupId, String tokenId, int scence); //流量变现
    void getGameRank(String rankName,String rankId,String orderType,GameDataManager.RankDataCallback callback);
    void getGameDataFromMiGu(String saveName, GameDataManager.MiGuDataCallback callback);
    /**
     * Returns a boolean result without any callback.
     */
    boolean setGameData(String saveName,boolean saveInMigu);
    /**
     * Overload that also sends a score and reports through GameDataManager.UploadCallback.
     */
    boolean setGameData(String saveName,boolean saveInMigu, String score, GameDataManager.UploadCallback callback);
    void queryUserCertification(QueryCertCallback certCallback);

}
