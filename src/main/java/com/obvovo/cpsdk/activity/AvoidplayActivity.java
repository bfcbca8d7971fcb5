/*
 * An activity with no layout of its own that exists to host the anti-addiction no-play dialog as
 * soon as it is created.
 */
package com.obvovo.cpsdk.activity;

import android.app.Activity;
import android.os.Bundle;

import com.obvovo.cpsdk.MiguSdk;
import com.obvovo.cpsdk.view.CpLimitDialog;

/**
 * 禁止游戏页面：显示防沉迷禁玩弹框(类型1，状态3)，文案为extra "content"；点击退出后关闭本页面，
 * 并经游戏的退出监听(如已设置)退出游戏
 */
public class AvoidplayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is read at creation; a recreated activity reads it again from the same intent.
        CpLimitDialog dialog = new CpLimitDialog(this, 1, "3", getIntent().getStringExtra("content"));
        dialog.setExitlistener(MiguSdk.getMexitgameListener());
        dialog.show();
    }
}
