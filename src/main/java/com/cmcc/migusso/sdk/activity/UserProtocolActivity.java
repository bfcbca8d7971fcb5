/*
 * Shows the user service agreement that the consent rows and the privacy dialog link to; the text is
 * in the strings <document>_title and <document>_text.
 */
package com.cmcc.migusso.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cmcc.migusso.ssoutil.ResUtil;

import cn.telvebex.gamehall.util.ResourceUtil;

public class UserProtocolActivity extends Activity {
    protected String document = "sso_user_protocol";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(ResourceUtil.getStringId(this, document + "_title"));
        TextView text = new TextView(this);
        int padding = ResUtil.dp2px(this, 16);
        text.setPadding(padding, padding, padding, padding);
        text.setTextSize(14.0F);
        text.setTextColor(0xFF31363E);
        text.setText(ResourceUtil.getStringId(this, document + "_text"));
        ScrollView scrollView = new ScrollView(this);
        scrollView.setBackgroundColor(0xFFFFFFFF);
        scrollView.addView(text);
        setContentView(scrollView);
    }
}
