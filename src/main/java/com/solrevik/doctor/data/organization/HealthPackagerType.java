/*
 * Describes a category of health packages: its id, name, description, sharing flag, image and
 * package count, each mapped from the matching @SerializedName key. All fields are Strings passed
 * through unchanged by their accessors.
 */
package com.solrevik.doctor.data.organization;

import com.google.gson.annotations.SerializedName;

public class HealthPackagerType {
    @SerializedName("id")
    String id;
    @SerializedName("tName")
    String tName;
    @SerializedName("description")
    String description;
    @SerializedName("sharing")
    String sharing;
    @SerializedName("typeImage")
    String typeImage;
    /**
     * The count is text and is not checked against packages, which is also held as a single String
     * rather than a list.
     */
    @SerializedName("packagesCount")
    String packagesCount;
    @SerializedName("packages")
    String packages;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String gettName() {
        return tName;
    }

    public void settName(String tName) {
        this.tName = tName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSharing() {
        return sharing;
    }

    public void setSharing(String sharing) {
        this.sharing = sharing;
    }

    public String getTypeImage() {
        return typeImage;
    }

    public void setTypeImage(String typeImage) {
        this.typeImage = typeImage;
    }

    public String getPackagesCount() {
        return packagesCount;
    }

    public void setPackagesCount(String packagesCount) {
        this.packagesCount = packagesCount;
    }

    public String getPackages() {
        return packages;
    }

    public void setPackages(String packages) {
        this.packages = packages;
    }
}
