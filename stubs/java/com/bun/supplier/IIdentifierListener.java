// Stand-in for MSA (OAID) SDK (not served by any registry we reach): records and logs what it is given.
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean support, IdSupplier supplier);
}
