/*
 * Stand-in for the GameFeat ranking (a game's server), which is not part of this project. Plain:
 * it keeps the scores sent to each board in memory, and show lists a board's scores in a dialog.
 * Only the members that this project calls are here.
 */
package jp.basicinc.gamefeat.ranking.android.sdk.controller;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GFRankingController {

    private static GFRankingController instance;
    private final Map<String, List<String>> boards = new HashMap<String, List<String>>();

    public static GFRankingController getIncetance(Activity activity) {
        if (instance == null) {
            instance = new GFRankingController();
        }
        return instance;
    }

    /** Sends scores[i] to the board gameIds[i]. */
    public void sendScore(String[] gameIds, String[] scores) {
        for (int i = 0; i < gameIds.length; i++) {
            List<String> board = boards.get(gameIds[i]);
            if (board == null) {
                board = new ArrayList<String>();
                boards.put(gameIds[i], board);
            }
            board.add(scores[i]);
        }
    }

    public static void show(Activity activity, String gameId) {
        List<String> board = getIncetance(activity).boards.get(gameId);
        if (board == null) {
            board = new ArrayList<String>();
        }
        new AlertDialog.Builder(activity).setTitle(gameId)
                .setItems(board.toArray(new String[board.size()]), null).show();
    }
}
