/*
 * Stand-in for the AndBase library storage class com.ab.db.storage.AbSqliteStorage (only named as a field type).
 */
package com.ab.db.storage;

public class AbSqliteStorage {
}
