/*
 * Runs a game's whole session once, in order: start the SDK, log in, pay for gems60, answer the
 * cashier with RESULT_OK and its own intent, wait, and exit. It asserts nothing. It prints each
 * step so the output can be read next to the messages the game receives.
 */
package com.sdk.fitfun;

import android.app.Activity;

import com.plugin.fitfun.FitfunSDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/**
 * The README's example, not part of the test run: a game's run under Robolectric against the stand-ins of
 * stubs/. It starts the SDK, logs in, pays (the cashier answers unpaid) and exits; the game's message
 * bridge prints every message the game receives.
 */
public class GameExample extends GameTestBase {
    @Test
    public void run() throws Exception {
        System.out.println("game: start");
        startGame();
        System.out.println("game: login");
        login();
        System.out.println("game: pay 6.0 for gems60");
        FitfunSDK.Pay("", "", "Gems", "gems60", 6.0f);
        // Waits for the cashier activity that the SDK starts for a result; its request code and
        // intent are then sent back as the answer.
        ShadowActivity.IntentForResult cashier = startedForResult();
        System.out.println("game: the cashier answers");
        FitfunSDK.OnActivityResult(cashier.requestCode, Activity.RESULT_OK, cashier.intent);
        // Gives background requests and main-looper callbacks about 700 ms to finish before exit,
        // so their messages appear in the output.
        settle();
        System.out.println("game: exit");
        FitfunSDK.Exit("Game", "OnExit");
    }
}
