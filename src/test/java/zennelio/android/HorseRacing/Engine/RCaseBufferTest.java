/*
 * Checks the case buffer's bets and opening. Bets go only on cases that still accept them.
 * GameStart then picks one case to open, limited by the table value it is given, and exposes it as
 * an RCaseOpen. The opened case's win is its bet × (rate + bonus), and that win is also
 * GetWinScore. SaveBet keeps the current bets across a later Reset.
 */
package zennelio.android.HorseRacing.Engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import zennelio.android.HorseRacing.Engine.RCase.RCase;
import zennelio.android.HorseRacing.Engine.RCase.RCaseBuffer;
import zennelio.android.HorseRacing.Engine.RCase.RCaseOpen;

public class RCaseBufferTest {
    private final RCaseBuffer _mCase = new RCaseBuffer();

    /**
     * Skips any case whose IsBet is false. The last test shows that a case stops accepting bets
     * once its bet reaches 99.
     */
    private void mBetAll(int inBet) {
        for (int i = 0; i < RCaseBuffer.CASE; i++) {
            if (_mCase.IsBet(i)) {
                _mCase.AddBet(i, inBet);
            }
        }
    }

    @Test
    public void openedCaseHasARateAndAWinTheTableCovers() {
        for (int k = 0; k < 200; k++) {
            // k varies the Reset argument (6 or 7), the bet (1 to 12), the table (50 up to 50 +
            // 199 × 20 = 4030) and GameStart's second argument (0 on every third pass, otherwise
            // 100).
            _mCase.Reset(6 + k % 2);
            mBetAll(1 + k % 12);
            int table = 50 + k * 20;
            assertTrue(_mCase.GameStart(table, k % 3 == 0 ? 0 : 100));
            RCaseOpen open = _mCase.GetOpen();
            RCase c = open.GetCase();
            assertTrue(c.Rate() > 0);
            assertTrue(c.Win() <= table);
            // Example: a bet of 3 on a rate of 10 with a bonus of 100 wins 3 × (10 + 100) = 330.
            assertEquals(c.Bet() * (c.Rate() + open._mBonus), open._mWin);
            assertEquals(open._mRate + open._mBonus, open._mRateBonus);
            assertEquals(open._mWin, _mCase.GetWinScore());
        }
    }

    @Test
    public void bonusIsOneOfTheCaseBonusesAndPaidInTheWin() {
        boolean bonus = false;
        for (int k = 0; k < 300; k++) {
            _mCase.Reset(7);
            mBetAll(20);
            assertTrue(_mCase.GameStart(1000000, 100000));
            RCaseOpen open = _mCase.GetOpen();
            int b = open._mBonus;
            RCase c = open.GetCase();
            // The bonus must be none, 100, or the opened case's own open or no-open bonus. The
            // large table lets any win fit.
            assertTrue(b == 0 || b == 100 || b == c.OpenBonus() || b == c.NoOpenBonus());
            assertEquals(20 * (c.Rate() + b), open._mWin);
            bonus |= b > 0;
        }
        assertTrue(bonus);
    }

    @Test
    public void nothingOpensWhenEveryWinPassesTheTable() {
        _mCase.Reset(6);
        mBetAll(1);
        // With a table of 0 no win fits, so GameStart returns false, nothing is opened and the win
        // score stays 0.
        assertFalse(_mCase.GameStart(0, 0));
        assertNull(_mCase.GetOpen());
        assertEquals(0, _mCase.GetWinScore());
    }

    @Test
    public void aCaseClosesAt99AndSavedBetsStay() {
        _mCase.Reset(7);
        _mCase.AddBet(3, 98);
        assertTrue(_mCase.IsBet(3));
        // 98 + 1 = 99, and at that total the case stops accepting bets.
        _mCase.AddBet(3, 1);
        assertFalse(_mCase.IsBet(3));
        _mCase.SaveBet();
        _mCase.Reset(6);
        // The 99 saved before the Reset is still returned after Reset(6).
        assertEquals(99, _mCase.GetSaveBet(3));
        assertFalse(_mCase.IsBet(5));
    }
}
