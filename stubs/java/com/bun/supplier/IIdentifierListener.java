// Stand-in for MSA (OAID) SDK (no registry serves it): records and logs what it is given.
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean support, IdSupplier supplier);
}
