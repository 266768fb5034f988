/*
 * Shows the main hub of the app. It has two tabbed game lists, offline and online, a balance bar
 * for coins, sapphires and lotus kept as strings in the default SharedPreferences, and popup
 * dialogs for exit, wheel, coins and settings. onCreate builds the views, both lists, the
 * listeners and the main-looper handler. onStart loads the preferences, seeds first-run balances,
 * shows them and posts a delayed runnable, so addSaphires, addLotus and onReward must not run
 * before onStart has set prefs and prefsEditor. Every dialog shares the popup field and refuses to
 * open while another is showing, and the back key is turned into a message for the handler instead
 * of closing the screen.
 */
package com.torleto.sandl.king.india.landing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.torleto.sandl.king.india.GameState;
import com.torleto.sandl.king.india.R;
import com.torleto.sandl.king.india.callback.RewardListener;
import com.torleto.sandl.king.india.callbreak.CallbreakVsCompActivity;
import com.torleto.sandl.king.india.carromgame.CarromSubCompActivity;
import com.torleto.sandl.king.india.cf.CfGameActivity;
import com.torleto.sandl.king.india.hummingbird.FlappyBoxActivity;
import com.torleto.sandl.king.india.puzzle.GameActivity15;
import com.torleto.sandl.king.india.radiusraid.RadiusRaidActivity;
import com.torleto.sandl.king.india.util.AdHolder;
import com.torleto.sandl.king.india.util.AdLauncher;
import com.torleto.sandl.king.india.util.AdManager;
import com.torleto.sandl.king.india.util.LayoutBackgrounds;
import com.torleto.sandl.king.india.util.SoundManager;
import com.torleto.sandl.king.india.web.TicTacToeWebActivity;
import com.torleto.sandl.king.india.web.WebViewActivity;
import com.torleto.sandl.king.india.wheel.SpinningWheelView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LandingActivity extends AppCompatActivity implements SpinningWheelView.OnRotationListener<String>, RewardListener {

    public static int launchCount;
    /**
     * Static, so each onCreate replaces it for every instance, and sendToBackground clears
     * whichever handler was created last.
     */
    protected static Handler handler;
    /**
     * Always this activity; the dialogs use it to skip showing a popup once the activity is
     * finishing.
     */
    protected Activity activity;
    /**
     * Kept between dialogs so that the next wheel dialog can detach this activity from the
     * previous wheel before creating a new one.
     */
    SpinningWheelView spinningWheel;
    /**
     * One slot shared by all four dialogs; each show method returns early while it is showing, so
     * at most one dialog is open at a time.
     */
    PopupWindow popup;

    /**
     * Reassigned by both setup methods, so after onCreate it points at the online list.
     */
    RecyclerView recyclerView = null;

    /**
     * Null until onStart runs; every balance method reads it.
     */
    SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    LandingAdapter offlineAdapter = null;
    LandingAdapter onlineAdapter = null;
    RelativeLayout landingRoot, offlineContent, onlineContent;
    TabLayout tabLayout;

    /**
     * One Animation instance started on all three balance buttons, so they pulse in step.
     */
    private Animation pulseAnimation;
    private ImageButton coinsButton, lotusButton, saphirButton;

    private Context context = null;

    /**
     * Passed to AdManager for rewarded and interstitial setup, and to AdLauncher when the exit
     * dialog opens.
     */
    AdHolder adHolder = new AdHolder();

    /**
     * This holds the last non-null value reported by the wheel. Each wheel starts it empty, so a
     * claim before that wheel's callback sees "".
     */
    public String selectedItem="";

    /**
     * Copy of the coin balance as read in onStart; onReward writes the preference and the label
     * but leaves this field unchanged.
     */
    String coinsCount="0";

    /**
     * Parses the stored string, adds amount, writes it back and updates the label, e.g. stored
     * "12" plus 5 gives "17"; a negative amount subtracts, a non-numeric stored value makes
     * parseInt throw, and sums past Integer.MAX_VALUE wrap as int arithmetic does.
     */
    final void addSaphires(int amount) {
        Integer saphir_count = Integer.parseInt(prefs.getString("saphire_count", "0"));
        Integer newSaphirCount = saphir_count + amount;
        prefsEditor.putString("saphire_count", "" + newSaphirCount);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the next read already sees the new value.
        prefsEditor.apply();
        TextView saphires = (TextView) findViewById(R.id.saphir);
        saphires.setText("" + newSaphirCount);

        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomin);
        // INFINITE repeat keeps the label zooming; stopAnimations clears only the three buttons,
        // not this label.
        anim.setRepeatCount(Animation.INFINITE);
        saphires.startAnimation(anim);
    }

    /**
     * Same read-add-write pattern as addSaphires for the lotus key, e.g. stored "10" plus 3 gives
     * "13".
     */
    final void addLotus(int amount) {
        Integer lotus_count = Integer.parseInt(prefs.getString("lotus_count", "0"));
        Integer newLotusCount = lotus_count + amount;
        prefsEditor.putString("lotus_count", "" + newLotusCount);
        prefsEditor.apply();
        TextView lotuses = (TextView) findViewById(R.id.lotus);
        lotuses.setText("" + newLotusCount);

        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomin);
        anim.setRepeatCount(Animation.INFINITE);
        lotuses.startAnimation(anim);
    }

    /**
     * Passing null removes every queued message and runnable on the handler.
     */
    final void sendToBackground() {
        handler.removeCallbacksAndMessages(null);
        // true moves the whole task back even when this activity is not its root; the activity
        // stays alive and is not finished.
        moveTaskToBack(true);
    }

    /**
     * Does nothing while any dialog is showing; otherwise it shows the exit popup and asks
     * AdLauncher to show an ad at the same time.
     */
    final void showExitDialog() {
        if (popup != null && popup.isShowing()) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_game_exit_2,
                null);

        // Buttons
        List<Button> buttons = new ArrayList<Button>();
        buttons.add((Button) layout.findViewById(R.id.noPopupBtn)); // no
        buttons.add((Button) layout.findViewById(R.id.yesPopupBtn)); // yes

        // Popup window
        popup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Avoids attaching a popup window to an activity that is already finishing; the window
        // flag below is still set in that case.
        if (!activity.isFinishing()) {
            popup.showAtLocation(landingRoot, Gravity.CENTER, 0, 0);
        }
        // Blocks touches on the landing screen while the popup is up; the popup is its own window,
        // so its buttons still receive taps.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // No button
        buttons.get(0).setOnClickListener(new PopupCloseListener(this));

        // Yes button
        buttons.get(1).setOnClickListener(new PopupAltListener(this));

        // Show ad
        AdLauncher.showAdIfReady(adHolder);
    }

    /**
     * Restarts the shared pulse on all three buttons after stopAnimations or a return to the
     * screen has stopped it.
     */
    final void startPulseAnimations() {
        coinsButton.startAnimation(pulseAnimation);
        lotusButton.startAnimation(pulseAnimation);
        saphirButton.startAnimation(pulseAnimation);
    }

    /**
     * RewardListener callback that adds amount to the coin preference with the same
     * parse-add-apply steps as addSaphires, e.g. "5000" plus 100 gives "5100", then zooms the coin
     * label.
     */
    @Override
    public void onReward(int amount) {
        Integer coins_count = Integer.parseInt(prefs.getString("coins_count", "0"));
        Integer newCoinCount = coins_count + amount;
        prefsEditor.putString("coins_count", "" + newCoinCount);
        prefsEditor.apply();
        TextView coins = (TextView) findViewById(R.id.coins);
        coins.setText("" + newCoinCount);

        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomin);
        anim.setRepeatCount(Animation.INFINITE);
        coins.startAnimation(anim);
    }

    @Override
    public void onWheelValue(String _selectedItem) {
        // Null reports are ignored, so selectedItem keeps the last real value the wheel gave.
        if(_selectedItem!=null) {
           selectedItem = _selectedItem;
        }
    }

    /**
     * Left empty; the wheel's result is only held in selectedItem, through onWheelValue.
     */
    @Override
    public void onWheelStopped() {
    }

    /**
     * Builds the offline list in display order: seven entries always, plus Callbreak from KitKat
     * on and Tic Tac Toe only above LOLLIPOP_MR1, so a device shows seven to nine items.
     */
    private void setupOfflineContent() {
        List<LandingItem> offlineItems = new ArrayList<LandingItem>();

        // Offline games
        offlineItems.add(new LandingItem(
                context.getResources().getDrawable(R.drawable.ludo_logo_small_3), // image
                context.getResources().getDrawable(R.drawable.star2), // image
                new Intent(this, com.torleto.sandl.king.india.LudoMainActivity.class), // intent
                "Ludo", // title
                "Play classic Ludo.", // desc
                "Entry: Game Coins." // bar
        ));

        offlineItems.add(new LandingItem(
                context.getResources().getDrawable(R.drawable.carrom_icon), // image
                context.getResources().getDrawable(R.drawable.star2), // image
                new Intent(this, CarromSubCompActivity.class), // intent
                "Carrom", // title
                "Play carrom.", // desc
                "Entry: Game Coins." // bar
        ));

        // Offline games
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            offlineItems.add(new LandingItem(
                    context.getResources().getDrawable(R.drawable.logo_callbreak), // image
                    context.getResources().getDrawable(R.drawable.star2), // image
                    new Intent(this, CallbreakVsCompActivity.class), // intent
                    "Callbreak", // title
                    "Play Callbreak.", // desc
                    "Entry: Free." // bar
            ));
        }

        offlineItems.add(new LandingItem(
                context.getResources().getDrawable(R.drawable.snk_btn_small), // image
                context.getResources().getDrawable(R.drawable.star2), // image
                new Intent(this, com.torleto.sandl.king.india.snakeladder.MainActivity.class), // intent
                "Snakes & Ladders", // title
                "Win coins", // desc
                "Entry: Free." // bar
        ));

        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            offlineItems.add(new LandingItem(
                    context.getResources().getDrawable(R.drawable.tictac), // image
                    context.getResources().getDrawable(R.drawable.saphir), // image
                    new Intent(this, TicTacToeWebActivity.class), // intent
                    "Tic Tac Toe", // title
                    "Win sapphires", // desc
                    "Entry: Free." // bar
            ));
        }

        offlineItems.add(new LandingItem(
                context.getResources().getDrawable(R.drawable.logo_2048), // image
                context.getResources().getDrawable(R.drawable.saphir), // image
                new Intent(this, WebViewActivity.class), // intent
                "2048", // title
                "Win sapphires", // desc
                "Entry: Free." // bar
        ));

        offlineItems.add(new LandingItem(
                context.getResources().getDrawable(R.drawable.hmb_icon), // image
                context.getResources().getDrawable(R.drawable.lotus), // image
                new Intent(this, FlappyBoxActivity.class), // intent
                "Hummingbird", // title
                "Win flowers", // desc
                "Entry: Free." // bar
        ));

        offlineItems.add(new LandingItem(
                context.getResources().getDrawable(R.drawable.cf_ic_launcher_small), // image
                context.getResources().getDrawable(R.drawable.saphir), // image
                new Intent(this, CfGameActivity.class), // intent
                "Color Flood Super", // title
                "Win sapphires", // desc
                "Entry: Free." // bar
        ));

        offlineItems.add(new LandingItem(
                context.getResources().getDrawable(R.drawable.puzzle_15), // image
                context.getResources().getDrawable(R.drawable.saphir), // image
                new Intent(this, GameActivity15.class), // intent
                "15-Puzzle", // title
                "Win sapphires", // desc
                "Entry: Free." // bar
        ));

        offlineAdapter = new LandingAdapter(offlineItems, this);

        // Both containers hold a list with the id recycler_view, so the lookup is scoped to
        // offlineContent to get this tab's list.
        recyclerView = (RecyclerView) offlineContent.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(offlineAdapter);

        // grid view
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        // Replaces the linear manager set above; a grid with span 1 gives a single column, and
        // this is the manager in effect.
        recyclerView.setLayoutManager(gridLayoutManager);

        // item clicks
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(getApplicationContext(),
                recyclerView, new GameItemClickListener(this)));

        offlineAdapter.refresh();
    }

    /**
     * Builds the online list, whose first entry depends on the API level: the quiz web view from
     * KitKat on, otherwise a store link for Carrom Board, so below KitKat that same link appears
     * both first and last in the five entries.
     */
    private void setupOnlineContent() {
        List<LandingItem> onlineItems = new ArrayList<LandingItem>();


        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            onlineItems.add(new LandingItem(
                    context.getResources().getDrawable(R.drawable.quizicon), // image
                    context.getResources().getDrawable(R.drawable.star2), // image
                    new Intent(this, com.torleto.sandl.king.india.web.QurekaWebViewActivity.class), // intent
                    "Play Quizzes", // title
                    "Improve your GK.", // desc
                    "Entry: Free." // bar
            ));
        } else {
            onlineItems.add(new LandingItem(
                    context.getResources().getDrawable(R.drawable.carrom_icon), // image
                    context.getResources().getDrawable(R.drawable.adv), // image
                    new Intent().setAction(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_BROWSABLE).
                            setData(Uri.parse("https://play.google.com/store/apps/details?id=com.yutani.carrom.board")), // intent
                    "Carrom Board", // title
                    "Download and play.", // desc
                    "" // bar
            ));
        }


        onlineItems.add(new LandingItem(
                context.getResources().getDrawable(R.drawable.rr_logo), // image
                context.getResources().getDrawable(R.drawable.star2), // image
                new Intent(this, RadiusRaidActivity.class), // intent
                "Radius Raid", // title
                "Great Space Game.", // desc
                "Entry: Free." // bar
        ));

        onlineItems.add(new LandingItem(
                context.getResources().getDrawable(R.drawable.logo_callbreak), // image
                context.getResources().getDrawable(R.drawable.adv), // image
                new Intent().setAction(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_BROWSABLE).
                        setData(Uri.parse("https://play.google.com/store/apps/details?id=com.torleto.callbreak")), // intent
                "Callbreak", // title
                "Download and play.", // desc
                "" // bar
        ));

        // Ad free version of ludo app
        onlineItems.add(new LandingItem(
                context.getResources().getDrawable(R.drawable.ludo_logo_small_3), // image
                context.getResources().getDrawable(R.drawable.adv), // image
                new Intent().setAction(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_BROWSABLE).
                        setData(Uri.parse("https://play.google.com/store/apps/details?id=com.ya.ludo")), // intent
                "Ludo Ad Free", // title
                "Download and play.", // desc
                "" // bar
        ));

        onlineItems.add(new LandingItem(
                context.getResources().getDrawable(R.drawable.carrom_icon), // image
                context.getResources().getDrawable(R.drawable.adv), // image
                new Intent().setAction(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_BROWSABLE).
                        setData(Uri.parse("https://play.google.com/store/apps/details?id=com.yutani.carrom.board")), // intent
                "Carrom Board", // title
                "Download and play.", // desc
                "" // bar
        ));

        onlineAdapter = new LandingAdapter(onlineItems, this);

        // Scoped to onlineContent for the same shared-id reason as the offline list; this
        // overwrites the recyclerView field.
        recyclerView = (RecyclerView) onlineContent.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(onlineAdapter);

        // grid layout
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);

        // item clicks
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(getApplicationContext(),
                recyclerView, new CoinItemClickListener(this)));

        onlineAdapter.refresh();
    }

    /**
     * The order matters here: SoundManager is set up before any dialog plays a sound, context is
     * set before the setup methods call context.getResources, and both containers are found before
     * those methods search them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.landing_activity);

        // showWheelDialog uses SoundManager.soundPlayer, which depends on this init having run.
        SoundManager.init(getApplicationContext());

        activity = this;
        context = this;

        // root
        landingRoot = (RelativeLayout) findViewById(R.id.landingActivity);

        // Offline content
        offlineContent = (RelativeLayout) findViewById(R.id.main_offline_content);
        // The offline tab is forced visible at start; what happens on a tab switch is left to
        // TabSwitchListener.
        offlineContent.setVisibility(RelativeLayout.VISIBLE);

        // Online content
        onlineContent = (RelativeLayout) findViewById(R.id.main_online_content);

        // Tab layout
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // This registers the tab-switch listener.
        tabLayout.addOnTabSelectedListener(new TabSwitchListener(this));

        // border
        final RelativeLayout mainBorder = (RelativeLayout) findViewById(R.id.border4);
        LayoutBackgrounds.applyThemeBackground(mainBorder, context);

        // Must run after context, offlineContent and onlineContent are assigned, since both setup
        // methods use them.
        setupOfflineContent();
        setupOnlineContent();

        // buttons
        final BottomNavigationView bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottomNavViewLanding);
        bottomNavigationView.setItemIconTintList(null); // to disable tinting
        bottomNavigationView.setOnNavigationItemSelectedListener(new NavigationItemListener(this));

        // animation
        pulseAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pulse);

        // button listeners
        saphirButton = (ImageButton) findViewById(R.id.saphirBtn);
        saphirButton.setOnClickListener(new SapphireConvertListener(this));
        saphirButton.startAnimation(pulseAnimation);

        lotusButton = (ImageButton) findViewById(R.id.lotusBtn);
        lotusButton.setOnClickListener(new LotusConvertListener(this));
        lotusButton.startAnimation(pulseAnimation);

        coinsButton = (ImageButton) findViewById(R.id.coinsBtn);
        coinsButton.setOnClickListener(new ExtraActionListener(this));
        coinsButton.startAnimation(pulseAnimation);

        // Bound to the main looper, so messages from onKeyDown are handled on the UI thread.
        handler = new MessageHandler(this, Looper.getMainLooper());

        // Setup rewarded ad
        try {
            AdManager.setupRewarded(this, adHolder);

            // Setup ad
            AdManager.setupInterstitial(this, adHolder);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so the default handling that would finish the
        // activity never runs; instead a message with what 0 and a locked GameState goes to the
        // handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // start with locked state
            GameState gameState = new GameState();
            gameState.setLocked(true);

            Message completeMessage = handler.obtainMessage(0, gameState);
            completeMessage.sendToTarget();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * onRestart runs only when coming back from the stopped state, not on first launch, where
     * onCreate has already started the pulses.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        startPulseAnimations();
    }

    /**
     * Fetches the preferences on every start, seeds first-run values, then refreshes the three
     * balance labels from storage, so changes made by other screens show on return.
     */
    @Override
    protected void onStart() {
        super.onStart();

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();

        // A separate marker key decides first run, so balances are seeded once: 5000 coins, 0
        // sapphires, 10 lotus.
        if (!prefs.contains("coin_state_saved")) {
            prefsEditor.putBoolean("coin_state_saved", true);
            prefsEditor.putString("coins_count", "5000");
            prefsEditor.putString("saphire_count", "0");
            prefsEditor.putString("lotus_count", "10");
            prefsEditor.apply();
        }

        // Seeds the board choice as the int 0 only when the key is absent, leaving a saved choice
        // untouched.
        if (!prefs.contains("ludo_board")) {
            prefsEditor.putInt("ludo_board", 0);
            prefsEditor.apply();
        }

        // Apply to game counts
        TextView coins = (TextView) findViewById(R.id.coins);
        // The fallbacks here ("5000", and "0" for lotus) differ from the seeds, but after the
        // seeding above the keys exist, so the fallbacks only apply if a key is later removed.
        coinsCount = prefs.getString("coins_count", "5000");
        coins.setText(coinsCount);
        TextView saphires = (TextView) findViewById(R.id.saphir);
        String saphire_count = prefs.getString("saphire_count", "0");
        saphires.setText(saphire_count);
        TextView lotuses = (TextView) findViewById(R.id.lotus);
        String lotus_count = prefs.getString("lotus_count", "0");
        lotuses.setText(lotus_count);

        // delayed action
        new Handler().postDelayed(new RandomAdRunnable(this), 1000L);
    }

    /**
     * Stops the pulse on the three balance buttons only; startPulseAnimations restarts them.
     */
    public void stopAnimations() {
        saphirButton.clearAnimation();
        lotusButton.clearAnimation();
        coinsButton.clearAnimation();
    }

    /**
     * Show wheel dialog
     */
    public void showWheelDialog() {
        if (popup != null && popup.isShowing()) {
            return;
        }

        // Plays a sound as the wheel opens, which needs SoundManager.init from onCreate.
        SoundManager.soundPlayer.play(6, 1, false);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_wheel,
                null);

        // Borders
        final RelativeLayout dialogBorder = (RelativeLayout) layout.findViewById(R.id.border4);
        LayoutBackgrounds.setBlueBoxAltBackground(dialogBorder, context);

        final RelativeLayout dialogBorder2 = (RelativeLayout) layout.findViewById(R.id.border2);
        LayoutBackgrounds.setBlueBoxBackground(dialogBorder2, activity);

        // Button
        List<ImageButton> buttons = new ArrayList<ImageButton>();
        buttons.add((ImageButton) layout.findViewById(R.id.settingsCloseBtn)); // 0

        // Button
        Button claimBtn = (Button) layout.findViewById(R.id.claimBtn); // 1

        // Wheel: an earlier wheel, closed while it spun, reports nothing to this one
        if (spinningWheel != null) {
            spinningWheel.setOnRotationListener(null);
        }
        selectedItem = "";
        spinningWheel = (SpinningWheelView) layout.findViewById(R.id.wheel);
        // Default item set; the coin flip below replaces it and the colors in half of the
        // openings, so each set appears with equal odds.
        spinningWheel.setItems(R.array.dummy);
        spinningWheel.setOnRotationListener(this);

        final Random rnd = new Random();

        if(rnd.nextBoolean()){
            spinningWheel.setColors(R.array.rainbow_dash2);
            spinningWheel.setItems(R.array.coins);
        }

        // Popup window
        popup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (!activity.isFinishing()) {
            popup.showAtLocation(landingRoot, Gravity.CENTER, 0, 0);
        }

        // nextInt(500) gives 0 to 499, so the second argument falls between 7000 and 7499, e.g. a
        // draw of 123 passes 7123.
        spinningWheel.spin(15f, rnd.nextInt(500)+7000, 12L);

        // Close
        buttons.get(0).setOnClickListener(new PopupCloseListener(this)); // close

        // Claim btn
        claimBtn.setOnClickListener(new CoinClaimListener(this)); // claim
    }

    /**
     * Show coins dialog
     */
    public void showCoinsDialog() {
        // Opens the coin offer popup, with a pulsing coin image, a close button and an ad button,
        // unless another dialog is already showing.
        if (popup != null && popup.isShowing()) {
            return;
        }

        // create popup window
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_coins,
                null);

        // Border
        final RelativeLayout dialogBorder = (RelativeLayout) layout.findViewById(R.id.border4);
        LayoutBackgrounds.applyThemeBackground(dialogBorder, context);

        // Buttons
        List<ImageButton> buttons = new ArrayList<ImageButton>();
        buttons.add((ImageButton) layout.findViewById(R.id.settingsCloseBtn)); // 0
        ImageButton adBtn = (ImageButton) layout.findViewById(R.id.btnAdDialogCoins); // 1

        // Coins
        ImageView coinsImage = (ImageView) layout.findViewById(R.id.coinsImage);

        // Popup window
        popup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (!activity.isFinishing()) {
            popup.showAtLocation(landingRoot, Gravity.CENTER, 0, 0);
        }

        // Pulse
        final Animation anim = new AlphaAnimation(1f, 0.6f);
        // duration to apply
        anim.setDuration(500);
        anim.setInterpolator(new LinearInterpolator());
        // repeat infinite
        anim.setRepeatCount(Animation.INFINITE);
        // Reverse the animation
        anim.setRepeatMode(Animation.REVERSE);

        // start pulse
        coinsImage.startAnimation(anim);

        // Close
        buttons.get(0).setOnClickListener(new PopupCloseListener(this)); // close

        // Ad
        adBtn.setOnClickListener(new AdHideListener(this));
    }

    /**
     * Opens the settings popup, with close, privacy policy and rate buttons, under the same
     * one-dialog guard as the other dialogs.
     */
    public void showSettingsDialog() {
        if (popup != null && popup.isShowing()) {
            return;
        }

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_settings_2,
                null);

        // Button
        List<ImageButton> buttons = new ArrayList<ImageButton>();
        buttons.add((ImageButton) layout.findViewById(R.id.settingsCloseBtn)); // 0

        // Privacy policy button
        ImageButton pPolicyBtn = (ImageButton) layout.findViewById(R.id.btnPPolicy);

        // Rate button
        ImageButton rateBtn = (ImageButton) layout.findViewById(R.id.btnRate);

        // Popup window
        popup = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (!activity.isFinishing()) {
            popup.showAtLocation(landingRoot, Gravity.CENTER, 0, 0);
        }

        // Close button
        buttons.get(0).setOnClickListener(new PopupCloseListener(this)); // close

        // Privacy policy button
        pPolicyBtn.setOnClickListener(new SettingsPolicyListener(this)); // policy

        // Rate button
        rateBtn.setOnClickListener(new SettingsRateListener(this)); // rate

    }
}
