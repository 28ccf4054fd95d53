// Stand-in for CityPickerView (com.lljjcoder; the library is not served): init loads the regions
// (provinces, their cities and districts, with their codes) from the data file that ships with it,
// res/raw/stub_city_regions.json.
package com.lljjcoder.style.citypickerview;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CityPickerView {
    private JSONArray provinces = new JSONArray();

    public void init(Context context) {
        int id = context.getResources().getIdentifier("stub_city_regions", "raw", context.getPackageName());
        try (InputStream in = context.getResources().openRawResource(id)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) bytes.write(buffer, 0, n);
            provinces = new JSONArray(bytes.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("regions data file unreadable", e);
        }
    }
}
