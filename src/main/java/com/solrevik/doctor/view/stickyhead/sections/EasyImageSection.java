package com.solrevik.doctor.view.stickyhead.sections;

/**
 * A sidebar entry shown as an image; imageType is an EasyFloatingImageView image type and index
 * the list position it stands for.
 */
public class EasyImageSection extends EasySection {
    public final int resId;
    public final int imageType;
    public final int index;

    public EasyImageSection(int resId, int imageType, int index) {
        super("");
        this.resId = resId;
        this.imageType = imageType;
        this.index = index;
    }
}
