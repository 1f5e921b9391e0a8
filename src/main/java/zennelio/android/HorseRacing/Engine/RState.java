/*
 * Integer codes for game phases, ascending from init through reset, betting, ready and running to
 * end.
 */
package zennelio.android.HorseRacing.Engine;

class RState{

	public static final int G_INIT=1;
	public static final int G_RESET=5;
	public static final int G_BET=10;
	public static final int G_READY=15;
	public static final int G_RUN=20;
	
	public static final int G_END=100;
}
