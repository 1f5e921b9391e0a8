/*
 * Checks the bonus bar that SetBonus builds from the case buffer after a Reset. Every row must
 * point at a distinct case with a positive rate and must copy that case's two open values. The
 * opened case's row carries the bonus passed in, and every other row carries its case's no-open
 * bonus. A second test requires that repeated SetBonus calls move a given case between row
 * positions.
 */
package zennelio.android.HorseRacing.Engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import zennelio.android.HorseRacing.Engine.RCase.RCase;
import zennelio.android.HorseRacing.Engine.RCase.RCaseBuffer;

public class RBonusBarBufferTest {
    private final RBonusBarBuffer _mBar = new RBonusBarBuffer();
    private final RCaseBuffer _mCase = new RCaseBuffer();

    /** Checks the rows and returns the one of the opened case, or null. */
    private RBonusBarBuffer.MBonus mRows(RCase inOpen) {
        RCase[] cases = _mCase.GetCaseBuffer();
        Set<Integer> seen = new HashSet<Integer>();
        RBonusBarBuffer.MBonus open = null;
        for (int i = 0; i < RCaseBuffer.BONUS_NUM; i++) {
            RBonusBarBuffer.MBonus m = _mBar.GetBonus(i);
            RCase c = cases[m._mIndex];
            assertTrue(c.Rate() > 0);
            assertTrue(seen.add(m._mIndex));
            assertEquals(c.Open0(), m._mOpen0);
            assertEquals(c.Open1(), m._mOpen1);
            if (c == inOpen) {
                open = m;
            } else {
                assertEquals(c.NoOpenBonus(), m._mBonus);
            }
        }
        return open;
    }

    @Test
    public void openedCaseIsInTheBarOnlyWithABonus() {
        _mCase.Reset(6);
        RCase open = _mCase.GetCaseBuffer()[15];
        // Twenty passes, because each SetBonus may place the rows differently. Passing 100 must
        // put the opened case in the bar with that bonus, and passing 0 must leave it out.
        for (int k = 0; k < 20; k++) {
            _mBar.SetBonus(open, _mCase.GetCaseBuffer(), 100);
            assertEquals(100, mRows(open)._mBonus);
            _mBar.SetBonus(open, _mCase.GetCaseBuffer(), 0);
            assertEquals(null, mRows(open));
        }
    }

    @Test
    public void rowsAreShuffled() {
        _mCase.Reset(7);
        RCase open = _mCase.GetCaseBuffer()[0];
        Set<Integer> rows = new HashSet<Integer>();
        for (int k = 0; k < 50; k++) {
            _mBar.SetBonus(open, _mCase.GetCaseBuffer(), 10);
            for (int i = 0; i < RCaseBuffer.BONUS_NUM; i++) {
                if (_mBar.GetBonus(i)._mIndex == 0) {
                    rows.add(i);
                }
            }
        }
        // Over 50 calls, case 0 must have appeared in more than one row position; a fixed order
        // would leave exactly one position in the set.
        assertNotEquals(1, rows.size());
    }
}
