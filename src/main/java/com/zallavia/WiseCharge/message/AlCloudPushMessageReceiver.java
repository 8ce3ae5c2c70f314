/*
 * Declares an empty class with no fields or methods, so it carries no behavior.
 */
package com.zallavia.WiseCharge.message;

public class AlCloudPushMessageReceiver {
}
