/*
 * Holds one image URL in its single public field.
 */
package com.solrevik.doctor.data.organization;

public class ReportImage {
    public String url;
}
