/*
 * Has no members, so an instance holds nothing beyond its type.
 */
package com.tormelin.beandata.response;

public class MulityWMLInfo {
}
