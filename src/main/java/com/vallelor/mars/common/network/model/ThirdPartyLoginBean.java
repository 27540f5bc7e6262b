package com.vallelor.mars.common.network.model;

/**
 * Third-party login gives back the same values as a mobile login.
 */
public class ThirdPartyLoginBean extends LoginResultBean {
}
