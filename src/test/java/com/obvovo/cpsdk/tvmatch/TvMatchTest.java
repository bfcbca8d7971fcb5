/*
 * Runs the TV match flow as it works when the game is in the cloud. Init sends an SDK init event,
 * and without a match message the SDK asks the hall. A match message or the hall's answer supplies
 * the cid, player and channel that later gateway calls carry. Game data uploads, rank queries and
 * stored-data reads go through the platform's gateway, and their callbacks queue results that the
 * test takes one at a time. Static switches are reset after the test.
 */
package com.obvovo.cpsdk.tvmatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.cloudplay.messagesdk.MessageSDK;
import com.fenvavex.xunlong.Phone;
import com.obvovo.cpsdk.MiguSdk;
import com.obvovo.cpsdk.ObvoVo;
import com.obvovo.platform.PlatformServer;
import com.obvovo.platform.TvMatchGateway;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** TV match in the cloud: the match messages, game data, ranks and data from the platform's gateway. */
@RunWith(RobolectricTestRunner.class)
public class TvMatchTest {
    /**
     * The callbacks' results in arrival order; result() consumes them from the front.
     */
    private final List<Object> results = new ArrayList<>();

    private final GameDataManager.UploadCallback upload = new GameDataManager.UploadCallback() {
        @Override
        public void onSuccess(RankInfoList rankInfoList) {
            // Only the first rank entry of an upload's answer is kept.
            results.add(rankInfoList.getLists().get(0));
        }

        @Override
        public void onSuccess(String success) {
            results.add(success);
        }

        @Override
        public void onFailure(String errorCode, String errMsg) {
            results.add(errorCode + errMsg);
        }
    };

    @After
    public void onThePhoneAgain() {
        Phone.settle();
        // Both switches are static and would otherwise stay on for later tests.
        MessageSDK.runningCloud = false;
        MiguSdk.setTvMatchSwitch(false);
    }

    /** The data of the last gateway request of that event (eventContent) or method name. */
    private static JSONObject gateway(String what) throws Exception {
        PlatformServer.Request[] found = new PlatformServer.Request[1];
        Phone.waitFor(what, () -> (found[0] = PlatformServer.requests.stream()
                .filter(r -> r.path.equals("/gateway/post/json") && r.body.matches(".*\"(eventContent|methodName)\":\"" + what + "\".*"))
                .reduce((a, b) -> b).orElse(null)) != null);
        assertTrue(found[0].secret);
        return new JSONObject(found[0].body).getJSONObject("data");
    }

    private Object result() {
        Phone.waitFor("the gateway's answer", () -> !results.isEmpty());
        // Removes the head of the list, so each call consumes exactly one callback result.
        return results.remove(0);
    }

    private static String proto(String json) {
        // Base64 without line breaks, which is the form the protoData fields carry.
        return Base64.encodeToString(json.getBytes(), Base64.NO_WRAP);
    }

    @Test
    public void theMatchMessagesGameDataAndRanksGoThroughTheGateway() throws Exception {
        Phone.launch();
        MessageSDK.runningCloud = true;
        // Registers board 7 on the gateway with the score attribute, which the uploads for board 7
        // below feed.
        TvMatchGateway.boards.put("7", "score");
        MiguSdk.initTvMatch();
        assertEquals("SDK初始化", gateway("0").getString("action"));
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);  // no match message yet: the SDK asks the hall
        Phone.waitFor("the hall asked", () -> MessageSDK.getInstance().sent.contains("{\"eventType\":230002}"));

        // The instance's message: its cid, player and package.
        MessageSDK.getInstance().deliverText("{\"payloadType\":\"673\",\"cid\":\"cid-9\",\"userId\":\"tv-2\",\"pkgName\":\"com.fenvavex.xunlong\","
                + "\"protoData\":\"" + proto("{\"channelId\":\"ch-1\",\"version\":\"5.0\",\"pluginVersion\":\"2.1\"}") + "\"}");
        // Event 1 carries the cid, the player and the channel decoded from the message's
        // protoData.
        assertEquals("cid-9 tv-2 ch-1", gateway("1").getString("gameCID") + " " + gateway("1").getString("userID") + " "
                + gateway("1").getString("channelId"));
        ObvoVo.getInstance().setGameData("{\"score\":200}", true, "7", upload);
        // A score of 200 is the only one on the board, so it ranks 1.
        assertEquals(1, ((RankInfoList.RankInfo) result()).rank);
        // Malformed JSON is refused at once, and setGameData returns false.
        assertEquals(false, ObvoVo.getInstance().setGameData("{score", true, "7", upload));

        // The hall's answer: another player on this TV.
        PlatformServer.requests.clear();
        MessageSDK.getInstance().deliverText("{\"eventType\":\"230002\",\"content\":{\"protoData\":\""
                + proto("{\"uid\":\"tv-1\",\"channelId\":\"ch-1\",\"version\":\"5.0\",\"pluginVersion\":\"2.1\"}") + "\"}}");
        // After the hall's answer, the player becomes tv-1, taken from the uid field.
        assertEquals("tv-1", gateway("1").getString("userID"));
        ObvoVo.getInstance().setNickName("驯龙者");
        ObvoVo.getInstance().setGameData("{\"score\":120}", false, "7", upload);
        RankInfoList.RankInfo place = (RankInfoList.RankInfo) result();
        // A score of 120 ranks second behind 200, a gap of 200 - 120 = 80.0; event 2 carries the
        // nickname set above.
        assertEquals("2 80.0 驯龙者", place.rank + " " + place.rankGap + " " + gateway("2").getString("userName"));
        // Data sent with an empty board id is stored without ranking and answered with a plain
        // success string.
        ObvoVo.getInstance().setGameData("{\"level\":3}", false, "", upload);
        assertEquals("upload success", result());

        ObvoVo.getInstance().getGameRank("7", "day", "0", new GameDataManager.RankDataCallback() {
            @Override
            public void onSuccess(RankResult rank) {
                results.add(rank.toCurUsrString() + " " + rank.toRankString());
            }

            @Override
            public void onSuccess(String success) {
                results.add(success);
            }

            @Override
            public void onFailure(String errorCode, String errMsg) {
                results.add(errorCode);
            }
        });
        // The current user, tv-1, is shown at rank 2, followed by both players in rank order; tv-2
        // has no nickname, hence "tv-2-".
        assertEquals("MyRank:rank=2, attributeValue=120.0, rankGap=80.0 "
                + "[tv-2-:rank=1, attributeValue=200.0;tv-1-驯龙者:rank=2, attributeValue=120.0;]", result());
        // Reads back the level stored above; it comes back as the string "3".
        ObvoVo.getInstance().getGameDataFromMiGu("level", results::add);
        assertEquals("3", result());
    }
}
