package com.evratro.textart;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whose turn it is among the two interstitials, the first's or the second's. The turn is kept in
 * SharedPreferences so it outlives the activity; the first has the first turn.
 */
public class AdState {

    private static final String PREFS = "ad_state";
    private static final String FIRST_TURN = "first_turn";
    private final SharedPreferences preferences;

    public AdState(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isFirstTurn() {
        return preferences.getBoolean(FIRST_TURN, true);
    }

    public void setFirstTurn(boolean firstTurn) {
        preferences.edit().putBoolean(FIRST_TURN, firstTurn).apply();
    }
}
