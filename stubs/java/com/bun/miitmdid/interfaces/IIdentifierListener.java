// Stand-in for the MSA device-id SDK's com.bun.miitmdid.interfaces.IIdentifierListener: receives the
// ids once they are known.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
