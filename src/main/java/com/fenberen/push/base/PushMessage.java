/*
 * Public fields, so fastjson can fill them from the message JSON.
 */
package com.fenberen.push.base;

/**
 * A push message, parsed by fastjson: its id and the ndaction it runs.
 */
public class PushMessage {

    public String msgId;
    public String act;
}
