/*
 * Do-nothing RProcCallback whose hooks all return false; a false RProcReStart makes
 * JMMProc.ReStart end and re-init the state.
 */
package com.example.android.apis;

public class JMMProcCallback implements JMMProc.RProcCallback {
	@Override public boolean RProcInit() {
		return false;
	}

	@Override public boolean RProcRun() {
		return false;
	}

	@Override public boolean RProcEnd() {
		return false;
	}

	@Override public boolean RProcExit() {
		return false;
	}

	@Override public boolean RProcReStart() {
		return false;
	}
}
