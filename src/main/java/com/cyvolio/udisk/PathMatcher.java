/*
 * Decides whether a path matches a pattern.
 */
package com.cyvolio.udisk;

interface PathMatcher
{
    boolean matches(String path, String pattern);
}
