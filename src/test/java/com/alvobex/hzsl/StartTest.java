/*
 * Checks a first start: the application is a CustomApplication, setting up MainActivity starts the
 * privacy screen, and GetSystemLanguage sends "en", the language of Robolectric's default locale,
 * to Unity.
 */
package com.alvobex.hzsl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alvobex.overseas.game.module.activity.GamePrivacyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class StartTest extends SdkTestCase {
    @Test
    public void firstStartOpensThePrivacyScreenAndAnswersUnity() {
        assertTrue(app instanceof CustomApplication);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Only the next queued intent is read, so the privacy screen must be the first activity
        // started.
        assertEquals(GamePrivacyActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        main.GetSystemLanguage();
        assertEquals(List.of("en"), unity("OnGetSystemLanguage"));
    }
}
