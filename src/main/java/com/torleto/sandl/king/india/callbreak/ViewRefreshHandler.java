/*
 * Redraws the game view on the main looper. A Settings with doubled set repaints only the
 * face-image bounds of the current trick's cards; any other Settings repaints the whole view.
 */
package com.torleto.sandl.king.india.callbreak;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ViewRefreshHandler extends Handler {
    final CallbreakVsCompView view;

    ViewRefreshHandler(CallbreakVsCompView view, Looper mainLooper) {
        super(mainLooper);
        this.view = view;
    }

    @Override
    public void handleMessage(Message message) {
        Settings settings = (Settings) message.obj;
        if (settings.getDoubled()) {
            for (Card card : view.currentTrick.getCards()) {
                view.invalidate(card.getFaceImage().getBounds());
            }
        } else {
            view.invalidate();
        }

    }
}
