/*
 * Plays games against the CPU through the real screens and checks who wins, who owns each line and
 * what the Results intent carries. ready() fills the player's grid with 1..25 row by row, so
 * cellOf can map a called number straight to its button. Whole-game tests tap the first open cell
 * each turn and advance the main looper past the CPU's delay until Results starts. The exact-case
 * tests overwrite the CPU's grid with cpuGrid and force the player's turn with call, so both
 * boards and every call are known in advance.
 */
package com.hb.projectworks.hb_bingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PlayCpuSvTest extends ScreenTest {

    /** Taps the first open cell each turn and lets the CPU answer, until the game ends. */
    private Intent playToTheEnd(PlayCpuSv game) {
        // At most 25 turns: each turn closes at least the tapped cell, so 25 turns are enough to
        // cover the grid.
        for (int turn = 0; turn < 25; turn++) {
            Button cell = firstOpenCell(game);
            cell.performClick();
            assertFalse(cell.isEnabled());
            // A tap that completes the game starts Results at once, before the CPU moves.
            Intent results = started();
            if (results != null)
                return results;
            String before = game.tvPlayedMove2.getText().toString();
            // The CPU's answer must not appear within 2400 ms, and the next 100 ms (2500 in all)
            // must bring it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
            assertEquals(before, game.tvPlayedMove2.getText().toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            String cpu = game.tvPlayedMove2.getText().toString();
            // The text is "CPU Played: " (12 characters) and then the number, so substring(12)
            // yields it: "CPU Played: 10" gives 10, and that cell must now be closed too.
            assertTrue(cpu, cpu.startsWith("CPU Played: "));
            assertFalse(cellOf(game, Integer.parseInt(cpu.substring(12))).isEnabled());
            results = started();
            if (results != null)
                return results;
        }
        throw new AssertionError("the game did not end");
    }

    private static Button firstOpenCell(PlayCpuSv game) {
        for (Button[] row : game.playButton)
            for (Button cell : row)
                if (cell.isEnabled())
                    return cell;
        return null;
    }

    private static Button cellOf(PlayCpuSv game, int number) {
        // Row-major, as ready() numbers the cells: number 10 gives (9 / 5, 9 % 5), which is row 1,
        // column 4.
        return game.playButton[(number - 1) / 5][(number - 1) % 5];
    }

    private static void assertResults(Intent results, String gameMode) {
        assertEquals(Results.class.getName(), results.getComponent().getClassName());
        assertEquals("CPU", results.getStringExtra("SecondPlayer"));
        assertEquals(gameMode, results.getStringExtra("GameMode"));
        ArrayList<Integer> mine = results.getIntegerArrayListExtra("myArrayList");
        ArrayList<Integer> cpus = results.getIntegerArrayListExtra("otherPlayerArrayList");
        String outcome = results.getStringExtra("ResultTransferred");
        // The expected text follows from the line counts. Five or more for the player alone is a
        // win, five or more for the CPU alone is a loss, and both at five or both below is a draw.
        // The outcome also serves as the failure message.
        assertEquals(outcome, mine.size() >= 5 && cpus.size() < 5 ? "You Won !!!"
                : mine.size() < 5 && cpus.size() >= 5 ? "You Lost !!!" : "Game Draw !!!", outcome);
    }

    @Test
    public void classicGameAgainstTheCpuEndsOnResults() throws Exception {
        PlayCpuSv game = (PlayCpuSv) ready("play_cpu_sv").get();
        assertResults(playToTheEnd(game), "SV");
    }

    @Test
    public void bingolaGameAgainstTheCpuEndsOnResultsWithEachLineInItsOwnersColour() throws Exception {
        PlayCpuSv game = (PlayCpuSv) ready("play_cpu_dm").get();
        Intent results = playToTheEnd(game);
        assertResults(results, "DM");
        ArrayList<Integer> mine = results.getIntegerArrayListExtra("myArrayList");
        ArrayList<Integer> cpus = results.getIntegerArrayListExtra("otherPlayerArrayList");
        // In this mode each line belongs to one side only, and its cut line takes that side's
        // colour.
        for (int line : mine) {
            assertFalse(cpus.contains(line));
            assertLine(game, line, game.myColor);
        }
        for (int line : cpus)
            assertLine(game, line, game.otherPlayerColor);
        // One letter button closes for each line the player holds: with two lines, letters 0 and 1
        // are disabled and letters 2 to 4 stay enabled.
        for (int b = 0; b < 5; b++)
            assertEquals(b >= mine.size(), game.bingO[b].isEnabled());
    }

    /** The player calls a number on their turn; the CPU's answer is left pending. */
    private static void call(PlayCpuSv game, int number) {
        // Forcing the turn flag lets calls follow one another without waiting for the CPU.
        game.chance = true;
        cellOf(game, number).performClick();
    }

    /** Sets the CPU grid: the given numbers at the given cells (5 * row + column), the rest in order. */
    private static void cpuGrid(PlayCpuSv game, int[] cells, int[] numbers) {
        // A 0 in grid marks a free cell. placed marks the numbers 1..25 already used, and its
        // index 0 stays unused.
        int[] grid = new int[25];
        boolean[] placed = new boolean[26];
        for (int k = 0; k < cells.length; k++) {
            grid[cells[k]] = numbers[k];
            placed[numbers[k]] = true;
        }
        int next = 1;
        for (int c = 0; c < 25; c++) {
            // Free cells take the smallest unused numbers. With 21-24 on the diagonal, cell 1 gets
            // 1, cell 5 gets 5, cell 7 gets 6 and cell 24 ends with 25.
            while (grid[c] == 0) {
                if (!placed[next])
                    grid[c] = next;
                next++;
            }
            game.otherPlayerGrid[c / 5][c % 5] = grid[c];
            // Both the screen's grid and the static array that Results reads are set, so the game
            // and its results see the same CPU grid.
            PlayCpuSv.otherPlayerGridTransfered[c / 5][c % 5][0] = grid[c];
        }
    }

    /** The player calls 1..25 but the skipped numbers, until the game ends; returns its outcome. */
    private static String callAllBut(PlayCpuSv game, int... skipped) {
        for (int n = 1; n <= 25; n++) {
            final int number = n;
            if (Arrays.stream(skipped).noneMatch(x -> x == number))
                call(game, n);
            // The check runs after every number, skipped ones included, so the call that ends the
            // game decides the outcome.
            Intent results = started();
            if (results != null)
                return results.getStringExtra("ResultTransferred");
        }
        throw new AssertionError("the game did not end");
    }

    @Test
    public void fiveLinesWinLoseOrDrawOnWhoReachesThemInTheSameCall() throws Exception {
        // The CPU keeps 21-24 on its main diagonal: the player's 6 lines against the CPU's 2.
        PlayCpuSv game = (PlayCpuSv) ready("play_cpu_sv").get();
        cpuGrid(game, new int[]{0, 6, 12, 18}, new int[]{21, 22, 23, 24});
        // Call 25 ends this game. It finishes the player's column 4 and main diagonal, for rows
        // 0-3 plus those two, and the CPU's row 4 and column 4.
        assertEquals("You Won !!!", callAllBut(game, 21, 22, 23, 24));
        // The player's main diagonal holds 1, 7, 13, 19, which the CPU keeps in its last row.
        game = (PlayCpuSv) ready("play_cpu_sv").get();
        cpuGrid(game, new int[]{20, 21, 22, 23}, new int[]{1, 7, 13, 19});
        // Both sides again finish on call 25. The player ends with row 4 and column 4, and the CPU
        // with rows 0-3, column 4 and its main diagonal.
        assertEquals("You Lost !!!", callAllBut(game, 1, 7, 13, 19));
        // The same grid on both sides completes the same lines.
        game = (PlayCpuSv) ready("play_cpu_sv").get();
        cpuGrid(game, new int[0], new int[0]);
        // With identical grids every call completes the same lines on both sides, so both reach
        // five lines together.
        assertEquals("Game Draw !!!", callAllBut(game));
    }

    @Test
    public void inBingolaALineDoneOnBothBoardsGoesToItsCallerAndTheCpuChasesItsFullestOpenLine() throws Exception {
        PlayCpuSv game = (PlayCpuSv) ready("play_cpu_dm").get();
        cpuGrid(game, new int[0], new int[0]);
        for (int n = 1; n <= 9; n++)
            call(game, n);
        // Row 0 (1-5) is done on both boards, but the player made the last call on it, so it goes
        // to the player alone.
        assertEquals(Arrays.asList(0), game.myArrayList);
        assertTrue(game.otherPlayerArrayList.isEmpty());
        assertLine(game, 0, game.myColor);
        assertFalse(game.bingO[0].isEnabled());

        // Row 1 has four called cells, more than any other line open to the CPU.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("CPU Played: 10", game.tvPlayedMove2.getText().toString());
        assertEquals(Arrays.asList(1), game.otherPlayerArrayList);
        assertEquals(Arrays.asList(0), game.myArrayList);
        assertLine(game, 1, game.otherPlayerColor);
        // The player still holds only one line, so only letter 0 is closed.
        assertTrue(game.bingO[1].isEnabled());

        // The CPU's fullest line is its row 1 (6-9), but the player already holds row 1.
        game = (PlayCpuSv) ready("play_cpu_dm").get();
        // Cell 9 (row 1, column 4) holds 25 and cell 24 holds 10. Calling 6-10 then finishes the
        // player's row 1 but leaves the CPU's row 1 one short, at 25.
        cpuGrid(game, new int[]{9, 24}, new int[]{25, 10});
        for (int n = 6; n <= 10; n++)
            call(game, n);
        assertEquals(Arrays.asList(1), game.myArrayList);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertNotEquals("CPU Played: 25", game.tvPlayedMove2.getText().toString());
    }

    private static void assertLine(PlayCpuSv game, int line, String colour) {
        View cut = game.cutLines[line > 10 ? line - 1 : line];
        assertEquals(View.VISIBLE, cut.getVisibility());
        assertEquals(Color.parseColor(colour), ((ColorDrawable) cut.getBackground()).getColor());
    }
}
