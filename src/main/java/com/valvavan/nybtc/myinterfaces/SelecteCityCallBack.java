/*
 * Callback delivering one chosen province, city and area together, each given as an int id, a name
 * and a long code string.
 */
package com.valvavan.nybtc.myinterfaces;

/**
 * proviceid省ID，proviceName省名字，
 * cityId，cityName分别是市id,名字
 * areaId,areaName: 区的id、名字。
 */
public interface SelecteCityCallBack {
    void selected(int proviceid, String proviceName, String ProvinceLongCode,
                  int cityId, String cityname, String cityLongCode,
                  int areaId, String areaName, String areaLongCode
    );
}
