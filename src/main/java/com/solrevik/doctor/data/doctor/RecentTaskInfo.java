/*
 * An empty class with no fields or methods; it holds no data.
 */
package com.solrevik.doctor.data.doctor;

public class RecentTaskInfo {

}
