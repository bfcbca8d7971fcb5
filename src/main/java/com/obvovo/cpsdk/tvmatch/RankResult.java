/*
 * Parses a JSON ranking response into public fields: the leaderboard's id, paging index, package
 * and time window, an optional record for the current user, and a list of per-user entries, each
 * built by an inner class from its own JSON object. All parsing happens once in the constructor,
 * and the three to...String methods only format what it stored. A parse failure is logged and
 * leaves whatever fields were set before the exception was thrown.
 */
package com.obvovo.cpsdk.tvmatch;

import android.text.TextUtils;

import com.obvovo.cpsdk.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RankResult {

    public long rankId;
    public String nextStartIndex;
    public String pkgName;
    public String rankStartTime;
    public String rankEndTime;
    public curUserRank curUser;
    public List<UserRank> userRankList;

    /**
     * Strings default to "" and the nested objects to null before parsing, so a null or empty
     * input yields empty strings, rankId 0 and no user data.
     */
    public RankResult(String str) {
        nextStartIndex = "";
        pkgName = "";
        rankStartTime = "";
        rankEndTime = "";
        curUser = null;
        userRankList = null;
        if (TextUtils.isEmpty(str))
            return;
        try {
            JSONObject jsonObject = new JSONObject(str);
            // optString and optLong give "" or 0 for absent keys, so missing fields never throw;
            // only malformed JSON reaches the catch.
            nextStartIndex = jsonObject.optString("nextStartIndex");
            rankId = jsonObject.optLong("rankId");
            pkgName = jsonObject.optString("pkgName");
            rankStartTime = jsonObject.optString("rankStartTime");
            rankEndTime = jsonObject.optString("rankEndTime");
            JSONObject curUserObj = jsonObject.optJSONObject("currentUserRank");
            if (curUserObj != null)
                curUser = new curUserRank(curUserObj);
            else {
                curUser = null;
            }
            JSONArray arr = jsonObject.optJSONArray("userRankInfoList");
            // An absent or empty array leaves userRankList null rather than an empty list, so
            // callers must null-check it.
            if (arr != null && arr.length() > 0) {
                userRankList = new ArrayList<>();
                for (int i = 0; i < arr.length(); i++) {
                    // optJSONObject returns null for an element that is not an object; UserRank
                    // then keeps its defaults (null strings, 0) and the entry is still added.
                    JSONObject item = arr.optJSONObject(i);
                    UserRank rank = new UserRank(item);
                    userRankList.add(rank);
                }
            } else {
                userRankList = null;
            }
        } catch (Exception e) {
            Logger.e("RankResult", "RankResult parse error:" + e.toString());
        }
    }

    public String toBaseString() {
        return ("Base info:nextStartIndex=" + nextStartIndex + ", rankId=" + rankId + ", pkgName=" + pkgName +
                ", rankStartTime=" + rankStartTime + ", rankEndTime=" + rankEndTime);
    }

    public String toCurUsrString() {
        if (curUser == null)
            return "";
        else
            return curUser.toString();
    }

    public String toRankString() {
        // Returns "" for both a null and an empty list; two entries a and b give "[a;b;]", with a
        // separator after the last one too.
        if (userRankList == null || userRankList.size() <= 0)
            return "";
        else {
            String str = "[";
            for (int i = 0; i < userRankList.size(); i++) {
                str += (userRankList.get(i).toString() + ";");
            }
            return str + "]";
        }
    }


    public class UserRank {
        public String userId;
        public String userName;
        public long rank;
        public double attributeValue;

        public UserRank(JSONObject json) {
            if (json == null)
                return;
            userId = json.optString("userId");
            rank = json.optLong("rank");
            // optDouble yields NaN when the key is absent, so a missing value prints as "NaN".
            attributeValue = json.optDouble("attributeValue");
            userName = json.optString("userName");
        }

        @Override
        public String toString() {
            return userId + "-" + userName + ":rank=" + rank + ", attributeValue=" + attributeValue;
        }
    }

    public class curUserRank {
        public long rank;
        public double attributeValue;
        public double rankGap;

        public curUserRank(JSONObject json){
            if (json == null)
                return;
            attributeValue = json.optDouble("attributeValue");
            rank = json.optLong("rank");
            rankGap = json.optDouble("rankGap");
        }

        @Override
        public String toString() {
            return "MyRank:rank=" + rank + ", attributeValue=" + attributeValue + ", rankGap=" + rankGap;
        }
    }

}
