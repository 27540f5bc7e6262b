/*
 * Holds the deposit sum as BigDecimal, so its decimal digits stay exact.
 */
package com.vallelor.mars.common.network.model;

import java.math.BigDecimal;

public class DespositBean {

    private BigDecimal price;//押金金额

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }
}
