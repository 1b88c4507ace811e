/*
 * Field names match the server's JSON keys for fastjson's toJavaObject; PayManager fills in
 * callerHashCode after parsing.
 */
package com.fenberen.pay.base.data;

/**
 * The pay server's answer to an order: the channel's parameters (Parameter) and how to run them
 * (ExecType), for the page whose hashCode is callerHashCode.
 */
public class PayCreateOrderResult {

    public int callerHashCode;
    public String Parameter;
    public int ExecType;
}
