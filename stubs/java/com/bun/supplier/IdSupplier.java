// Stand-in for MSA (OAID) SDK (no registry serves it): records and logs what it is given.
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();
}
