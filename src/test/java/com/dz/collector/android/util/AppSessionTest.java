package com.dz.collector.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The collector's app session: started once, kept while it runs, and ended by a reset. */
@RunWith(RobolectricTestRunner.class)
public class AppSessionTest {

    @Test
    public void sessionIsKeptUntilResetThenStartsAnew() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreference prefs = SharedPreference.getInstance();

        DZAppSessionManager.createAppSession(context);
        String first = prefs.getValue(context, SharedPreference.APP_SESSION_ID);
        assertTrue(first.length() > 0);
        prefs.saveLongValue(context, 3, SharedPreference.NUMBER_OF_CONTENT_PLAYS);

        DZAppSessionManager.createAppSession(context);
        assertEquals(first, prefs.getValue(context, SharedPreference.APP_SESSION_ID));
        assertEquals(3, prefs.getLongValue(context, SharedPreference.NUMBER_OF_CONTENT_PLAYS));

        DZAppSessionManager.resetAppSession(context);
        assertEquals("", prefs.getValue(context, SharedPreference.APP_SESSION_ID));
        DZAppSessionManager.createAppSession(context);
        assertNotEquals(first, prefs.getValue(context, SharedPreference.APP_SESSION_ID));
        assertEquals(0, prefs.getLongValue(context, SharedPreference.NUMBER_OF_CONTENT_PLAYS));
    }
}
