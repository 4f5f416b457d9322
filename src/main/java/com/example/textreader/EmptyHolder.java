/*
 * Declares an empty final class with no fields or methods.
 */
package com.example.textreader;

public final class EmptyHolder {
}
