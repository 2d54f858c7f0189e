/*
 * Lets a caller chain conditions on WaterfallFilterData keys and leaves their evaluation to a
 * subclass's doFilter, which reports its outcome as a WindMillError. Conditions are kept in stack
 * as a list of groups. and() leaves the stack unchanged, while or() pushes an empty group.
 */
package com.windmill.sdk.models;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.base.WMLogUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class WMFilter {
    private static final int OP_NOT = 3;
    public static final int OP_EQUAL = 1;
    public static final int OP_IN = 2;
    public static final int OP_GTE = 4;
    public static final int OP_LTE = 5;
    public static final int OP_GT = 6;
    public static final int OP_LT = 7;

    /**
     * Each inner list is one group of WMFilterItem conditions; subclasses read it in doFilter.
     */
    protected ArrayList<List<WMFilterItem>> stack = new ArrayList<>();

    public abstract WindMillError doFilter(WaterfallFilterData data);

    public WMFilter equalTo(String key, String value) {
        return operator(key, value, OP_EQUAL);
    }

    /**
     * Stores the whole list as a single condition value with OP_IN, so readers of
     * WMFilterItem.value get a List rather than a String.
     */
    public WMFilter in(String key, List<String> values) {
        return operator(key, values, OP_IN);
    }

    public WMFilter greaterThanEqual(String key, String value) {
        return operator(key, value, OP_GTE);
    }

    public WMFilter lessThanEqual(String key, String value) {
        return operator(key, value, OP_LTE);
    }

    public WMFilter greaterThan(String key, String value) {
        return operator(key, value, OP_GT);
    }

    public WMFilter lessThan(String key, String value) {
        return operator(key, value, OP_LT);
    }

    /**
     * Leaves the stack alone, so the next condition goes into the same last group.
     */
    public WMFilter and() {
        //Nothing
        return this;
    }

    /**
     * Pushes an empty group, which becomes the last group and so receives the next condition.
     */
    public WMFilter or() {
        stack.add(new ArrayList<>());
        return this;
    }

    private WMFilter operator(String key, Object value, int op) {
        List<WMFilterItem> group = null;
        if (!stack.isEmpty()) {
            // last group on the stack
            group = stack.get(stack.size() - 1);
        }
        if (group == null) {
            group = new ArrayList<>();
        }
        WMFilterItem item = new WMFilterItem();
        item.key = key;
        item.value = value;
        item.op = op;
        group.add(item);
        stack.add(group);
        return this;
    }

    /**
     * Logs nothing when data is null; any exception while building the message, such as one from a
     * null filterReason, is caught and printed instead of propagating.
     */
    public void printFilterInfo(WaterfallFilterData data, int winnerIndex, WindMillError filterReason) {
        if (data != null) {
            try {
                WMLogUtil.i("-----------WaterfallFilterData-----------" + data.toString() + ":" + filterReason.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One condition: a key, a value (a String, or a List of String for OP_IN) and one of the OP_
     * codes.
     */
    public static class WMFilterItem {
        public String key;
        public Object value;
        public int op;
    }
}
