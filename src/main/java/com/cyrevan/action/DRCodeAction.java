/*
 * Conditional branching for scripts: two interpolated values are compared with an operator, and
 * the script jumps to one of two named blocks. The argument list must hold exactly five entries:
 * left value, operator, right value, block for true and block for false. execute and
 * compareAndJump apply the same comparison rules. The jump runs the chosen block at once through
 * DRScript.jumpToBlock.
 */
package com.cyrevan.action;

import java.util.ArrayList;
import java.util.Map;

public class DRCodeAction extends DRAction {
    /**
     * Each operand goes through the context's interpolate with the script's view, so comparisons
     * act on its results rather than on the raw argument text.
     */
    private static Object resolveValue(String valueName, DRScript script) {
        return script.context.interpolate(valueName, script.view);
    }

    /**
     * Same rules as execute, with the five parts passed as separate strings; it always returns
     * true.
     */
    private boolean compareAndJump(DRScript script, String currentValueName,
                                   String compare, String targetValueName, String yesBlockName, String noBlockName) {
        boolean result = false;
        Object current_value = resolveValue(currentValueName, script);
        Object compare_value = resolveValue(targetValueName, script);
        if (compare.equals("==")) {
            if (current_value != null) {
                if (compare_value != null) {
                    if (current_value.equals(compare_value)) {
                        result = true;
                    }
                }
            }
        } else if (compare.equals("!=")) {
            if (current_value != null) {
                if (compare_value != null) {
                    if (!current_value.equals(compare_value)) {
                        result = true;
                    }
                }
            }
        } else if (compare.equals("<=")) {
            if (current_value != null) {
                if (compare_value != null) {
                    if (Float.parseFloat(current_value
                            .toString()) <= Float
                            .parseFloat(compare_value.toString())) {
                        result = true;
                    }
                }
            }
        } else if (compare.equals(">=")) {
            if (current_value != null) {
                if (compare_value != null) {
                    if (Float.parseFloat(current_value
                            .toString()) >= Float
                            .parseFloat(compare_value.toString())) {
                        result = true;
                    }
                }
            }
        } else if (compare.equals(">")) {
            if (current_value != null) {
                if (compare_value != null) {
                    if (Float.parseFloat(current_value
                            .toString()) > Float
                            .parseFloat(compare_value.toString())) {
                        result = true;
                    }
                }
            }
        } else if (compare.equals("<")) {
            if (current_value != null) {
                if (compare_value != null) {
                    if (Float.parseFloat(current_value
                            .toString()) < Float
                            .parseFloat(compare_value.toString())) {
                        result = true;
                    }
                }
            }
        } else if (compare.equals("true")) {
            if (current_value != null) {
                result = true;
            }
        }
        if (result) {
            script.jumpToBlock(yesBlockName);
        } else {
            script.jumpToBlock(noBlockName);
        }
        return true;
    }

    @Override
    public final boolean execute(ArrayList actions, DRScript script, Map params) {
        boolean result = false;
        // Any count other than five returns false without jumping.
        if (actions == null || actions.size() != 5) {
            return false;
        }
        String currentValueName = actions.get(0).toString();
        String compare = actions.get(1).toString();
        String targetValueName = actions.get(2).toString();
        String yesBlockName = actions.get(3).toString();
        String noBlockName = actions.get(4).toString();
        // Jumping runs nodes from the chosen block before this call returns, so the script's outer
        // loop continues from wherever the block left the position.
        Object current_value = resolveValue(currentValueName, script);
        Object compare_value = resolveValue(targetValueName, script);
        // == and != compare with equals, so text must match exactly: "1.0" and "1" are unequal.
        if (compare.equals("==")) {
            if (current_value != null) {
                if (compare_value != null) {
                    if (current_value.equals(compare_value)) {
                        result = true;
                    }
                }
            }
        } else if (compare.equals("!=")) {
            // A null operand makes every operator false, including !=, so the no block runs.
            if (current_value != null) {
                if (compare_value != null) {
                    if (!current_value.equals(compare_value)) {
                        result = true;
                    }
                }
            }
        } else if (compare.equals("<=")) {
            // Ordered operators parse both sides as float, so "3" < "10" is true although it is
            // false as text; a non-numeric operand throws NumberFormatException.
            if (current_value != null) {
                if (compare_value != null) {
                    if (Float.parseFloat(current_value
                            .toString()) <= Float
                            .parseFloat(compare_value.toString())) {
                        result = true;
                    }
                }
            }
        } else if (compare.equals(">=")) {
            if (current_value != null) {
                if (compare_value != null) {
                    if (Float.parseFloat(current_value
                            .toString()) >= Float
                            .parseFloat(compare_value.toString())) {
                        result = true;
                    }
                }
            }
        } else if (compare.equals(">")) {
            if (current_value != null) {
                if (compare_value != null) {
                    if (Float.parseFloat(current_value
                            .toString()) > Float
                            .parseFloat(compare_value.toString())) {
                        result = true;
                    }
                }
            }
        } else if (compare.equals("<")) {
            if (current_value != null) {
                if (compare_value != null) {
                    if (Float.parseFloat(current_value
                            .toString()) < Float
                            .parseFloat(compare_value.toString())) {
                        result = true;
                    }
                }
            }
        } else if (compare.equals("true")) {
            // The "true" operator ignores the right value and only tests that the left one
            // resolved to non-null.
            if (current_value != null) {
                result = true;
            }
        }
        // An unknown operator leaves result false, so the no block runs; a block name the script
        // lacks makes jumpToBlock do nothing.
        if (result) {
            script.jumpToBlock(yesBlockName);
        } else {
            script.jumpToBlock(noBlockName);
        }
        // Returns true whenever five arguments were given, whichever branch was taken.
        return true;
    }
}
