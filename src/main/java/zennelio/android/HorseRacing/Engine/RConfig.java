/*
 * Fixed game settings: the open-score choices, back-office options, and per-level bases for win
 * rounds.
 */
package zennelio.android.HorseRacing.Engine;

/**
 * 遊戲設定值：開分、後台的選項與贏分局的基數
 */
class RConfig{
  //開分
  public static final String[] _mOpenScoreText={"100分","500分","1000分","5000分"};
  /**
   * Index i here matches index i of _mOpenScoreText, e.g. "500分" pairs with 500.
   */
  public static final int[] _mOpenScoreBase={100,500,1000,5000};
  //後台：下注時間(秒)
  public static final int[] BET_TIME={5,10,15,20,30};
  //後台：最大壓分值
  public static final int[] _mNoteMax={10,20,50,90};
  //後台：最大分數，0=不限紅
  public static final int[] _mCoinMax={0,5000,10000,50000};
  //後台：水值
  public static final int[] _mWaterBase={10000,9900,9800,9700,9600,9500};
  //後台：遊戲模式
  public static final String[] _mGameMode={"6、7馬輪流","6馬","7馬"};
  //後台：贏分局特殊設定
  public static final String[] _mWinModeName={"不扣分","扣分x1","扣分x2"};
  //贏分局基數(負數：從該局之後的贏分扣除)，依RGameOpenBuffer最小壓分 20,50,100,200
  public static final int[] WINLOST={-50,-100,-200,-400};
  //Debug版公告，Release版為null
  public static final String[] WORK=null;
  }
