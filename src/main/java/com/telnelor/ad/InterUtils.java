/*
 * Declares a public class with no members.
 */
package com.telnelor.ad;

public class InterUtils {
}
