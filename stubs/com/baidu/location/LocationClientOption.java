/*
 * Stand-in for the Baidu Location SDK options com.baidu.location.LocationClientOption; the
 * stand-in client has no GPS, coordinate types or scan interval, so the options change nothing.
 */
package com.baidu.location;

public class LocationClientOption {
    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    public void setAddrType(String addrType) {
    }

    public void setProdName(String prodName) {
    }

    public enum LocationMode {
        Hight_Accuracy
    }
}
