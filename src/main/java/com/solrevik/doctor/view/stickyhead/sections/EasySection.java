package com.solrevik.doctor.view.stickyhead.sections;

/**
 * A sidebar entry shown as a letter.
 */
public class EasySection {
    public final String letter;

    public EasySection(String letter) {
        this.letter = letter;
    }
}
