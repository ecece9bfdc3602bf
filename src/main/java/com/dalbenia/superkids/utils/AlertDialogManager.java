/*
 * Declares a class with no fields or methods, so its instances carry no state or behaviour.
 */
package com.dalbenia.superkids.utils;

public class AlertDialogManager {
}
