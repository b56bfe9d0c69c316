// Stand-in for MSA (OAID) SDK: records and logs its calls.
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();
}
