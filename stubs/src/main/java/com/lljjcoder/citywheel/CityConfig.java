// Stand-in for CityPickerView's com.lljjcoder.citywheel.CityConfig (the library is not served).
package com.lljjcoder.citywheel;

public class CityConfig {
    /** Which levels the wheels show. */
    public enum WheelType {
        /** Province, city and district. */
        PRO_CITY_DIS
    }
}
