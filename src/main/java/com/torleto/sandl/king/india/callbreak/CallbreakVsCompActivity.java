/*
 * Hosts the game against computer players and shows its popups: the bid picker, the round score
 * table and the exit confirmation. ResultHandler is bound to the main looper, receives RoundInfo
 * messages and calls showBidDialog, showRoundResult or showExitDialog, so every popup is built on
 * the UI thread. Button listeners answer by offering a Settings into one of the static one-slot
 * queues and dismissing the single popup field, which each show method replaces. The queues and
 * handlers are static, so they are shared beyond this instance. onCreate clears leftover queue and
 * card state first and creates the handlers last.
 */
package com.torleto.sandl.king.india.callbreak;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.torleto.sandl.king.india.R;
import com.torleto.sandl.king.india.landing.LandingActivity;
import com.torleto.sandl.king.india.util.AdHolder;
import com.torleto.sandl.king.india.util.AdLauncher;
import com.torleto.sandl.king.india.util.AdManager;
import com.torleto.sandl.king.india.util.SoundManager;

import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;

public class CallbreakVsCompActivity extends Activity {
    /**
     * Main-looper handler created at the end of onCreate and null until then; onKeyDown posts to
     * it and exitToLanding passes it to AdLauncher.
     */
    protected static Handler resultHandler;
    /**
     * Created in onCreate next to resultHandler; any message it handles leads to exitToLanding.
     */
    protected static Handler exitHandler;

    /**
     * Each queue has capacity one: offer returns false while a Settings is still waiting, which is
     * why the click listeners spin on offer and why the offers in exitToLanding can be dropped.
     */
    protected static ArrayBlockingQueue<Settings> nextRoundQueue = new ArrayBlockingQueue<Settings>(1);
    protected static ArrayBlockingQueue<Settings> cardQueue = new ArrayBlockingQueue<Settings>(1);
    protected static ArrayBlockingQueue<Settings> exitQueue = new ArrayBlockingQueue<Settings>(1);
    protected static ArrayBlockingQueue<Settings> bidQueue = new ArrayBlockingQueue<Settings>(1);

    /**
     * Set to true in onCreate; nothing in this class sets it back.
     */
    protected static Boolean active;
    /**
     * Refers to this instance once onCreate runs; the show methods ask it whether the activity is
     * finishing.
     */
    protected Activity activity;
    public AdHolder adHolder = new AdHolder();

    /**
     * The one popup on screen. It is package-private so the click listeners can dismiss it, and
     * each show method overwrites it.
     */
    PopupWindow popup;
    private Button next, newGame, exit, close;


    /**
     * Root layout that every popup is centred on; null until onCreate finds it.
     */
    private RelativeLayout compActLayout;

    /**
     * Static queues and the view's static card lists outlive an activity instance, so a new game
     * would otherwise start with Settings or cards left over from the last one. Each list is
     * null-checked because the view may not have created it yet.
     */
    private void clearPreviousGameObjects() {
        nextRoundQueue.clear();
        cardQueue.clear();
        bidQueue.clear();
        exitQueue.clear();

        if (CallbreakVsCompView.playerCards != null) {
            CallbreakVsCompView.playerCards.clear();
        }
        if (CallbreakVsCompView.deckCards != null) {
            CallbreakVsCompView.deckCards.clear();
        }
        if (CallbreakVsCompView.firstBotCards != null) {
            CallbreakVsCompView.firstBotCards.clear();
        }
        if (CallbreakVsCompView.secondBotCards != null) {
            CallbreakVsCompView.secondBotCards.clear();
        }
        if (CallbreakVsCompView.thirdBotCards != null) {
            CallbreakVsCompView.thirdBotCards.clear();
        }
        if (CallbreakVsCompView.tableCards != null) {
            CallbreakVsCompView.tableCards.clear();
        }

        if (CallbreakVsCompView.roundScores != null) {
            CallbreakVsCompView.roundScores.clear();
        }
    }

