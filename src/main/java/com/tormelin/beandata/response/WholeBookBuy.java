/*
 * Holds the text for buying a whole book: description, price and original price.
 */
package com.tormelin.beandata.response;

public class WholeBookBuy {
    //介绍文案
    public String description;
    //其他人花费
    public String price;
    //原始花费
    public String originalPrice;
}
