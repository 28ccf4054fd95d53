/*
 * Checks that DBHelper keeps each remembered account once and that getTop5Account lists the five
 * latest, newest first: after a to f, a second a moves a to the front and b drops out.
 */
package com.valtedor.user.data;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {
    @Test
    public void remembersEachAccountOnceAndListsTheFiveLatest() throws InterruptedException {
        DBHelper db = DBHelper.Companion.getInstance(RuntimeEnvironment.getApplication());
        for (String account : new String[]{"a", "b", "c", "d", "e", "f", "a"}) {
            // Sleeping 5 ms between inserts keeps the stamps distinct, so the newest-first order
            // is strict.
            Thread.sleep(5); // the helper stamps each account with the wall clock
            db.insertAccount(account);
        }
        assertEquals(Arrays.asList("a", "f", "e", "d", "c"), db.getTop5Account());
    }
}
