/*
 * Stand-in for the Umeng self-update SDK answer com.umeng.update.UpdateResponse.
 */
package com.umeng.update;

public class UpdateResponse {
}
