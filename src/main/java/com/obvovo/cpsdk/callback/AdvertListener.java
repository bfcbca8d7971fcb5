/*
 * The game's result of a cloud advert.
 */
package com.obvovo.cpsdk.callback;

import com.obvovo.cpsdk.bean.AdvertReplyBean;

public interface AdvertListener {
    void success(AdvertReplyBean bean);

    void fail(String code, String msg);
}
