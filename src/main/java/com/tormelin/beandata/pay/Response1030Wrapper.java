package com.tormelin.beandata.pay;

import com.tormelin.beandata.base.BaseData;

/**
 * The 1030 answer (recharge items) in its envelope.
 */
public class Response1030Wrapper extends BaseData<Response_1030> {
}
