/*
 * Captures a rank name, a score and three int settings. When run, it passes all five unchanged and
 * in order to sumbitRankData on the AdSdk singleton, and nothing is validated here.
 */
package com.game.sdk;

public class SubmitRankTask implements Runnable {
    public final String rankName;
    public final int score;
    public final int rankType;
    public final int rankMode;
    public final int rankFlag;

    public SubmitRankTask(String rankName, int score, int rankType, int rankMode, int rankFlag) {
        this.rankName = rankName;
        this.score = score;
        this.rankType = rankType;
        this.rankMode = rankMode;
        this.rankFlag = rankFlag;
    }

    @Override
    public void run() {
        AdSdk.getInstance().sumbitRankData(rankName, score, rankType, rankMode, rankFlag);
    }
}
