/*
 * Declares a public class that has no members.
 */
package com.telnelor.ad;

public class QQAd {
}
