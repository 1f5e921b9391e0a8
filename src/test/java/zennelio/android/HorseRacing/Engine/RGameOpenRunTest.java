package zennelio.android.HorseRacing.Engine;

import static org.junit.Assert.assertEquals;

import com.example.android.apis.JMMStringArray;

import org.junit.Test;

public class RGameOpenRunTest {
    private static final int ROUNDS = 60;

    /** One run of ROUNDS wins of 100, each against a round's base of 50. */
    private static RGameOpen mOpen() {
        JMMStringArray csv = new JMMStringArray();
        csv.Add("RUN,R01");
        for (int i = 1; i <= ROUNDS; i++) {
            csv.Add(i + ",100");
        }
        csv.Add(",");
        return new RGameOpen(20, csv);
    }

    /** Plays rounds of 50, paying each round what GetRate hands out, and returns the wins. */
    private static int[] mPlay(RGameOpenRun inRun, RGameOpen inOpen, int inRounds, int inSubWin) {
        int[] wins = new int[inRounds];
        for (int i = 0; i < inRounds; i++) {
            // The paid win goes back into Next so the run moves on by what was actually paid.
            wins[i] = inRun.GetRate(inOpen, 50, inSubWin);
            inRun.Next(wins[i]);
        }
        return wins;
    }

    private static int mSum(int[] inWins, int inFrom) {
        int s = 0;
        for (int i = inFrom; i < inWins.length; i++) {
            s += inWins[i];
        }
        return s;
    }

    @Test
    public void negativeSubWinIsTakenOutOfLaterWins() {
        RGameOpen open = mOpen();
        // The first 19 rounds pay their full 100 each. The 150 is taken out only after them, so
        // the run pays 6000 - 150 = 5850.
        int[] wins = mPlay(new RGameOpenRun(0), open, ROUNDS, -150);
        assertEquals(19 * 100, mSum(wins, 0) - mSum(wins, 19));
        assertEquals(ROUNDS * 100 - 150, mSum(wins, 0));
    }

    @Test
    public void positiveSubWinIsAddedOnceAndAnEndedRunStartsANewOne() {
        RGameOpen open = mOpen();
        RGameOpenRun run = new RGameOpenRun(0);
        // With +150 exactly one round pays more than 100, and the run totals 6000 + 150 = 6150.
        int[] wins = mPlay(run, open, ROUNDS, 150);
        int more = 0;
        for (int w : wins) {
            if (w > 100) {
                more++;
            }
        }
        assertEquals(1, more);
        assertEquals(ROUNDS * 100 + 150, mSum(wins, 0));
        // the run has ended: the next round starts it again, with the new sub-win
        wins = mPlay(run, open, ROUNDS, -100);
        assertEquals(ROUNDS * 100 - 100, mSum(wins, 0));
    }

    @Test
    public void bigNotesPayTheirShareAndTheExcessComesBack() {
        RGameOpen open = mOpen();
        // 200 * 100 / 50 = 400 is paid for the part inside the run, plus the 100 handed back,
        // giving 500.
        RGameOpenRun run = new RGameOpenRun(0);
        // 300 notes: 200 count in the run at twice the base, the 100 above MAX is handed back
        assertEquals(200 * 100 / 50 + 100, run.GetRate(open, 300, 0));
    }
}
