/*
 * Part of the platform server's stand-in (PlatformServer): the TV match gateway, which answers
 * {success, errorCode, resultData, message}. It keeps each player's name and game data (a JSON
 * object: each upload sets the attributes it holds); a rank board (boards: id -> the game data's attribute)
 * ranks the players by that attribute, highest first. An upload with rankIds gets the player's
 * place on each board; competitiveRank pages a board from startIndex, ten at a time, with the
 * asking player's place; any other method name reads that attribute of the player's game data.
 */
package com.obvovo.platform;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TvMatchGateway {

    /** The rank boards: rank id -> the attribute of the game data that it ranks. */
    public static final Map<String, String> boards = new ConcurrentHashMap<>();
    /** Each player's userName and gameData, by user id. */
    static final Map<String, JSONObject> players = new ConcurrentHashMap<>();
    /** Each player's last place on each board ("userId/rankId"). */
    private static final Map<String, Integer> lastRanks = new ConcurrentHashMap<>();
    private static final int PAGE = 10;

    static JSONObject answer(Map<String, String> headers, JSONObject request) throws JSONException {
        JSONObject data = request.optJSONObject("data");
        if (data == null) {
            return failure("400", "no data");
        }
        if ("competitionSdk".equals(request.optString("handleMethod"))) {
            if (!"2".equals(data.optString("eventContent"))) {
                return success("");
            }
            String userId = data.optString("userID");
            JSONObject player = players.computeIfAbsent(userId, id -> new JSONObject());
            JSONObject gameData = player.optJSONObject("gameData");
            try {
                JSONObject values = new JSONObject(data.optString("gameData"));
                gameData = gameData == null ? values : gameData;
                for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    gameData.put(key, values.get(key));
                }
            } catch (JSONException e) {
                return failure("401", "gameData is no JSON object");
            }
            player.put("userName", data.optString("userName")).put("gameData", gameData);
            JSONArray rankInfos = new JSONArray();
            for (String rankId : data.optString("rankIds").split(",")) {
                List<String> ranked = ranked(rankId);
                int place = ranked.indexOf(userId);
                if (place >= 0) {
                    Integer last = lastRanks.put(userId + "/" + rankId, place + 1);
                    rankInfos.put(rankOf(ranked, place, rankId).put("rankId", Long.parseLong(rankId))
                            .put("showLastRank", last == null ? 0 : last));
                }
            }
            return success(rankInfos.length() == 0 ? "" : new JSONObject().put("rankInfos", rankInfos));
        }
        String userId = headers.getOrDefault("userid", "");
        if ("competitiveRank".equals(data.optString("methodName"))) {
            String rankId = data.optString("rankId");
            if (!boards.containsKey(rankId)) {
                return failure("404", "no such rank");
            }
            List<String> ranked = ranked(rankId);
            int start = data.optInt("startIndex");
            JSONArray list = new JSONArray();
            for (int i = start; i < Math.min(start + PAGE, ranked.size()); i++) {
                list.put(rankOf(ranked, i, rankId).put("userId", ranked.get(i))
                        .put("userName", players.get(ranked.get(i)).optString("userName")));
            }
            JSONObject result = new JSONObject().put("rankId", Long.parseLong(rankId)).put("pkgName", data.optString("pkgName"))
                    .put("nextStartIndex", start + PAGE < ranked.size() ? String.valueOf(start + PAGE) : "")
                    .put("userRankInfoList", list);
            if (ranked.contains(userId)) {
                result.put("currentUserRank", rankOf(ranked, ranked.indexOf(userId), rankId));
            }
            return success(result);
        }
        JSONObject player = players.get(userId);
        Object value = player == null ? null : player.getJSONObject("gameData").opt(data.optString("methodName"));
        return value == null ? failure("404", "no such data") : success(value);
    }

    /** The players that have the board's attribute, highest first. */
    private static List<String> ranked(String rankId) {
        String attribute = boards.get(rankId);
        List<String> ranked = new ArrayList<>();
        if (attribute != null) {
            players.forEach((id, p) -> {
                if (p.optJSONObject("gameData").has(attribute)) {
                    ranked.add(id);
                }
            });
            ranked.sort((a, b) -> Double.compare(value(b, attribute), value(a, attribute)));
        }
        return ranked;
    }

    private static double value(String userId, String attribute) {
        return players.get(userId).optJSONObject("gameData").optDouble(attribute);
    }

    /** Place i of a board: rank, attributeValue and the gap to the place above. */
    private static JSONObject rankOf(List<String> ranked, int i, String rankId) throws JSONException {
        String attribute = boards.get(rankId);
        double value = value(ranked.get(i), attribute);
        return new JSONObject().put("rank", i + 1).put("attributeValue", value)
                .put("rankGap", i == 0 ? 0 : value(ranked.get(i - 1), attribute) - value);
    }

    private static JSONObject success(Object resultData) throws JSONException {
        return new JSONObject().put("success", true).put("errorCode", "0").put("resultData", resultData).put("message", "");
    }

    private static JSONObject failure(String code, String message) throws JSONException {
        return new JSONObject().put("success", false).put("errorCode", code).put("message", message);
    }
}
