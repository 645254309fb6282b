/*
 * Gson maps Datatime to format, and Datacount and Datamoney to the two floats; type keeps its own
 * name.
 */
package com.solrevik.doctor.data.organization;

import com.google.gson.annotations.SerializedName;

public class ReportFormData {
    @SerializedName("Datatime")
    public String format;
    @SerializedName("Datacount")
    public float count;
    @SerializedName("Datamoney")
    public float money;
    public String type;
}
