/*
 * Declares an empty type with no fields or methods, so instances carry nothing.
 */
package com.solrevik.doctor.data.organization;

public class GuangjiaTemDetailsVo {
}
