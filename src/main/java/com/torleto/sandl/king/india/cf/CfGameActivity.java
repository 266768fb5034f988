/*
 * Runs Color Flood on one shared grid. onCreate points the board view at the same array, resolves
 * the colours and gives each button a listener, then newGame fills the grid at random. Each press
 * goes through flood, which recolours the top-left region by a recursive fill and counts the move.
 * It then pays a sapphire and restarts when one colour covers the board, restarts when the move
 * limit is reached, or otherwise redraws. The board array is owned here and only read by the view,
 * so showBoard just invalidates it.
 */
package com.torleto.sandl.king.india.cf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.torleto.sandl.king.india.R;
import com.torleto.sandl.king.india.landing.LandingActivity;
import com.torleto.sandl.king.india.util.AdLauncher;
import com.torleto.sandl.king.india.util.LayoutBackgrounds;
import com.torleto.sandl.king.india.util.SoundManager;

import java.util.Random;

/**
 * Color Flood Super: a square board of random colours. A colour button floods the region joined to
 * the top-left cell with that colour; the whole board in one colour within the move limit wins a
 * sapphire. A new game starts after a win or a loss.
 */
public class CfGameActivity extends Activity {
    static final int SIZE = 12;
    /**
     * The limit is checked after the win test, so a board that becomes one colour on move 22 still
     * wins.
     */
    static final int MAX_MOVES = 22;
    static final int[] COLORS = {R.color.cf_red, R.color.cf_green, R.color.cf_blue,
            R.color.cf_yellow, R.color.cf_purple, R.color.cf_cyan};
    private static final int[] BUTTONS = {R.id.cfColor0, R.id.cfColor1, R.id.cfColor2,
            R.id.cfColor3, R.id.cfColor4, R.id.cfColor5};

    /** board[row][column] is an index into COLORS. */
    final int[][] board = new int[SIZE][SIZE];
    /**
     * Moves used this round. newGame resets it, and it is shown against MAX_MOVES.
     */
    int moves;
    private final Random random = new Random();
    private SharedPreferences prefs;
    private TextView movesText;
    private CfBoardView boardView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cf_activity_game);
        SoundManager.init(getApplicationContext());
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        LayoutBackgrounds.applyThemeBackground((ViewGroup) findViewById(R.id.layoutCf), this);
        movesText = (TextView) findViewById(R.id.cfMoves);
        boardView = (CfBoardView) findViewById(R.id.cfBoard);
        // The view draws this same array, so fills appear after an invalidate with no copying.
        boardView.board = board;
        boardView.colors = new int[COLORS.length];
        for (int i = 0; i < COLORS.length; i++) {
            // Resources hold colour ids, but the view needs resolved ARGB values. They are kept in
            // COLORS order so one board index picks both its paint and its button.
            boardView.colors[i] = getResources().getColor(COLORS[i], getTheme());
            findViewById(BUTTONS[i]).setOnClickListener(new CfColorClickListener(this, i));
        }
        newGame();
    }

    void newGame() {
        for (int[] row : board) {
            for (int x = 0; x < SIZE; x++) {
                row[x] = random.nextInt(COLORS.length);
            }
        }
        // Reset before showBoard so the counter reads 0 of MAX_MOVES for the new round.
        moves = 0;
        showBoard();
    }

    /** Floods the region joined to the top-left cell with the colour; its own colour changes nothing. */
    void flood(int color) {
        // Picking the corner's current colour would cost a move without growing the region, so it
        // is ignored.
        int old = board[0][0];
        if (color == old) {
            return;
        }
        SoundManager.soundPlayer.play(6, 1, false);
        // Only the connected cells of the old colour change. Cells of the new colour already
        // touching them then belong to the corner region too.
        fill(0, 0, old, color);
        moves++;
        if (oneColor()) {
            SoundManager.soundPlayer.play(5, 1, false);
            addSaphires(1);
            Toast.makeText(this, R.string.cf_won, Toast.LENGTH_LONG).show();
            newGame();
        } else if (moves >= MAX_MOVES) {
            Toast.makeText(this, R.string.cf_lost, Toast.LENGTH_LONG).show();
            newGame();
        } else {
            showBoard();
        }
    }

    private void fill(int row, int column, int old, int color) {
        // Cells not of the old colour stop the recursion. This also prevents revisits, since
        // filled cells now hold color, which differs from old.
        if (row < 0 || row >= SIZE || column < 0 || column >= SIZE || board[row][column] != old) {
            return;
        }
        board[row][column] = color;
        // Recursion depth grows with the region, up to 144 cells on a 12 by 12 board.
        fill(row - 1, column, old, color);
        fill(row + 1, column, old, color);
        fill(row, column - 1, old, color);
        fill(row, column + 1, old, color);
    }

    private boolean oneColor() {
        for (int[] row : board) {
            for (int cell : row) {
                // Every cell is compared with the corner cell, so the first mismatch ends the
                // scan.
                if (cell != board[0][0]) {
                    return false;
                }
            }
        }
        return true;
    }

    private void showBoard() {
        movesText.setText(getString(R.string.cf_moves, moves, MAX_MOVES));
        boardView.invalidate();
    }

    /** The same string-stored counter the landing screen shows. */
    private void addSaphires(int saphiresToAdd) {
        // The count is stored as a string, and a missing key starts from 0.
        int count = Integer.parseInt(prefs.getString("saphire_count", "0")) + saphiresToAdd;
        prefs.edit().putString("saphire_count", "" + count).apply();
    }

    @Override
    public void onBackPressed() {
        // Back goes to the landing screen through the ad launcher rather than through the default
        // finish.
        AdLauncher.startWithAd(this, new Intent(this, LandingActivity.class), null, null);
    }
}
