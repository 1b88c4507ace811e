/*
 * PlayBillingManager.startDataSourceConnections calls complete once setup finishes, whatever the
 * result.
 */
package com.fenberen.pay.google.billing;

/**
 * Told when the billing client is connected, so the order fix can run.
 */
public interface ProcessInterface {

    void complete();
}
