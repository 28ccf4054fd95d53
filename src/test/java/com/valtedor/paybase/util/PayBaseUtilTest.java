/*
 * Checks that md5Encode returns the expected digest for "abc" as 32 lowercase hex digits, and that
 * checkSupport returns false both for the first listed pay type, with no pay app installed under
 * Robolectric, and for an unknown type name.
 */
package com.valtedor.paybase.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PayBaseUtilTest {
    @Test
    public void signsWithMd5AndFindsNoPayAppOnThisDevice() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", PayBaseUtil.md5Encode("abc"));
        assertFalse(PayBaseUtil.checkSupport(RuntimeEnvironment.getApplication(), PayBaseUtil.sPayTypes[0]));
        assertFalse(PayBaseUtil.checkSupport(RuntimeEnvironment.getApplication(), "UNKNOWN"));
    }
}
