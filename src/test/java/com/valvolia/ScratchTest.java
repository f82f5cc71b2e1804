package com.valvolia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test
    public void share() throws Exception {
        UnityHostExample.GameActivity game = TestSupport.startGame();
        HualeFacade4Unity.Share("T", "B", true);
        Intent chooser = shadowOf(game).getNextStartedActivity();
        System.out.println("CHOOSER " + chooser + " " + chooser.getExtras());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        System.out.println("SEND " + send + " " + send.getExtras());
        System.out.println("UID " + HualeFacade4Unity.GetUniqueIdentifier());
    }
}
