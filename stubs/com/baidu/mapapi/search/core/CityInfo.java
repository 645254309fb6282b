/*
 * Stand-in for the Baidu Search SDK city suggestion com.baidu.mapapi.search.core.CityInfo.
 */
package com.baidu.mapapi.search.core;

public class CityInfo {
    public String city;
}
