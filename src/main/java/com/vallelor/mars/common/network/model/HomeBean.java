/*
 * Has no fields, so Gson fills nothing from the reply into it.
 */
package com.vallelor.mars.common.network.model;

public class HomeBean {
}
