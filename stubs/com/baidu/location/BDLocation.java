/*
 * Stand-in for the Baidu Location SDK fix com.baidu.location.BDLocation.
 */
package com.baidu.location;

public class BDLocation {
    private double latitude;
    private double longitude;
    private float radius;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }
}
