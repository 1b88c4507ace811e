/*
 * Declares no members, so every instance is the same.
 */
package com.tormelin.beandata.response;

public class Response_20002_AdUnitItem {
}
