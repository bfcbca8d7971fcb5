/*
 * Parses an upload response body into RankInfo entries read from its rankInfos array. All the work
 * happens in the constructor, which catches every exception. Empty input, a missing or empty
 * array, or malformed JSON leave the list null, which GameDataManager treats as no rank data.
 */
package com.obvovo.cpsdk.tvmatch;

import android.text.TextUtils;

import com.obvovo.cpsdk.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RankInfoList {

    /**
     * Non-static inner class, so each instance is tied to an enclosing RankInfoList, as the
     * constructor creates them.
     */
    public class RankInfo {
        public double attributeValue;
        public long rank;
        public long rankId;
        public long showLastRank;
        public double rankGap;

        @Override
        public String toString() {
            return "RankInfo{" +
                    "attributeValue=" + attributeValue +
                    ", rank=" + rank +
                    ", rankId=" + rankId +
                    ", showLastRank=" + showLastRank +
                    ", rankGap=" + rankGap +
                    '}';
        }
    }

    /**
     * Null unless rankInfos has at least one element. Elements that are not objects are skipped,
     * so the list can also end up empty.
     */
    private List<RankInfo> lists;

    public RankInfoList(String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(result);
            JSONArray jsonArray = obj.optJSONArray("rankInfos");
            if( jsonArray == null ){
                return;
            }

            if( jsonArray.length() <= 0 ){
                return;
            }

            lists = new ArrayList<>();
            for( int i=0;i<jsonArray.length();i++ ){
                JSONObject item = jsonArray.optJSONObject(i);
                if( item != null ){
                    RankInfo rankInfo = new RankInfo();
                    // Missing keys do not stop parsing: optDouble gives NaN and optLong gives 0.
                    rankInfo.attributeValue = item.optDouble("attributeValue");
                    rankInfo.rank = item.optLong("rank");
                    rankInfo.rankId = item.optLong("rankId");
                    rankInfo.showLastRank = item.optLong("showLastRank");
                    rankInfo.rankGap = item.optDouble("rankGap");
                    lists.add( rankInfo );
                }
            }
        } catch (Exception e) {
            Logger.e("RankInfoList", "RankInfoList parse error:" + e.toString());
        }
    }

    public List<RankInfo> getLists() {
        return lists;
    }

    @Override
    public String toString() {
        // Returns "" when there are no entries; otherwise each entry followed by a comma, inside
        // brackets, e.g. one entry gives "[RankInfo{...},]".
        String result = "";
        if( lists != null && lists.size()>0 ){
            result += "[";
            for( int i=0;i<lists.size();i++ ){
                result += lists.get(i).toString()+",";
            }
            result += "]";
        }
        return result;
    }
}
