/*
 * Declares no members; DeviceStatus2 uses it as a field type.
 */
package com.dm.router.model;

public class Uplink {
}
