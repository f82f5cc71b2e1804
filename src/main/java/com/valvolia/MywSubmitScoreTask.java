/*
 * Holds an int score and a dynamic string for facade.MYW_submitScore, called on the UI thread.
 */
package com.valvolia;

class MywSubmitScoreTask implements Runnable {
    private final int score;
    private final String dynamic;

    MywSubmitScoreTask(int s, String d) {
        score = s;
        dynamic = d;
    }

    @Override
    public void run() {
        HualeFacade4Unity.facade.MYW_submitScore(score, dynamic);
    }
}
