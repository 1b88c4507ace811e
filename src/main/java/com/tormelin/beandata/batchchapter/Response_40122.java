/*
 * Adds one field, ndAction, to what WholeBookBuy already carries.
 */
package com.tormelin.beandata.batchchapter;

import com.tormelin.beandata.response.WholeBookBuy;

/**
 * The 40122 answer: the whole book's price texts and the ndaction that buys it.
 */
public class Response_40122 extends WholeBookBuy {

    public String ndAction;
}
