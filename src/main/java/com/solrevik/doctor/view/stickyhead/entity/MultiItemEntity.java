package com.solrevik.doctor.view.stickyhead.entity;

/**
 * An item that tells BaseMultiItemQuickAdapter which row type it is.
 */
public interface MultiItemEntity {
    int getItemType();
}
