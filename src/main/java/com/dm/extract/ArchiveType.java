/*
 * The two archive formats that extract() can handle.
 */
package com.dm.extract;

public enum ArchiveType {
	ZIP, RAR
}
