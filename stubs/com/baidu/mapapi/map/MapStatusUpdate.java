/*
 * Stand-in for the Baidu Map SDK camera update com.baidu.mapapi.map.MapStatusUpdate.
 */
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    final MapStatus mapStatus;

    MapStatusUpdate(MapStatus mapStatus) {
        this.mapStatus = mapStatus;
    }
}
