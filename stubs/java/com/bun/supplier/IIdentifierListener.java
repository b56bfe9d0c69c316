// Stand-in for MSA (OAID) SDK: records and logs its calls.
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean support, IdSupplier supplier);
}
