/*
 * Requests a server-side merge of an uploaded file identified by fileId and parses the reply into
 * FileUploadMediaInfo. The body carries a single fileId field, the request is marked not secret,
 * and getMethod returns 2 for the CpNetTask base. The target host depends on the debug flag, so
 * setDebugEnv must be called before the task builds its URL to have any effect.
 */
package com.obvovo.cpsdk.task;

import android.text.TextUtils;

import com.obvovo.cpsdk.MiguSdk;
import com.obvovo.cpsdk.bean.upload.FileUploadMediaInfo;
import com.obvovo.cpsdk.http.CpNetResult;
import com.obvovo.cpsdk.http.CpNetTask;
import com.obvovo.cpsdk.http.RequestBodyItem;
import com.obvovo.cpsdk.utils.Logger;
import com.obvovo.cpsdk.utils.MiguUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PatchMergeTask extends CpNetTask {

	private String fileId;
	private boolean isDebugEnv = false;
	public PatchMergeTask(String fileId) {
		super();
		this.fileId = fileId;
		this.setSecret(false);
	}

	@Override
	public int getMethod() {
		return METHOD_POST;
	}

	@Override
	public List<RequestBodyItem> getRequestBody() {
		List<RequestBodyItem> items = new ArrayList<RequestBodyItem>();
		items.add(new RequestBodyItem("fileId", fileId));
		
		return items;
	}

	@Override
	public String getUrl() {
		// Debug mode chooses between two internal hosts depending on whether the SDK runs locally.
		// Otherwise the fixed media host is used, and the version path and endpoint stay the same
		// in every case.
		if (isDebugEnv) {
			if (MiguSdk.isRunningLocal()) {
				return MiguUrl.PATCH_MERGE_DEBUG;
			} else {
				return MiguUrl.PATCH_MERGE_DEBUG_CLOUND;
			}
		}
		
		return MiguUrl.PATCH_MERGE;
	}

	@Override
	public CpNetResult onNetResponse(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);

			String returnCode = jsonObject.optString("returnCode");
			String msg = jsonObject.optString("message");
			Logger.e(TAG, "###PatchMergeTask returnCode, msg:" + returnCode + "," + msg);

			JSONObject resultData = jsonObject.optJSONObject("resultData");
			// Success needs both returnCode "000000" and a resultData object. A matching code
			// without resultData, a different code, or unparsable JSON all fall through to a
			// failed result carrying the raw response text.
			if (TextUtils.equals("000000", returnCode) && resultData != null) {
				FileUploadMediaInfo mfilemediaBean = new FileUploadMediaInfo(resultData);
				Logger.d(TAG, "###mfilemediaBean:" + mfilemediaBean.toString());
				return new CpNetResult(true, mfilemediaBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return new CpNetResult(false, response);

	}

	public void setDebugEnv(boolean isDebugEnv) {
		this.isDebugEnv = isDebugEnv;
	}

}
