/*
 * Marks where a named block starts; inherits the base no-op execute.
 */
package com.cyrevan.action;

public class DRBeginAction extends DRAction {
}
