/*
 * The game's login result: the user, or a code and message.
 */
package com.obvovo.cpsdk.callback;

import com.obvovo.cpsdk.bean.LoginReplyBean;

public interface LoginListener {
    void success(LoginReplyBean bean);

    void fail(String code, String msg);
}
