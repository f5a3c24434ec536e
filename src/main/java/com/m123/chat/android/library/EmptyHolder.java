/*
 * Declares an empty final class with no fields or methods.
 */
package com.m123.chat.android.library;

public final class EmptyHolder {
}
