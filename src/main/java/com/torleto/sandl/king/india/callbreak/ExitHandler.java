/*
 * Main-looper handler that calls exitToLanding for any message it receives, so the popup dismissal
 * and the change of screen run on the UI thread whichever thread posted the message.
 */
package com.torleto.sandl.king.india.callbreak;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ExitHandler extends Handler {
    final CallbreakVsCompActivity activity;

    ExitHandler(CallbreakVsCompActivity activity, Looper mainLooper) {
        super(mainLooper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        RoundInfo roundInfo = (RoundInfo) message.obj;
        activity.exitToLanding();
    }
}
