/*
 * Builds one row of privacy consent: a checkbox followed by text pieces chained left to right with
 * RIGHT_OF rules on fixed ids. The two link texts open UserProtocolActivity and PrivacyActivity
 * through click listeners that receive prebuilt Intents. The checkbox starts with the unchecked
 * drawable, and check changes go to a PrivacyCheckChangeListener built with this view, which can
 * read the two icons and the checkbox through the static accessors. Only the Context constructor
 * builds children; the XML constructors leave the view empty with checkBox null.
 */
package com.cmcc.migusso.sdk.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcc.migusso.sdk.activity.PrivacyActivity;
import com.cmcc.migusso.sdk.activity.UserProtocolActivity;
import com.cmcc.migusso.ssoutil.ResUtil;
import cn.telvebex.gamehall.util.ResourceUtil;

import app.sso.ui.ProtocolClickListener;
import app.sso.ui.PrivacyClickListener;
import app.sso.ui.PrivacyCheckChangeListener;
import app.sso.ui.SdkConfig;

public class UserPrivacyView extends RelativeLayout {

	/**
	 * Each id is the anchor for the next piece's RIGHT_OF rule. The final privacy text gets no id
	 * because nothing is placed to its right.
	 */
	private final int checkBoxId = 980005;
	private final int agreeTextId = 980006;
	private final int protocolTextId = 980007;
	private final int conjunctionId = 980008;
	
	public CheckBox checkBox;


	private Drawable checkedIcon;
	private Drawable uncheckedIcon;




	public UserPrivacyView(Context context) {


		super(context);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		setPadding(ResUtil.dp2px(context, 20), 0, ResUtil.dp2px(context, 20), 0);
		setLayoutParams(layoutParams);
		checkBox = new CheckBox(context);
		LayoutParams checkBoxParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		checkBoxParams.addRule(RelativeLayout.CENTER_VERTICAL);
		checkBox.setLayoutParams(checkBoxParams);
		// Padding on three sides, but none on the right, enlarges the touch area without pushing
		// the following text away.
		checkBox.setPadding(ResUtil.dp2px(context, 20), ResUtil.dp2px(context, 20), 0, ResUtil.dp2px(context, 20));
		checkBox.setTextSize(11);
		checkBox.setId(checkBoxId);
		checkBox.setTextColor(0xFFA0A3A5);
		addView(checkBox);
		TextView agreeText = new TextView(context);
		LayoutParams textParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		textParams.addRule(RelativeLayout.CENTER_VERTICAL);
		textParams.addRule(RelativeLayout.RIGHT_OF,checkBoxId);
		// The negative 16 dp left margin pulls the agreement text back over the checkbox's right
		// edge, so the two read as one phrase.
		textParams.setMargins(-ResUtil.dp2px(context, 16),0,0,0);
		agreeText.setLayoutParams(textParams);
		SdkConfig.getInstance();
		SdkConfig.getInstance();
		if(!TextUtils.isEmpty("")) {
			SdkConfig.getInstance();
			agreeText.setText("");
		}else{
			agreeText.setText("同意");
		}
		agreeText.setTextColor(0xFFA0A3A5);
		agreeText.setId(agreeTextId);
		agreeText.setTextSize(11);
		addView(agreeText);

		TextView protocolText = new TextView(context);
		LayoutParams agreementParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		agreementParams.addRule(RelativeLayout.CENTER_VERTICAL);
		agreementParams.addRule(RelativeLayout.RIGHT_OF,agreeTextId);
		protocolText.setLayoutParams(agreementParams);
		SdkConfig.getInstance();
		SdkConfig.getInstance();
		if(!TextUtils.isEmpty("")) {
			SdkConfig.getInstance();
			protocolText.setText("");
		}else{
			protocolText.setText("《示例用户服务协议》");
		}
		// Both link texts take their colour from the main_theme_color resource, while the plain
		// words use the grey set inline.
		protocolText.setTextColor(getResources().getColor(ResourceUtil.getColorId(context, "main_theme_color")));
		protocolText.setId(protocolTextId);
		protocolText.setTextSize(11);
		addView(protocolText);
		TextView conjunctionText = new TextView(context);
		LayoutParams conjunctionParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		conjunctionParams.addRule(RelativeLayout.CENTER_VERTICAL);
		conjunctionParams.addRule(RelativeLayout.RIGHT_OF,protocolTextId);
		conjunctionText.setLayoutParams(conjunctionParams);
		SdkConfig.getInstance();
		SdkConfig.getInstance();
		if(!TextUtils.isEmpty("")) {
			SdkConfig.getInstance();
			conjunctionText.setText("");
		}else{
			conjunctionText.setText("和");
		}
		conjunctionText.setTextColor(0xFFA0A3A5);
		conjunctionText.setId(conjunctionId);
		conjunctionText.setTextSize(11);
		addView(conjunctionText);


		TextView privacyText = new TextView(context);
		LayoutParams privacyParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		privacyParams.addRule(RelativeLayout.CENTER_VERTICAL);
		privacyParams.addRule(RelativeLayout.RIGHT_OF,conjunctionId);
		privacyText.setLayoutParams(privacyParams);
		SdkConfig.getInstance();
		SdkConfig.getInstance();
		if(!TextUtils.isEmpty("")) {
			SdkConfig.getInstance();
			privacyText.setText("");
		}else{
			privacyText.setText("《隐私政策》");
		}
		privacyText.setTextSize(11);
		privacyText.setTextColor(getResources().getColor(ResourceUtil.getColorId(context, "main_theme_color")));
		addView(privacyText);

		// The Intents are built once here and handed to the listeners, so every click reuses the
		// same Intent objects.
		Intent intentProtocol = new Intent(context, UserProtocolActivity.class);
		Intent intentPrivacy = new Intent(context, PrivacyActivity.class);
		protocolText.setOnClickListener(new ProtocolClickListener(this,context, intentProtocol));
		privacyText.setOnClickListener(new PrivacyClickListener(this,context, intentPrivacy));
		// Both icons are loaded up front so that the check listener can swap them through the
		// static getters without reloading resources.
		checkedIcon = getResources().getDrawable(
				ResourceUtil.getDrawableId(context, "sso_ic_checked"));
		uncheckedIcon = getResources().getDrawable(
				ResourceUtil.getDrawableId(context, "sso_ic_unchecked"));
		// Starts unchecked. Callers such as SsoHalfScreenLoginView.showView set the checked state
		// afterwards through the public checkBox.
		checkBox.setButtonDrawable(uncheckedIcon);

		checkBox.setOnCheckedChangeListener(new PrivacyCheckChangeListener(this));
	}
	/**
	 * These constructors only call super: no children are added and checkBox, checkedIcon and
	 * uncheckedIcon stay null, so the static getters return null for such views.
	 */
	public UserPrivacyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UserPrivacyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public static Drawable getCheckedIcon(UserPrivacyView cl) {
		return cl.checkedIcon;
	}

	public static Drawable getUncheckedIcon(UserPrivacyView cl) {
		return cl.uncheckedIcon;
	}

	public static CheckBox getCheckBox(UserPrivacyView cl) {
		return cl.checkBox;
	}

}
