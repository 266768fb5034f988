/*
 * Runs a 15-puzzle screen whose only board state is the tiles array. onCreate builds one button
 * per position, each with a TileClickListener that remembers its position, then calls newGame to
 * shuffle the board. A tap goes through tap(), which moves a tile only when it sits next to the
 * gap, counts the move and then either pays a sapphire and starts over or redraws. showBoard
 * copies tiles and moves onto the widgets, so it must run after any change to them. Back leaves
 * for the landing screen through AdLauncher with no handler and no ads.
 */
package com.torleto.sandl.king.india.puzzle;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torleto.sandl.king.india.R;
import com.torleto.sandl.king.india.landing.LandingActivity;
import com.torleto.sandl.king.india.util.AdLauncher;
import com.torleto.sandl.king.india.util.LayoutBackgrounds;
import com.torleto.sandl.king.india.util.SoundManager;

import java.util.Random;

/**
 * The 15-Puzzle: tiles 1-15 and a gap on a 4x4 board, shuffled by random legal moves from the
 * solved board. A tile next to the gap slides into it; tiles in order win a sapphire and a new
 * game starts.
 */
public class GameActivity15 extends Activity {
    static final int SIZE = 4;
    /**
     * Row-major offsets to the up, down, left and right neighbours. A -1 or +1 step can wrap onto
     * the next row, for example 4 - 1 = 3, so callers also check nextTo.
     */
    private static final int[] STEPS = {-SIZE, SIZE, -1, 1};

    /** tiles[position] is the number on the tile there, 0 for the gap; positions go row by row. */
    final int[] tiles = new int[SIZE * SIZE];
    /**
     * Counts the taps that moved a tile since the last newGame; showBoard displays it.
     */
    int moves;
    private final Random random = new Random();
    private final Button[] buttons = new Button[SIZE * SIZE];
    private SharedPreferences prefs;
    private TextView movesText;
    private SoundPlayer soundPlayer;
    private int clickSound;
    private int victorySound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.puzzle_activity_15);
        SoundManager.init(getApplicationContext());
        soundPlayer = new SoundPlayer(getAssets());
        clickSound = soundPlayer.loadSound("Schelchok.mp3");
        victorySound = soundPlayer.loadSound("Victory.mp3");
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        LayoutBackgrounds.applyThemeBackground((ViewGroup) findViewById(R.id.layoutPuzzle), this);
        movesText = (TextView) findViewById(R.id.puzzleMoves);
        GridLayout grid = (GridLayout) findViewById(R.id.puzzleGrid);
        int tileSize = getResources().getDimensionPixelSize(R.dimen.puzzle_tile);
        // Button p always displays tiles[p], and its listener keeps the same p.
        for (int p = 0; p < buttons.length; p++) {
            buttons[p] = new Button(this);
            buttons[p].setBackgroundTintList(getResources().getColorStateList(R.color.puzzle_tile, getTheme()));
            buttons[p].setTextColor(getResources().getColor(R.color.puzzle_tile_text, getTheme()));
            buttons[p].setTextSize(24);
            buttons[p].setOnClickListener(new TileClickListener(this, p));
            grid.addView(buttons[p], tileSize, tileSize);
        }
        newGame();
    }

    /**
     * Starts from the solved order and makes 300 random legal gap moves. Because every move is
     * legal, the shuffled board can always be solved. (p + 1) % 16 gives 1 at p = 0 and 0 at p =
     * 15, so the gap starts in the last cell.
     */
    void newGame() {
        do {
            for (int p = 0; p < tiles.length; p++) {
                tiles[p] = (p + 1) % tiles.length;
            }
            int gap = tiles.length - 1;
            for (int i = 0; i < 300; i++) {
                int next;
                do {
                    next = gap + STEPS[random.nextInt(STEPS.length)];
                } while (next < 0 || next >= tiles.length || !nextTo(gap, next));
                tiles[gap] = tiles[next];
                tiles[next] = 0;
                gap = next;
            }
        } while (solved());
        moves = 0;
        showBoard();
    }

    /** Slides the tapped tile into the gap if it is next to it; a tap elsewhere does nothing. */
    void tap(int position) {
        // Always stops, because exactly one cell holds 0: newGame and tap only swap the gap with a
        // tile.
        int gap = 0;
        while (tiles[gap] != 0) {
            gap++;
        }
        // A tap on the gap itself is at distance 0 from the gap and is ignored.
        if (!nextTo(position, gap)) {
            return;
        }
        tiles[gap] = tiles[position];
        tiles[position] = 0;
        moves++;
        soundPlayer.play(clickSound);
        if (solved()) {
            soundPlayer.play(victorySound);
            addSaphires(1);
            Toast.makeText(this, R.string.puzzle_won, Toast.LENGTH_LONG).show();
            // newGame redraws through showBoard, so the solved board is never shown.
            newGame();
        } else {
            showBoard();
        }
    }

    /**
     * True only for a Manhattan distance of 1 on the grid. For 5 and 9, the rows are 1 and 2 and
     * the columns are 1 and 1, so the result is true. For 3 and 4, the rows are 0 and 1 and the
     * columns are 3 and 0, so the distance is 4 and the result is false.
     */
    private static boolean nextTo(int a, int b) {
        return Math.abs(a / SIZE - b / SIZE) + Math.abs(a % SIZE - b % SIZE) == 1;
    }

    private boolean solved() {
        for (int p = 0; p < tiles.length; p++) {
            // Solved means 1 through 15 in positions 0 through 14, with the gap last.
            if (tiles[p] != (p + 1) % tiles.length) {
                return false;
            }
        }
        return true;
    }

    private void showBoard() {
        movesText.setText(getString(R.string.puzzle_moves, moves));
        for (int p = 0; p < tiles.length; p++) {
            buttons[p].setText("" + tiles[p]);
            // The gap's button says "0" but is INVISIBLE, which keeps its cell's space in the
            // grid.
            buttons[p].setVisibility(tiles[p] == 0 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /** The same string-stored counter the landing screen shows. */
    private void addSaphires(int saphiresToAdd) {
        // The count is stored as a string, so a stored value that isn't numeric makes parseInt
        // throw.
        int count = Integer.parseInt(prefs.getString("saphire_count", "0")) + saphiresToAdd;
        prefs.edit().putString("saphire_count", "" + count).apply();
    }

    @Override
    public void onBackPressed() {
        // With a null handler and holder, no messages are dropped and no interstitial is shown.
        AdLauncher.startWithAd(this, new Intent(this, LandingActivity.class), null, null);
    }
}
