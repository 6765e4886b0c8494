/*
 * Stand-in for the outside library class com.eAlim.utils.ArabicSupportRTL. The project only
 * declares a field of this type and never uses it, so the class is empty.
 */
package com.eAlim.utils;

public class ArabicSupportRTL {
}
