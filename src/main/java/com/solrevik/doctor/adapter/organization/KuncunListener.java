/*
 * Callback that takes a text value paired with a string id.
 */
package com.solrevik.doctor.adapter.organization;

/**
 * 用于编辑文本
 */
public interface KuncunListener {

    void setText(String text, String id);
}
