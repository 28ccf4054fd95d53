// Stand-in for the GrowingIO SDK entry (com.growingio.android.sdk.collection.GrowingIO), which
// the registry does not serve. Tracking is not rebuilt, so the user id goes nowhere.
package com.growingio.android.sdk.collection;

public class GrowingIO {
    private static final GrowingIO INSTANCE = new GrowingIO();

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public void setUserId(String userId) {}
}
