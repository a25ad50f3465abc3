/*
 * Runs Bomber through the host's setStub, init and start sequence, then checks the 10 by 10 grid
 * of BombButton cells, the two menu buttons and the loaded images through their public state. Each
 * test gets a new instance from the @Before method. Helpers copy the bomb layout into a boolean
 * matrix before an action, so later checks compare the grid against the layout that action met.
 * Cells and menu items are pressed with doClick(0), so no press delay is added.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.MediaTracker;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import org.junit.Before;
import org.junit.Test;

/**
 * One test a job, through Bomber started as its host starts it; cells are opened with doClick.
 */
public class BomberTest {

    private Bomber bomber;

    @Before
    public void startAsTheHostDoes() throws Exception {
        // setStub comes before init and start, in the same order the host uses, so the stub is
        // already in place when init runs.
        bomber = new Bomber();
        bomber.setStub(new AppletViewer(AppletViewer.codeBaseOfBomber()));
        bomber.init();
        bomber.start();
    }

    @Test
    public void startShowsAGridOfQuestionCellsUnderTheMenu() {
        List<ImageIcon> images = new ArrayList<>(Arrays.asList(digits()));
        images.addAll(Arrays.asList(bomber.ImBomb, bomber.ImQuest));
        for (ImageIcon image : images) {
            assertEquals(MediaTracker.COMPLETE, image.getImageLoadStatus());
        }
        assertEquals(10, bomber.button.length);
        for (BombButton[] row : bomber.button) {
            assertEquals(10, row.length);
        }
        assertEquals("Начать новую игру", menu(0).getText());
        assertEquals("Показать все бомбы", menu(1).getText());
        assertFreshRound();
    }

    @Test
    public void aboutAQuarterOfTheCellsHoldBombs() {
        int bombs = 0;
        // Each pass deals a new layout through the first menu button and adds its bombs to one
        // running total over 20 rounds of 100 cells.
        for (int round = 0; round < 20; round++) {
            menu(0).doClick(0);
            for (boolean[] row : bombs()) {
                for (boolean bomb : row) {
                    if (bomb) bombs++;
                }
            }
        }
        // 500 of 2000 cells are expected; this allows five standard deviations either side.
        assertTrue("bombs: " + bombs, bombs > 400 && bombs < 600);
    }

    @Test
    public void openingASafeCellShowsItAndTheRoundGoesOn() {
        BombButton safe = firstCell(false);
        safe.doClick(0);
        for (BombButton[] row : bomber.button) {
            for (BombButton cell : row) {
                // Only the clicked cell may become disabled; every other cell must stay enabled,
                // even when the opened cell has no bomb neighbours.
                assertEquals(cell != safe, cell.isEnabled());
            }
        }
    }

    @Test
    public void openingABombShowsEveryBomb() {
        // The layout is read before the click, so the check uses the layout the click acted on.
        boolean[][] bombs = bombs();
        firstCell(true).doClick(0);
        assertOnlyBombsShown(bombs);
    }

    @Test
    public void showAllBombsFromTheMenuShowsEveryBomb() {
        boolean[][] bombs = bombs();
        menu(1).doClick(0);
        assertOnlyBombsShown(bombs);
    }

    @Test
    public void newGameFromTheMenuDealsNewBombs() {
        boolean[][] before = bombs();
        // Opening a safe cell and then a bomb leaves both open and revealed, so assertFreshRound
        // can show that New Game resets both.
        firstCell(false).doClick(0);
        firstCell(true).doClick(0);
        menu(0).doClick(0);
        assertFreshRound();
        // A new random layout is expected to differ from the old one in at least one cell.
        assertFalse(Arrays.deepEquals(before, bombs()));
    }

    @Test
    public void openingTheLastSafeCellStartsTheNextRound() {
        // Opening the last safe cell of a round must leave every cell reset for the next round.
        openEverySafeCell();
        assertFreshRound();
        // Bombs already shown are disabled with their flags cleared, and still count as bombs.
        menu(1).doClick(0);
        openEverySafeCell();
        assertFreshRound();
    }

    @Test
    public void closingClearsTheGridAndMayRunTwice() {
        // Calls stop and then destroy, the order the host uses when its window closes.
        bomber.stop();
        bomber.destroy();
        for (BombButton[] row : bomber.button) {
            assertArrayEquals(new BombButton[10], row);
        }
        // A second destroy on an already cleared grid must not throw.
        bomber.destroy();
    }

    /** Every cell shows "?" and is enabled, and hides the bomb or the digit of its neighbours. */
    private void assertFreshRound() {
        ImageIcon[] digits = digits();
        boolean[][] bombs = bombs();
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                BombButton cell = bomber.button[i][j];
                assertTrue(cell.isEnabled());
                assertSame(bomber.ImQuest, cell.getIcon());
                int neighbours = 0;
                for (int di = -1; di <= 1; di++) {
                    for (int dj = -1; dj <= 1; dj++) {
                        int ni = i + di;
                        int nj = j + dj;
                        boolean inside = ni >= 0 && ni < 10 && nj >= 0 && nj < 10;
                        // Counts the eight surrounding cells, skipping the cell itself and any
                        // cell off the grid; for corner cell 0,0 only 0,1, 1,0 and 1,1 can count.
                        if ((di != 0 || dj != 0) && inside && bombs[ni][nj]) neighbours++;
                    }
                }
                // neighbours runs from 0 to 8 and picks the matching digit image, which is shown
                // only once the cell is disabled.
                assertSame("cell " + i + "," + j,
                    bombs[i][j] ? bomber.ImBomb : digits[neighbours], cell.getDisabledIcon());
            }
        }
    }

    private ImageIcon[] digits() {
        return new ImageIcon[] {bomber.Im0, bomber.Im1, bomber.Im2, bomber.Im3, bomber.Im4,
            bomber.Im5, bomber.Im6, bomber.Im7, bomber.Im8};
    }

    private void assertOnlyBombsShown(boolean[][] bombs) {
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                // A cell must be enabled exactly when it holds no bomb.
                assertEquals(!bombs[i][j], bomber.button[i][j].isEnabled());
            }
        }
    }

    private void openEverySafeCell() {
        // The safe cells are collected before any click, because the last click deals a new round
        // and walking the live grid would go on to open cells of that round.
        List<BombButton> safe = new ArrayList<>();
        for (BombButton[] row : bomber.button) {
            for (BombButton cell : row) {
                if (!cell.isBomb() && cell.isEnabled()) safe.add(cell);
            }
        }
        for (BombButton cell : safe) {
            cell.doClick(0);
        }
    }

    private boolean[][] bombs() {
        boolean[][] bombs = new boolean[10][10];
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                bombs[i][j] = bomber.button[i][j].isBomb();
            }
        }
        return bombs;
    }

    private BombButton firstCell(boolean bomb) {
        for (BombButton[] row : bomber.button) {
            for (BombButton cell : row) {
                // Returns the first match in row order and skips cells already opened.
                if (cell.isBomb() == bomb && cell.isEnabled()) return cell;
            }
        }
        // Fails the test with a message when no suitable cell is left to click.
        throw new AssertionError("no " + (bomb ? "bomb" : "safe cell") + " left");
    }

    /** The menu holds NewGameButton, then EndGameButton. */
    private JButton menu(int index) {
        return (JButton) bomber.menu.getComponent(index);
    }
}
