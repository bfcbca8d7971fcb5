/*
 * Parses an advert callback JSON message into flat fields. The constructor reads the "Content"
 * object and branches on the inherited eventResult flag. On success it fills the event booleans
 * that apply to the advert type; otherwise it fills the reason text. toBeanString prints only the
 * fields relevant to that same type, so its switch and the constructor's switch must be kept in
 * step.
 */
package com.obvovo.cpsdk.bean;

import android.text.TextUtils;

import com.obvovo.cpsdk.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertReplyBean extends MsgReplyeBean {
	/**
	 * Stays "" when msg is empty or Content is missing, as do the other string fields.
	 */
	public String advertId = "";
	public String advertType = "";
	public boolean adShow = false;
	public boolean adClick = false;
	public boolean adSkip = false;
	public boolean adFinish = false;
	public boolean adClose = false;
	public boolean rewardVerify = false;
	public String reason = "";
	public AdvertReplyBean(String msg) {
		super(msg);
		if (TextUtils.isEmpty(msg)) {
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(msg);
			// eventResult comes from the superclass and is read after super(msg) has run; the
			// success branch takes event flags, while the other branch takes only id, type and
			// reason.
			if(eventResult){
				JSONObject jsonContent = jsonObject.optJSONObject("Content");
				if (jsonContent == null) {
					return;
				}
				advertId = jsonContent.optString("adId");
				advertType = jsonContent.optString("adType");
				adShow = jsonContent.optBoolean("adShow");
				// Which flags are read depends on adType; e.g. "interaction" sets adClick and
				// adClose while adFinish stays false, and "banner" reads nothing beyond adShow.
				// Any unlisted type, including an empty one, falls to default.
				switch (advertType){
						case "splash":{
							adClick = jsonContent.optBoolean("adClick");
							adSkip = jsonContent.optBoolean("adSkip");
							adFinish = jsonContent.optBoolean("adFinish");
						}break;
						case "banner":{
						}break;
						case "interaction":{
							adClick = jsonContent.optBoolean("adClick");
							adClose = jsonContent.optBoolean("adClose");
						}break;
						case "fullvideo":{
							adClick = jsonContent.optBoolean("adClick");
							adClose = jsonContent.optBoolean("adClose");
							adFinish = jsonContent.optBoolean("adFinish");
						}break;
						case "rewardvideo":{
							adClick = jsonContent.optBoolean("adClick");
							adClose = jsonContent.optBoolean("adClose");
							adFinish = jsonContent.optBoolean("adFinish");
							rewardVerify = jsonContent.optBoolean("rewardVerify");
						}break;
						default:{
							adSkip = jsonContent.optBoolean("adSkip");
							rewardVerify = jsonContent.optBoolean("rewardVerify");
						}break;
					}
			}else {
				JSONObject jsonContent = jsonObject.optJSONObject("Content");
				if (jsonContent == null) {
					return;
				}
				advertId = jsonContent.optString("adId");
				advertType = jsonContent.optString("adType");
				reason = jsonContent.optString("reason");
			}
		} catch (JSONException e) {
			Logger.d("MsgReplyeBean","PayReplyBean parse error:" + e.toString());
		}
	}

	@Override
	public String toBeanString() {
		String sReturn = "advertId:" + advertId + " advertType:" + advertType + " adShow:" + adShow;
		// Mirrors the constructor's switch, so each type prints just the flags it could have set.
		switch (advertType){
			case "splash":{
				sReturn = sReturn + " adClick:" + adClick + " adSkip:" + adSkip + " adFinish:" + adFinish;
			}break;
			case "banner":{

			}break;
			case "interaction":{
				sReturn = sReturn + " adClick:" + adClick + " adClose:" + adClose;
			}break;
			case "fullvideo":{
				sReturn = sReturn + " adClick:" + adClick + " adClose:" + adClose + " adFinish:" + adFinish;
			}break;
			case "rewardvideo":{
				sReturn = sReturn + " adClick:" + adClick + " adClose:" + adClose + " adFinish:" + adFinish + " rewardVerify:" + rewardVerify;
			}break;
			default:{
				sReturn = sReturn + " adSkip:" + adSkip + " rewardVerify:" + rewardVerify ;
			}break;
		}
		return sReturn;
	}
}
