/*
 * Stand-in for the Baidu Map SDK factory com.baidu.mapapi.map.MapStatusUpdateFactory.
 */
package com.baidu.mapapi.map;

public final class MapStatusUpdateFactory {
    public static MapStatusUpdate newMapStatus(MapStatus mapStatus) {
        return new MapStatusUpdate(mapStatus);
    }
}
