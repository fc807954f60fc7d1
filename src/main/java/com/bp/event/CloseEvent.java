/*
 * A type with no fields, whose only content is its class.
 */
package com.bp.event;

public class CloseEvent {
}
