/*
 * Routes each RoundInfo posted on the main looper to one popup: an exit request opens the exit
 * dialog, a finished round opens the bid picker, and any other message opens the score table when
 * a leader is set. Exceptions are swallowed.
 */
package com.torleto.sandl.king.india.callbreak;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ResultHandler extends Handler {
    final CallbreakVsCompActivity activity;

    ResultHandler(CallbreakVsCompActivity activity, Looper mainLooper) {
        super(mainLooper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        try {
            RoundInfo roundInfo = (RoundInfo) message.obj;
            if (roundInfo.isExitRequested()) {
                activity.showExitDialog(roundInfo);
            } else {
                if (roundInfo.isRoundOver()) {
                    activity.showBidDialog(roundInfo);
                } else if (roundInfo.getLeaderIndex() != -1){
                    activity.showRoundResult(roundInfo);
                }
            }
        } catch (Exception e){

        }
    }
}
