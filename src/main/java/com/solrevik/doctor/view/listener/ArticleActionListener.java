/*
 * Bundles list and page callbacks into one interface whose methods are all empty defaults. An
 * implementer overrides only the ones it uses, and unhandled events do nothing. Each method takes
 * a list position, except onPageSelected and onTabSelected, which take a page index.
 */
package com.solrevik.doctor.view.listener;

/**
 * 列表项操作的回调，页面只实现用到的方法
 */
public interface ArticleActionListener {

    default void openItem(int position) {
    }

    default void onDeleteClick(int position) {
    }

    default void onGroupClick(int position) {
    }

    default void onGroupItemClick(int position) {
    }

    default void showDeleteConfirm(int position) {
    }

    default void onModifyName(int position) {
    }

    default void onHospitalSelected(int position) {
    }

    default void onPageSelected(int page) {
    }

    default void onTabSelected(int page) {
    }

    default void onItemClick(int position) {
    }

    default void onItemLongClick(int position) {
    }

    default void onItemEdit(int position) {
    }

    default void showRemoveDialog(int position) {
    }

    default void onServiceItemChecked(int position) {
    }

    default void acceptMember(int position) {
    }
}
