/*
 * Keeps the sixteen uppercase hexadecimal digits as a private character array for this file.
 */
package ir.quavirel.util

private val hexDigits = "0123456789ABCDEF".toCharArray()
