/*
 * Robolectric tests for the colour-flood game. Each test zeroes the "saphire_count" preference,
 * builds the activity, writes the board array directly and presses a colour button. A press
 * recolours the region joined to cell (0, 0) and counts a move. A one-colour board on the last
 * allowed move adds a sapphire, while running out of moves adds none, and both reset moves to 0.
 */
package com.torleto.sandl.king.india.cf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.torleto.sandl.king.india.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CfGameActivityTest {

    private CfGameActivity game;

    @Before
    public void open() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("saphire_count", "0").commit();
        game = Robolectric.buildActivity(CfGameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CfGameActivity.class)).setup().get();
    }

    /** Every cell one colour, then the given cells another. */
    private void board(int fill, int other, int[]... cells) {
        for (int[] row : game.board) {
            java.util.Arrays.fill(row, fill);
        }
        for (int[] cell : cells) {
            // cell[0] is the row and cell[1] the column.
            game.board[cell[0]][cell[1]] = other;
        }
    }

    private void press(int button) {
        game.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String sapphires() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("saphire_count", null);
    }

    @Test
    public void pressFloodsExactlyTheJoinedRegionAndCountsAMove() {
        // Cells (0,0), (0,1) and (1,0) form one joined region of colour 0 in the corner. Cells
        // (0,3) and (2,2) have the same colour but touch that region nowhere, so they must stay 0.
        board(1, 0, new int[]{0, 0}, new int[]{0, 1}, new int[]{1, 0}, new int[]{0, 3}, new int[]{2, 2});
        press(R.id.cfColor3);
        for (int y = 0; y < CfGameActivity.SIZE; y++) {
            for (int x = 0; x < CfGameActivity.SIZE; x++) {
                int expected = (y == 0 && x < 2) || (y == 1 && x == 0) ? 3
                        : (y == 0 && x == 3) || (y == 2 && x == 2) ? 0 : 1;
                assertEquals("cell " + y + "," + x, expected, game.board[y][x]);
            }
        }
        assertEquals("Moves: 1 / 22", ((TextView) game.findViewById(R.id.cfMoves)).getText().toString());
        // The region's own colour floods nothing and costs no move.
        press(R.id.cfColor3);
        assertEquals(1, game.moves);
    }

    @Test
    public void boardWonOnTheLastMoveAddsASapphireAndStartsANewGame() {
        board(1, 0, new int[]{0, 0});
        // One move is left before the limit.
        game.moves = CfGameActivity.MAX_MOVES - 1;
        // Colour 1 joins the corner to every other cell, so the board becomes one colour.
        press(R.id.cfColor1);
        assertEquals("1", sapphires());
        assertEquals(game.getString(R.string.cf_won), ShadowToast.getTextOfLatestToast());
        assertEquals(0, game.moves);
    }

    @Test
    public void runningOutOfMovesLosesAndAddsNothing() {
        // Cell (11,11) is colour 0 and cut off from the corner, so flooding with 1 leaves it alone
        // and the board is not one colour when the moves run out.
        board(1, 0, new int[]{0, 0}, new int[]{11, 11});
        game.moves = CfGameActivity.MAX_MOVES - 1;
        press(R.id.cfColor1);
        assertEquals("0", sapphires());
        assertEquals(game.getString(R.string.cf_lost), ShadowToast.getTextOfLatestToast());
        assertEquals(0, game.moves);
    }
}
