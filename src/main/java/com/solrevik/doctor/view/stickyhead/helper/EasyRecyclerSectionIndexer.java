package com.solrevik.doctor.view.stickyhead.helper;

import com.solrevik.doctor.view.stickyhead.sections.EasySection;

import java.util.List;

/**
 * Maps the sidebar's sections to list positions and back.
 */
public interface EasyRecyclerSectionIndexer<T extends EasySection> {
    List<T> getSections();

    int getPositionForSection(int sectionIndex);

    int getSectionForPosition(int position);
}
