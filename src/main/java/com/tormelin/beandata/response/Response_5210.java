/*
 * Plain holder whose two tasks share the nested TaskInfo shape, with reward kept as text.
 */
package com.tormelin.beandata.response;

/**
 * The 5210 answer: the activity popup's video task, balances, read-task rule and read task.
 */
public class Response_5210 {

    public TaskInfo video3TaskInfo;
    /**
     * The three balances are ints and stay 0 when absent.
     */
    public int balanceGift;
    public int balanceMoney;
    public int balanceJiFen;
    public String readTaskRule;
    public TaskInfo readTaskInfo;

    public static class TaskInfo {
        public String title;
        public String reward;
    }
}
