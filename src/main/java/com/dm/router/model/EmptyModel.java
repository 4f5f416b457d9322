/*
 * Declares no fields or methods; instances carry only their type.
 */
package com.dm.router.model;

public class EmptyModel {
}