    /**
     * Replaces any showing popup with the bid picker of eight buttons. Each button gets its own
     * listener that reads that button's label, so the bid sent is whatever text the button shows.
     */
    final void showBidDialog(RoundInfo roundInfo) {

        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }

        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.dialog_bid_selection, null);
        ArrayList<Button> bidButtons = new ArrayList<Button>();
        bidButtons.add((Button) popupView.findViewById(R.id.oneBtn));
        bidButtons.add((Button) popupView.findViewById(R.id.twoBtn));
        bidButtons.add(((Button) popupView.findViewById(R.id.threeBtn)));
        bidButtons.add((Button) popupView.findViewById(R.id.fourBtn));
        bidButtons.add((Button) popupView.findViewById(R.id.fiveBtn));
        bidButtons.add((Button) popupView.findViewById(R.id.sixBtn));
        bidButtons.add((Button) popupView.findViewById(R.id.sevenBtn));
        bidButtons.add((Button) popupView.findViewById(R.id.eightBtn));

        popup = new PopupWindow(
                popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // While the activity is finishing, the popup is built but not shown, so popup.isShowing()
        // stays false and later show calls are not blocked by it.
        if (!activity.isFinishing()) {
            popup.showAtLocation(compActLayout, Gravity.CENTER, 0, 0);
        }
        for (final Button bidBtn : bidButtons) {
            bidBtn.setOnClickListener(new BidClickListener(this, bidBtn));
        }
    }

    /**
     * Releases the queues before leaving: a plain Settings goes on the next-round and bid queues,
     * and one with shown set goes on the exit queue. These offers do not block, so a queue that is
     * already full keeps its old entry and drops the new one. The landing screen is then started
     * through AdLauncher with resultHandler and the ad holder.
     */
    final void exitToLanding() {
        nextRoundQueue.offer(new Settings());
        bidQueue.offer(new Settings());
        Settings settings = new Settings();
        settings.setShown(true);
        exitQueue.offer(settings);
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        AdLauncher.startWithAd(CallbreakVsCompActivity.this, new Intent(CallbreakVsCompActivity.this, LandingActivity.class), resultHandler, adHolder);
    }

    final void showRoundResult(RoundInfo roundInfo) {
        // A finished game never covers a popup that is already showing, while an unfinished
        // round's table always replaces the current popup.
        if (roundInfo.isGameComplete()) {
            if (popup != null && popup.isShowing()) {
                return;
            }
        } else {
            popup.dismiss();
        }
        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.dialog_callbreak_points, null);

        next = (Button) popupView.findViewById(R.id.nextRoundPopupBtn);
        newGame = (Button) popupView.findViewById(R.id.newGamePopupBtn);
        exit = (Button) popupView.findViewById(R.id.exitPopupBtn);
        close = (Button) popupView.findViewById(R.id.closePopupBtn);
        popup = new PopupWindow(
                popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        if (!activity.isFinishing()) {
            popup.showAtLocation(compActLayout, Gravity.CENTER, 0, 0);
        }
        // Builds the score table row by row: a header, one row per recorded round, the totals, and
        // a Leader or Winner marker row.
        TableLayout table = (TableLayout) popupView.findViewById(R.id.score_table);
        TableRow row_exit = (TableRow) popupView.findViewById(R.id.table_row_exit);
        int roundNumber = 0;
        ArrayList<Player> players = roundInfo.getPlayerTotals();
        // Header row: a Round cell, then one cell per player in the order getPlayerTotals returns;
        // the score and total columns below follow the same order.
        TableRow tableRow = new TableRow(popup.getContentView().getContext());
        ViewGroup.LayoutParams tbLayoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tableRow.setLayoutParams(tbLayoutParams);
        TextView tv = new TextView(popup.getContentView().getContext());
        tv.setText("Round");
        tv.setTextColor(Color.WHITE);
        tv.setPadding(15, 15, 15, 15);
        tv.setBackgroundResource(R.drawable.cell_shape_head);
        tableRow.addView(tv);
        for (final Player player : players) {
            tv = new TextView(popup.getContentView().getContext());
            tv.setText("" + player.getName());
            tv.setTextColor(Color.WHITE);
            tv.setPadding(15, 15, 15, 15);
            tv.setBackgroundResource(R.drawable.cell_shape_head);
            tableRow.addView(tv);
        }
        table.addView(tableRow);


        // Each Rect2 holds one round's scores, with left, top, right and bottom as the four player
        // columns. Rows are labelled by position, so the third entry reads 3/5.
        ArrayList<Rect2> rects = roundInfo.getRoundScores();
        for (final Rect2 rect : rects) {

            tableRow = new TableRow(popup.getContentView().getContext());
            ++roundNumber;
            tbLayoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tableRow.setLayoutParams(tbLayoutParams);
            tv = new TextView(popup.getContentView().getContext());
            tv.setText(roundNumber + "/5");
            tv.setTextColor(Color.WHITE);
            tv.setPadding(15, 15, 15, 15);
            tv.setBackgroundResource(R.drawable.cell_shape);
            tableRow.addView(tv);
            tv = new TextView(popup.getContentView().getContext());
            tv.setText("" + rect.getLeft());
            tv.setTextColor(Color.WHITE);
            tv.setPadding(15, 15, 15, 15);
            tv.setBackgroundResource(R.drawable.cell_shape);
            tableRow.addView(tv);

            tv = new TextView(popup.getContentView().getContext());
            tv.setText("" + rect.getTop());
            tv.setTextColor(Color.WHITE);
            tv.setPadding(15, 15, 15, 15);
            tv.setBackgroundResource(R.drawable.cell_shape);
            tableRow.addView(tv);

            tv = new TextView(popup.getContentView().getContext());
            tv.setText("" + rect.getRight());
            tv.setTextColor(Color.WHITE);
            tv.setPadding(15, 15, 15, 15);
            tv.setBackgroundResource(R.drawable.cell_shape);
            tableRow.addView(tv);

            tv = new TextView(popup.getContentView().getContext());
            tv.setText("" + rect.getBottom());
            tv.setTextColor(Color.WHITE);
            tv.setPadding(15, 15, 15, 15);
            tv.setBackgroundResource(R.drawable.cell_shape);
            tableRow.addView(tv);
            table.addView(tableRow);
        }

        // Totals row, taken from each player's score object.
        tableRow = new TableRow(popup.getContentView().getContext());
        tbLayoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tableRow.setLayoutParams(tbLayoutParams);
        tv = new TextView(popup.getContentView().getContext());
        tv.setText("Total");
        tv.setTextColor(Color.WHITE);
        tv.setPadding(15, 15, 15, 15);
        tv.setBackgroundResource(R.drawable.cell_shape_footer);
        tableRow.addView(tv);
        for (final Player player : players) {
            tv = new TextView(popup.getContentView().getContext());
            tv.setText(player.getScore().toString());
            tv.setTextColor(Color.WHITE);
            tv.setPadding(15, 15, 15, 15);
            tv.setBackgroundResource(R.drawable.cell_shape_footer);
            tableRow.addView(tv);
        }
        table.addView(tableRow);

        // Marker row; its empty first cell keeps the columns aligned with the header.
        tableRow = new TableRow(popup.getContentView().getContext());
        tbLayoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tableRow.setLayoutParams(tbLayoutParams);
        tv = new TextView(popup.getContentView().getContext());
        tv.setTextColor(Color.WHITE);
        tv.setPadding(15, 15, 15, 15);
        tv.setBackgroundResource(R.drawable.cell_shape_footer);
        tableRow.addView(tv);

        // Fixed at four columns. The cell whose index equals getLeaderIndex reads Leader while
        // fewer than five rounds are recorded and Winner from five on; with leader 2 and three
        // rounds, the third player's column shows Leader.
        for (int i = 0; i < 4; i++){
            tv = new TextView(popup.getContentView().getContext());
            if (roundInfo.getLeaderIndex() == i) {
                if (rects.size() < 5){
                    tv.setText("Leader");
                } else {
                    tv.setText("Winner");
                }
            }
            tv.setTextColor(Color.WHITE);
            tv.setPadding(15, 15, 15, 15);
            tv.setBackgroundResource(R.drawable.cell_shape_footer);
            tableRow.addView(tv);
        }
        table.addView(tableRow);

        // Keeps only the buttons that apply and removes the rest from the row: Close for a
        // completed game, Next while fewer than five rounds are recorded, otherwise New game and
        // Exit. For example, five rounds with gameComplete false gives New game and Exit.
        if (roundInfo.isGameComplete()) {
            row_exit.removeView(newGame);
            row_exit.removeView(exit);
            row_exit.removeView(next);
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(new CloseClickListener(this));
        } else if (rects.size() < 5) {
            row_exit.removeView(newGame);
            row_exit.removeView(exit);
            row_exit.removeView(close);
            next.setVisibility(View.VISIBLE);
            next.setOnClickListener(new NextRoundClickListener(this));
        } else {
            row_exit.removeView(next);
            row_exit.removeView(close);
            newGame.setVisibility(View.VISIBLE);
            newGame.setOnClickListener(new NewGameClickListener(this));
            exit.setVisibility(View.VISIBLE);
            exit.setOnClickListener(new ExitClickListener(this));
        }
    }

    /**
     * Does nothing while any popup is showing, so Back pressed during the bid picker or the score
     * table is ignored.
     */
    final void showExitDialog(RoundInfo roundInfo) {
        if (popup != null && popup.isShowing()) {
            return;
        }
        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.dialog_game_exit, null);
        ArrayList<Button> exitButtons = new ArrayList<Button>();
        exitButtons.add((Button) popupView.findViewById(R.id.noPopupBtn));
        exitButtons.add((Button) popupView.findViewById(R.id.yesPopupBtn));

        popup = new PopupWindow(
                popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        if (!activity.isFinishing()) {
            popup.showAtLocation(compActLayout, Gravity.CENTER, 0, 0);
        }
        // Index 0 is the No button and index 1 the Yes button, matching the order they were added.
        exitButtons.get(0).setOnClickListener(new NoClickListener(this));
        exitButtons.get(1).setOnClickListener(new YesClickListener(this));
    }

    /**
     * Order matters here: stale static state is cleared before anything else, requestWindowFeature
     * must come before setContentView, and the handlers are created last, after the layout they
     * put popups on exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        clearPreviousGameObjects();

        SoundManager.init(this.getApplicationContext());
        activity = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.callbreak_activity_vs_comp);
        active = true;

        compActLayout = (RelativeLayout) findViewById(R.id.compActLayout);

        // A failure to set up the interstitial is swallowed, so the game screen still opens.
        try {

            AdManager.setupInterstitial(this, adHolder);

        } catch (Exception e) {

        }
        exitHandler = new ExitHandler(this, Looper.getMainLooper());
        resultHandler = new ResultHandler(this, Looper.getMainLooper());
    }

    /**
     * Back does not close the activity. It posts a RoundInfo with exitRequested set to
     * resultHandler, which asks for confirmation, and returning true consumes the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            RoundInfo roundInfo = new RoundInfo();
            roundInfo.setExitRequested(true);
            resultHandler.obtainMessage(0, roundInfo).sendToTarget();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reapplies the full-screen immersive flags on every start, so the game returns to full
        // screen whenever the activity comes back into view.
        compActLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE |
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
