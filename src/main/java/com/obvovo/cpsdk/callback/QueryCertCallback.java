/*
 * The result of the certification query.
 */
package com.obvovo.cpsdk.callback;

import com.obvovo.cpsdk.bean.CertInfoBean;

public interface QueryCertCallback {
    void success(CertInfoBean bean);

    void fail(String msg);
}
