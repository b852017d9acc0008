/*
 * Holder for one replenish-sign entry: a display alias and the numeric type that
 * ReplenishSignManager uses as its map key; the type is 0 until set.
 */
package com.pridano.edu.admin.attendance;

public class ReplenishSign {

    private CharSequence alias;

    private int replenishSignType;

    public int getReplenishSignType() {
        return replenishSignType;
    }

    public void setReplenishSignType(int replenishSignType) {
        this.replenishSignType = replenishSignType;
    }

    public CharSequence getAlias() {
        return alias;
    }

    public void setAlias(CharSequence alias) {
        this.alias = alias;
    }
}
