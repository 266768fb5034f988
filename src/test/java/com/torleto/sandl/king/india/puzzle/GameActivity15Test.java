/*
 * Tests the 15-puzzle activity by writing boards straight into its tiles array and tapping grid
 * buttons. tiles holds 16 values row by row, with 0 as the gap, and the grid child at the same
 * index is that cell's button. open sets the stored sapphire count to "0" before building the
 * activity, so the solve test can expect exactly "1".
 */
package com.torleto.sandl.king.india.puzzle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import com.torleto.sandl.king.india.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GameActivity15Test {

    private static final int[] SOLVED = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 0};

    private GameActivity15 game;

    @Before
    public void open() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("saphire_count", "0").commit();
        game = Robolectric.buildActivity(GameActivity15.class,
                new Intent(RuntimeEnvironment.getApplication(), GameActivity15.class)).setup().get();
    }

    private Button tile(int position) {
        return (Button) ((GridLayout) game.findViewById(R.id.puzzleGrid)).getChildAt(position);
    }

    private void tap(int position) {
        tile(position).performClick();
        // Idles so that work the click posts has run before the board is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shuffledBoardIsSolvable() {
        for (int n = 0; n < 20; n++) {
            game.newGame();
            // Sorts a copy so the live board stays as dealt.
            int[] sorted = game.tiles.clone();
            Arrays.sort(sorted);
            assertArrayEquals(new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15}, sorted);
            assertFalse(Arrays.equals(SOLVED, game.tiles));
            // On a 4x4 board a move keeps inversions + the gap's row odd, as it is when solved.
            int inversions = 0;
            int gapRow = 0;
            for (int i = 0; i < 16; i++) {
                // Rows count from 0 at the top, so index 12 is row 3.
                if (game.tiles[i] == 0) gapRow = i / 4;
                for (int j = i + 1; j < 16; j++) {
                    if (game.tiles[i] != 0 && game.tiles[j] != 0 && game.tiles[i] > game.tiles[j]) inversions++;
                }
            }
            // The solved board has 0 inversions and the gap in row 3, so 0 + 3 = 3 is odd.
            assertEquals(1, (inversions + gapRow) % 2);
        }
    }

    @Test
    public void tapNextToTheGapSlidesItAndATapElsewhereDoesNothing() {
        int[] board = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 0, 13, 14, 15};
        System.arraycopy(board, 0, game.tiles, 0, 16);
        game.moves = 0;
        // Index 11 is one below the gap's 12 in the array, but it ends row 2 while the gap starts
        // row 3, so it is not a neighbour.
        tap(11); // the cell before the gap, but at the end of the row above
        tap(0);
        tap(12); // the gap itself
        assertArrayEquals(board, game.tiles);
        assertEquals(0, game.moves);

        // Index 8 is directly above the gap (12 - 4), so 9 slides down and the gap moves up to 8.
        tap(8);
        assertArrayEquals(new int[]{1, 2, 3, 4, 5, 6, 7, 8, 0, 10, 11, 12, 9, 13, 14, 15}, game.tiles);
        assertEquals("9", tile(12).getText().toString());
        assertEquals(View.INVISIBLE, tile(8).getVisibility());
        assertEquals("Moves: 1", ((TextView) game.findViewById(R.id.puzzleMoves)).getText().toString());
    }

    @Test
    public void solvingAddsASapphireAndStartsANewGame() {
        // With the gap at 14 and 15 in the last cell, tapping cell 15 slides 15 left and solves
        // the board.
        System.arraycopy(new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 0, 15}, 0, game.tiles, 0, 16);
        tap(15);
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("saphire_count", null));
        // Solving resets the move count and deals a fresh shuffled board.
        assertEquals(0, game.moves);
        assertFalse(Arrays.equals(SOLVED, game.tiles));
    }
}
