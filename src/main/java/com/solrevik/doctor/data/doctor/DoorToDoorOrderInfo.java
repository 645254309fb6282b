/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.solrevik.doctor.data.doctor;

public class DoorToDoorOrderInfo {
}
