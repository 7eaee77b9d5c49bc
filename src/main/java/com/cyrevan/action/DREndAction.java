/*
 * Marks where a named block ends; inherits the base no-op execute.
 */
package com.cyrevan.action;

public class DREndAction extends DRAction {
}
