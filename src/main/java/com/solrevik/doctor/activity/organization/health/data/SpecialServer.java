/*
 * Holds an id, a title and detail text as strings; being Serializable, it can be put whole into an
 * Intent extra or Bundle.
 */
package com.solrevik.doctor.activity.organization.health.data;

import java.io.Serializable;

public class SpecialServer implements Serializable {

    String id;
    String title;
    String detail;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }
}
